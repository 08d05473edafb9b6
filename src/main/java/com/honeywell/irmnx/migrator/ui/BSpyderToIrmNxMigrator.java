/*
 * Builds a workbench tool dialog that migrates stations, libraries, exported libraries or palettes
 * found in an input directory into an output directory. invoke calls init, which creates every
 * widget and stores the shared ones in instance fields that the anonymous and inner listeners read
 * and write. showList is the hub: at startup, when the type drop-down changes and after the input
 * browse button picks a directory, it rescans the input directory with getStations, getLibraries,
 * getExportedLibraries or getItems. It then refills the check list and proposes an output path
 * under the input directory. The Migrate button runs migrate, which validates the fields and the
 * selection, creates the output directory through the file system and starts a MigratingJob on the
 * checked item names. Migration types are compared as lexicon texts, so the drop-down items and
 * the STATION/SPYDER_* constants must come from the same lexicon keys.
 */
package com.honeywell.irmnx.migrator.ui;

import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.tridium.workbench.shell.BFontSize;
import com.tridium.workbench.shell.BGeneralOptions;

import java.util.logging.Level;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbNavNodeTool;

/**
 * BSpyderToIrmNxMigrator presents the UI to accept one or more stations or
 * palette or library and migrate these to IRMnx compatible station or library
 * respectively.
 * 
 */
@NiagaraType
public class BSpyderToIrmNxMigrator extends BWbNavNodeTool {        
    /** Type for this tool. */
    public Type getType() { return TYPE; }
    /**
     * Static fields initialize in textual order, so TYPE is set before LX further down reads its
     * module name.
     */
    public static final Type TYPE = Sys.loadType(BSpyderToIrmNxMigrator.class);  

    /**
     * Method invoked when a tool is selected from the workbench.
     * 
     * @param sender The shell from which the tool was selected.
     * @return Always returns null.
     */
    @Override
	public CommandArtifact invoke(BWbShell sender) throws Exception {
        // Each invocation builds fresh widgets and listeners and stores them in the instance
        // fields, replacing those from any earlier call.
        init();
        return null;
    }    

    /**
     * Creates basic UI of the migrator
     */
    private void init()  {
        BEdgePane contentPane = new BEdgePane();
        // Twelve slots laid out by a three-column grid give four rows: type, input directory, item
        // selection and output directory.
        BWidget[] widgets = new BWidget[NUMBER_OF_WIDGETS];
        BLabel lblBogType = new BLabel(LX.getText("migrator.bog.type.label"));
        // Must run before the drop-down is placed in the grid and before showList reads its
        // selected item.
        initializeFileTypeList();
        final BLabel lblInputOrd = new BLabel(LX.getText("migrator.station.home.label"));
        String sysHome = Sys.getNiagaraUserHome().toString();
        sysHome = TextUtil.replace(sysHome, "\\", "/"); // use forward slashes in the ord
        txtInputOrd = new BTextField(LOCAL_FILE + sysHome +"/stations",VISIBLE_COLUMNS);
        btnBrowseInputDir = new BButton(LX.getText("migrator.browse.button.text"));
        // Passing true makes the chooser reload the item list after a pick; the output chooser
        // below passes false and only fills its text field.
        new BogFileChooser(txtInputOrd, true).subscribe(btnBrowseInputDir);
        
        BLabel lblSelect = new BLabel(LX.getText("migrator.station.select.label"));
        BLabel lblSelectHint = new BLabel(LX.getText("migrator.file.select.hint"));
        lblSelectHint.setHalign(BHalign.left);
        BWidget[] selectWidgets = {lblSelect,lblSelectHint};
        BGridPane selectPane = new BGridPane(1, selectWidgets);
        selectPane.setRowGap(ROW_GAP);
        
        listDir = new BCheckList();
        // The blank placeholder in a disabled list shows an empty box until showList replaces it
        // at the end of init.
        listDir.addItem("                         ");
        listDir.setEnabled(false);
        BScrollBar listScrollBar = new BScrollBar(BOrientation.vertical);
        listDir.setVscrollBar(listScrollBar);    
        // The listener only dereferences btnMigrate when a mouse release occurs, which happens
        // after init assigns the button further down.
        enableDisableMigrateButton();
        
        BScrollPane listscrollPane = new BScrollPane(listDir);
        listscrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
        listscrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
        listscrollPane.relayout();
        listscrollPane.repaint();
        BCanvasPane listCPane = new BCanvasPane();
        // The list is shown in a fixed 280 by 150 view, with scroll bars only when needed.
        listCPane.setViewSize(BSize.make(LISTPANE_WIDTH, LISTPANE_HEIGHT));
        listCPane.add("listPane", listscrollPane);
        
        btnSelectAllItems = new BButton(LX.getText("migrator.file.select.all"));
        btnDeselectAllItems = new BButton(LX.getText("migrator.file.deselect.all"));
        btnSelectAllItems.setEnabled(false);
        btnDeselectAllItems.setEnabled(false);
        BWidget[] selWidgets = {btnSelectAllItems, btnDeselectAllItems};
        BGridPane selectAllPane = new BGridPane(1, selWidgets);
        
        new WidgetSubscriber() {
            @Override
            public void actionPerformed(BWidgetEvent event) {
                // The list is enabled only when showList found items, so Select All never checks
                // the "no items" message line; a new selection is attached and then filled.
                if(listDir.getEnabled()){
                    ListSelection selection = new ListSelection();
                    listDir.setSelection(selection);
                    selection.selectAll();
                    btnMigrate.setEnabled(true);
                }
            }
        }.subscribe(btnSelectAllItems);
        
        new WidgetSubscriber() {
            @Override
            public void actionPerformed(BWidgetEvent event) {
                // Deselect All attaches an empty selection and disables Migrate, mirroring the
                // mouse-release rule.
                if(listDir.getEnabled()){
                    ListSelection selection = new ListSelection();
                    listDir.setSelection(selection);
                    selection.deselectAll();
                    btnMigrate.setEnabled(false);
                }
            }
        }.subscribe(btnDeselectAllItems);
        
        BLabel lblOutputOrd = new BLabel(LX.getText("migrator.output.directory.label"));
        txtOutputOrd = new BTextField("", VISIBLE_COLUMNS);
        btnBrowseOutputDir = new BButton(LX.getText("migrator.browse.button.text"));
        new BogFileChooser(txtOutputOrd, false).subscribe(btnBrowseOutputDir);
        btnBrowseOutputDir.setEnabled(true);
        
        // The input field is read-only, so the input directory changes only through the browse
        // button, which keeps the list consistent with the text; the output path may be typed.
        txtInputOrd.setEditable(false);
        txtOutputOrd.setEditable(true);
        
        widgets[WIDGET_0] = lblBogType;
        widgets[WIDGET_1] = lstBogFileType;
        widgets[WIDGET_2] = new BLabel("");
        widgets[WIDGET_3] = lblInputOrd;
        widgets[WIDGET_4] = txtInputOrd;
        widgets[WIDGET_5] = btnBrowseInputDir;
        widgets[WIDGET_6] = selectPane;
        widgets[WIDGET_7] = listCPane;
        widgets[WIDGET_8] = selectAllPane;
        widgets[WIDGET_9] = lblOutputOrd; 
        widgets[WIDGET_10] = txtOutputOrd;
        widgets[WIDGET_11] = btnBrowseOutputDir;
        // With three columns the widgets array fills row by row, for example slots 3, 4 and 5 form
        // the input label, field and browse button.
        BGridPane inputPane = new BGridPane(NUMBER_3, widgets);
        inputPane.setRowAlign(BValign.top);
        BScrollPane scrollPane = new BScrollPane(inputPane);
        scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
        contentPane.setCenter(scrollPane);
        contentPane.setBounds(0, 0, CONTENTPANE_WIDTH, CONTENTPANE_HEIGHT);

        //adding button panel
        BFlowPane buttonPane = new BFlowPane(BHalign.center,HGAP,VGAP);
        btnMigrate= new BButton(LX.getText("migrator.mgt.button.label"));
        btnMigrate.setEnabled(false);
        BButton btnClose = new BButton(LX.getText("migrator.close.button.label")); 
        buttonPane.add("btnMigrate",btnMigrate);
        buttonPane.add("btnClose",btnClose);
        buttonPane.setHgap(BTNAPNE_HGAP);
        contentPane.setBottom(buttonPane);

        // Listens on the drop-down's inner list and gets the two labels so it can retitle them for
        // the chosen type.
        new MigrationTypeSelector(lblSelect,lblInputOrd).subscribe(lstBogFileType.getList());
      // Add event handler for the Migrate button
        new WidgetSubscriber()
        {            
            @Override
            public void actionPerformed(BWidgetEvent event)
            {             
                // A disabled list holds only a placeholder or message, so Migrate does nothing in
                // that state.
                if(listDir.getEnabled())
                    migrate(event.getWidget());           	
            }        
        }.subscribe(btnMigrate);

        BCanvasPane contentCPane = new BCanvasPane();

        // The large font setting gets a 750 by 350 view; every other size gets 560 by 275.
        if(BGeneralOptions.make().getFontSize()==BFontSize.large){

            contentCPane.setViewSize(BSize.make(CPL_750, CPL_350));

        }
        else{

            contentCPane.setViewSize(BSize.make(CPS_560, CPS_275));

        }

        contentCPane.add("contentPane", contentPane);
        final BMigratorDialog dialog   = new BMigratorDialog(null, LX.getText(MIGRATOR_DIALOG_TITLE), true, contentCPane);
        dialog.setResizable(false);
        dialog.setScreenSizeToPreferredSize();
        dialog.setBoundsCenteredOnScreen();

        new WidgetSubscriber() { 
            @Override 
            public void actionPerformed(BWidgetEvent event) 
            { 
                dialog.close(); 
            }
        }.subscribe(btnClose);        
        // The drop-down starts at the station type, so the list is filled from the default
        // stations directory before the dialog opens.
        showList(BOrd.make(txtInputOrd.getText()));
        dialog.open();
    }

    /**
     * Enables the migrate button only while at least one item is checked.
     */
    private void enableDisableMigrateButton() {
        new WidgetSubscriber()
        {            
            // After each mouse release on the list, Migrate is enabled exactly when at least one
            // item is selected.
            public void mouseReleased(BMouseEvent event)
            {

                if(listDir.getSelectedItems().length==0)
                    btnMigrate.setEnabled(false);

                else if(listDir.getSelectedItems().length>0)
                    btnMigrate.setEnabled(true);
            }

        }.subscribe(listDir);
    }

    /**
     * Fills the drop down with the supported migration types.
     */
    private void initializeFileTypeList() {
        // Index 0, the station type, is the default. The four texts are the same lexicon entries
        // as the STATION and SPYDER_* constants, which is what makes the string comparisons
        // elsewhere match.
        lstBogFileType = new BListDropDown();
        lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.station"));
        lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.library"));
        lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.exported.library"));
        lstBogFileType.getList().addItem(LX.getText("migrator.bog.type.palette"));
        lstBogFileType.setSelectedIndex(0);
    }
    
    /**
     * Performs spyder to nx station/library/palette migration
     * @param widget BWidget
     */
    private void migrate(final BWidget widget)
    {
     	// Checks run in order: a null input, an empty output, an input equal to the output for
     	// non-station types, and no selected item. Each failure shows a dialog and returns before
     	// any directory is touched.
     	final String migrationType = lstBogFileType.getSelectedItem().toString().trim();
        if (txtInputOrd.getText()==null)   {            
            BDialog.error(widget, LX.getText(MIGRATOR_DIALOG_TITLE), LX.getText("migrator.input.error.msg"));            
            return;
        }        
        if (txtOutputOrd.getText()==null || "".equals(txtOutputOrd.getText().trim()))   {            
            BDialog.error(widget, LX.getText(MIGRATOR_DIALOG_TITLE), LX.getText("migrator.output.error.msg"));            
            return;
        }
        
        // For example, a library type with both fields set to the same ord shows an alert with the
        // type name filled into the message; the station type passes this check.
        if ((txtInputOrd.getText().equals(txtOutputOrd.getText())) && (!migrationType.equals(STATION)) ) {            
            BDialog.error(widget, LX.getText(MIGRATOR_DIALOG_TITLE), LX.getText("migrator.item.not.selected.alert",new String[] {migrationType}));
            return;
        }
        
        if (listDir.getSelectedItems().length==0) {
        	BDialog.message(widget, LX.getText(MIGRATOR_DIALOG_TITLE), LX.getText("warn.msg.to.select.valid.stationorlib"));
            return;
        }
        
        BOrd inputOrd = BOrd.make(txtInputOrd.getText());
        String  outputDirString = txtOutputOrd.getText();
        BDirectory outputDir = null;
        // The input ord must resolve to a directory, or the cast throws.
        BDirectory inputDir = (BDirectory) inputOrd.get();
        // Keeps the text after the last "file:", so local:|file:/C:/a/MigratedStations becomes
        // /C:/a/MigratedStations, a path that the file system can create.
        outputDirString = outputDirString.substring(outputDirString.lastIndexOf(FILE_ORD)+FILE_ORD.length());
        try {
            // If creation throws, the exception is logged and outputDir stays null when it is
            // passed to the job below.
            outputDir = fs.makeDir(new FilePath(outputDirString));
        } catch (Exception e) {
            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
        } 

        // The job gets the raw input text, both resolved directories, the type text, the selected
        // item names and the triggering widget; start() launches it.
        MigratingJob migrationJob = new MigratingJob(txtInputOrd.getText(),
            inputDir, 
            outputDir, 
            migrationType, 
            listDir.getSelectedItems(), true,widget);
        migrationJob.start();

    }
    
    /**
     * Listener added to lstBogFileType which processes bogs based on the bog 
     * type selected in lstBogFileType.
     */
    private final class MigrationTypeSelector extends WidgetSubscriber
    {
        /**
         * Constructs a new MigrationTypeSelector instance
         */
        private MigrationTypeSelector (BLabel lblSelect,BLabel lblInputOrd)
        {
            this.lblSelect   = lblSelect;
            this.lblInputOrd = lblInputOrd;
        }
    
        /**
         * Based on the selected migration type (station/palette/library)
         * the UI of migrator is updated with required text fields and options
         */
        @Override
        public void actionPerformed(BWidgetEvent event)
        {                    
            // Clearing the list first drops items from the previous type before the labels change
            // and the directory is rescanned.
            String migrationType = lstBogFileType.getSelectedItem().toString().trim();
            listDir.removeAllItems();
            
            if (migrationType.equals(STATION))
            	createUIForStation(lblInputOrd, lblSelect);

            else if (migrationType.equals(SPYDER_LIBRARY)) 
            	createUIForLibrary(lblInputOrd, lblSelect);                     

            else if(migrationType.equals(SPYDER_EXPORTED_LIBRARY)) 
            	createUIForLibrary(lblInputOrd, lblSelect);                                          

            else if(migrationType.equals(SPYDER_PALETTE)) 
            	createUIForPalette(lblInputOrd, lblSelect);                     

            // Rescans only when the input text is non-blank, and keeps the current input directory
            // across type changes.
            if(txtInputOrd.getText()!=null && !"".equals(txtInputOrd.getText().trim())){
                showList(BOrd.make(txtInputOrd.getText()));
            }                        
        }

        /**
         * All three createUI methods enable both browse buttons and differ only in the lexicon
         * keys used for the two labels.
         */
        private void createUIForPalette(BLabel lblInputOrd, BLabel lblSelect) {
            btnBrowseInputDir.setEnabled(true);
            btnBrowseOutputDir.setEnabled(true);
            lblInputOrd.setText(LX.getText("migrator.palette.home.label"));
            lblSelect.setText(LX.getText("migrator.palette.select.label"));
        }

        private void createUIForLibrary(BLabel lblInputOrd, BLabel lblSelect) {
            btnBrowseInputDir.setEnabled(true);
            btnBrowseOutputDir.setEnabled(true);
            lblInputOrd.setText(LX.getText("migrator.library.home.label"));
            lblSelect.setText(LX.getText("migrator.library.select.label"));
        }

        private void createUIForStation(BLabel lblInputOrd, BLabel lblSelect) {
            btnBrowseInputDir.setEnabled(true);
            btnBrowseOutputDir.setEnabled(true);
            lblInputOrd.setText(LX.getText("migrator.station.home.label"));
            lblSelect.setText(LX.getText("migrator.station.select.label"));
        }
    
        /**
         * Kept so that each type change can retitle the same label instances placed in the grid.
         */
        private final BLabel lblSelect;
        private final BLabel lblInputOrd;
    }

    /**
     * This method is used to find out whether an item is selected in the list.
     * @param fileName String
     * @return boolean 
     */
    public boolean isSelectedItem(String fileName) {
        // A null name is never selected. Otherwise the name must equal a selected item's toString
        // exactly, so "S1" does not match "s1".
        if(fileName==null)
            return false;
        Object[] selectedItems = listDir.getSelectedItems();
        for(int i=0;i<selectedItems.length;i++){
            if(fileName.equals(selectedItems[i].toString()))
                return true;
        }         
        return false;    
    }

    /**
     * BogFileChooser is a listener added to the browse buttons (btnBrowseInputDir and btnBrowseOutputDir)
     * It opens a file chooser on button click.
     */
    private class BogFileChooser extends WidgetSubscriber{
        /**
         * txt is the field that both seeds and receives the chosen ord; showFiles is true only for
         * the input chooser.
         */
        public BogFileChooser(BTextField txt,boolean showFiles){
            this.txt = txt;
            this.showFiles = showFiles;
        }        
        private BTextField txt = null;
        private boolean showFiles = false;
        /**
         * When a file is selected a check is performed and corresponding list of
         * stations or libraries are added to BList listDir
         */
        @Override
        public void actionPerformed(BWidgetEvent event) {            
            BDirectoryChooser dirChooser = BDirectoryChooser.make(event.getWidget());
            // The chooser opens at the current field text when there is any. An ord that cannot be
            // used is logged, and the chooser opens at its own default.
            String inputOrd = txt.getText().trim();
            if(!"".equals(inputOrd)){
              try {
                dirChooser.setCurrentDirectory(BOrd.make(inputOrd));
            } catch (Exception e) {
                MigratorLogger.getLogger().log(Level.SEVERE,  e.getMessage(), e);
            }  
             
            }
            // show returns null on cancel, which leaves the field and the list unchanged.
            BOrd selectedOrd = dirChooser.show();
            
            if(selectedOrd!=null){
                txt.setText(selectedOrd.toString());    
                // When the chooser returns exactly the ord local:|file:!, the text is replaced by
                // the user home ord built like the default in init.
                if(("local:|file:!").equals(txt.getText())){
                    selectedOrd = BOrd.make(LOCAL_FILE + TextUtil.replace(Sys.getNiagaraUserHome().toString(), "\\", "/"));
                    txt.setText(selectedOrd.toString());
                }
                if(showFiles){
                    showList(selectedOrd);
                }
            }
        }
    }
    
    /**
     * Populates the BList listDir with list of Library or Station or Palette
     * based on the file type selected in lstBogFileType
     * @param ord BOrd
     */
    private void showList(BOrd ord){
        // Type dispatch mirrors MigrationTypeSelector: each type picks a scanner and the subfolder
        // name that is later appended to the output suggestion.
        listDir.removeAllItems();
        BList items = null;
        String migrationType = lstBogFileType.getSelectedItem().toString().trim();
        String selectedBogType = null;
        if (migrationType.equals(STATION))  {            
            items = getStations(ord.encodeToString());
            selectedBogType = MIGRATED_STAIONS_DEST;
        }
        else if (migrationType.equals(SPYDER_LIBRARY)) {
        	items = getLibraries(ord.encodeToString());
            selectedBogType = "MigratedLibraries";
        } 
        else if (migrationType.equals(SPYDER_EXPORTED_LIBRARY)) {
        	items = getExportedLibraries(ord.encodeToString());                      
            selectedBogType = "MigratedExportedLibraries";
        } 
        else if (migrationType.equals(SPYDER_PALETTE)) {            
              items = getItems(ord.encodeToString(),".palette");                
              selectedBogType = "MigratedPalettes";
        }
        // A fresh selection on each refill drops checks left from the previous directory.
        ListSelection selection= new ListSelection();
        // With no matches the list shows one disabled line, "<type> <no-items message>", and the
        // output field is cleared.
        if(items==null || items.getItemCount()==0){
            listDir.addItem(lstBogFileType.getSelectedItem() + " "+LX.getText("migrator.no.bog.msg"));
            listDir.setEnabled(false);
            listDir.setVisible(true);
            txtOutputOrd.setText("");
            listDir.setSelection(selection);
            selection.deselectAll();           
        }else{
            listDir.setEnabled(true);
            // For example, the ord local:|file:/C:/u/stations with the station type suggests
            // local:|file:/C:/u/stations/MigratedStations.
            txtOutputOrd.setText(ord.encodeToString()+'/'+selectedBogType);
            for(int i=0; i<items.getItemCount(); i++){
                listDir.addItem(items.getItem(i));
            }
            listDir.setSelection(selection);
            selection.deselectAll();
            // Migrate is enabled even though nothing is checked yet; migrate rechecks the
            // selection before doing anything.
            btnMigrate.setEnabled(true);
            btnSelectAllItems.setEnabled(true);
            btnDeselectAllItems.setEnabled(true);
        }
    }
    
    /**
     * This method return list of stations available in selected directory
     * @param parentOrd parent ord
     * @return BList
     */
    private BList getStations(String parentOrd){
        if(parentOrd==null)
            return null;
        // Re-finds the directory in its own file space by the path after the last "file:" and
        // collects the names of child directories that checkIfStation accepts.
        BDirectory parentDir = (BDirectory) BOrd.make(parentOrd).get();
        BFileSpace dirSpace = parentDir.getFileSpace();
        String tmp = parentDir.getFilePath().toString();
        String tgtPath = tmp.substring(tmp.lastIndexOf(FILE_ORD)+FILE_ORD.length());
        BIFile stationDir = dirSpace.findFile(new FilePath(tgtPath));
        if(stationDir!=null && stationDir instanceof BDirectory){
        	BIFile [] waFile = ((BDirectory)stationDir).listFiles();
            BList ltStation = new BList();
            for(int i = 0; i < waFile.length; i++){
            	if(checkIfStation(waFile[i])){
            		ltStation.addItem(waFile[i].getFileName());
            	}
            }
            return ltStation;
        } else
        	return null;
    }
    
    /**
     * checkIfStation: This method finds out whether a file is a station or not.
     * @param waFile
     * @return
     */
    private boolean checkIfStation(BIFile waFile) {
    	// A station is a directory with a direct child named exactly config.bog; plain files and
    	// deeper matches give false.
    	boolean isStation = false;
    	if(waFile.isDirectory()){
    	   BIFile [] stationFiles = ((BDirectory)waFile).listFiles();
    	   for(int j = 0; j < stationFiles.length; j++){
    		   if("config.bog".equals(stationFiles[j].getFileName())){
    			   isStation = true;
    			   break;
    		   }
    	   }
    	}
		return isStation;
	}

    /**
     * Lists the files of the directory whose names contain the given extension.
     * @param parentOrd String
     * @param ext String
     * @return BList instance
     */
    private BList getItems(String parentOrd, String ext){
        // Matching is a substring test rather than a suffix test, so both a.palette and
        // a.palette.bak are listed for ".palette".
        if(parentOrd==null)
            return null;
        BDirectory parentDir = (BDirectory) BOrd.make(parentOrd).get();
        if(parentDir!=null) {
        	BIFile [] waFile = parentDir.listFiles();
        	BList ltPalette = new BList();
        	for(int i = 0; i < waFile.length; i++){
        		if(waFile[i].getFileName().indexOf(ext)>=0){
        			ltPalette.addItem(waFile[i].getFileName());
        		}
        	}
        	return ltPalette;
        } else
        	return null;
    }
    
    /**
     * This method return list of libraries available in selected directory
     * @param parentOrd String
     * @return BList instance
     */
    private BList getLibraries(String parentOrd){
        // Only subdirectories are considered, and each is listed only when validateLib accepts its
        // nav ord.
        String parent = parentOrd;
        if(parent==null)
            return null;
        boolean isLib;
        BDirectory parentDir = (BDirectory) BOrd.make(parent).get();
        BIFile [] waFile = parentDir.listFiles();
        BList ltLib = new BList();
        for(int i = 0; i < waFile.length; i++){
        	if(waFile[i] instanceof BDirectory){
        		isLib=validateLib(waFile[i].getNavOrd().toString());
        		if(isLib){
        			ltLib.addItem(waFile[i].getFileName());
        		}
        	}
        }
        return ltLib;
    }
    
    /**
     * This method return list of exported libraries (slb)available in selected directory
     * @param parentOrd String
     * @return BList instance
     */
    private BList getExportedLibraries(String parentOrd) {
    	// Only non-directory entries whose extension is exactly "slb" are listed; the equals test
    	// is case-sensitive.
    	String parent = parentOrd;
        if(parent==null)
            return null;
        
        BDirectory parentDir = (BDirectory) BOrd.make(parent).get();
        BIFile [] waFile = parentDir.listFiles();
        BList ltLib = new BList();
        for(int i = 0; i < waFile.length; i++){
        	if(!waFile[i].isDirectory()){
        		/**
        		 * check for exported libraries should be only with extension *.slb
        		 */
        		if("slb".equals(waFile[i].getExtension())){
        			ltLib.addItem(waFile[i].getFileName());
        		}	
        	}
        }
        return ltLib;
	}
    
    /**
     * This method checks whether the path is of a valid slot library.
     * @param sLibPath String
     * @return boolean
     */
    private boolean validateLib(String sLibPath){
        // Any exception while resolving or reading is logged and yields false, so one unreadable
        // folder does not stop the scan in getLibraries.
        if(sLibPath==null)
            return false;
        boolean valid =false;
        try {
            BDirectory newLibDir = (BDirectory) BOrd.make(sLibPath).get();
            BFileSpace dirSpace = newLibDir.getFileSpace();
            String tmp = newLibDir.getFilePath().toString();
            // LENGTH_5 equals the five characters of "file:", so this strips the same prefix as
            // FILE_ORD.length() does elsewhere.
            String tgtPath = tmp.substring(tmp.lastIndexOf(FILE_ORD)+LENGTH_5);
            if(isLibraryValid(dirSpace,tgtPath)){
            	// index.xml is already known to exist here; MigratorUtil then decides from the
            	// file itself whether it is a library index.
            	BIFile indexFile = dirSpace.makeFile(new FilePath(tgtPath+"/index.xml"));
            	valid = MigratorUtil.isFileValidLibraryIndexFile(indexFile);
            }else
            	return false;
        } catch (Exception e) {
            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
       return valid; 
    }

    /**
     * @param dirSpace BFileSpace instance
     * @param tgtPath String
     * @return boolean
     */
    private boolean isLibraryValid(BFileSpace dirSpace, String tgtPath) {
        // A library folder needs UserDefined, CommonObjects/Attachments and index.xml. The first
        // missing entry returns false, and a lookup exception is logged and also gives false.
        BIFile file;
        try {
            file = dirSpace.findFile(new FilePath(tgtPath+"/UserDefined"));
            if(file==null )
                return false;

            file = dirSpace.findFile(new FilePath(tgtPath+"/CommonObjects/Attachments"));
            if(file==null )
                return false;

            file = dirSpace.findFile(new FilePath(tgtPath+"/index.xml"));           
            if(file==null )
                return false;
            else
                return true;            
        } catch (Exception e) {
            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
            return false;
        }                
    }

    /**
     * The lexicon of this type's module supplies every UI text and the type constants below.
     */
    private static final Lexicon LX = Lexicon.make(TYPE.getModule().getModuleName());
    private BTextField txtInputOrd = null;
    private BCheckList listDir=null;
    private BTextField txtOutputOrd = null;
    private BListDropDown lstBogFileType = null;
    /**
     * Used only by migrate to create the output directory.
     */
    private BFileSystem fs = BFileSystem.INSTANCE;
    private BButton btnMigrate = null;
    private BButton btnBrowseInputDir = null;
    private BButton btnBrowseOutputDir = null;
    private BButton btnSelectAllItems = null;
    private BButton btnDeselectAllItems = null;
    
    /**
     * These come from the lexicon at class load, so they equal the drop-down texts in whatever
     * locale the lexicon resolves.
     */
    private static final String STATION = LX.getText("migrator.bog.type.station");    
    private static final String SPYDER_LIBRARY = LX.getText("migrator.bog.type.library");    
    private static final String SPYDER_EXPORTED_LIBRARY = LX.getText("migrator.bog.type.exported.library");
    private static final String SPYDER_PALETTE = LX.getText("migrator.bog.type.palette");
    private static final String MIGRATOR_DIALOG_TITLE = "migrator.dialog.title";
    private static final String FILE_ORD = "file:";
    /**
     * Prefixed to a forward-slashed local path to form a file ord, as in
     * local:|file:/C:/u/stations.
     */
    private static final String LOCAL_FILE = "local:|file:/";
     
    /**
     * Twelve equals the four grid rows times the three columns set by NUMBER_3.
     */
    private static final int NUMBER_OF_WIDGETS = 12;
    private static final int VISIBLE_COLUMNS = 40;
    private static final int NUMBER_3 = 3;
        
    private static final int LENGTH_5 = 5;
    
    private static final int CPS_275 = 275;
    private static final int CPS_560 = 560;
    private static final int CPL_350 = 350;
    private static final int CPL_750 = 750;    
    private static final int BTNAPNE_HGAP = 10;
    private static final int VGAP = 20;
    private static final int HGAP = 20;
    
    private static final int CONTENTPANE_HEIGHT = 500;
    private static final int CONTENTPANE_WIDTH = 400;
          
    private static final int WIDGET_11 = 11;
    private static final int WIDGET_10 = 10;
    private static final int WIDGET_9 = 9;
    private static final int WIDGET_8 = 8;
    private static final int WIDGET_7 = 7;
    private static final int WIDGET_6 = 6;
    private static final int WIDGET_5 = 5;
    private static final int WIDGET_4 = 4;
    private static final int WIDGET_3 = 3;
    private static final int WIDGET_2 = 2;
    private static final int WIDGET_1 = 1;
    private static final int WIDGET_0 = 0;
    
    private static final int LISTPANE_HEIGHT = 150;
    private static final int LISTPANE_WIDTH = 280;
    
    private static final double ROW_GAP = 10.0;
    
    /**
     * Subfolder name appended to the input ord for stations; the other types use the literal names
     * given in showList.
     */
    private static final String MIGRATED_STAIONS_DEST = "MigratedStations";
}
