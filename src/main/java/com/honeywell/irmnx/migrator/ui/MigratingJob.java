package com.honeywell.irmnx.migrator.ui;

import com.honeywell.bacnetSpyder.xl10Controller.device.BBacnetSpyder;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.library.BLibFolder;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnx.migrator.IrmNxMigrator;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLexicon;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.UnzipUtil;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BBogSpace;
import com.tridium.file.types.bog.BPaletteFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BSize;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.FileUtil;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableException;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.BFolder;
import javax.baja.util.BTypeSpec;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * MigratingJob helps in doing the file migration work in its thread. It allows
 * the UI to be responsive during the migration through the UI thread.
 */
public class MigratingJob extends Thread
{
	/**
	 * Default MigratingJob constructor
	 */
	public MigratingJob()
	{
	}
	
	/**
	 * Used for the Constructing the MigratingJob with arguments.
	 * 
	 * @param txtInputOrd
	 *            Ord of the input directory
	 * @param inputDir
	 *            Input directory
	 * @param outputDir
	 *            BDirectory output parameter
	 * @param migrationType
	 *            Type of migration.
	 * @param selectedItems
	 *            List of items to be migrated
	 * @param isOutSaveSupported
	 *            Save supported.
	 * @param widget
	 *            Widget that needs to be displayed.
	 */
	public MigratingJob(String txtInputOrd, BDirectory inputDir, BDirectory outputDir, 
			String migrationType, Object[] selectedItems, boolean isOutSaveSupported, BWidget widget) 
	{
		this.inputDirOrd = txtInputOrd;
		this.inputDir = inputDir;
		this.outputDir = outputDir;
		this.migrationType = migrationType;
		// The array is cloned so that later changes by the caller do not alter which items get
		// migrated. A null array throws here.
		this.selectedItems = selectedItems.clone();
		this.isOutSaveSupported = isOutSaveSupported;
		this.widget = widget;
	}

	/**
	 * The job of running the Thread. Invoking this method would get the thread
	 * going.
	 */
	
	public void run()
	{
		// The wait dialog opens on its own thread so that the dialog's open call does not hold up
		// the migration on this thread.
		WaitDialogThread waitDialogThread = new WaitDialogThread(widget, migrationType);		
		waitDialogThread.setMigrationType(migrationType);
		waitDialogThread.start();
		// let the wait dialog open before the migration task starts
		try 
		{
			// Gives the dialog time to appear first, so that closeDialog is called on a dialog
			// that is already open.
			Thread.sleep(TWO_THOUSAND);
		}
		catch (InterruptedException e1) 
		{
			MigratorLogger.getLogger().log(Level.SEVERE, e1.getMessage(), e1);
			// Restores the interrupt flag, which the sleep call clears; the migration still goes
			// ahead.
			Thread.currentThread().interrupt();
		}		
		
		try 
		{
			Map migrationReport = new HashMap();

			String msg = null;
			// migrationType is compared with localized lexicon text, so callers must pass that
			// same text. An unknown type leaves the report empty and msg null.
			if (migrationType.equals(STATION)) 
			{
				migrateStations(migrationReport);
				msg = STATION;
			} 
			else if (migrationType.equals(SPYDER_LIBRARY)) 
			{
				migrateLibraries(migrationReport);
				msg = SPYDER_LIBRARY;
			}
			else if (migrationType.equals(SPYDER_EXPORTED_LIBRARY)) 
			{
				migrateExportedLibraries(migrationReport);
				msg = SPYDER_EXPORTED_LIBRARY;
			}
			else if (migrationType.equals(SPYDER_PALETTE)) 
			{
				migratePalettes(migrationReport);
				msg = SPYDER_PALETTE;
			}

			waitDialogThread.closeDialog();
			displayMigrationReport(migrationReport, msg);			
		} 
		catch (Exception e) 
		{
			waitDialogThread.closeDialog();
			MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
            BDialog.error(widget, LX.getText(MIGRATOR_DIALOG_TITLE), LX.getText(MIGRATOR_FAILURE_MSG));			
		}		
	}

	 /**
     * 
     * Thread class to invoke the migration wait dialog.
     */    
    
	public class WaitDialogThread extends Thread
	{
		private BWidget owner = null;
		
		private BWaitDialog waitDialog = null;
		
		private String migrationType = null;
		
		/**
		 * Constructor to initialize with default values.
		 * 
		 * @param owner
		 * @param migrationType
		 */    	
		public WaitDialogThread(BWidget owner, String migrationType)
		{
			this.migrationType = migrationType;
		this.owner = owner;
		// Create wait dialog
        waitDialog = new BWaitDialog(this.owner, LX.getText(MIGRATOR_DIALOG_TITLE ));
		}

		/**
		 * Description: sets the value of the migrationType.
		 * @param migrationType the migrationType to set
		 */
	
		public void setMigrationType(String migrationType) {
			this.migrationType = migrationType;
		}

		/**
		 * Description	: closes the current dialog.
		 */	
		
		public void closeDialog()
		{
			waitDialog.closeWaitDialog();
		}
		/**
		 * Creates and opens the wait dialog
		 * 
		 * */
		
		public void run()
		{	
			waitDialog.setMigrationType(migrationType);
			waitDialog.open();	
		}

	}
	
	
    /**
     * 
     * Displays the migration report in a dialog.
     * 
     * @param migrationReport
     *            Map containing the migration report with migrated files
     *            information
     * @param msg
     *            message
     */

	private void displayMigrationReport(Map migrationReport, String msg)
	{
		DefaultTableModel migrationReportModel = null;

		Set files = migrationReport.keySet();

		// Library reports add a middle column per item, because their values are nested maps; the
		// other report types map a name straight to a status string.
		if (migrationType.equals(SPYDER_LIBRARY) || migrationType.equals(SPYDER_EXPORTED_LIBRARY))	
		{
			String[] columnHeaders = { msg, LX.getText("migrator.report.app.header"), 
					                            LX.getText("migrator.report.status.header") };
			migrationReportModel = new DefaultTableModel(columnHeaders);

			updateMigrationTableModelForLibrary(migrationReport, migrationReportModel, files);
		} 
		else 
		{
			String[] columnHeaders = { msg, LX.getText("migrator.report.status.header") };
			migrationReportModel = new DefaultTableModel(columnHeaders);

			Iterator iterator = files.iterator();
			while (iterator.hasNext()) 
			{
				String file = (String) iterator.next();
				String status = (String) migrationReport.get(file);

				List row = new ArrayList();

				
				row.add(file);
				row.add(status);

				migrationReportModel.addRow(row);

			}
		}

		BTable report = new BTable(migrationReportModel);
		BScrollPane scrollPane = new BScrollPane(report);

		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.relayout();
		scrollPane.repaint();

		BCanvasPane canvasPane = new BCanvasPane();
		canvasPane.setViewSize(BSize.make(CANVASPANE_WIDTH, CANVASPANE_HEIGHT));
		canvasPane.add("scrollPane", scrollPane);

		BEdgePane pane = new BEdgePane();
		pane.setTop(new BLabel(msg + " " + LX.getText("migrator.completion.msg")));
		pane.setBottom(canvasPane);

		BDialog.message(widget, LX.getText(MIGRATOR_DIALOG_TITLE), pane);
	}

	/**
	 * UpdateMigrationTableModelForLibrary updates the library information in
	 * the table as well.
	 * 
	 * Description	: updates the library information in the Table Model.
	 * 
	 * @param migrationReport
	 *            Migration report per library
	 * @param migrationReportModel
	 *            Table model
	 * @param files
	 *            Library names
	 */
	
	private void updateMigrationTableModelForLibrary(Map migrationReport,
			DefaultTableModel migrationReportModel, Set files) {
		Iterator iterator = files.iterator();

		while (iterator.hasNext()) {
			String library = (String) iterator.next();
			Map libMap = (Map) migrationReport.get(library);
			Set apps = libMap.keySet();
			updateMigrationTableModelForLibraryItems(migrationReportModel,
					library, libMap, apps);
		}
	}

    
    /**
     * UpdateMigrationTableModelForLibrary Items updates the library items if available.
     * 
     * Description	: updates the library items if available.
     * @param migrationReportModel Table model
     * @param library Library name
     * @param libMap Migration status per library item
     * @param apps Library item names
     */
    
	private void updateMigrationTableModelForLibraryItems(
			DefaultTableModel migrationReportModel, String library, Map libMap,
			Set apps) {
		Iterator iterator2 = apps.iterator();

		while (iterator2.hasNext()) {
			String app = (String) iterator2.next();
			String status = (String) libMap.get(app);

			int index = -1;

			// The application column is the part of the name before the first ".libbog", ".slb" or
			// "-Target Location", tried in that order. Entries containing none of these are left
			// out of the report.
			index = app.indexOf(LIBBOG);

			if (index == -1) {
				index = app.indexOf(SLB);
			}
			
			if (index == -1) {
				index = app.indexOf(TARGET_LOCATION_STRING);
			}
			
			if (index >= 0) {
				List row = new ArrayList();

				
				row.add(library);
				row.add(app.substring(0, index));
				row.add(status);

				migrationReportModel.addRow(row);
			} 

		}
	}


    /**
     * Description	: migrate station into a bog file.
     * @param migrationReport Map object
     * @throws Exception 
     */
    
	private void migrateStations(Map migrationReport) throws Exception
    {
        //
        // get input directory
        //
        BDirectory inputDirectory = (BDirectory) BOrd.make(inputDirOrd).get();
        
        //
        // get output directory
        //
        BDirectory outputDirectory = outputDir;
        
        BIFile[] stations = inputDirectory.listFiles();
        
        for (int stationIndex = 0; stations != null && stationIndex < stations.length; stationIndex++) 
        {
            if (! stations[stationIndex].isDirectory())
                continue;
            
            BDirectory stationDir = (BDirectory) stations[stationIndex];
            
            if (! isSelectedItem(stationDir.getFileName()))
                continue;
            
        	migrateStation(migrationReport, outputDirectory, stationDir);            
        }
    }
    
	
    /**
     * Description	: migrateStation calls into IRMNX migrator to the individual statation.
     * 
     * @param migrationReport
     *            Migration report
     * @param outputDirectory
     *            Output directory
     * @param stationDir
     *            Station directory to migrate
     * @throws Exception
     *             If an error occurs
     */
    
	private void migrateStation(Map migrationReport, BDirectory outputDirectory, BDirectory stationDir) throws Exception
    {
		String stationDirPath = stationDir.getFilePath().toString();
        // Keeps only the text after the last "file:", turning the ord into a path the file system
        // accepts; for example "local:|file:/a/b" becomes "/a/b".
        stationDirPath = stationDirPath.substring(stationDirPath.lastIndexOf(FILE_ORD) + FILE_ORD.length());
        
        String outputDirPath = outputDirectory.getFilePath().toString();
        outputDirPath = outputDirPath.substring(outputDirPath.lastIndexOf(FILE_ORD) + FILE_ORD.length());

        //
        // create station home directory in the output directory
        //
        StringBuilder sb = new StringBuilder(outputDirPath);
        sb.append("/");
        sb.append(stationDir.getFileName());
        outputDirPath = sb.toString();
        // The output station folder has the same name as the input station folder, and
        // MigrationReport.txt and config.bog are written into it.
        fs.makeDir(new FilePath(outputDirPath));
        
        //
        // get the list of 'Honeywell Lon Spyder' and 'Honeywell Bacnet Spyder' devices by executing the following BQL
        // 'select * from honeywellLonSpyder:LonSpyder,honeywellBacnetSpyder:BacnetSpyder'
        //
        File configFile = new File(stationDirPath, "config.bog");
        
        ArrayList<ISpyderDevice> devices = new ArrayList<ISpyderDevice>(); 
        // The station's config.bog is decoded straight from disk and queried unmounted, so the
        // source station does not need to run.
        try (ValueDocDecoder docDecoder = new ValueDocDecoder(configFile))
        {
        	BValue stationObject = docDecoder.decodeDocument(true);

        	OrdTarget target = OrdTarget.unmounted(stationObject);

	        String bqlQuery = "select * from honeywellLonSpyder:LonSpyder,honeywellBacnetSpyder:BacnetSpyder";
		
	        BITable table = (BITable)BqlQuery.make(bqlQuery).resolve(target).get();
	        
	        TableCursor cursor = table.cursor();
	        while(cursor.next())
	        {
	        	// Every result row must be an ISpyderDevice; both queried types are cast to it.
	        	devices.add((ISpyderDevice)cursor.get());
	        }
	        cursor.close();
        } 
        
        MigrationReportTxtFile migrationReportTxtFile = new MigrationReportTxtFile(outputDirPath + "/MigrationReport.txt");
        migrationReportTxtFile.open();
        
        //
        // use IrmStationTemplate.bog to create a skeleton DigitalStation
        //
        ValueDocDecoder docDecoder = new ValueDocDecoder(BOrd.make("module://spyderToIrmNxMigrator/template/bog/stations/IrmStationTemplate.bog"));
        // Every station starts from the bundled template; the BacnetNetwork slot used below must
        // exist in it.
        BStation irmStation = (BStation) docDecoder.decodeDocument(true);

        //
        // Create component space and associate the spy device
        //
        BComponentSpace irmSpace = new BComponentSpace("irm", null, BOrd.make("irm:"));
        // Gives the template station a component space before devices are added to it.
        irmSpace.setRootComponent(irmStation);

        //
        // Bacnet Network
        //
        BBacnetNetwork irmBacNet = (BBacnetNetwork) BOrd.make("slot:/Drivers/BacnetNetwork").resolve(irmStation).get();
        
        //
        // Bql query has given the 'Honeywell Bacnet Spyder' and 'Honeywell Lon Spyder' type devices
        //
        for (ISpyderDevice spyDev : devices)
        {
	        BTypeSpec lonSpyder = BTypeSpec.make("honeywellLonSpyder:LonSpyder");
	        // Lon Spyders are only reported as not migratable; nothing is created for them.
	        if (spyDev.getType().getTypeSpec().equals(lonSpyder))
	        {
	        	migrationReport.put(spyDev.getName(), LX.getText(CANT_MIGRATE_LON_SPYDER));
	        	continue;
	        }        

	        try
	        {
	            // A device whose control program cannot be loaded is reported and skipped, and is
	            // not added to the IRM station.
	            attachControlProgram(spyDev, stationDirPath);
	        }
	        catch (Exception e) 
	        {
	        	migrationReport.put(spyDev.getName(), LX.getText("control.program.not.found", new String[]{spyDev.getName()}));
	        	migrationReportTxtFile.reportGeneral("[" + spyDev.getName() + "] Could not load control program. " + e.getMessage());	        	
	        	continue;
			}
	        
	        if (! migrateDevice(spyDev, irmBacNet, migrationReportTxtFile))
	        {
	            migrationReport.put(spyDev.getName(), LX.getText(MIGRATOR_FAILURE_MSG, new String[]{spyDev.getName()}));
	        }
	        else
	        {
	        	migrationReport.put(spyDev.getName(), LX.getText(MIGRATOR_STATUS_MIGRATED_SUCCESSFULLY, new String[]{spyDev.getName()}));
	        }
        }
        
        migrationReportTxtFile.close();
        
        //
        // save migrated station in the output directory
        //
        BFacets facets = BFacets.make("skipEncodingSensitive", BBoolean.TRUE);
        // Encoding-sensitive values are skipped when the migrated station is written out.
        ValueDocEncoder enc = new ValueDocEncoder(new File(outputDirPath + "/config.bog"), facets);
        
        try
        {
            enc.encodeDocument(irmStation);
        }
        finally
        {
            // Flush and close run even if encoding fails; the exception is still passed on to the
            // caller.
            enc.flush();
            enc.close();
        }       
    }
    
    
    /**
     * @param device
     * @throws Exception 
     */
    
	private void attachControlProgram(ISpyderDevice device, String stationPath) throws Exception
    {
        //
        // load control program from the drops folder and add it!
        //
		String virtualFileName = device.getVirtualFileName().encodeToString();

		// The control program is read from shared/virtualXL10/<virtual file name>.bog under the
		// station folder.
		File virtualFile = new File(stationPath, "shared" + File.separator + "virtualXL10" + File.separator + virtualFileName + ".bog");
        
        try (ValueDocDecoder decoder = new ValueDocDecoder(virtualFile))
        {
	        BValue v = decoder.decodeDocument(true);
	        ((BComponent) device).add("ControlProgram", v);
        }
    }
	
	
    /**
     * Description	: migrate each device to an Irm Device bog file.
     * @param device device to migrate
     * @param irmBacNet irm bacnet network 
     * @param migrationReportTxtFile migration report file
     * @throws Exception 
     * @return boolean true if migrated
     */
    
	private boolean migrateDevice(ISpyderDevice device, BBacnetNetwork irmBacNet, MigrationReportTxtFile migrationReportTxtFile) throws Exception
    {
        //
        // create device bog and componentspace for it
        //
        ValueDocDecoder dec = new ValueDocDecoder(BOrd.make("module://spyderToIrmNxMigrator/template/bog/devices/IrmBacnetDevice.bog"));
        BComponent root = (BComponent)dec.decodeDocument(true);
        // The template is decoded again for each device, and handles are cleared so that the copy
        // gets fresh ones in the station space.
        root.clearHandles();
        BIrmBacnetDevice irmDev = (BIrmBacnetDevice) root.get("IrmBacnetDevice");

        // The device is detached from the template root so that it can be given a new parent in
        // the station.
        root.remove("IrmBacnetDevice");
        
        BComponentSpace spySpace = new BComponentSpace("spy", null, BOrd.make("spy:"));
        BUnrestrictedFolder spyRootFldr = new BUnrestrictedFolder();
                
        spySpace.setRootComponent(spyRootFldr);
        
        // Copy the spyderDevice under the spyRootFldr and set as a root component of the spySpace.
        device.removeObsoleteLinksForLibrary();
        Mark mark = new Mark((BObject)device, device.getName());
        mark.copyTo(spyRootFldr, null);
        
        ISpyderDevice spyDev = (ISpyderDevice) spyRootFldr.get(device.getName());
        spyRootFldr.clearHandles();

        //
        // add created device to station and its component space
        //
        if (((BComponent)device).getParent() instanceof BBacnetDeviceFolder) 
        {
        	createFolderStructureForNestedBacnetFolders((BComponent) device, irmDev, irmBacNet);
        }
        else
        {
        	irmBacNet.add(device.getName(), irmDev);
        }
        
		IrmNxMigrator irmNxMigrator = new IrmNxMigrator(spyDev, irmDev, isOutSaveSupported, migrationReportTxtFile);
		
		return irmNxMigrator.migrate();
    }
    
 
    /**
     * Description	: create irm folder struture if the spyder device is present under nested Bacnet Folder(s).
     * 
     * @param spyderDevice root component
     * @param irmDevice irm device
     * @param bacnetNetwork irm bacnet network
     */
    
	private void createFolderStructureForNestedBacnetFolders(BComponent spyderDevice, BComponent irmDevice, BComponent bacnetNetwork) 
    {
		List<String> spyderBacnetDeviceFolderNames = new ArrayList<String>();

		BComplex spyderDeviceFolder = spyderDevice.getParent();
	    BComponent currentStructLevel = bacnetNetwork;

		// Folder names are collected from the nearest one upward, then walked in reverse so that
		// the outermost folder is created first. Existing folders of the same name are reused.
		while (spyderDeviceFolder instanceof BBacnetDeviceFolder) 
		{
			String spyderDeviceFolderName = spyderDeviceFolder.getName();
			spyderBacnetDeviceFolderNames.add(spyderDeviceFolderName);
			spyderDeviceFolder = spyderDeviceFolder.getParent();
		}
		
		for (int i = spyderBacnetDeviceFolderNames.size() - 1; i >= 0; i--) 
		{
			String currentFolderName = spyderBacnetDeviceFolderNames.get(i);
			if (null == currentStructLevel.get(currentFolderName)) 
			{
				currentStructLevel.add(currentFolderName, new BBacnetDeviceFolder());
			}
							
			currentStructLevel = (BComponent) currentStructLevel.get(currentFolderName);
			// Index 0 is the device's direct parent folder, so the device goes into the innermost
			// folder.
			if (i == 0) 
			{
				currentStructLevel.add(spyderDevice.getName(), irmDevice);
			}
		}
	}
    
    
    /**
     * FileExists checks if a file exists already.
     * 
     * @param path
     *            Path to file
     * @return True if file exists, false otherwise.
     */
    
	private boolean fileExists(String path)
    {
        BIFile targetLocation = fs.findFile(new FilePath(path));
        
        return targetLocation != null;
    }
    
    
    /**
     * Description	: migrate individual exported library to an irm Library.
     * migrateExportedLibrary migrates a library exported as a .slb.
     * 
     * @param migrationReport
     *            report of library migration.
     * @throws IOException
     *             If an error occurs
     */
    
	private void migrateExportedLibraries(Map migrationReport) throws IOException
    {
        BIFile[] waFile = inputDir.listFiles();

        //
        // process exported libraries
        //
        for (int i = 0; i < waFile.length; i++) 
        {
            BIFile exportedLib = waFile[i];
 
            //
            // ignore all files except exportedLibraries
            //
            if (! exportedLib.isDirectory() && "slb".equals(exportedLib.getExtension()))
            {
            	if (isSelectedItem(exportedLib.getFileName()))
            	{
	                extractAndMigrateExportedLibraryContents(exportedLib, migrationReport);
            	}
            }
        }
    }
	
	
    /**
     * Description	: migrate individual exported library to an irm Library
     * 
     * @param exportedLib
     *            WireFile to the exportedLibrary.
     * @param migrationReport
     *            Map object containing report of migration
     * @throws IOException
     *             If an error occurs
     */
    
	private void extractAndMigrateExportedLibraryContents(BIFile exportedLib, Map migrationReport) 
			throws IOException
    {
        //
        // create destination directory for this exportedLibrary
        //
        File outputDirFile = BFileSystem.INSTANCE.pathToLocalFile(outputDir.getFilePath());
        
        // mkdir creates only the last level, so the parent of the output folder must already
        // exist.
        if (!outputDirFile.exists())
        {
            outputDirFile.mkdir();
        }

        File exportedLibFolder = new File(outputDirFile, exportedLib.getFileName());
        exportedLibFolder.mkdir();
        File commonObjectsDir = new File(exportedLibFolder, "CommonObjects");
        commonObjectsDir.mkdir();
        File standardDir = new File(exportedLibFolder, STANDARD);
        standardDir.mkdir();
        //
        // Extract the contents of .slb file to exportedLibFolder
        //
        UnzipUtil.extractZipFileContents(exportedLib, exportedLibFolder);

        String outputDirOrd = LOCAL_ORD + outputDir.getFilePath() + "/" + exportedLibFolder.getName();
        BIFile exportedLibraryFolder = (BIFile) BOrd.make(outputDirOrd).get();
        
        // An extracted library needs a Standard folder and a valid index.xml; otherwise it is
        // reported as invalid and the extracted folder is deleted.
        if (!validateExportedLib(exportedLibraryFolder)) 
        {
        	
            Map<String, String> libMigrationStatus = new HashMap<String, String>();
            String msg = LX.getText("migrator.failure.msg.invalid.exportLibrary", 
            		new String[]{exportedLib.getFileName()});
			libMigrationStatus.put(exportedLibraryFolder.getFileName(), msg);
			migrationReport.put(exportedLib.getFileName(), libMigrationStatus);
			MigratorLogger.getLogger().log(Level.SEVERE, msg);

			try
			{
				exportedLibraryFolder.delete();
			} 
			catch (IOException e)
			{
	            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			}
			
        	return;
        }        

        //
        // migrate deviceApps and deviceFolders within this exportedLibrary
        //
        try 
        {
			// A failed UUID load is only logged. convertLibraryFiles then has no UUID list for
			// this library.
			loadLatestAppAndDeviceUuids(exportedLibraryFolder);
		} 
        catch (Exception e) 
        {
            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);        
		}
        
		BDirectory exportedLibraryDirectory = (BDirectory) BOrd.make(outputDirOrd).get();
		migrateLibrary(migrationReport, exportedLibraryDirectory, "/" + STANDARD);
		// After migration, the extracted index.xml and Standard folder are removed; the other
		// extracted files are kept.
		deleteSpyderFiles(outputDirOrd);
    }

	/**
	 * Checks that the extracted library has the expected layout and a valid index file.
	 * 
	 * @param newLibDir
	 * @return true if the library is valid
	 */
	
	private boolean validateExportedLib(BIFile newLibDir)
	{
		boolean valid = false;

		try 
		{
			BFileSpace dirSpace = newLibDir.getFileSpace();
			String tmp = newLibDir.getFilePath().toString();
			String tgtPath = tmp.substring(tmp.lastIndexOf(FILE_ORD) + FILE_ORD.length());

			if (!isExportedLibraryValid(dirSpace, tgtPath)) 
			{
				return false;
			}

			BIFile indexFile = dirSpace.makeFile(new FilePath(tgtPath + "/" + INDEX_XML));
			valid = MigratorUtil.isFileValidLibraryIndexFile(indexFile);
		} 
		catch (Exception e)
		{
			MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
		
		return valid;
	}
	
	/**
	 * Checks that both the Standard folder and the index file are present.
	 * 
	 * @param dirSpace
	 * @param tgtPath
	 * @return true if both are present
	 */
	
	private boolean isExportedLibraryValid(BFileSpace dirSpace, String tgtPath)
	{
		BIFile file = null;
		
		try
		{
			file = dirSpace.findFile(new FilePath(tgtPath + "/" + STANDARD));
			
			if (null == file)
			{
				return false;
			}

			file = dirSpace.findFile(new FilePath(tgtPath + "/" + INDEX_XML));
			
			if (null != file)
			{
				return true;
			}
			
			return false;
		} 
		catch (Exception e) 
		{
            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);        
		}
		
		return false;
	}
	
	/**
	 * Deletes the index file and the Standard folder of the extracted library.
	 * 
	 * @param outputDirOrd
	 */
	
	private void deleteSpyderFiles(String outputDirOrd)
	{
		// The ord gets the "local:|" prefix a second time on top of outputDirOrd.
		String indexFileOrd = LOCAL_ORD + outputDirOrd + "/" + INDEX_XML;
		BIFile indexFile = (BIFile) BOrd.make(indexFileOrd).get();
		
		try 
		{
			indexFile.delete();
		} 
		catch (IOException e1) 
		{
            MigratorLogger.getLogger().log(Level.SEVERE, e1.getMessage(), e1);
		}
		
		String standardFolderOrd = LOCAL_ORD + outputDirOrd + "/" + STANDARD;
		BDirectory standardFolder = (BDirectory) BOrd.make(standardFolderOrd).get();
		
		try 
		{
			standardFolder.delete();
		} 
		catch (IOException e) 
		{
            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}
	
	/**
	 * Description	: migrate library resolves the path for library.
	 * 
	 * @param migrationReport
	 *            Migration report
	 * @throws IOException
	 *             If an error occurs
	 */
	
	private void migrateLibraries(Map migrationReport)throws IOException
	{
        BIFile[] libraries = inputDir.listFiles();
        for (int i = 0; libraries != null && i < libraries.length; i++) 
        {        	
            BIFile library = libraries[i];
            if (library.isDirectory())
            {
                if (isSelectedItem(library.getFileName()))
                {
                    try 
                    {
						loadLatestAppAndDeviceUuids(library);
					} 
                    catch (Exception e) 
                    {
        	            MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);        
					}
                    // Saved libraries keep their elements under UserDefined, while exported ones
                    // use Standard.
                    migrateLibrary(migrationReport, (BDirectory) library, "/" + "UserDefined");
                	
                }
            }
        }
	}

	
	/**
	 * Description	: migrate library.
	 * 
	 * @param migrationReport
	 *            Migration report
	 * @param srcLibraryDir
	 *            Source library directory
	 * @param libraryPathString
	 *            Sub-path of the library elements
	 * @throws IOException
	 *             If an error occurs
	 */
	
	private void migrateLibrary(Map migrationReport, BDirectory srcLibraryDir,
			String libraryPathString) throws IOException 
	{
		BFileSpace librarySpace = srcLibraryDir.getFileSpace();
		String libraryPath = srcLibraryDir.getFilePath().toString();
		libraryPath = libraryPath.substring(libraryPath.lastIndexOf(FILE_ORD)
				+ FILE_ORD.length());

		String outputDirPath = outputDir.getFilePath().toString();
		outputDirPath = outputDirPath.substring(outputDirPath
				.lastIndexOf(FILE_ORD) + FILE_ORD.length());

		// create library bog in the output directory
		// create bog file for result with provided name

		String fileName = outputDirPath + "/" + srcLibraryDir.getFileName() + ".bog";

		// The output library bog is created in the output folder, named after the source library,
		// and seeded with the IRM library template before any elements are added.
		BIFile outputLibBogFile = fs.makeFile(new FilePath(fileName));

		BIFile bogTemplate = (BIFile) BOrd.make(
				"module://spyderToIrmNxMigrator/template/bog/libraries/IrmLibTemplate.bog").resolve().get();

		InputStream inSrc = bogTemplate.getInputStream();
		OutputStream inTgt = outputLibBogFile.getOutputStream();

		// The streams are closed only when the pipe succeeds; on an exception they stay open.
		FileUtil.pipe(inSrc, inTgt);

		inSrc.close();
		inTgt.close();

		MigrationReportTxtFile migrationReportTxtFile = new MigrationReportTxtFile(outputDirPath + "/MigrationReport.txt");
		migrationReportTxtFile.open();
		
		Map<String, String> libMigrationStatus = new HashMap<String, String>();
		String tgtPath = libraryPath + libraryPathString;
		
		BIFile userDefined = librarySpace.findFile(new FilePath(tgtPath));		

		// A library without the element folder still gets a template bog and an empty status map
		// in the report.
		if (null != userDefined && userDefined.isDirectory()) 
		{
			BDirectory userDefinedDir = (BDirectory) userDefined;

			try 
			{
				convertLibraryFiles(userDefinedDir, outputLibBogFile, libMigrationStatus, srcLibraryDir.getFileName(), migrationReportTxtFile);
			} 
			catch (Exception e) 
			{
				MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);	
			}

		}
		
		// Copies the library's remaining files next to the new bog; copy errors are only logged.
		copyMigratedLibrary(srcLibraryDir, outputDirPath);
		
		migrationReport.put(srcLibraryDir.getFileName(), libMigrationStatus);
		migrationReportTxtFile.close();
	}

    /**
     * copyMigratedLibrary copies the remaining library files to the 
     * target location.
     * 
     * @param library
     * @param outputDirPath
     */

	private void copyMigratedLibrary(BDirectory library, String outputDirPath) 
	{
		try 
		{
			copyLibraryFiles(library, outputDirPath);
		} 
		catch (Exception e1) 
		{
            MigratorLogger.getLogger().log(Level.SEVERE, e1.getMessage(), e1);
		}
	}
	
	/**
	 * Description	: method copyContent copies the content of a file to destination. 
	 * 
	 * @param file File to copy
	 * @param tgtPath path where the content will be copied
	 * @throws IOException If an error occurs.
	 */

	private void copyContent(BIFile file, String tgtPath) throws IOException
	{
		byte[] data = file.read();
		
		BIFile newFile = fs.makeFile(new FilePath(tgtPath));
		
		newFile.write(data);
	}
	
	
    /**
     * Description	: convert library files migrated files to a new output directory
     *
     * @param directory
     *            WireFile with library information
     * @param outputLibBogFile
     *            Library bog file created in new location
     * @param libMigrationStatus
     *            Library migration status for each file in the library was
     *            also returned via this parameter
     * @param srcLibName
     *            Name of the source library
     * @param migrationReportTxtFile 
     * @throws Exception 
     */
    
	private void convertLibraryFiles(BDirectory directory, BIFile outputLibBogFile, Map<String, String> libMigrationStatus, 
									String srcLibName, MigrationReportTxtFile migrationReportTxtFile) throws Exception 
	{
		BIFile[] files = directory.listFiles();
		for (int i = 0; files != null && i < files.length; i++) 
		{
			
			// The returned name is discarded; this call has no effect on the loop.
			files[i].getFileName();
			
			if (files[i].isDirectory()) 
			{
				// process sub-directories recursively

				convertLibraryFiles((BDirectory) files[i], outputLibBogFile,
						libMigrationStatus, srcLibName, migrationReportTxtFile);
			} 
			else 
			{
				// Only files whose parent directory name is among the latest UUIDs are migrated,
				// so older versions of an element are skipped. The list comes from
				// loadLatestAppAndDeviceUuids; if it failed or found no index, there is no entry
				// here and this call throws.
				List<String> uuidList = latestUUIDMap.get(srcLibName);
				if(uuidList.contains(directory.getFileName()))
				{
					migrateLibraryFile(outputLibBogFile, libMigrationStatus, files[i], migrationReportTxtFile);
				}
				else
				{
					MigratorLogger.getLogger().log(Level.INFO, directory.getFileName() + " not latest");
				}
			}
		}
	}
    
        
    /**
     * Description	: migrate the file bog and save to the target directory
     *
     * @param outputLibBogFile
     *            Library bog file to add the migrated component to
     * @param libMigrationStatus
     *            Library migration status for each file in the library was
     *            also returned via this parameter
     * @param spyLibFile
     *            WireFile to be migrated
     * @param migrationReportTxtFile 
     * @throws Exception 
     */
    
	private void migrateLibraryFile(BIFile outputLibBogFile, Map<String, String> libMigrationStatus, 
									BIFile spyLibFile, MigrationReportTxtFile migrationReportTxtFile) throws Exception 
	{
		String fileName = spyLibFile.getFileName();
		
		// ignore non-libbog files
		if (fileName.indexOf(LIBBOG) < 0)
		{
			return;
		}

		BBogFile spyLibBog = (BBogFile) spyLibFile;
		spyLibBog.open();
		BBogSpace spySpace = spyLibBog.getBogSpace();

		BLibFolder spyLibFldr = (BLibFolder) spySpace.getRootComponent();
		BComponent[] childComps = spyLibFldr.getChildComponents();

		if (null != childComps && childComps.length > 0)
		{
			BBogFile outLibBog = (BBogFile) outputLibBogFile;
			outLibBog.open();
			BBogSpace irmSpace = outLibBog.getBogSpace();
			BFolder irmBogRootFldr = (BFolder) irmSpace.getRootComponent();

			boolean srcIsDevice = false;
			boolean srcIsApplication = false;
			boolean srcIsWM = false;

			ISpyderDevice spyDev = null;

			// Only the first child of the library folder decides the kind of element and is the
			// one migrated; any further children are ignored.
			if (childComps[0] instanceof ISpyderDevice) 
			{
				spyDev = (ISpyderDevice) childComps[0];
				srcIsDevice = true;
				srcIsApplication = false;
				srcIsWM = false;
			}
			else if (childComps[0] instanceof BApplication) 
			{
				BApplication spyApp = (BApplication) childComps[0];

				// An application or wall module is wrapped in a new BACnet Spyder under a
				// throwaway component space so that IrmNxMigrator can treat it like a device with
				// a ControlProgram.
				BComponentSpace spyDevSpace = new BComponentSpace("spy", null,
						BOrd.make("spy:"));
				BUnrestrictedFolder spyFldr = new BUnrestrictedFolder();
				spyDevSpace.setRootComponent(spyFldr);

				// add to a folder in a component space before migrating
				spyDev = new BBacnetSpyder();
				BApplicationLogic spyAppLogic = new BApplicationLogic();
				((BComponent) spyDev).add("ControlProgram", spyAppLogic);
				spyFldr.add(spyApp.getName(), (BValue) spyDev);
				Mark m = new Mark(spyApp);
				m.copyTo(spyAppLogic, null);
				srcIsDevice = false;
				srcIsApplication = true;
				srcIsWM = false;
			}
			else if (childComps[0] instanceof BSBusWallModule)
			{
				BSBusWallModule spyWM = (BSBusWallModule) childComps[0];

				BComponentSpace spyDevSpace = new BComponentSpace("spy", null,
						BOrd.make("spy:"));
				BUnrestrictedFolder spyFldr = new BUnrestrictedFolder();
				spyDevSpace.setRootComponent(spyFldr);

				// add to a folder in a component space before migrating
				spyDev = new BBacnetSpyder();
				BApplicationLogic spyAppLogic = new BApplicationLogic();
				((BComponent) spyDev).add("ControlProgram", spyAppLogic);
				spyFldr.add(spyWM.getName(), (BValue) spyDev);
				Mark m = new Mark(spyWM);
				m.copyTo(spyAppLogic, null);
				
				srcIsDevice = false;
				srcIsApplication = false;
				srcIsWM = true;
			}
			else
			{
				MigratorLogger.getLogger().warning("Encountered unknown type '" + childComps[0].getType() + "' while migrating library");
				return;
			}

			BBogFile irmDevTempBog = (BBogFile) BOrd.make("module://spyderToIrmNxMigrator/template/bog/devices/IrmBacnetDevice.bog").resolve().get();
			irmDevTempBog.open();
			BBogSpace irmDevTempBogSpace = irmDevTempBog.getBogSpace();
			BComponent root = (BComponent)irmDevTempBogSpace.getRootComponent();
			
			BIrmBacnetDevice irmDev = (BIrmBacnetDevice) root.get("IrmBacnetDevice");
			// The IRM device is copied out of the template, named after the source, into the
			// folder that matches the source kind; irmDev is then re-read so that it refers to the
			// copy placed in the output bog, not to the template instance.
			Mark m = new Mark(irmDev, spyDev.getName());
			
			if(srcIsDevice)
			{
				//Add final irm device in irmDevicesFolder.
				BUnrestrictedFolder irmDevicesFldr = (BUnrestrictedFolder) irmBogRootFldr.get("Devices");						
				m.copyTo(irmDevicesFldr, null);
				irmDev = (BIrmBacnetDevice)irmDevicesFldr.get(spyDev.getName());
				
			}
			else if (srcIsApplication)
			{
				// creates application
				BUnrestrictedFolder irmApplicationsFldr = (BUnrestrictedFolder) irmBogRootFldr.get("Applications");            	
				m.copyTo(irmApplicationsFldr, null);	            	
				irmDev = (BIrmBacnetDevice)irmApplicationsFldr.get(spyDev.getName());
			}
			else if (srcIsWM)
			{
				BUnrestrictedFolder irmApplicationsFldr = (BUnrestrictedFolder) irmBogRootFldr.get("SBus_WM_Configs");            	
				m.copyTo(irmApplicationsFldr, null);	            	
				irmDev = (BIrmBacnetDevice)irmApplicationsFldr.get(spyDev.getName());
			}
			
			IrmNxMigrator irmNxMigrator = new IrmNxMigrator(spyDev, irmDev, isOutSaveSupported, migrationReportTxtFile);
			boolean status = irmNxMigrator.migrate();

			if (!status) 
			{
				libMigrationStatus.put(fileName, LX.getText(MIGRATOR_FAILURE_MSG, new String[]{fileName}));
			} 
			else 
			{
				libMigrationStatus.put(fileName, LX.getText(MIGRATOR_STATUS_MIGRATED_SUCCESSFULLY, new String[]{fileName}));
			}

			// The output bog is saved once for each migrated file. When the library folder has no
			// children, none of the files here are opened or closed.
			outLibBog.save();
			outLibBog.close();
			spyLibBog.close();
			irmDevTempBog.close();
		}
	}
 
    /**
     * Description	: method to copy library files from a mounted library folder to a new location
     *
     * @param directory
     *            File that needs to be copied.
     * @param outputDirPath
     *            Destination directory to which the file needs to be copied.
     */
    
	private void copyLibraryFiles(BDirectory directory, String outputDirPath) 
	{
		try 
		{
			BIFile[] files = directory.listFiles();

			for (int i = 0; files != null && i < files.length; i++) 
			{
				copyALibraryFile(outputDirPath, files, i);
			}
		}
		catch (Exception e) 
		{
			MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}


    /**
     * @param outputDirPath
     *            Destination directory
     * @param files
     *            Array of files to be migrated
     * @param i
     *            Index of the file to copy
     * @throws IOException
     *             If an error occurs
     */
    
	private void copyALibraryFile(String outputDirPath, BIFile[] files, int i) throws IOException {
		String fileName = files[i].getFileName();
		
		// Element folders, security files, Standard.jar and index.xml are left out of the copy by
		// substring match, so any name merely containing these words is skipped too.
		if (fileName.indexOf("UserDefined") < 0 && fileName.indexOf("security") < 0 && fileName.indexOf("Standard.jar") < 0 && fileName.indexOf("index.xml") < 0)
		{
			StringBuilder sb = new StringBuilder(outputDirPath);
			sb.append("/");
			sb.append(fileName);
			
			String tgtPath = sb.toString();
			
			if (files[i].isDirectory()) 
			{
				// process sub-directories recursively
				fs.makeDir(new FilePath(tgtPath));
				copyLibraryFiles((BDirectory)files[i], tgtPath);
			} 
			else 
			{
				copyContent(files[i], tgtPath);
			}
		}
	}
    
    /**
     * Description	: migrate the spyder palettes to a new directory
     * @param migrationReport Map messages with the status of the migration
     */

	private void migratePalettes(Map migrationReport)
	{
        BIFile[] palettes = inputDir.listFiles();
        for (int i = 0; palettes != null && i < palettes.length; i++) 
        {        	
        	if (isSelectedItem(palettes[i].getFileName()))
        	{
	            // Every selected entry must be a palette file, or the cast throws and stops the
	            // whole palette run.
	            BPaletteFile srcPaletteFile = (BPaletteFile) palettes[i];
	            migratePalette(migrationReport, srcPaletteFile);
        	}
        }
	}

	
    /**
     * Description	: migrate palette.
     * 
     * @param migrationReport
     *            map with status of migration
     * @param srcPaletteFile
     *            Source palette file
     */
    
	private void migratePalette(Map migrationReport, BPaletteFile srcPaletteFile) 
	{
		boolean result = false;
		try 
		{
			String paletteName = srcPaletteFile.getFileName();

			// create target palette file
			String outputDirPath = outputDir.getFilePath().toString();
			outputDirPath = outputDirPath.substring(outputDirPath.lastIndexOf(FILE_ORD) + FILE_ORD.length());

			// create bog file with palette name
			BPaletteFile tgtPaletteFile = (BPaletteFile) fs.makeFile(new FilePath(outputDirPath + "/" + paletteName));

			// The target palette is built in memory and written only after all its children have
			// been migrated. Any failure is logged, and for that palette nothing is written.
			BComponentSpace tgtPaletteSpace = new BComponentSpace("irm", null, BOrd.make("irm:"));
			BUnrestrictedFolder tgtPaletteRoot = new BUnrestrictedFolder();
			tgtPaletteSpace.setRootComponent(tgtPaletteRoot);

			BComponentSpace srcPaletteSpace = (BComponentSpace) srcPaletteFile.open();
			BComponent srcPaletteRoot = srcPaletteSpace.getRootComponent();
			
			MigrationReportTxtFile migrationReportTxtFile = new MigrationReportTxtFile(outputDirPath + "/MigrationReport.txt");
			migrationReportTxtFile.open();
			
			migrateBogTree(migrationReport, srcPaletteRoot, tgtPaletteRoot, migrationReportTxtFile);
			srcPaletteFile.close();
			migrationReportTxtFile.close();
			
			ValueDocEncoder encoder = new ValueDocEncoder(tgtPaletteFile.getOutputStream());
			// The palette is written zipped into the file made above.
			encoder.setZipped(true);
			encoder.encodeDocument(tgtPaletteRoot);
			encoder.close();
		}
		catch (Exception e)
		{
			MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}

	
	/**
	 * Migrates the components of a palette folder recursively.
	 * 
	 * @param migrationReport
	 * @param srcPaletteFldr
	 * @param tgtPaletteFldr
	 * @param migrationReportTxtFile
	 * @throws LocalizableException 
	 */
	
	private void migrateBogTree(Map migrationReport, BComponent srcPaletteFldr,
			BComponent tgtPaletteFldr, MigrationReportTxtFile migrationReportTxtFile) throws LocalizableException
	{
		BComponent[] childComps = srcPaletteFldr.getChildComponents();
		
		for (int i = 0; i < childComps.length; i++) 
		{
			BComponent childComp = childComps[i];
			
			// annotation of the source component, carried over to the migrated component
			BWsAnnotation wsAnnotation = (BWsAnnotation)childComp.get("wsAnnotation");
			if (childComp instanceof ISpyderDevice)
			{
				BBogFile irmDevTempBog = (BBogFile) BOrd.make("module://spyderToIrmNxMigrator/template/bog/devices/IrmBacnetDevice.bog").resolve().get();
				irmDevTempBog.open();
				BBogSpace irmDevTempBogSpace = irmDevTempBog.getBogSpace();
				BComponent root = (BComponent)irmDevTempBogSpace.getRootComponent();				
				BIrmBacnetDevice irmDev = (BIrmBacnetDevice) root.get("IrmBacnetDevice");
				
				Mark m = new Mark(irmDev, childComp.getName());
				
				try 
				{
					m.copyTo(tgtPaletteFldr, null);
				} 
				catch (Exception e) 
				{
					// A failed copy is only printed. The get below then returns null and the next
					// use of it throws.
					e.printStackTrace();
				}
				
				irmDev = (BIrmBacnetDevice)tgtPaletteFldr.get(childComp.getName());
				
				if (null != wsAnnotation) 
				{
					irmDev.add("wsAnnotation", wsAnnotation);
				}
				
				IrmNxMigrator migrator = new IrmNxMigrator((ISpyderDevice)childComp, irmDev, isOutSaveSupported, migrationReportTxtFile);
				
				if (! migrator.migrate())
				{
					migrationReport.put(childComp.getName(), LX.getText(MIGRATOR_FAILURE_MSG, new String[]{childComp.getName()}));
				}
				else
				{
					migrationReport.put(childComp.getName(), LX.getText(MIGRATOR_STATUS_MIGRATED_SUCCESSFULLY, new String[]{childComp.getName()}));
				}			
				
				irmDevTempBog.close();
			}
			else if (childComp instanceof BApplication || childComp instanceof BMacro)
			{
				// add to a folder in a component space before migrating
				BComponentSpace spyTmpSpace = new BComponentSpace("spy", null, BOrd.make("spy:"));
				BUnrestrictedFolder spyRoot = new BUnrestrictedFolder();
				spyTmpSpace.setRootComponent(spyRoot);				
				
				BBacnetSpyder spyder = new BBacnetSpyder();
				spyRoot.add(childComp.getName(), spyder);
				BApplicationLogic spyAppLogic = new BApplicationLogic();
				spyder.add("ControlProgram",spyAppLogic);
				Mark m = new Mark(childComp, childComp.getName());
				
				try 
				{
					m.copyTo(spyAppLogic, null);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
				BBogFile irmDevTempBog = (BBogFile) BOrd.make("module://spyderToIrmNxMigrator/template/bog/devices/IrmBacnetDevice.bog").resolve().get();
				irmDevTempBog.open();
				BBogSpace irmDevTempBogSpace = irmDevTempBog.getBogSpace();
				BComponent root = (BComponent)irmDevTempBogSpace.getRootComponent();				
				BIrmBacnetDevice irmDev = (BIrmBacnetDevice) root.get("IrmBacnetDevice");
				
				m = new Mark(irmDev, childComp.getName());
				
				try 
				{
					m.copyTo(tgtPaletteFldr, null);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
				irmDev = (BIrmBacnetDevice)tgtPaletteFldr.get(childComp.getName());
				
				if (null != wsAnnotation) 
				{
					irmDev.add("wsAnnotation", wsAnnotation);
				}
				
				IrmNxMigrator migrator = new IrmNxMigrator((ISpyderDevice)spyder, irmDev, isOutSaveSupported, migrationReportTxtFile);
				
				if (! migrator.migrate())
				{
					migrationReport.put(childComp.getName(), LX.getText(MIGRATOR_FAILURE_MSG, new String[]{childComp.getName()}));
				}
				else
				{
					migrationReport.put(childComp.getName(), LX.getText(MIGRATOR_STATUS_MIGRATED_SUCCESSFULLY, new String[]{childComp.getName()}));
				}	
				
				irmDevTempBog.close();
			} 
			else
			{
				// Only plain unrestricted folders are rebuilt and searched recursively; other
				// types are logged and dropped.
				if (childComp instanceof BUnrestrictedFolder)
				{
					// created migrated component and add to parent (may be the root)
					BUnrestrictedFolder irmFldr = new BUnrestrictedFolder();
					tgtPaletteFldr.add(childComp.getName(), irmFldr);
					
					if (null != wsAnnotation) 
					{
						irmFldr.add("wsAnnotation", wsAnnotation);
					}
					
					// recursively migrate subfolders
					migrateBogTree(migrationReport, childComp, irmFldr, migrationReportTxtFile);
				}
				else
				{
					MigratorLogger.getLogger().warning("Unknown type '" + childComp.getType() + "' encountered during migration at " + childComp.getSlotPath() + ". Ignoring.");
				}
			}
		}
	}
	
    
    /**
     * isSelectedItem returns true if the file provided
     * is a selected item.
     * 
     * @param fileName fileName
     * 
     * @return true if the file is a chosen item.
     */
    
	private boolean isSelectedItem (String fileName)
    {
        // A null name never matches. Matching is exact and case-sensitive against each selected
        // item's toString.
        if (fileName == null)
        {
            return false;
        }
        
        for (int i = 0; i < selectedItems.length; i++)
        {
            if (fileName.equals(selectedItems[i].toString()))
            {
                return true;
            }
        }
        return false;
    }

		
    /**
     * Description	: method to load the latest UUIDs of deviceApps and library
     * 					elements
     * @param library
     * @throws Exception
     */
    
	private void loadLatestAppAndDeviceUuids(BIFile library) throws Exception 
	{
		List<String> uuidList = new ArrayList<String>();
		
		// A library without index.xml gets no UUID list.
		BIFile indexFile = fs.getChild(library, INDEX_XML);

		if (indexFile != null) 
		{
			InputStream inStream = indexFile.getInputStream();
			XElem rootElem = XParser.make(inStream).parse(true);
			getLatestUUIDForAUUID(library, uuidList, rootElem);
		}
	}

	
	/**
	 * Collects the latest version UUID of every element in the index and
	 * stores the list for the library.
	 * 
	 * @param library
	 * @param uuidList
	 * @param rootElem
	 */
	
	private void getLatestUUIDForAUUID(BIFile library, List<String> uuidList, XElem rootElem)
	{
		XElem[] uuidElems = rootElem.elems();

		for (int index = 0; index < uuidElems.length; index++) 
		{

			XElem currUuidElem = uuidElems[index];
			String currUuid = currUuidElem.name();
			String baseUuid = currUuidElem.get("BaseUUID", currUuid);

			if (null == baseUuid || baseUuid.length() <= 0) 
			{
				baseUuid = currUuid;
			}

			// The base element must exist in the index and carry a versionUUIDs child, or the
			// lookups below throw and the whole UUID load for this library is abandoned.
			XElem baseUuidElem = rootElem.elem(baseUuid);
			int baseVersion = baseUuidElem.geti("version", 0);
			XElem[] versionUUID = baseUuidElem.elem("versionUUIDs").elems();
			if (null != versionUUID)
			{
				// Starts from the element's own UUID and the base version, so a version UUID
				// replaces it only with a strictly higher version; for example base version 2 with
				// versions 1 and 3 picks the UUID of version 3.
				String latestUUID = findLatestElementUUID(rootElem, currUuid, baseVersion, versionUUID);
				uuidList.add(latestUUID);
				// The same list object is stored under the library name on every pass, so the map
				// entry grows as elements are added; a library whose index yields no entries gets
				// no map entry at all.
				latestUUIDMap.put(library.getFileName(), uuidList);
			}
			
		}
	}

	
	/**
	 * Returns the UUID with the highest version among the given version UUIDs.
	 * 
	 * @param rootElem
	 * @param latestUUID
	 * @param iVersion
	 * @param versionUUID
	 * @return the latest UUID
	 */
	
	private String findLatestElementUUID(XElem rootElem, String latestUUID, int iVersion, XElem[] versionUUID)
	{
		// Ties keep the earlier candidate because the comparison is strict; each listed UUID must
		// also exist as an element of the index, and a missing "version" attribute counts as 0.
		for (int j = 0; j < versionUUID.length; j++) 
		{
			String uuid1 = versionUUID[j].get("UUID");
			int iNewVersion = rootElem.elem(uuid1).geti("version", 0);
			if (iNewVersion > iVersion) 
			{
				iVersion = iNewVersion;
				latestUUID = uuid1;
			}
		}
		return latestUUID;
	}
	
	
    /**
     * getOutputDirWithSubFolderIfExist returns path of sub folder at which
     * spyder device is added under BacnetNetwork.
     * 
     * @param device
     *            Spyder device.
     * @return outputDir Path where spyder device is added.
     */
    
    private String getOutputDirWithSubFolderIfExist(BComponent device)
    {
    	BComponent parent = (BComponent) device.getParent();
    	StringBuilder pathWithSubFolder = new StringBuilder("");
        // Walks up to the first device network and returns the slash path from it down, for
        // example "/BacnetNetwork/F1" for a device in folder F1. The device must have a device
        // network among its ancestors.
        while (!(parent instanceof BDeviceNetwork))
        {
        	pathWithSubFolder.insert(0, "/" + parent.getName());
        	parent = (BComponent) parent.getParent();
        }
    	pathWithSubFolder.insert(0, "/" + parent.getName());
    	return pathWithSubFolder.toString();
    }
   
	private BDirectory 		inputDir				= null;
	private BDirectory 		outputDir				= null;
	private String 			migrationType			= null;
	private Object[] 		selectedItems 			= null;
	private boolean 		isOutSaveSupported 		= true;
	private String 			inputDirOrd 			= null;	
	private Map<String, List> latestUUIDMap = new HashMap<String, List>();
	private static final Lexicon LX      = MigratorLexicon.getLexicon();
	private BFileSystem fs = BFileSystem.INSTANCE;
	private static final String STATION                    = LX.getText("migrator.bog.type.station");
    private static final String SPYDER_LIBRARY             = LX.getText("migrator.bog.type.library");
    private static final String SPYDER_EXPORTED_LIBRARY    = LX.getText("migrator.bog.type.exported.library");
    private static final String SPYDER_PALETTE             = LX.getText("migrator.bog.type.palette");
    private BWidget widget;
    private static final String FILE_ORD                            = "file:";
    private static final String LOCAL_ORD                           = "local:|";
    private static final String MIGRATOR_FAILURE_MSG                = "migrator.failure.msg";
    private static final String CANT_MIGRATE_LON_SPYDER				= "cant.migrate.lon.spyder";
    private static final int CANVASPANE_HEIGHT                      = 200;
    private static final int CANVASPANE_WIDTH                       = 500;
    private static final String MIGRATOR_STATUS_MIGRATED_SUCCESSFULLY = "migrator.status.migrated.successfully";
    private static final String LIBBOG                              = ".libbog";
    private static final String SLB                                 = ".slb";
    private static final String MIGRATOR_DIALOG_TITLE               = "migrator.dialog.title";
    private static final int TWO_THOUSAND                           = 2000;
    private static final String INDEX_XML                           =  "index.xml";
    private static final String STANDARD = "Standard";
    private static final String MIGRATOR_FAILURE_MSG_ON_EXISTING_STATION   = "migrator.failure.msg.on.existing.station";
    private static final String TARGET_LOCATION_STRING				= "-Target Location";
}
