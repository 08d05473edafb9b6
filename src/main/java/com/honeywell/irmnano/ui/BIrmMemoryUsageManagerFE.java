/*
 * Takes a BString that carries a memory usage report and shows it in two expandable sections: DDC
 * memory and client data. IrmMemoryUsage.fromTransferString parses the string. The constructor
 * builds the whole widget tree once and keeps the value labels in fields. doLoadValue then only
 * rewrites the text and images of those labels, so each load replaces what the previous load
 * showed. The DDC memory light is picked from a used-percentage threshold, while the client data
 * light follows a single pass or fail check, so it has only two images.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.IrmHumanReadable;
import com.honeywell.irmnano.manager.IrmMemoryUsage;
import com.honeywell.irmnano.manager.IrmMemoryUsageFormat;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

//Field editor to display all Memory usage result received from the controller

@NiagaraType
public class BIrmMemoryUsageManagerFE extends BWbFieldEditor
{
	//Niagara Type information
	public Type getType() 
	{ 
		return TYPE; 
	}
	
	public static final Type TYPE = Sys.loadType(BIrmMemoryUsageManagerFE.class);
	
	//---------------------------------------------------------------------------
	//Local Constants
	//---------------------------------------------------------------------------
	/* images */
	private static final BImage RED_LIGHT = BImage.make(BOrd.make("module://honIrmConfig/res/trafficLightRed.png"));
	private static final BImage YELLOW_LIGHT = BImage.make(BOrd.make("module://honIrmConfig/res/trafficLightYellow.png"));
	private static final BImage GREEN_LIGHT = BImage.make(BOrd.make("module://honIrmConfig/res/trafficLightGreen.png"));
	
	//Status Images for Client Data limit Check
	private static final BImage CLIENT_DATA_RED_LIGHT = BImage.make(BOrd.make("module://honIrmConfig/res/clientDataTrafficLightRed.png"));
	/**
	 * Client data has only red and green images because its light comes from the boolean result of
	 * validateClientDataWithInLimits, not from a percentage.
	 */
	private static final BImage CLIENT_DATA_GREEN_LIGHT = BImage.make(BOrd.make("module://honIrmConfig/res/clientDataTrafficLightGreen.png"));
	
	/* percentage used thresholds for traffic lights */
	private static final double LIMIT_RED_LIGHT = 90.0;
	/**
	 * Both comparisons in doLoadValue are strict: 90.5 gives red, exactly 90.0 gives yellow, 80.5
	 * gives yellow and exactly 80.0 gives green.
	 */
	private static final double LIMIT_YELLOW_LIGHT = 80.0;
	
	/**
	 * Used as COLS_DDC_CLIENT_DETAILS + 1 below, which gives two columns, one for the caption and
	 * one for the value.
	 */
	private static final int COLS_DDC_CLIENT_DETAILS = 1;
	
  	/* number of columns for detail panes */
	private static final int COLS_MEM_DETAILS = 2;
	/**
	 * Details grids have two columns, a blank spacer and the nested value grid, so the values sit
	 * indented beneath the summary row.
	 */
	private static final int COLS_DETAILS = 2;
	/**
	 * Summary rows hold three cells in order: caption, traffic light image, summary text.
	 */
	private static final int COLS_SUMMARY = 3;

	/* gap between columns used in detail panes */
	private static final int COL_GAP = 5;
 	 
	/**
	 * Shows only an image; its text stays empty and doLoadValue sets the image on each load.
	 */
	private BLabel ddcMemoryTrafficLight = new BLabel("", BHalign.right);
	
	private BLabel clientDataTrafficLight;
    /**
     * Right-aligned so the summary text lines up at the end of the summary row; it is filled only
     * by doLoadValue.
     */
    private BLabel ddcMemorySummary = new BLabel("", BHalign.right);
    private BLabel clientDataSummary;
    private BLabel ddcMemoryController;
    private BLabel ddcMemoryAppProvided;
    private BLabel ddcMemoryParamProvided;
    
    private BLabel clientDataFolder;
    private BLabel clientDataFB;
	
	//---------------------------------------------------------------------------
	// Constructors
	//---------------------------------------------------------------------------
	public BIrmMemoryUsageManagerFE()
	{
		//----------------------------------------------------------------------------
		//Section: DDC Memory Details
		//----------------------------------------------------------------------------
		
		BLabel spacer = new BLabel("                                                                                                                                     ");
		
		// Value labels start empty and are referenced again in doLoadValue, so they must exist
		// before any value is loaded.
		ddcMemoryController = new BLabel("", BHalign.right);
		ddcMemoryAppProvided = new BLabel("", BHalign.right);
		ddcMemoryParamProvided = new BLabel("", BHalign.right);
		
		// Cells fill row by row, so each caption-then-value pair of adds below forms one row.
		BGridPane gridMemDetails = new BGridPane(COLS_MEM_DETAILS);
		gridMemDetails.setColumnGap(COL_GAP);
		gridMemDetails.setColumnAlign(BHalign.fill);
		gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.AVAILABLE_ON_CONTROLLER), BHalign.left));
		gridMemDetails.add(null, ddcMemoryController);
		gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.APPLICATION), BHalign.left));
		gridMemDetails.add(null, ddcMemoryAppProvided);
		gridMemDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.PARAMETER), BHalign.left));
		gridMemDetails.add(null, ddcMemoryParamProvided);
		
		// The wide blank spacer takes the first column, which pushes the memory detail grid to the
		// right.
		BGridPane gridDetails = new BGridPane(COLS_DETAILS);
		gridDetails.add(null, spacer);
		gridDetails.add(null, gridMemDetails);
		
		//----------------------------------------------------------------------------
		//Section: DDC Traffic Light Details
		//----------------------------------------------------------------------------	
		BGridPane gridSummaryManager = new BGridPane(COLS_SUMMARY);
		// The trailing blanks widen the caption cell, which keeps the light and summary columns to
		// its right.
		gridSummaryManager.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.DDC_MEMORY)+"                                                                                                   ", BHalign.left));
		gridSummaryManager.setColumnGap(COL_GAP);
		gridSummaryManager.setColumnAlign(BHalign.fill);
		gridSummaryManager.add(null, ddcMemoryTrafficLight);
		gridSummaryManager.add(null, ddcMemorySummary);
		
		// The summary grid is the header of this expandable section and gridDetails is the content
		// it expands to show.
		BExpandablePane resourceManager = new BExpandablePane(gridSummaryManager, gridDetails);
		
		//----------------------------------------------------------------------------
		//Section: Client Data Manager traffic
		//----------------------------------------------------------------------------
		//Client Data Resource
		
		clientDataTrafficLight = new BLabel("", BHalign.right);
		clientDataSummary = new BLabel("", BHalign.right);
		
		BLabel clientDataSpacer = new BLabel("                                                                                                                                     ");
		 
		clientDataFolder = new BLabel("", BHalign.right);
		clientDataFB = new BLabel("", BHalign.right);
		
		// Two columns, laid out the same way as gridMemDetails: caption, then value.
		BGridPane gridClientDataDetails = new BGridPane(COLS_DDC_CLIENT_DETAILS+1);
		gridClientDataDetails.setColumnGap(COL_GAP);
		gridClientDataDetails.setColumnAlign(BHalign.fill);
		gridClientDataDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.FOLDER_CLIENT_DATA), BHalign.left));
		gridClientDataDetails.add(null, clientDataFolder);
		gridClientDataDetails.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.FB_CLIENT_DATA), BHalign.left));
		gridClientDataDetails.add(null, clientDataFB);
		
		BGridPane gridDataDetails = new BGridPane(COLS_DETAILS);
		gridDataDetails.add(null, clientDataSpacer);
		gridDataDetails.add(null, gridClientDataDetails);
		
		BGridPane gridClientDataSummaryManager = new BGridPane(COLS_SUMMARY);
		gridClientDataSummaryManager.setColumnGap(COL_GAP);
		gridClientDataSummaryManager.setColumnAlign(BHalign.fill);
		gridClientDataSummaryManager.add(null, new BLabel(LexiconUtil.getDisplayText(IrmMemoryUsageFormat.CLIENT_DATA), BHalign.left));
    	gridClientDataSummaryManager.add(null, clientDataTrafficLight);
		gridClientDataSummaryManager.add(null, clientDataSummary);
		
		BExpandablePane clientData = new BExpandablePane(gridClientDataSummaryManager, gridDataDetails);
		
    	//----------------------------------------------------------------------------
		//Section: GridPane
		//----------------------------------------------------------------------------
    	//Grid for Controller - Controller Manager Traffic Detail
    	BGridPane gridSummary = new BGridPane(1);
    	// A single-column grid stacks the DDC memory section above the client data section.
    	gridSummary.add(null, resourceManager);
		gridSummary.add(null, clientData);
		
		// The content is set once here; later loads change only the labels inside it.
		setContent(gridSummary);
	}
	
	@Override
	protected void doLoadValue(BObject value, Context context) throws
	Exception
	{
		// Anything other than a BString is ignored, and the labels keep whatever the previous load
		// showed.
		if (!(value instanceof BString))
		{
			return;
		}
			
		//----------------------------------------------------------------------------
		//Section: Array Manger Memory Details
		//----------------------------------------------------------------------------

		//Fetch the values form the result string received from the controller
		IrmMemoryUsage managerValues = IrmMemoryUsage.fromTransferString( ((BString)value).getString() );
		
		long ddcMemAppProvided = managerValues.getApplicationProvided();
		long ddcMemParamProvided = managerValues.getParameterProvided();
		// The DDC usage total is the application part plus the parameter part, for example 300000
		// + 100000 = 400000; the percentage and the summary text both use this total.
		long ddcMemSumProvided = ddcMemAppProvided + ddcMemParamProvided;
		
		//Client Data usage
		long ctrlMngrFolderClientData = managerValues.getCtrlMngrFolderClientData();
		long ctrlMngrFBClientData = managerValues.getCtrlMngrFBClientData();
		// The client data total is the folder part plus the FB part; it is used only for the
		// summary text, while the light comes from the separate validation below.
		long sumClientData= ctrlMngrFolderClientData+ctrlMngrFBClientData;
		
		// The within-limits decision is left to IrmMemoryUsage, and the totals computed here do
		// not feed into it.
		boolean clientDataWithInLim = managerValues.validateClientDataWithInLimits();
		
		//Set the Traffic Light Status image based on the size validation result
		if(clientDataWithInLim)
		{
			clientDataTrafficLight.setImage(CLIENT_DATA_GREEN_LIGHT);
		}
		else
		{
			clientDataTrafficLight.setImage(CLIENT_DATA_RED_LIGHT);
		}
			
		//----------------------------------------------------------------------------
		//Section: Traffic Light
		//----------------------------------------------------------------------------	
		
		long memAvailableOnController = managerValues.getAvailableOnController();
		
		//percentage of Available DDC Memory used = (sum provided / available on ctrl)*100
		double percent = IrmMemoryUsage.calcPercentOfAvailable(memAvailableOnController, ddcMemSumProvided);
		
		//update the traffic lights
		if (percent > LIMIT_RED_LIGHT)
			ddcMemoryTrafficLight.setImage(RED_LIGHT);	
		else if (percent > LIMIT_YELLOW_LIGHT)
			ddcMemoryTrafficLight.setImage(YELLOW_LIGHT);
		else 
			ddcMemoryTrafficLight.setImage(GREEN_LIGHT);
		
		// Each byte count is turned into a value and a unit symbol, and these go into
		// FORMAT_SUMMARY as used, used unit, available, available unit, and then the raw percent.
		IrmHumanReadable hrSumProvided = new IrmHumanReadable(ddcMemSumProvided);
		IrmHumanReadable hrOnController = new IrmHumanReadable(memAvailableOnController);
		
		//update the application summary text 
		ddcMemorySummary.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_SUMMARY, new Object[]{
				hrSumProvided.getValue(), hrSumProvided.getUnitSymbol(), 
				hrOnController.getValue(), hrOnController.getUnitSymbol(),
				percent})); 
		
		//Convert Available on controller values to human readable format
		IrmHumanReadable hrMemAvailableOnController = new IrmHumanReadable(memAvailableOnController);
		// The detail row for the controller uses the same available figure as the summary, shown
		// with FORMAT_VALUE as a value and its unit.
		ddcMemoryController.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
				new Object[]{hrMemAvailableOnController.getValue(),hrMemAvailableOnController.getUnitSymbol()}));
		
		IrmHumanReadable hrAppProvided = new IrmHumanReadable(ddcMemAppProvided);
		ddcMemoryAppProvided.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
				new Object[]{hrAppProvided.getValue(), hrAppProvided.getUnitSymbol()}));
		
		IrmHumanReadable hrParamProvided = new IrmHumanReadable(ddcMemParamProvided);
		ddcMemoryParamProvided.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, 
				new Object[]{hrParamProvided.getValue(), hrParamProvided.getUnitSymbol()}));
		
		//Client Data used values
		//Summary
		IrmHumanReadable hrClientData = new IrmHumanReadable(sumClientData);
		// The formatted total gets a fixed English suffix appended after the lexicon formatting,
		// so the suffix is not taken from the lexicon.
		clientDataSummary.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, new Object[]{hrClientData.getValue(), hrClientData.getUnitSymbol()}) + " Consumed");
		
		//Consumed by Folders Client Data and FB's Client Data
		IrmHumanReadable hrFolderClientData = new IrmHumanReadable(ctrlMngrFolderClientData);
		// The folder and FB rows show the two parts that add up to the client data total shown in
		// the summary.
		clientDataFolder.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, new Object[]{hrFolderClientData.getValue(), hrFolderClientData.getUnitSymbol()}));
		
		IrmHumanReadable hrFBClientData = new IrmHumanReadable(ctrlMngrFBClientData);
		clientDataFB.setText(LexiconUtil.getText(IrmMemoryUsageFormat.FORMAT_VALUE, new Object[]{hrFBClientData.getValue(), hrFBClientData.getUnitSymbol()}));
	}
}
