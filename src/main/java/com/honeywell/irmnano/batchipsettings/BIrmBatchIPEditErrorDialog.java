/*
 * Builds a modal error dialog from a list of device validation results and shows them in a table
 * of device name, error field and error. The constructor stores the list, createTable turns each
 * entry into one row, and the table is wrapped in a bordered pane inside a scroll pane. A bold red
 * note sits above the table between two blank padding labels, and a single OK button sits below
 * it. Pressing OK runs the inner Ok command, which records a result of one and closes the dialog.
 */
package com.honeywell.irmnano.batchipsettings;

import com.tridium.ui.theme.Theme;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;

/**
 * Modal dialog listing the devices whose IP settings failed validation,
 * shown in a scrollable table with device name, error field and error.
 */
@NiagaraType
@NiagaraAction
        (
                name = "editorModified",
                flags = Flags.HIDDEN,
                parameterType = "BWidgetEvent",
                defaultValue = "new BWidgetEvent()"
        )



public class BIrmBatchIPEditErrorDialog extends BDialog {

    //region /*+ ------------- INVOKE METHODS ------------- +*/
    /**
     * Slot for the <code>editorModified</code> action.
     * @see #editorModified(BWidgetEvent p)
     */
    public static final Action editorModified = newAction(Flags.HIDDEN, new BWidgetEvent(), null);
    
    /**
     * Invoke the <code>editorModified</code> action.
     * @see #editorModified
     */
    public void editorModified(BWidgetEvent p) { invoke(editorModified, p, null);}
    //endregion
    
    //region /*+ ------------- BEAN METHODS ------------- +*/
    @Override
    public Type getType() { return TYPE; }

    /** Type of this object */
    public static final Type TYPE = Sys.loadType(BIrmBatchIPEditErrorDialog.class);
    
    // Lexicon for this class; every label string below is looked up once, when the class loads.
    private static final Lexicon lex = Lexicon.make(BIrmBatchIPEditErrorDialog.class);

    private static final String TITLE = lex.get("irmBatchEditErrorIPDialog.title");
    private static final String DEVICE_NAME = lex.get("irmBatchEditErrorIPDialog.device_name");
    private static final String ERROR = lex.get("irmBatchEditErrorIPDialog.error");
    private static final String ERROR_FIELD = lex.get("irmBatchEditErrorIPDialog.error_field");
    private static final String NOTE = lex.get("irmBatchEditErrorIPDialog.note");
    
    public final static int MAX_DIALOG_WIDTH  = 750;
    public final static int MAX_DIALOG_HEIGHT = 750;
    // Small named integers: ZERO to TWO index the table columns, THREE is the note grid's column
    // count and ONE is the result code for OK.
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FIVE = 5;
    private static final int TEN = 10;
    // Blank text for the labels on both sides of the note, giving it fixed spacing from the dialog
    // edges.
    private static final String PADDING = "       ";
    private Command ok1;
	
    // Set to ONE by the Ok command; stays 0 if the dialog closes any other way.
    private int result;
    // Replaced by the constructor argument; a null argument makes createTable fail on size().
    private List<IPDeviceValidationObject> ipDeviceValidationObjects = new ArrayList<>();
    

    private BTable table;

    /**
     * @param ipDeviceValidationObjects dialog data information
     */
    public BIrmBatchIPEditErrorDialog(List<IPDeviceValidationObject> ipDeviceValidationObjects) {
        super();
        super.setTitle(TITLE);
        super.setModal(true);

        // Must be assigned before createTable, which reads this list to fill the rows.
        this.ipDeviceValidationObjects = ipDeviceValidationObjects;
        
        createTable();
        
        ok1 = new Ok(this);

        // Button bar: the button fills its column, and columns share one width.
        BGridPane actions = new BGridPane();
        actions.setColumnAlign(BHalign.fill);
        actions.setUniformColumnWidth(true);
        actions.add(null, new BButton(ok1));

        BEdgePane pane = new BEdgePane();

        // The table goes at the top of the edge pane, framed by an inset border with 5 units of
        // space on each side.
        pane.setTop(new BBorderPane(table, 
                              BBorder.inset,
                              BInsets.make(5.0,5.0,5.0,5.0)));
        
        // Scrolling keeps a long error list from growing the dialog; the viewport takes the
        // theme's control background.
        BScrollPane scrollPane = new BScrollPane(pane);
        scrollPane.setViewportBackground(Theme.widget().getControlBackground());
                
        BEdgePane content = new BEdgePane();

        // Three columns, so the left padding, the note and the right padding, added in that order,
        // share a single row.
        BGridPane notePane = new BGridPane(THREE);

        BLabel leftPadding = new BLabel(PADDING,BHalign.left);
        notePane.add(null,leftPadding);  
             
        BLabel note = new BLabel(NOTE,Theme.widget().getBoldText(),BHalign.left);
        note.setForeground(BBrush.makeSolid(BColor.red));
        notePane.add(null,note);
         
        BLabel rightPadding = new BLabel(PADDING,BHalign.right);
        notePane.add(null,rightPadding);
        
        content.setTop(notePane);
        
        content.setCenter(new BBorderPane(scrollPane));
        // OK button area with no top spacing and 10 on the other sides.
        content.setBottom(new BBorderPane(actions, 0, 10, 10, 10));

        super.setContent(content);
        
        // Sizing runs after setContent so it measures the finished layout.
        super.computePreferredSize();
    }

    /**
     * Handler for the editorModified action; does nothing.
     */
    public void doEditorModified(BWidgetEvent p) {

    }

    /**
     * creates table
     */
    private void createTable() 
    {
        
        // Column order must match the rowValue indexes below: name at 0, error field at 1, error
        // at 2.
        String[] columnNames = {DEVICE_NAME, ERROR_FIELD, ERROR};
        
        DefaultTableModel editModel = new DefaultTableModel(columnNames);
        
        table = new BTable();
           
        table.setModel(editModel);
        
        // One row per validation object, in list order; an empty list leaves only the column
        // headers.
        for(int row = ZERO; row < ipDeviceValidationObjects.size(); ++row)
        {
            Object[] rowValue = new Object[columnNames.length];
            rowValue[ZERO] = ipDeviceValidationObjects.get(row).getDeviceName();
            rowValue[ONE] = ipDeviceValidationObjects.get(row).getErrorField();
            rowValue[TWO] = ipDeviceValidationObjects.get(row).getError();
            editModel.addRow(rowValue);
        }
        
        table.setOptionsButtonVisible(false);
    }
    
    // Inner rather than static, so doInvoke can write the enclosing dialog's result field.
    class Ok extends Command
    {
        Ok(BWidget owner)
        {
            super(owner,UiLexicon.bajaui().getText("dialog.ok"));
        }

        @Override
        public CommandArtifact doInvoke()
        {
            // The result is recorded before close; no command artifact is returned.
            result = ONE; // OK
            close();
            return null;
        }
    }
}
