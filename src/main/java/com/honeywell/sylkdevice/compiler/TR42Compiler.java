package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_8_Entry;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR42NWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_11_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_3_Entry;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_10_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_12_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_13_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_9_Entry;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import javax.baja.sys.Type;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_20_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_21_Entry;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_22_Entry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BTR42OccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.enums.BTR42OverrideTypeEnum;
import javax.baja.sys.BEnum;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_15_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_14_Entry;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.enums.BTR42IncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BTr42SetptTypeEnum;
import java.util.Iterator;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_17_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_7_Entry;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_19_Entry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import java.util.HashMap;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;

/**
 * Compiles a TR42 sylk device into its file stores, adding the device name,
 * labels, screens and send-table entries.
 */
public class TR42Compiler  extends TR40Compiler{

	private int editableAttrPvid;

	private int paramTblIndex;

	private int labelTblIndex;

	private int unitItemTblIndex;

	private String labelsAll;

	private Map<String, Integer> screenIndexMap;

	private int compositePvid;

	private int stepTblIndex;

	private int viewFormatTblIndex;

	protected BTR42PVIDHolder pvidHolder;
   	
	 /** 
     * Keeps track of indexes used in different tables 
     */
	private  TR42IndexHolder tr42IndexHolder;
	
	/** 
     * Keeps track of generated group IDs
     */
	private BGroupIDGenerator groupIDGenerator;

	private int changeableCfgPvid;
	
    /**  
     * Container of the device being compiled
     */
	protected BISylkContainer sylkContainer;

	private boolean isNetworkSetpointConfigured;

	
	/**
     * The TR42Compiler converts a sylk device into appropriate file store
     * This method is the starting point of the compilation 
     *
     * @param sylkContainer sylk container
     * @param dev sylk device to be compiled
     * @return file store 
     */ 
    public BSylkDeviceStore compile(BISylkContainer sylkContainer, BSylkDevice dev)
    {
        // start of with null file store
        BSylkDeviceStore sylkDeviceStore = null;        
        initialize();
        this.sylkContainer = sylkContainer;
        // make sure it is a TR42 device
        if (!(dev instanceof BTR42SylkDevice))
        {
        	SylkDeviceLogger.getLogger().log(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.invalid.device", new String[]{dev.getModel().getTag()}));            
            return sylkDeviceStore;
        }
        
        BTR42SylkDevice tr42SylkDevice = (BTR42SylkDevice) dev;
        
        List<BSylkParam> sylkParams = dev.getSylkParams(sylkContainer);       
                                                              
        // create a new file store 
        sylkDeviceStore = new BSylkDeviceStore();
        
        // initialize all necessary file stores
        createFileStores(sylkDeviceStore,tr42SylkDevice);
        
        addSensorConfig(sylkDeviceStore);
       
        addSensorOffset(sylkDeviceStore);
        
     // added device name to param table
        addDeviceNameParam(sylkDeviceStore, tr42SylkDevice);
        
        addTR42XSensorParameters(dev, sylkDeviceStore, sylkParams);
        
        addTempStpt(dev, sylkDeviceStore, sylkParams);
        
        addTempUnits(sylkDeviceStore, tr42SylkDevice);
        
        addSylkAddressParam(sylkDeviceStore);
        
        addFirmwareParam(sylkDeviceStore);      
        
        addHomeScreenParam(sylkDeviceStore,tr42SylkDevice);
        
        addLanguageParam(sylkDeviceStore, tr42SylkDevice);
                
        addFanParam(sylkDeviceStore, sylkParams);
                
        addOccupancyParam(dev, sylkDeviceStore, sylkParams);
        
        addBacklightParam(dev, sylkDeviceStore);
        
        addPasswordParam(sylkDeviceStore, tr42SylkDevice);
        
        addAllScreens(sylkDeviceStore, sylkParams, tr42SylkDevice);
                        
        addLabelsDataBlock(sylkDeviceStore);
        
        updateSendTableForSensorOffsets(sylkContainer, dev, sylkDeviceStore, sylkParams);
        
        // Add host changeable PVID and SYLK changeable PVID to the send table
        updateSendTableForSylkDevice(sylkContainer, dev, sylkDeviceStore);
        
        // Add send table entries for all fixed PVIDs assigned by the firmware
        updateSendTableForFirmwareFixedPVIDs(sylkContainer, dev, groupIDGenerator, sylkDeviceStore);
    
        // Add all generated groups to the group table within section 1
        addGroupTable(groupIDGenerator, sylkContainer, sylkDeviceStore); 
        
        // Update SYLK FD table within section 1
        addFDTable(sylkDeviceStore, sylkParams);
        
        updateFilesLengthAndOffsets(sylkDeviceStore);
        
        if(dev.get("PVIDHOLDER") != null)
        {
        	dev.remove("PVIDHOLDER");
        }
        
        dev.add("PVIDHOLDER", pvidHolder, 5);
        
		return sylkDeviceStore;                      
    }
    
    protected void updateSendTableForFirmwareFixedPVIDs(BISylkContainer sylkContainer, BSylkDevice dev, BGroupIDGenerator groupIDGenerator, BSylkDeviceStore sylkDeviceStore)
    {
        
    }
    
    private void updateSendTableForSylkDevice(BISylkContainer sylkContainer, BSylkDevice dev, BSylkDeviceStore sylkDeviceStore)
    {
    	BSylkDeviceFileStore section = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1");            	
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)section.getFileData().get("SEND_TABLE");
		addRowToSendTable(groupIDGenerator, sendTable, pvidHolder.getLanguageSylkPvid(), pvidHolder.getLanguageHostPvid(), 2);
		boolean isCustomDefiendSendIntervalEnabled = sylkContainer.isCustomDefinedSendIntervalEnabled();
		if (isCustomDefiendSendIntervalEnabled)
		{
			sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getLanguageHostPvid(), pvidHolder.getLanguageSylkPvid(), BParamSendIntervalEnum.cov, 0.0);
		} else {
			sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getLanguageHostPvid(), pvidHolder.getLanguageSylkPvid(), 2);
		}
		addRowToSendTable(groupIDGenerator, sendTable, pvidHolder.getHomeScreenSylkPvid(), pvidHolder.getHomeScreenHostPvid(), 2);
		if (isCustomDefiendSendIntervalEnabled)
		{
			sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getHomeScreenHostPvid(), pvidHolder.getHomeScreenSylkPvid(), BParamSendIntervalEnum.cov, 0.0);
		} else {
			sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getHomeScreenHostPvid(), pvidHolder.getHomeScreenSylkPvid(), 2);
		}    		
		addRowToSendTable(groupIDGenerator, sendTable, pvidHolder.getTempUnitSylkPvid(), pvidHolder.getTempUnitHostPvid(), 2);
		if (isCustomDefiendSendIntervalEnabled)
		{
			sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getTempUnitHostPvid(), pvidHolder.getTempUnitSylkPvid(), BParamSendIntervalEnum.cov, 0.0);
		} else {
			sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getTempUnitHostPvid(), pvidHolder.getTempUnitSylkPvid(), 2);
		}    		
    }
    
    private void updateSendTableForSensorOffsets(BISylkContainer sylkContainer, BSylkDevice dev, BSylkDeviceStore sylkDeviceStore,List<BSylkParam> sylkParams )
    {
    	super.updateSendTableForSylkDynamicParams(sylkContainer, dev, groupIDGenerator, sylkDeviceStore, sylkParams);
    	BSylkDeviceFileStore section = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1");            	
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)section.getFileData().get("SEND_TABLE");
		for(BSylkParam param : sylkParams) {
    		if(param instanceof BNetworkSetpointParam) {
    			BNetworkSetpointParam tr42networkSetpoint = (BNetworkSetpointParam)param;
    			// Low Limit
    			addRowToSendTable(groupIDGenerator, sendTable, tr42networkSetpoint.getTR4XConfig().getSylkPVID(BTR42NWSetpointAdditionalConfig.lowLimit), tr42networkSetpoint.getTR4XConfig().getHostPVID(BTR42NWSetpointAdditionalConfig.lowLimit), 2);
    			boolean iscustomDefiendSendIntervalEnabled = sylkContainer.isCustomDefinedSendIntervalEnabled();
    			if (iscustomDefiendSendIntervalEnabled)
    			{
    				sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), tr42networkSetpoint.getTR4XConfig().getHostPVID(BTR42NWSetpointAdditionalConfig.lowLimit), tr42networkSetpoint.getTR4XConfig().getSylkPVID(BTR42NWSetpointAdditionalConfig.lowLimit), BParamSendIntervalEnum.cov, 0.0);
    			} else {
    				sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), tr42networkSetpoint.getTR4XConfig().getHostPVID(BTR42NWSetpointAdditionalConfig.lowLimit), tr42networkSetpoint.getTR4XConfig().getSylkPVID(BTR42NWSetpointAdditionalConfig.lowLimit), 2);
    			}
    			// High limit
    			addRowToSendTable(groupIDGenerator, sendTable, tr42networkSetpoint.getTR4XConfig().getSylkPVID(BTR42NWSetpointAdditionalConfig.highLimit), tr42networkSetpoint.getTR4XConfig().getHostPVID(BTR42NWSetpointAdditionalConfig.highLimit), 2);
    			if (iscustomDefiendSendIntervalEnabled)
    			{
    				sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), tr42networkSetpoint.getTR4XConfig().getHostPVID(BTR42NWSetpointAdditionalConfig.highLimit), tr42networkSetpoint.getTR4XConfig().getSylkPVID(BTR42NWSetpointAdditionalConfig.highLimit), BParamSendIntervalEnum.cov, 0.0);
    			} else {
    				sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), tr42networkSetpoint.getTR4XConfig().getHostPVID(BTR42NWSetpointAdditionalConfig.highLimit), tr42networkSetpoint.getTR4XConfig().getSylkPVID(BTR42NWSetpointAdditionalConfig.highLimit), 2);
    			}    			
    			addRowToSendTable(groupIDGenerator, sendTable, pvidHolder.getTempSetPointTypeSylkPvid(), pvidHolder.getTempSetPointTypeHostPvid(), 2);
    			if (iscustomDefiendSendIntervalEnabled)
    			{
    				sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getTempSetPointTypeHostPvid(), pvidHolder.getTempSetPointTypeSylkPvid(), BParamSendIntervalEnum.cov, 0.0);
    			} else   {
    				sylkContainer.addEntryToHostSendTable(dev.getAddress().getOrdinal(), pvidHolder.getTempSetPointTypeHostPvid(), pvidHolder.getTempSetPointTypeSylkPvid(), 2);
    			}
    		}
    	}
    }
    
    
 // for device name
    private void addDeviceNameParam(BSylkDeviceStore sylkDeviceStore,BTR42SylkDevice sylkDevice)
    {
    	BTR4XTable_1_3_Entry paramRow = null;
    	BTR4XTable_3_8_Entry enumItem;
    	
    	// first param pvid is taken from changeableCfgPvid
    	// set this pvid to pvid holder
    	int deviceNameParamPvid = changeableCfgPvid++;
    	pvidHolder.setDeviceNameSylkPvid(deviceNameParamPvid);
    	
    	int deviceNameHostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
    	pvidHolder.setDeviceNameHostPvid(deviceNameHostPvid);
    	
    	paramRow = new BTR4XTable_1_3_Entry();
    	paramRow.setPvid(deviceNameParamPvid);
    	// label for device name is hardcoded
    	paramRow.setLabelId(28);
    	String label = SlotPath.escape(sylkDevice.getSylkDeviceDisplayName().format(sylkDevice));
    	if(label.length() > 20)
    	{
    		label = label.substring(0, 20);
    	}
    	// for device name no need to translate the possible values
        String[] enumItems = {label};
        List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<BTR4XTable_3_8_Entry>();
        for (int i = 0; i < enumItems.length; ++i)
        {
            enumItem = new BTR4XTable_3_8_Entry();
            enumItem.setEnumerationValue(i);
            enumItem.setObjectType(1);
            enumItem.setObjectParameter(addDynamicLabels(sylkDeviceStore, enumItems[i]));
            enumItemList.add(enumItem);
        }
        
        // Writeable by Maintenance Only 
        addRowToWMChangeableCfgTbl(sylkDeviceStore, 0);
        
        int viewDeviceNamePvid = changeableCfgPvid++;
		pvidHolder.setViewDeviceNameSylkPvid(viewDeviceNamePvid);
		
		int viewDeviceNameHostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setViewDeviceNameHostPvid(viewDeviceNameHostPvid);
		// viewable by tenant
        paramRow.setVisibility(viewDeviceNamePvid);
        paramRow.setValueType(0x3);
        paramRow.setDataType(addEnumeration(sylkDeviceStore, enumItemList, 0));
        
        BSylkDeviceFileStore fs = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1");
        BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)fs.getFileData().get("TABLE_1_3");
        paramRow.setIconId(23);
        paramTbl.add("row"+getParamTblIndex(), paramRow);
        
        // added label view param
        BTR4XTable_1_3_Entry viewParamRow = addViewParams(sylkDeviceStore, 43, viewDeviceNamePvid);
        paramTbl.add("row"+getParamTblIndex(), viewParamRow);
        
        // whether the tenant can view the device name
        boolean isViewableByTenant = sylkDevice.getDeviceNameViewableByTenant();
        if (isViewableByTenant)
        {
        	addRowToWMChangeableCfgTbl(sylkDeviceStore, 1);
        } else {
        	addRowToWMChangeableCfgTbl(sylkDeviceStore, 0);
        }
        addDeviceNameParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)paramRow.newCopy());
    }
    
    /**
     * returns param table index and increments it by 1
     *
     * @return param table index
     */
    private int getParamTblIndex()
    {
        return paramTblIndex++;
    }
    
    private void addDeviceNameParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry entry)
    {
    	entry.setVisibility(0x1);
    	entry.setIconId(0xFF);
    	int paramIndex = getParamTblIndex();
    	pvidHolder.setContractorDeviceNameParamIndex(paramIndex);
    	paramTbl.add("row"+paramIndex,entry);
    }
    
    private int addDynamicLabels(BSylkDeviceStore sylkDeviceStore, String label)
    {
        BSylkDeviceFileStore fs = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3");

        BSylkDeviceTableData dynamicLabelItemTbl = (BSylkDeviceTableData)fs.getFileData().get("TABLE_3_4");    

        BTR4XTable_3_4_Entry dynamicLabelItemRow = new BTR4XTable_3_4_Entry();

        int labelTblIndex = getLabelTblIndex();
        dynamicLabelItemRow.setLabelOffset(labelsAll.length());  
        labelsAll += label + "\u0000";        
        dynamicLabelItemTbl.add("row"+labelTblIndex,dynamicLabelItemRow);

        return (labelTblIndex|0x400);
    }
   
    /**
     * returns label table index and increments it by 1
     *
     * @return label table index
     */
    private int getLabelTblIndex()
    {
        return labelTblIndex++;
    }
    
    private void addLabelsDataBlock(BSylkDeviceStore sylkDeviceStore)
    {
    	BSylkDeviceFileStore fs = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3");

        BSylkDeviceTableData labelDataTbl = (BSylkDeviceTableData)fs.getFileData().get("TABLE_3_5");    

        BTR4XTable_3_5_Entry labelDataItemRow = new BTR4XTable_3_5_Entry();
        labelDataItemRow.setLabel(BString.make(labelsAll).getString());
        BFacets facets = BFacets.make("len", labelsAll.length());
        labelDataItemRow.setFacets(BTR4XTable_3_5_Entry.label, facets);

        labelDataTbl.add("row0", labelDataItemRow);
    }
    
    private void addAllScreens(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams, BTR42SylkDevice tr42SylkDevice)
    {
    	addHomeScreen(sylkDeviceStore,sylkParams, tr42SylkDevice);
        addPasswordScreen(sylkDeviceStore, tr42SylkDevice);
        addTenantParamViewScreen(sylkDeviceStore);
        addTempstpEditScreen(sylkDeviceStore);
    }
    
    private void addTempstpEditScreen(BSylkDeviceStore sylkDeviceStore)
    {
    	if (screenIndexMap.get("TenantViewSetpointParamScreenIndex") != null) {
	    	BSylkDeviceFileStore fs = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3");

	        BSylkDeviceTableData scrTbl = (BSylkDeviceTableData)fs.getFileData().get("TABLE_3_0");    

	        BTR4XTable_3_0_Entry tempstptEditScreen = new BTR4XTable_3_0_Entry();        

	        Integer paramviewScreenIndex = screenIndexMap.get("TenantViewSetpointParamScreenIndex");
	        scrTbl.add("row" + paramviewScreenIndex.intValue(), tempstptEditScreen);

	        tempstptEditScreen.setScreenObjectTableOffset(pvidHolder.getParamEditScrObjindex());
	        tempstptEditScreen.setNumOfObjects(pvidHolder.getParamEditScrObjSize());    

	        tempstptEditScreen.setScreenType(3);

	        // actions
	        tempstptEditScreen.setActionsTableOffset(pvidHolder.getParamEditScrActionindex());    
	        tempstptEditScreen.setNumOfActions(pvidHolder.getParamEditScrActionSize());

	        tempstptEditScreen.setMinimumTime(0);
	        tempstptEditScreen.setTimeout(600);
    	}

        reorderScrTblProperties(sylkDeviceStore);
    }
    
    /**
     * Called as a cleanup for <tt>BSylkDeviceStore</tt> as
     * dynamic slots were added to fix the ordinal for screens.
     *
     * @param sylkDeviceStore Sylk device file store
     */
   private void reorderScrTblProperties(BSylkDeviceStore sylkDeviceStore)
    {
    	BSylkDeviceFileStore fs = (BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3");    	    	
        BSylkDeviceTableData scrTbl = (BSylkDeviceTableData)fs.getFileData().get("TABLE_3_0");
        Property[] props = new Property[scrTbl.getDynamicPropertiesArray().length];

        for(int i=0; i<props.length; i++)
        {    
            props[i] = scrTbl.getProperty("row"+i);
        }

        scrTbl.reorder(props);
    }
    
    

	private void addTenantParamViewScreen(BSylkDeviceStore sylkDeviceStore) {
		// TenantViewParamScreen
		if (screenIndexMap.get("TenantViewParamScreenIndex") != null) {
			final BSylkDeviceTableData tenantScreenTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
					.get("FileSection3")).getFileData().get("TABLE_3_0");
			final BTR4XTable_3_0_Entry tenantParamViewScreen = new BTR4XTable_3_0_Entry();
			final Integer tenantScreenIndex = screenIndexMap
					.get("TenantViewParamScreenIndex");
			tenantScreenTbl.add("row" + tenantScreenIndex.intValue(),
					tenantParamViewScreen);

			// This offset must be read before getTenantParamViewScrnObjs runs, because that call
			// advances the screen object counter past the rows it adds. The offset then marks the
			// first of this screen's objects.
			tenantParamViewScreen
					.setScreenObjectTableOffset(tr42IndexHolder
							.getScreenObjectTblIndex());
			final List<BTR4XTable_3_1_Entry> screenObject = getTenantParamViewScrnObjs(sylkDeviceStore);
			tenantParamViewScreen.setNumOfObjects(screenObject.size());
			tenantParamViewScreen.setScreenType(2);
			// The action offset is read before addTenantParamViewScreenActions advances the action
			// counter, for the same reason as the object offset.
			tenantParamViewScreen.setActionsTableOffset(tr42IndexHolder
					.getScreenActionTblIndex());
			// The actions added here include a jump to the "TenantParamEditScrnIdx" screen, and
			// that index is unboxed to int. The key must be in screenIndexMap before the check
			// below runs, or the unboxing throws NullPointerException.
			tenantParamViewScreen
					.setNumOfActions((int) addTenantParamViewScreenActions(sylkDeviceStore));
			tenantParamViewScreen.setMinimumTime(0);
			tenantParamViewScreen.setTimeout(600);
			// The edit screen's rows are appended right after the view screen's, so its offsets
			// are read from the counters as the view screen left them.
			if (screenIndexMap.get("TenantParamEditScrnIdx") != null) {
				// TenantParamEditScrn
				final BTR4XTable_3_0_Entry tntParamEditScreen = new BTR4XTable_3_0_Entry();
				final Integer tntEditScreenIndex = screenIndexMap
						.get("TenantParamEditScrnIdx");
				tenantScreenTbl.add("row" + tntEditScreenIndex.intValue(),
						tntParamEditScreen);
				tntParamEditScreen
						.setScreenObjectTableOffset(tr42IndexHolder
								.getScreenObjectTblIndex());
				// The edit screen's object and action offsets and sizes are also recorded in
				// pvidHolder, so other code can find this screen's rows.
				pvidHolder
						.setParamEditScrObjindex(tr42IndexHolder
								.getScreenObjectTblIndex());
				final List<BTR4XTable_3_1_Entry> screenEditObject = getTntParamEditScrnObjs(sylkDeviceStore);
				tntParamEditScreen.setNumOfObjects(screenEditObject.size());
				pvidHolder.setParamEditScrObjSize(screenEditObject.size());
				tntParamEditScreen.setScreenType(3);
				pvidHolder
						.setParamEditScrActionindex(tr42IndexHolder
								.getScreenActionTblIndex());
				tntParamEditScreen.setActionsTableOffset(tr42IndexHolder
						.getScreenActionTblIndex());
				// The float count is cast back to int. The counts here are small whole numbers, so
				// the cast loses nothing.
				final float screenActionSize = addCntParamerEditScreenActions(sylkDeviceStore);
				pvidHolder.setParamEditScrActionSize((int) screenActionSize);
				tntParamEditScreen.setNumOfActions((int) screenActionSize);
				tntParamEditScreen.setMinimumTime(0);
				tntParamEditScreen.setTimeout(600);
			}
		}
	}

	/**
	 * Appends the nine edit screen actions as consecutive TABLE_3_11 rows and returns how many
	 * were added. The caller must take the action offset before calling this. The returned count
	 * must stay equal to the number of rows added, because the screen's action count is set from
	 * it.
	 */
	private float addCntParamerEditScreenActions(
			BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;
		final BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_11");
		final BTR4XTable_3_11_Entry contParamHomeAction = new BTR4XTable_3_11_Entry();
		contParamHomeAction.setInputEvent(0);
		contParamHomeAction.setNextScreen(127);
		contParamHomeAction.setAction(8);
		contParamHomeAction
				.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contParamHomeAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamEditAction = new BTR4XTable_3_11_Entry();
		contrParamEditAction.setInputEvent(1);
		contrParamEditAction.setNextScreen(127);
		contrParamEditAction.setAction(9);
		contrParamEditAction
				.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamEditAction);
		screenActionSize++;

		// Up and down come in three pairs that differ only in input event and action parameter:
		// 2/3 with 0, 66/67 with 1, and 130/131 with 2. Action 3 is used for up and action 4 for
		// down.
		final BTR4XTable_3_11_Entry contrParamStepUpAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpAction.setInputEvent(2);
		contrParamStepUpAction.setNextScreen(127);
		contrParamStepUpAction.setAction(3);
		contrParamStepUpAction.setActionParameter(0);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownAction.setInputEvent(3);
		contrParamStepDownAction.setNextScreen(127);
		contrParamStepDownAction.setAction(4);
		contrParamStepDownAction.setActionParameter(0);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepUpSlowtAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpSlowtAction.setInputEvent(66);
		contrParamStepUpSlowtAction.setNextScreen(127);
		contrParamStepUpSlowtAction.setAction(3);
		contrParamStepUpSlowtAction
				.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpSlowtAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownSlowAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownSlowAction.setInputEvent(67);
		contrParamStepDownSlowAction.setNextScreen(127);
		contrParamStepDownSlowAction.setAction(4);
		contrParamStepDownSlowAction
				.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownSlowAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepUpFastAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpFastAction.setInputEvent(130);
		contrParamStepUpFastAction.setNextScreen(127);
		contrParamStepUpFastAction.setAction(3);
		contrParamStepUpFastAction
				.setActionParameter(2);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpFastAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownFastAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownFastAction.setInputEvent(131);
		contrParamStepDownFastAction.setNextScreen(127);
		contrParamStepDownFastAction.setAction(4);
		contrParamStepDownFastAction
				.setActionParameter(2);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownFastAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();
		timeOutAction.setInputEvent(12);
		timeOutAction.setNextScreen(127);
		timeOutAction.setAction(9);
		timeOutAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				timeOutAction);
		screenActionSize++;

		return screenActionSize;
	}

	/**
	 * Builds the edit screen's objects and appends each one to TABLE_3_1 as it goes, so every
	 * entry that is added advances the screen object counter. The screen's object count is taken
	 * from the size of the returned list.
	 */
	private List<BTR4XTable_3_1_Entry> getTntParamEditScrnObjs(BSylkDeviceStore sylkDeviceStore) {

		final List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<>();
		final BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_1");
		final BTR4XTable_3_1_Entry paramName = new BTR4XTable_3_1_Entry(); 
		paramName.setObjectType(5);
		paramName.setObjectParameter(4095);
		paramName.setXOffset(0);
		paramName.setYOffset(0);
		// The name row fills the full 128 width from y 0 to 16. The value row runs from y 24 to
		// 48. The two soft keys split the width into halves, 0 to 64 and 64 to 128, at y 56 with
		// height 8.
		paramName.setWidth(128);
		paramName.setHeight(16);
		paramName.setFont(1);
		paramName.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramName);
		screenObjectList.add(paramName);

		final BTR4XTable_3_1_Entry paramValue = new BTR4XTable_3_1_Entry(); 
		paramValue.setObjectType(6);
		paramValue.setObjectParameter(4095);
		paramValue.setXOffset(0);
		paramValue.setYOffset(24);
		paramValue.setWidth(128);
		paramValue.setHeight(24);
		paramValue.setFont(8);
		paramValue.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramValue);
		screenObjectList.add(paramValue);
		

		final BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(4);
		leftSoftKey.setObjectParameter(addDynamicObj4Language(1, 17, 2, 25,
				sylkDeviceStore));
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		final BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(4);
		rightSoftKey.setObjectParameter(addDynamicObj4Language(1, 16, 2, 24,sylkDeviceStore));
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);
		
		// With a network setpoint configured, one more object is added to the list, so the
		// screen's object count rises by one.
		if(isNetworkSetpointConfigured) {
			screenObjectList.add(addSetIconObject(
				getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore),
				pvidHolder.getContractorTempstptParamIndex(), sylkDeviceStore));
		}

		return screenObjectList;
	}

	/**
	 * Builds the view screen's objects in the same layout as the edit screen. The labels differ:
	 * the right soft key here is a two-item dynamic object rather than a single language entry.
	 */
	private List<BTR4XTable_3_1_Entry> getTenantParamViewScrnObjs(BSylkDeviceStore sylkDeviceStore) {

		final List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<>();
		final BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_1");
		final BTR4XTable_3_1_Entry paramName = new BTR4XTable_3_1_Entry();
		// AttributePVID
		paramName.setObjectType(5);
		paramName.setObjectParameter(4095);
		paramName.setXOffset(0);
		paramName.setYOffset(0);
		paramName.setWidth(128);
		paramName.setHeight(16);
		paramName.setFont(1);
		paramName.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramName);
		screenObjectList.add(paramName);

		// ValuePVID
		final BTR4XTable_3_1_Entry paramValue = new BTR4XTable_3_1_Entry(); 
		paramValue.setObjectType(6);
		paramValue.setObjectParameter(4095);
		paramValue.setXOffset(0);
		paramValue.setYOffset(24);
		paramValue.setWidth(128);
		paramValue.setHeight(24);
		paramValue.setFont(8);
		paramValue.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramValue);
		screenObjectList.add(paramValue);

		final BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(4);
		leftSoftKey.setObjectParameter(addDynamicObj4Language(1, 18, 2, 27,
				sylkDeviceStore));
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		final BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(4);
		rightSoftKey.setObjectParameter(addDynamicObj4EditLbl(
				0,
				0,
				4,
				addDynamicObj4Language(1, 19, 2, 28,
						sylkDeviceStore), sylkDeviceStore));
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);

		if(isNetworkSetpointConfigured) {
			screenObjectList.add(addSetIconObject(
				getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore),
				pvidHolder.getContractorTempstptParamIndex(),	sylkDeviceStore));
		}
		
		return screenObjectList;
	}
	
	/**
	 * Appends two TABLE_3_3 items and one TABLE_3_2 entry that points at them, and returns the
	 * TABLE_3_2 row index. The item with value 0 uses the first type and index, and the item with
	 * value 1 uses the second. Both items are keyed to editableAttrPvid.
	 */
	private int addDynamicObj4EditLbl(int firstObjType, int firstIndex,
			int secondObjType, int secondIndex, BSylkDeviceStore sylkDeviceStore) {

		BTR4XTable_3_3_Entry dynamicItem = null;
		final BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_3");
		dynamicItem = new BTR4XTable_3_3_Entry();
		dynamicItem.setCondition(0);

		dynamicItem.setValue(0);
		dynamicItem.setObjectType(firstObjType);
		dynamicItem.setObjectParameter(firstIndex);
		// The two items must be added back to back with nothing in between. The items offset
		// computed below assumes they are the last two rows added.
		dynaObjItemTbl.add(
				"row" + tr42IndexHolder.getDynamicObjItemIndexInc(),
				dynamicItem);
		dynamicItem = new BTR4XTable_3_3_Entry();
		dynamicItem.setCondition(0);
		dynamicItem.setValue(1);
		dynamicItem.setObjectType(secondObjType);
		dynamicItem.setObjectParameter(secondIndex);
		dynaObjItemTbl.add(
				"row" + tr42IndexHolder.getDynamicObjItemIndexInc(),
				dynamicItem);

		final int index = tr42IndexHolder.getDynamicObjIndexInc();

		final BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_2");
		final BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
		// the two items just added above
		dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 2);
		dynaObjEntry.setLocalPVID(editableAttrPvid);
		dynaObjEntry.setNumOfItems(2);
		dynaObjTbl.add("row" + index, dynaObjEntry);

		return index;
	}

	/**
	 * Appends the five view screen actions as consecutive TABLE_3_11 rows and returns how many
	 * were added. Input event 1 jumps to the edit screen.
	 */
	private float addTenantParamViewScreenActions(BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;
		final BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_11");

		final BTR4XTable_3_11_Entry tntParamHomeAction = new BTR4XTable_3_11_Entry();
		tntParamHomeAction.setInputEvent(0);
		tntParamHomeAction.setNextScreen(0);
		tntParamHomeAction.setAction(7);
		tntParamHomeAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				tntParamHomeAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry tntParamEditAction = new BTR4XTable_3_11_Entry();
		tntParamEditAction.setInputEvent(1);
		// This unboxes the map value, so it throws NullPointerException when
		// "TenantParamEditScrnIdx" is absent.
		int paramEditScreenIndex = screenIndexMap.get("TenantParamEditScrnIdx");
		tntParamEditAction.setNextScreen(paramEditScreenIndex);
		tntParamEditAction.setAction(1);
		tntParamEditAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				tntParamEditAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepUpAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpAction.setInputEvent(2);
		contrParamStepUpAction.setNextScreen(127);
		// Step up and step down on the view screen use actions 5 and 6 with parameter 1. The edit
		// screen uses actions 3 and 4 instead.
		contrParamStepUpAction.setAction(5);
		contrParamStepUpAction.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownAction.setInputEvent(3);
		contrParamStepDownAction.setNextScreen(127);
		contrParamStepDownAction.setAction(6);
		contrParamStepDownAction.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownAction);
		screenActionSize++;		
		
		// The timeout action, input event 12, repeats the home action: next screen 0 with action
		// 7.
		final BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();
		timeOutAction.setInputEvent(12);
		timeOutAction.setNextScreen(0);
		timeOutAction.setAction(7);
		timeOutAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				timeOutAction);
		screenActionSize++;

		return screenActionSize;
	}

	/**
	 * Adds the password screen only when password protection is enabled. In that case
	 * "PasswordScrnIdx" must be in screenIndexMap, or the unboxing at the add call throws
	 * NullPointerException.
	 */
	private void addPasswordScreen(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice) {
		final BPasswordConfig passCfg = sylkDevice.getPasswordProtection();
		if (passCfg.getEnablePasswordProtection()) {
			final BSylkDeviceTableData screenTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
					.get("FileSection3")).getFileData().get("TABLE_3_0");
			final BTR4XTable_3_0_Entry passwordScreen = new BTR4XTable_3_0_Entry();
			final Integer passwordScreenIndex = screenIndexMap.get("PasswordScrnIdx");

			screenTbl.add("row" + passwordScreenIndex.intValue(), passwordScreen);
			// As with the tenant screens, the object and action offsets are read before the calls
			// that append the rows and advance the counters.
			passwordScreen
					.setScreenObjectTableOffset(tr42IndexHolder.getScreenObjectTblIndex());
			final List<BTR4XTable_3_1_Entry> screenObject = getPasswrdScreenObjects(sylkDeviceStore);
			passwordScreen.setNumOfObjects(screenObject.size());
			passwordScreen.setScreenType(4);
			passwordScreen.setActionsTableOffset(tr42IndexHolder.getScreenActionTblIndex());
			passwordScreen.setNumOfActions((int) addPasswordScreenActions(sylkDeviceStore));
			passwordScreen.setMinimumTime(0);
			passwordScreen.setTimeout(600);
			// The wrong password screen is added after this screen's objects and actions, so its
			// rows follow this screen's rows in the tables.
			addWrongPasswrdScreen(sylkDeviceStore);
		}
	}

	/**
	 * Fills the screen row reserved earlier under "WrongPasswordScrnIdx"; it does not claim a new
	 * screen index itself. The object and action offsets are read from the holder before the
	 * objects and actions are appended, so they point at the first rows this screen writes.
	 */
	private void addWrongPasswrdScreen(BSylkDeviceStore sylkDeviceStore) {

		BSylkDeviceTableData screenTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_0");

		BTR4XTable_3_0_Entry wrongPasswordScreen = new BTR4XTable_3_0_Entry();

		Integer worngPwdScreenIndex = screenIndexMap.get("WrongPasswordScrnIdx");

		screenTbl.add("row" + worngPwdScreenIndex.intValue()
				, wrongPasswordScreen);

		// Must be read before getWrongPwdScreenObjects advances the object index, otherwise the
		// offset would skip past this screen's own objects.
		wrongPasswordScreen.setScreenObjectTableOffset(tr42IndexHolder.getScreenObjectTblIndex());

		List<BTR4XTable_3_1_Entry> screenObject = getWrongPwdScreenObjects(sylkDeviceStore);
		wrongPasswordScreen.setNumOfObjects(screenObject.size());

		wrongPasswordScreen.setScreenType(5);

		// Same rule for actions: read the offset first, then append, then store the count.
		wrongPasswordScreen.setActionsTableOffset(tr42IndexHolder.getScreenActionTblIndex());

		int screenActionSize = addWrongPwdScrActions(sylkDeviceStore);

		wrongPasswordScreen.setNumOfActions(screenActionSize);

		wrongPasswordScreen.setMinimumTime(0);
		wrongPasswordScreen.setTimeout(600);

	}

	/**
	 * Appends three actions to TABLE_3_11 at consecutive action rows and returns 3. The caller
	 * stores that count next to the offset taken before the call, so the rows must stay
	 * contiguous.
	 */
	private int addWrongPwdScrActions(BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;

		BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_11");

		BTR4XTable_3_11_Entry nextDigitAction = new BTR4XTable_3_11_Entry();

		nextDigitAction.setInputEvent(0);

		nextDigitAction.setNextScreen(0);
		nextDigitAction.setAction(7);
		nextDigitAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), nextDigitAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry wrongPasswrdAction = new BTR4XTable_3_11_Entry();

		wrongPasswrdAction.setInputEvent(1);

		wrongPasswrdAction.setNextScreen(0x7F);

		wrongPasswrdAction.setAction(8);
		wrongPasswrdAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, wrongPasswrdAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();

		timeOutAction.setInputEvent(0x0C);

		timeOutAction.setNextScreen(0);

		timeOutAction.setAction(7);
		timeOutAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, timeOutAction);

		screenActionSize++;

		return screenActionSize;

	}

	/**
	 * Appends three label objects to TABLE_3_1 at consecutive object rows and also returns them,
	 * so the caller can take the count from the list size.
	 */
	private List<BTR4XTable_3_1_Entry> getWrongPwdScreenObjects(BSylkDeviceStore sylkDeviceStore) {
		List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<BTR4XTable_3_1_Entry>();
		BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
		BTR4XTable_3_1_Entry passwrdLbl = new BTR4XTable_3_1_Entry();
		passwrdLbl.setObjectType(1);
		passwrdLbl.setObjectParameter(85);
		passwrdLbl.setXOffset(0);
		passwrdLbl.setYOffset(0);
		// Width 128 spans the full row; each soft key below takes half of it, 64, on the bottom
		// line at y 56.
		passwrdLbl.setWidth(128);
		passwrdLbl.setHeight(16);
		passwrdLbl.setFont(1);
		passwrdLbl.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), passwrdLbl);
		screenObjectList.add(passwrdLbl);

		BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(1);
		leftSoftKey.setObjectParameter(17);
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(1);
		rightSoftKey.setObjectParameter(86);
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);

		return screenObjectList;
	}

	/**
	 * Builds five actions in order on the password screen and returns how many were added. The
	 * count is computed as an int but returned widened to float.
	 */
	private float addPasswordScreenActions(BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;

		BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_11");

		BTR4XTable_3_11_Entry nextDigitAction = new BTR4XTable_3_11_Entry();

		nextDigitAction.setInputEvent(0);

		nextDigitAction.setNextScreen(0x7F);
		nextDigitAction.setAction(14);
		nextDigitAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), nextDigitAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry wrongPasswrdAction = new BTR4XTable_3_11_Entry();

		wrongPasswrdAction.setInputEvent(1);

		// Claims the next screen row for the wrong-password screen and records it under
		// "WrongPasswordScrnIdx". addWrongPasswrdScreen reads that key and unboxes it, so this
		// method must run before it or that lookup throws a NullPointerException.
		int wrongPassScreenIndex = tr42IndexHolder.getScreenTblIndexInc();
		screenIndexMap.put("WrongPasswordScrnIdx", Integer.valueOf("" + wrongPassScreenIndex));

		wrongPasswrdAction.setNextScreen(wrongPassScreenIndex);
		wrongPasswrdAction.setAction(15);
		wrongPasswrdAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, wrongPasswrdAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry passwrdStepUpAction = new BTR4XTable_3_11_Entry();

		passwrdStepUpAction.setInputEvent(2);

		passwrdStepUpAction.setNextScreen(0x7F);

		passwrdStepUpAction.setAction(3);
		passwrdStepUpAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, passwrdStepUpAction);
		screenActionSize++;

		BTR4XTable_3_11_Entry passwrdStepDownAction = new BTR4XTable_3_11_Entry();

		passwrdStepDownAction.setInputEvent(3);

		passwrdStepDownAction.setNextScreen(0x7F);
		passwrdStepDownAction.setAction(4);
		passwrdStepDownAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, passwrdStepDownAction);
		screenActionSize++;

		BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();

		timeOutAction.setInputEvent(0x0C);

		timeOutAction.setNextScreen(0);

		timeOutAction.setAction(7);
		timeOutAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, timeOutAction);

		screenActionSize++;
		return screenActionSize;
	}

	/**
	 * Appends four objects, a title, a parameter value field and two soft keys, at consecutive
	 * object rows. The caller's object count is the list size, 4.
	 */
	private List<BTR4XTable_3_1_Entry> getPasswrdScreenObjects(BSylkDeviceStore sylkDeviceStore) {
		List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<BTR4XTable_3_1_Entry>();
		BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
		BTR4XTable_3_1_Entry passwrdLbl = new BTR4XTable_3_1_Entry();
		passwrdLbl.setObjectType(1);
		passwrdLbl.setObjectParameter(83);
		passwrdLbl.setXOffset(0);
		passwrdLbl.setYOffset(0);
		passwrdLbl.setWidth(128);
		passwrdLbl.setHeight(16);
		passwrdLbl.setFont(1);
		passwrdLbl.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), passwrdLbl);
		screenObjectList.add(passwrdLbl);

		BTR4XTable_3_1_Entry paramValue = new BTR4XTable_3_1_Entry();
		paramValue.setObjectType(7);
		paramValue.setObjectParameter(4095);
		paramValue.setXOffset(0);
		paramValue.setYOffset(24);
		paramValue.setWidth(128);
		paramValue.setHeight(24);
		paramValue.setFont(2);
		paramValue.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramValue);
		screenObjectList.add(paramValue);

		BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(1);
		leftSoftKey.setObjectParameter(84);
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(1);
		rightSoftKey.setObjectParameter(20);
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);

		return screenObjectList;
	}

	/**
	 * Claims the next screen row for the home screen and records it under "HomeScreenActionIndex".
	 * Objects and actions are appended after their offsets are read, as in the other screens.
	 */
	private void addHomeScreen(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams, BTR42SylkDevice tr42SylkDevice) {
		BSylkDeviceTableData home = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_0");

		BTR4XTable_3_0_Entry homeScreen = new BTR4XTable_3_0_Entry();
		int homeScreenIndex = tr42IndexHolder.getScreenTblIndexInc();

		screenIndexMap.put("HomeScreenActionIndex", Integer.valueOf("" + homeScreenIndex));

		home.add("row" + homeScreenIndex, homeScreen);

		homeScreen.setScreenObjectTableOffset(tr42IndexHolder.getScreenObjectTblIndex());

		List<BTR4XTable_3_1_Entry> screenObject = getHomeScreenObjects(sylkDeviceStore, sylkParams, tr42SylkDevice);
		homeScreen.setNumOfObjects(screenObject.size());

		homeScreen.setScreenType(1);
		homeScreen.setActionsTableOffset(tr42IndexHolder.getScreenActionTblIndex());
		int screenActionSize = addHomeScreenActions(sylkParams, sylkDeviceStore, tr42SylkDevice);

		homeScreen.setNumOfActions(screenActionSize);

		homeScreen.setMinimumTime(0);
	}

	/**
	 * Reserves the tenant parameter view screen and the parameter edit screen before any action is
	 * written, so every action below can point at them. addCategoryForTenant runs between the two
	 * reservations, so any screen rows it claims sit between them.
	 */
	private int addHomeScreenActions(List<BSylkParam> sylkParams, BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice) {
		BFanCommand fanCfg = (BFanCommand) getSylkParam(BFanCommand.TYPE, sylkParams);
		BOccupancyOverrideCommand occCfg = (BOccupancyOverrideCommand) getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);

		BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_11");

		BPasswordConfig passWrdCfg  = sylkDevice.getPasswordProtection();

		int screenActionSize = 0;
		int paramViewScreenIndex = tr42IndexHolder.getScreenTblIndexInc();
		int moreScreenCateIndex = addCategoryForTenant(sylkDeviceStore, sylkDevice);

		screenIndexMap.put("TenantViewParamScreenIndex", Integer.valueOf("" + paramViewScreenIndex));

		int paramEditScreenIndex = tr42IndexHolder.getScreenTblIndexInc();

		screenIndexMap.put("TenantParamEditScrnIdx", Integer.valueOf("" + paramEditScreenIndex));

		// Input event 0 goes to the fan command when a fan config exists. Otherwise, if only
		// occupancy is configured, it opens the tenant view. With neither, no event 0 action is
		// added here.
		if(fanCfg != null) {
			BTR4XTable_3_11_Entry fanAction = new BTR4XTable_3_11_Entry();
			fanAction.setInputEvent(0);
			fanAction.setNextScreen(paramEditScreenIndex);
			fanAction.setAction(1);
			fanAction.setActionParameter(getParameterIndex(pvidHolder.getFanCommandSylkPvid() , sylkDeviceStore));
			screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), fanAction);
			screenActionSize++;
		} else if(occCfg != null) {
			BTR4XTable_3_11_Entry moreBtnAction = new BTR4XTable_3_11_Entry();
			moreBtnAction.setInputEvent(0);
			moreBtnAction.setNextScreen(paramViewScreenIndex);
			moreBtnAction.setAction(2);
			moreBtnAction.setActionParameter(moreScreenCateIndex);
			screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), moreBtnAction);
			screenActionSize++;
		}

		// The dynamic actions depend on which of the fan and occupancy configs exist. With both,
		// they link to the tenant view. With occupancy only, they get 0x7F and 0xFFF in place of a
		// screen and category. With no occupancy config, input event 1 opens the tenant view
		// instead.
		if(occCfg != null && fanCfg != null) {
			screenActionSize = addDynamicActions(  sylkDeviceStore ,  screenActionTble ,  screenActionSize , paramViewScreenIndex  , moreScreenCateIndex  , paramEditScreenIndex , 2 );
		} else if(occCfg != null) {
			screenActionSize = addDynamicActions(  sylkDeviceStore ,  screenActionTble ,  screenActionSize , 0x7F  , 0xFFF  , paramEditScreenIndex , 0 );
		} else {
			BTR4XTable_3_11_Entry moreBtnAction = new BTR4XTable_3_11_Entry();
			moreBtnAction.setInputEvent(1);
			moreBtnAction.setNextScreen(paramViewScreenIndex);
			moreBtnAction.setAction(2);
			moreBtnAction.setActionParameter(moreScreenCateIndex);
			screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), moreBtnAction);
			screenActionSize++;
		}

		// The contractor category is built after the tenant actions are written. Any rows it
		// appends therefore come after those actions, not inside this screen's action block.
		int contractorCateIndex =  addCategoryForContractor(sylkDevice , sylkParams , sylkDeviceStore);

		// The running count is passed through so the returned total covers every action written
		// for the home screen.
		screenActionSize = getScreenActionSize(contractorCateIndex, sylkDeviceStore, screenActionTble, passWrdCfg, screenActionSize, paramViewScreenIndex, moreScreenCateIndex);
		return screenActionSize;
	}

	/**
	 * Appends the actions shared by every home screen layout and returns the running count plus 4.
	 * Both the tenant action (event 0x0B) and the contractor action (event 0xCA) open the same
	 * view screen and differ only in the category index passed as the parameter.
	 */
	private int getScreenActionSize(int contractorCateIndex, BSylkDeviceStore sylkDeviceStore,
									BSylkDeviceTableData screenActionTble, BPasswordConfig passWrdCfg, int screenActionSize, int paramViewScreenIndex,
									int moreScreenCateIndex) {

		BTR4XTable_3_11_Entry tenantViewParamAction = new BTR4XTable_3_11_Entry();

		tenantViewParamAction.setInputEvent(0x0B);

		tenantViewParamAction.setNextScreen(paramViewScreenIndex);
		tenantViewParamAction.setAction(2);

		tenantViewParamAction.setActionParameter(moreScreenCateIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, tenantViewParamAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry contractorViewParamAction = new BTR4XTable_3_11_Entry();

		contractorViewParamAction.setInputEvent(0xCA);
		// When password protection is on, this claims a screen row for the password screen and
		// records it under "PasswordScrnIdx". With protection off, no password screen index is
		// claimed and the key is never set.
		if(passWrdCfg.getEnablePasswordProtection()) {
			int passwordScreenIndex = tr42IndexHolder.getScreenTblIndexInc();
			screenIndexMap.put("PasswordScrnIdx", Integer.valueOf("" + passwordScreenIndex));
			contractorViewParamAction.setAccessLevel(0);
			contractorViewParamAction.setPasswordScreen(passwordScreenIndex);
		}

		int contractorScreenCateIndex =  contractorCateIndex;

		contractorViewParamAction.setNextScreen(paramViewScreenIndex);
		contractorViewParamAction.setAction(2);

		contractorViewParamAction.setActionParameter(contractorScreenCateIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, contractorViewParamAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry tenantStptView = new BTR4XTable_3_11_Entry();
		tenantStptView.setInputEvent(2);

		// Called before the two setpoint actions are added, so any rows it appends are not counted
		// in this screen's actions. Events 2 and 3 share the returned index.
		int dynamicActionIndex = addDynamicAction4Setpoint(sylkDeviceStore);
		tenantStptView.setNextScreen(0x7F);
		tenantStptView.setAction(10);
		tenantStptView.setActionParameter(dynamicActionIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, tenantStptView);

		screenActionSize++;

		tenantStptView = new BTR4XTable_3_11_Entry();
		tenantStptView.setInputEvent(3);

		tenantStptView.setNextScreen(0x7F);
		tenantStptView.setAction(10);
		tenantStptView.setActionParameter(dynamicActionIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, tenantStptView);

		screenActionSize++;
		return screenActionSize;
	}

  /**
   * Appends one screen action that hands control to a new two-item dynamic action, and returns
   * screenActionSize plus one so the caller's count stays in step with the rows added to
   * screenActionTble.
   */
  private int addDynamicActions(BSylkDeviceStore sylkDeviceStore, BSylkDeviceTableData screenActionTble,int screenActionSize,int emergInstructionScreenIndex, int moreScreenCateIndex,int centralizedOverrideInstructionScreenIndex, int showCategoryAction){
	  BSylkDeviceTableData dynamicActionTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_12");
	  BSylkDeviceTableData dynamicActionItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_13");


		// This runs first so its dynamic action row index is known before item 2 below refers to
		// it; it also advances the shared counters, so the override rows get indices after the
		// ones it takes.
		int indexDynamicAction4Lang = addDynamicAction4OccCmd(centralizedOverrideInstructionScreenIndex, sylkDeviceStore);


		BTR4XTable_3_11_Entry overrideAction = new BTR4XTable_3_11_Entry();

		overrideAction.setInputEvent(1);
		overrideAction.setNextScreen(127);
		overrideAction.setAction(10);
		// The row index is reserved here and used both as this action's parameter and as the key
		// of the TABLE_3_12 row below, so the two stay linked only while both use this one value.
		int dynamicActionTblRowIndex = tr42IndexHolder.getDynamicActionTblIndexInc();
		overrideAction.setActionParameter(dynamicActionTblRowIndex);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), overrideAction);
		screenActionSize++;

		BTR4XTable_3_12_Entry overrideDynamicAction = new BTR4XTable_3_12_Entry();
		// Read without incrementing: the dynamic action points at the first item row, and the two
		// increments below then fill that row and the next, matching setNumOfItems(2).
		int dynamicActionItemRowIndex = tr42IndexHolder.getDynamicActionItemTblIndex();
		overrideDynamicAction.setOffset(dynamicActionItemRowIndex);
		overrideDynamicAction.setLocalPVID(pvidHolder.getOverrideSettingSylkPvid());
		// Must equal the number of TABLE_3_13 rows appended right after this entry.
		overrideDynamicAction.setNumOfItems(2);
		dynamicActionTbl.add("row" + dynamicActionTblRowIndex, overrideDynamicAction);

		BTR4XTable_3_13_Entry overrideDynaActionItem1 = new BTR4XTable_3_13_Entry();
		overrideDynaActionItem1.setNextScreen(emergInstructionScreenIndex);
		overrideDynaActionItem1.setAction(showCategoryAction);
		overrideDynaActionItem1.setActionParameter(moreScreenCateIndex);
		overrideDynaActionItem1.setCondition(0);
		overrideDynaActionItem1.setValue(0);
		// First item, with condition and value both 0, leads to the emergency instruction screen
		// and shows the category at moreScreenCateIndex.
		dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), overrideDynaActionItem1);

		BTR4XTable_3_13_Entry overrideDynaActionItem2 = new BTR4XTable_3_13_Entry();
		overrideDynaActionItem2.setNextScreen(127);
		overrideDynaActionItem2.setAction(10);
		overrideDynaActionItem2.setActionParameter(indexDynamicAction4Lang);
		// Second item, with condition 4 and value 1, chains to the dynamic action built by
		// addDynamicAction4OccCmd.
		overrideDynaActionItem2.setCondition(4);
		overrideDynaActionItem2.setValue(1);
		dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), overrideDynaActionItem2);
		return screenActionSize;
  }
  /**
   * Registers a screen index for the tenant setpoint view under
   * "TenantViewSetpointParamScreenIndex" in screenIndexMap, then builds a two-item dynamic action
   * on the view-setpoint PVID and returns its TABLE_3_12 row index.
   */
  private int addDynamicAction4Setpoint(BSylkDeviceStore sylkDeviceStore){
	int tenantStpointViewIndex = tr42IndexHolder.getScreenTblIndexInc();
	// The screen index is used as the next screen of item 1, so it is taken before the items are
	// built.
	screenIndexMap.put("TenantViewSetpointParamScreenIndex",Integer.valueOf("" + tenantStpointViewIndex));
	BSylkDeviceTableData dynamicActionTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_12");
	BTR4XTable_3_12_Entry actionEntry = new BTR4XTable_3_12_Entry();
	actionEntry.setLocalPVID(pvidHolder.getViewTempSetPointSylkPvid());
	// The offset is read before any item row is added, so it names the first of the two rows
	// appended below, e.g. with the item counter at 7, the rows become row7 and row8.
	int dynamicActionItemRowIndex = tr42IndexHolder.getDynamicActionItemTblIndex();
	actionEntry.setOffset(dynamicActionItemRowIndex);
	actionEntry.setNumOfItems(2);
	int index = tr42IndexHolder.getDynamicActionTblIndexInc();
	dynamicActionTbl.add("row" + index, actionEntry);

	BSylkDeviceTableData dynamicActionItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_13");

	BTR4XTable_3_13_Entry actionItemEntry1 = new BTR4XTable_3_13_Entry();
	actionItemEntry1.setNextScreen(tenantStpointViewIndex);
	actionItemEntry1.setAction(1);
	// Item 1 opens the setpoint parameter on the reserved tenant screen.
	actionItemEntry1.setActionParameter(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore));
	actionItemEntry1.setCondition(0);
	actionItemEntry1.setValue(1);
	dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), actionItemEntry1);

	BTR4XTable_3_13_Entry actionItemEntry2 = new BTR4XTable_3_13_Entry();
	actionItemEntry2.setNextScreen(127);
	actionItemEntry2.setAction(0);
	// Item 2 is the fallback row: next screen 127, action 0, parameter 4095.
	actionItemEntry2.setActionParameter(4095);
	actionItemEntry2.setCondition(0);
	actionItemEntry2.setValue(0);
	dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), actionItemEntry2);
	return index;
  }

  /**
   * Adds a visible category row whose item list starts at the current item counter and whose count
   * is whatever addCategoryItemsForContractor appended, and returns the category row index.
   */
  private int addCategoryForContractor(BTR42SylkDevice sylkDevice,List<BSylkParam> sylkParams,BSylkDeviceStore sylkDeviceStore){
	int index = tr42IndexHolder.getCategoryTblIndexInc();
	BSylkDeviceTableData categoryTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_9");
	BTR4XTable_3_9_Entry cateEntry =  new BTR4XTable_3_9_Entry();
	// The offset has to be read before the items are added, because adding them advances the same
	// counter.
	cateEntry.setOffset(tr42IndexHolder.getCategoryItemTblIndex());
	cateEntry.setNumOfItems(addCategoryItemsForContractor(sylkDeviceStore,sylkParams,sylkDevice));
	cateEntry.setVisibility(1);

	categoryTbl.add("row"+index, cateEntry);
	return index;
  }
  /**
   * Works like addCategoryForContractor, but takes its items from addCategoryItemsForTenant.
   */
  private int addCategoryForTenant(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice){
	int index = tr42IndexHolder.getCategoryTblIndexInc();
	BSylkDeviceTableData categoryTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_9");
	BTR4XTable_3_9_Entry cateEntry =  new BTR4XTable_3_9_Entry();
	cateEntry.setOffset(tr42IndexHolder.getCategoryItemTblIndex());
	cateEntry.setNumOfItems(addCategoryItemsForTenant(sylkDeviceStore,sylkDevice));
	cateEntry.setVisibility(1);
	categoryTbl.add("row"+index, cateEntry);
	return index;
  }


  //here's for tenant
  private int addCategoryItemsForTenant(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice){
	int totalCategoryItemCount = 0;
	BSylkDeviceTableData categoryItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_10");

	BTR4XTable_3_10_Entry cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	// Parameter 512 is always the first item, and 513 and 514 follow only for models that support
	// humidity or CO2.
	cateItems.setItemParameterID(getParameterIndex(512, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	BSylkDeviceTypeEnum wallModuleType = (BSylkDeviceTypeEnum) sylkDevice.getModel();
	if (isHumiditySupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(513, sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	if (isCO2SupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(514, sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempUnitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getLanguageSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getDeviceNameSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;
	return totalCategoryItemCount;
  }

  //here is down for contractor
  private int addCategoryItemsForContractor(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams,BTR42SylkDevice sylkDevice){
	// When there is no occupancy override command parameter, the override setting item is left out
	// and the returned count is one lower.
	BOccupancyOverrideCommand occAndOverride = (BOccupancyOverrideCommand)getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
	int totalCategoryItemCount = 0;
	BSylkDeviceTableData categoryItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_10");

	BTR4XTable_3_10_Entry cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(2068, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	// Some items already store a parameter index in pvidHolder and are used directly, while the
	// others turn a PVID into an index with getParameterIndex.
	cateItems.setItemParameterID(pvidHolder.getContractorDeviceNameParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorTempUnitsParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;
	if(occAndOverride!=null) {
		cateItems = new BTR4XTable_3_10_Entry();
		cateItems.setItemType(0);
		cateItems.setItemParameterID(getParameterIndex(pvidHolder.getOverrideSettingSylkPvid(), sylkDeviceStore));
		categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
		totalCategoryItemCount++;
	}
	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempLowLimitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempHiLimitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempSetPointTypeSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(1024, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	// add a humidity item for each humidity parameter
	for (BSylkParam param: sylkParams) {
	  if (param instanceof BHumidityParam) {
		cateItems = new BTR4XTable_3_10_Entry();
		cateItems.setItemType(0);
		cateItems.setItemParameterID(getParameterIndex(1025, sylkDeviceStore));
		categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
		totalCategoryItemCount++;
	  }
	}

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorLangParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getHomeScreenSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorTempParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	// Humidity and CO2 support are each checked twice, once for the contractor parameter items and
	// again for the matching view items further down.
	BSylkDeviceTypeEnum wallModuleType = (BSylkDeviceTypeEnum) sylkDevice.getModel();
	if (isHumiditySupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(pvidHolder.getContractorHumParamIndex());
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	if (isCO2SupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(pvidHolder.getContractorCo2ParamIndex());
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorTempstptParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewDeviceNameSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewTempUnitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewLanguageSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewTempSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	if (isHumiditySupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewHumSylkPvid(), sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	if (isCO2SupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewCo2SylkPvid(), sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewTempSetPointSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(2063, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;
	return totalCategoryItemCount;
  }

  private int addDynamicAction4OccCmd(int overrideBtnSoftKeyScreenIndex, BSylkDeviceStore sylkDeviceStore)
  {
    // Writes one dynamic action row and two action item rows. The action's offset is read before
    // the items are added so it points at the first of the two; the item count of 2 must match the
    // number of rows written below.
    BSylkDeviceTableData dynamicActionTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_12");
    BTR4XTable_3_12_Entry actionEntry = new BTR4XTable_3_12_Entry();
    actionEntry.setLocalPVID(pvidHolder.getLanguageSylkPvid());
    int dynamicActionItemRowIndex = tr42IndexHolder.getDynamicActionItemTblIndex();
    actionEntry.setOffset(dynamicActionItemRowIndex);
    actionEntry.setNumOfItems(2);
    int index = tr42IndexHolder.getDynamicActionTblIndexInc();
    dynamicActionTbl.add("row" + (index), actionEntry);
    
    BSylkDeviceTableData dynamicActionItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_13");
    BTR4XTable_3_13_Entry actionItemEntry1 = new BTR4XTable_3_13_Entry();
    actionItemEntry1.setNextScreen(overrideBtnSoftKeyScreenIndex);
    actionItemEntry1.setAction(11);
    actionItemEntry1.setActionParameter(getParameterIndex(pvidHolder.getOverrideCmdSylkPvid(), sylkDeviceStore));
    actionItemEntry1.setCondition(0);
    actionItemEntry1.setValue(0);
    // Both items run the same action and go to the same screen. Only the value (0 or 1) and the
    // action parameter differ, so the device picks between the language-mapped override parameter
    // and the universal one.
    dynamicActionItemTbl.add("row" + (tr42IndexHolder.getDynamicActionItemTblIndexInc()), actionItemEntry1);
    
    BTR4XTable_3_13_Entry actionItemEntry2 = new BTR4XTable_3_13_Entry();
    actionItemEntry2.setNextScreen(overrideBtnSoftKeyScreenIndex);
    actionItemEntry2.setAction(11);
    actionItemEntry2.setActionParameter(pvidHolder.getOverrideCmdPvidIndex4Universal());
    actionItemEntry2.setCondition(0);
    actionItemEntry2.setValue(1);
    dynamicActionItemTbl.add("row" + (tr42IndexHolder.getDynamicActionItemTblIndexInc()), actionItemEntry2);
    // Returns the row index in table 3_12, not in 3_13, so callers reference the action and not
    // its items.
    return index;
  }

  /**
   * Returns the first parameter whose type is, or extends, the given type, or null when none
   * matches. Callers treat null as "feature not configured", and the layout below depends on that.
   */
  protected BSylkParam getSylkParam(Type type, List <BSylkParam> sylkParams)
  {
    for (BSylkParam param : sylkParams) 
    {
      if (param.getType().is(type))
      {
          return param;
      }
    }
    return null;
  }

  /**
   * Rows are appended to table 3_1 in the order the icons are built, and the returned list keeps
   * that same order. The fan icon is added only when a fan command is configured, so later row
   * numbers shift by one without it.
   */
  private List <BTR4XTable_3_1_Entry> getHomeScreenObjects(BSylkDeviceStore sylkDeviceStore, List <BSylkParam> sylkParams,BTR42SylkDevice sylkDevice)
  {
    List <BTR4XTable_3_1_Entry> screenObjectList= new ArrayList <BTR4XTable_3_1_Entry>();
    BFanCommand fanConfig = (BFanCommand) getSylkParam(BFanCommand.TYPE, sylkParams);
    BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
    if (null != fanConfig)
    {
      BTR4XTable_3_1_Entry fanIcon = new BTR4XTable_3_1_Entry();
      fanIcon.setObjectType(3);
      fanIcon.setObjectParameter(getParameterIndex(pvidHolder.getFanCommandSylkPvid(), sylkDeviceStore));
      fanIcon.setXOffset(0);
      fanIcon.setYOffset(0);
      fanIcon.setWidth(64);
      fanIcon.setFont(1);
      fanIcon.setHeight(16);
      fanIcon.setJustify(0);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), fanIcon);
      screenObjectList.add(fanIcon);
    }
    
    BTR4XTable_3_1_Entry occupancyIcon = new BTR4XTable_3_1_Entry();
    occupancyIcon.setObjectType(4);
    occupancyIcon.setObjectParameter(addDynmicObjectForOccStatus(sylkDeviceStore, sylkDevice));
    occupancyIcon.setXOffset(64);
    occupancyIcon.setYOffset(0);
    occupancyIcon.setWidth(64);
    occupancyIcon.setHeight(24);
    occupancyIcon.setFont(1);
    occupancyIcon.setJustify(1);
    screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), occupancyIcon);
    screenObjectList.add(occupancyIcon);
    
    BTR4XTable_3_1_Entry homeScreenValues = new BTR4XTable_3_1_Entry();
    homeScreenValues.setObjectType(4);
    homeScreenValues.setObjectParameter(addDynaObj4HomeScrParamVariables(sylkDevice, sylkDeviceStore));
    homeScreenValues.setXOffset(0);
    homeScreenValues.setYOffset(24);
    homeScreenValues.setWidth(128);
    homeScreenValues.setHeight(24);
    homeScreenValues.setFont(8);
    homeScreenValues.setJustify(2);
    screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), homeScreenValues);
    screenObjectList.add(homeScreenValues);
    
    // The "more" label is always created, even when no soft key ends up using it directly, because
    // the override label builders take its index as input.
    int dynamicindex4MoreLabel = addDynamicObj4MoreLabel(sylkDeviceStore);
    BOccupancyOverrideCommand occupancy = (BOccupancyOverrideCommand) getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
    // The left soft key shows the language label when a fan is configured, otherwise the "more"
    // label when only occupancy override is configured. With neither one, no left soft key row is
    // written.
    if(fanConfig!=null)
    {
      BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
      leftSoftKey.setObjectType(4);
      int objectIndex = addDynamicObj4Language(1, 77, 2, 26, sylkDeviceStore);
      leftSoftKey.setObjectParameter(objectIndex);
      leftSoftKey.setXOffset(0);
      leftSoftKey.setYOffset(56);
      leftSoftKey.setWidth(64);
      leftSoftKey.setHeight(8);
      leftSoftKey.setFont(0);
      leftSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), leftSoftKey);
      screenObjectList.add(leftSoftKey);
    }
    else if(occupancy!=null)
    {
      BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
      leftSoftKey.setObjectType(4);
      leftSoftKey.setObjectParameter(dynamicindex4MoreLabel);
      leftSoftKey.setXOffset(0);
      leftSoftKey.setYOffset(56);
      leftSoftKey.setWidth(64);
      leftSoftKey.setHeight(8);
      leftSoftKey.setFont(0);
      leftSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), leftSoftKey);
      screenObjectList.add(leftSoftKey);
    }
    
    // The right soft key is always written. The boolean passed to the override label builder is
    // false when the left key is already taken by the fan label and true when only occupancy is
    // configured; with no occupancy it falls back to the "more" label.
    if(occupancy != null && fanConfig !=null)
    {
      BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
      rightSoftKey.setObjectType(4);
      rightSoftKey.setObjectParameter(addDynmicObjectForOverrideLabel(false,dynamicindex4MoreLabel,sylkDeviceStore));
      rightSoftKey.setXOffset(64);
      rightSoftKey.setYOffset(56);
      rightSoftKey.setWidth(64);
      rightSoftKey.setHeight(8);
      rightSoftKey.setFont(0);
      rightSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), rightSoftKey);
      screenObjectList.add(rightSoftKey);
    }
    else if(occupancy != null)
    {
      BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
      rightSoftKey.setObjectType(4);
      rightSoftKey.setObjectParameter(addDynmicObjectForOverrideLabel(true,dynamicindex4MoreLabel,sylkDeviceStore));
      rightSoftKey.setXOffset(64);
      rightSoftKey.setYOffset(56);
      rightSoftKey.setWidth(64);
      rightSoftKey.setHeight(8);
      rightSoftKey.setFont(0);
      rightSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), rightSoftKey);
      screenObjectList.add(rightSoftKey);
    }
    else
    {
      BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
      rightSoftKey.setObjectType(4);
      rightSoftKey.setObjectParameter(dynamicindex4MoreLabel);
      rightSoftKey.setXOffset(64);
      rightSoftKey.setYOffset(56);
      rightSoftKey.setWidth(64);
      rightSoftKey.setHeight(8);
      rightSoftKey.setFont(0);
      rightSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), rightSoftKey);
      screenObjectList.add(rightSoftKey);
    }
    // The set icon is added last and sits at the same y offset as the home values row, overlapping
    // its left 11 pixels. It is only added when the network setpoint flag is set.
    if(true==isNetworkSetpointConfigured)
    {
      screenObjectList.add(addSetIconObject(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore), pvidHolder.getContractorTempstptParamIndex(), sylkDeviceStore));
    }
    return screenObjectList;
  }

  private BTR4XTable_3_1_Entry addSetIconObject(int tempstptParamIndex, int cntrtorStptParamIndex, BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
    BTR4XTable_3_1_Entry setIcon = new BTR4XTable_3_1_Entry();
    setIcon.setObjectType(4);
    setIcon.setObjectParameter(addDynmicObjectForSetIcon(tempstptParamIndex,cntrtorStptParamIndex,sylkDeviceStore));
    setIcon.setXOffset(0);
    setIcon.setYOffset(24);
    setIcon.setWidth(11);
    setIcon.setHeight(8);
    setIcon.setFont(0);
    setIcon.setJustify(0);
    screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), setIcon);
    return setIcon;
  }

  private int addDynmicObjectForSetIcon(int tempstptParamIndex, int cntrtorStptParamIndex, BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(tempstptParamIndex);
    dynamicItem.setObjectType(2);
    dynamicItem.setObjectParameter(15);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
   
    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(cntrtorStptParamIndex);
    dynamicItem1.setObjectType(2);
    dynamicItem1.setObjectParameter(15);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);
    // The object index is taken after both items are written, while the offset below is computed
    // from the item counter. Example: if the counter was 10 before this call it is now 12, and 12
    // - 2 = 10 points at the first added item.
    int index = tr42IndexHolder.getDynamicObjIndexInc();
    
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Items start at the two entries just added above.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() -2);
    dynaObjEntry.setLocalPVID(2561);
    dynaObjEntry.setNumOfItems(2);
    dynaObjTbl.add("row" + (index), dynaObjEntry);
    return index;
  }

  private int addDynaObj4HomeScrParamVariables(BTR42SylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore)
  {
    String[][] homeEnums = getHomeScreenEnums(sylkDevice);
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // The items offset is read before any items are added, so it points at the first row the loop
    // below will append. Any table 3_3 write made between this read and the loop (for example by a
    // new helper) would shift the items away from this object.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex());
    dynaObjEntry.setLocalPVID(pvidHolder.getHomeScreenSylkPvid());
    dynaObjEntry.setNumOfItems(homeEnums.length);
    int index = tr42IndexHolder.getDynamicObjIndexInc();
    dynaObjTbl.add("row" + (index), dynaObjEntry);
    
    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    // Only the first length-1 enum rows get parameter-driven items; the last row is always written
    // after the loop as a fixed item, so the item count stays equal to homeEnums.length. An empty
    // homeEnums would still write that one fixed item while declaring zero items.
    for (int i=0; i < homeEnums.length - 1; i++)
    {
      int enumIndex = Integer.parseInt(homeEnums[i][0]);
      if (enumIndex == 4)
      {
        BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
        dynamicItem.setCondition(0);
        dynamicItem.setValue(enumIndex);
        dynamicItem.setObjectType(8);
        // Enum value 4 links to a scrolling category rather than a single parameter. The category
        // and its items are written to tables 3_9 and 3_10 here, in the middle of the 3_3 item
        // sequence, which is fine because those tables keep their own counters.
        dynamicItem.setObjectParameter(addCategoryForScrollingScreen(sylkDevice, sylkDeviceStore));
        dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
      }
      else
      {
        BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
        dynamicItem.setCondition(0);
        dynamicItem.setValue(enumIndex);
        dynamicItem.setObjectType(3);
        dynamicItem.setObjectParameter(getHomeScreenParamIndex(enumIndex, sylkDeviceStore));
        dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
      }
    }
    // The last enum entry gets a fixed item instead of a parameter.
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(6);
    dynamicItem.setObjectType(0);
    dynamicItem.setObjectParameter(0);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    return index;
  }

  /**
   * Enum values without a case (including 4, which is handled as a category by the caller) map to
   * parameter index 0.
   */
  private int getHomeScreenParamIndex(int enumIndex, BSylkDeviceStore sylkDeviceStore)
  {
    int paramIndex;
    switch (enumIndex)
    {
      case 0:
      paramIndex = getParameterIndex(512, sylkDeviceStore);
      break;
      case 1:
      paramIndex = getParameterIndex(513, sylkDeviceStore);
      break;
      case 2:
      paramIndex = getParameterIndex(514, sylkDeviceStore);
      break;
      case 3:
      paramIndex = getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore);
      break;
      case 5:
      paramIndex = getParameterIndex(pvidHolder.getDeviceNameSylkPvid(), sylkDeviceStore);
      break;
      default:
      paramIndex = 0;
      break;
    }
    return paramIndex;
  }
  
  private int addCategoryForScrollingScreen(BTR42SylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore)
  {
    int index = tr42IndexHolder.getCategoryTblIndexInc();
    BSylkDeviceTableData categoryTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_9");
    BTR4XTable_3_9_Entry cateEntry = new BTR4XTable_3_9_Entry();
    // The offset is taken before the items are added, so it names the first category item row
    // written by the next call. The item count is only known after those rows are written, hence
    // the nested call.
    cateEntry.setOffset(tr42IndexHolder.getCategoryItemTblIndex());
    cateEntry.setNumOfItems(addCategoryItemsForScrollingScreen(sylkDevice,sylkDeviceStore));
    cateEntry.setVisibility(1);
    categoryTbl.add("row" + index, cateEntry);
    return index;
  }
  private int addCategoryItemsForScrollingScreen(BTR42SylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore)
  {
    // The count always includes temperature (512), the setpoint and the device name, so it is at
    // least 3. Humidity (513) and CO2 (514) add one each; a tr42hco2 or tr100thc_tr42E model gives
    // 5.
    int totalCategoryItemCount = 0;
    BSylkDeviceTableData categoryItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_10");
    
    BTR4XTable_3_10_Entry cateItems = new BTR4XTable_3_10_Entry();
    cateItems.setItemType(0);
    cateItems.setItemParameterID(getParameterIndex(512, sylkDeviceStore));
    categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
    totalCategoryItemCount ++;

    // getModel() is cast to BSylkDeviceTypeEnum; a model of any other type would throw
    // ClassCastException.
    BSylkDeviceTypeEnum wallModuleType = (BSylkDeviceTypeEnum) sylkDevice.getModel();
    if(isHumiditySupportedModel(wallModuleType))
    {
      cateItems = new BTR4XTable_3_10_Entry();
      cateItems.setItemType(0);
      cateItems.setItemParameterID(getParameterIndex(513, sylkDeviceStore));
      categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
      totalCategoryItemCount++;
    }
    if(isCO2SupportedModel(wallModuleType))
    {
      cateItems = new BTR4XTable_3_10_Entry();
      cateItems.setItemType(0);
      cateItems.setItemParameterID(getParameterIndex(514, sylkDeviceStore));
      categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
      totalCategoryItemCount++;
    }
    cateItems = new BTR4XTable_3_10_Entry();
    cateItems.setItemType(0);
    cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore));
    categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
    totalCategoryItemCount++;
    
    cateItems = new BTR4XTable_3_10_Entry();
    cateItems.setItemType(0);
    cateItems.setItemParameterID(getParameterIndex(pvidHolder.getDeviceNameSylkPvid(), sylkDeviceStore));
    categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
    totalCategoryItemCount++;
    return totalCategoryItemCount;
  }
  private boolean isHumiditySupportedModel(BSylkDeviceTypeEnum wallModuleType)
  {
    // tr42hco2 and tr100thc_tr42E appear in both this check and the CO2 check, so those models get
    // both the humidity and the CO2 items.
    return (wallModuleType.equals(BSylkDeviceTypeEnum.tr42h) || wallModuleType.equals(BSylkDeviceTypeEnum.tr42hco2) || wallModuleType.equals(BSylkDeviceTypeEnum.tr100th_tr42E) || wallModuleType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E));
  }
  
  private boolean isCO2SupportedModel(BSylkDeviceTypeEnum wallModuleType)
  {
    return (wallModuleType.equals(BSylkDeviceTypeEnum.tr42co2) || wallModuleType.equals(BSylkDeviceTypeEnum.tr42hco2) || wallModuleType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E));
  }

//////////////////////////////////////////////////////////
// Dynamic Object add methods
//////////////////////////////////////////////////////////

  private int addDynamicObj4MoreLabel(BSylkDeviceStore sylkDeviceStore)
  {

    BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
    BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
    // The composite starts at the current TABLE_3_21 position, read before any of its items are
    // added. Reading it after the adds would point past them.
    compEntry.setOffset(tr42IndexHolder.getCompositeItemTblIndex());
    // Must match the seven TABLE_3_21 rows added below. Adding or removing an operand means
    // changing this count.
    compEntry.setNumOfItems(7);
    compositeTbl.add("row" + tr42IndexHolder.getCompositeTblIndexInc(), compEntry);

    BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
    BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(0);
    // The first operand has operator 0. Each later one has operator 8, which the other composites
    // mark as AND.
    compositePvidEntry.setOperand(pvidHolder.getViewDeviceNameSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewTempUnitSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewLanguageSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewTempSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewHumSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);


    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewCo2SylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewTempSetPointSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);


    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(0);
    dynamicItem.setObjectType(0);
    dynamicItem.setObjectParameter(0);

    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(1);
    dynamicItem1.setObjectType(4);
    // Builds the label object first and keeps its TABLE_3_2 index, so item 1 can point to it.
    int langIndex = addDynamicObj4Language(1, 21, 2, 33, sylkDeviceStore);
    dynamicItem1.setObjectParameter(langIndex);

    // The two items are added only after addDynamicObj4Language has run. Any TABLE_3_3 rows that
    // call adds therefore come before these two, which keeps the "- 2" offset below correct.
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);

    int index = tr42IndexHolder.getDynamicObjIndexInc();
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Offset of the first of the two items added just above. getDynamicObjItemIndex() now points
    // past them, so subtract 2. This holds only if addDynamicObj4Language adds nothing to
    // TABLE_3_3 after these rows.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 2);
    // Takes a fresh composite PVID instead of reusing one. Each call to this method therefore uses
    // a PVID number of its own.
    dynaObjEntry.setLocalPVID(getCompositePvid());
    dynaObjEntry.setNumOfItems(2);
    dynaObjTbl.add("row" + index, dynaObjEntry);

    return index;
  }

  private int addDynmicObjectForOccStatus(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice)
  {
    BOccupancyValues occupancyValues = getTR42OccupancyValueComponent(sylkDevice);
    if (null == occupancyValues)
    {
      // With no occupancy values, this still uses up a TABLE_3_2 index but adds no row. Callers
      // always get a distinct index, and the table has a gap at it.
      return tr42IndexHolder.getDynamicObjIndexInc();
    }
    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");

    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(occupancyValues.getOccupied());
    dynamicItem.setObjectType(2);
    dynamicItem.setObjectParameter(7); // hex 07 for occupied

    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(occupancyValues.getUnoccupied());
    dynamicItem1.setObjectType(2);
    dynamicItem1.setObjectParameter(9); // hex 09 for unoccupied

    BTR4XTable_3_3_Entry dynamicItem2 = new BTR4XTable_3_3_Entry();
    dynamicItem2.setCondition(0);
    dynamicItem2.setValue(occupancyValues.getBypass());
    dynamicItem2.setObjectType(2);
    // For ordinals other than 0 and 1, no parameter is set, and the entry keeps whatever default
    // BTR4XTable_3_3_Entry has.
    switch(occupancyValues.getBypassIcon().getOrdinal()){
      case 0:
        dynamicItem2.setObjectParameter(7);// hex 07 for ocupied
        break;
      case 1:
        dynamicItem2.setObjectParameter(8);// hex 08
        break;
      default:
        break;
    }

    BTR4XTable_3_3_Entry dynamicItem3 = new BTR4XTable_3_3_Entry();
    dynamicItem3.setCondition(0);
    dynamicItem3.setValue(occupancyValues.getStandby());
    dynamicItem3.setObjectType(2);
    // As with bypass, an ordinal other than 0 or 1 leaves the object parameter unset.
    switch(occupancyValues.getStandbyIcon().getOrdinal()){
      case 0:
        dynamicItem3.setObjectParameter(7);// hex 07 for ocupied
        break;
      case 1:
        dynamicItem3.setObjectParameter(76); // hex 4C for standby
        break;
      default:
        break;
    }

    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem2);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem3);

    int index = tr42IndexHolder.getDynamicObjIndexInc();
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Offset of the first of the four occupancy items added above. It is valid only because all
    // four are added just before this line.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 4);
    dynaObjEntry.setLocalPVID(pvidHolder.getOccupancyStatusSylkPvid());
    dynaObjEntry.setNumOfItems(4);
    dynaObjTbl.add("row" + index, dynaObjEntry);

    return index;
  }
  private BOccupancyValues getTR42OccupancyValueComponent(BTR42SylkDevice sylkDevice)
  {
    BOrd occupancyStatusParamOrd = sylkDevice.getOccupancyStatusParamOrd();
    // Both a Java null and a null ord mean no occupancy status is configured.
    if (null != occupancyStatusParamOrd && !occupancyStatusParamOrd.isNull())
    {
      // Resolves against the running station. This is valid only when a station is present.
      BComponent occupancyStatusParamComponent = occupancyStatusParamOrd.resolve(Sys.getStation()).getComponent();
      // Any other component type, or an ord that points elsewhere, is treated as having no
      // occupancy values.
      if (occupancyStatusParamComponent instanceof BOccupancyStatus)
      {
        return ((BOccupancyStatus)occupancyStatusParamComponent).getTR4XConfig().getOccupancyValues();
      }
      else return null;
    }
    return null;
  }
  private int addCompositeForOverrideSymbol(int occupancyCommandPvid, int occupancyStatusPvid, int occupancySettingsPvid, BSylkDeviceStore sylkDeviceStore)
  {
    // Reserved before the entry is built. The returned index is the TABLE_3_20 row of this
    // composite.
    int index = tr42IndexHolder.getCompositeTblIndexInc();
    BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
    BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
    // The offset is captured before any item is added, so the composite begins at its first
    // operand.
    compEntry.setOffset(tr42IndexHolder.getCompositeItemTblIndex());
    // Must equal the nine operand rows added below. This is the two comparison pairs combined with
    // AND, then the final setting test combined with AND.
    compEntry.setNumOfItems(9);
    compositeTbl.add("row" + index, compEntry);


    BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
    BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancyStatusPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(3); // 3 EQ
    // The status test reads as status == 1. It is joined with AND to the command test through the
    // operator-8 row with operand type 2.
    compositePvidEntry.setOperand(1);// occupancy status value as unoccupied = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancyCommandPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(6); // 6 Not Equal NE
    compositePvidEntry.setOperand(1);// occupancy mode value as override = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(2);// 2 for state
    compositePvidEntry.setOperatortype(8); // 8 AND
    // A 0xFFFF mask ANDed with the state passes it through unchanged, so this acts as a logical
    // AND of the two tests before it.
    compositePvidEntry.setOperand(65535);// FFFF
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(3); // 3 EQ
    compositePvidEntry.setOperand(1);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancySettingsPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(7); // 7 Less Than LT
    compositePvidEntry.setOperand(1);// occupancy setting value as ocp mode = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(2);// 2 for state
    compositePvidEntry.setOperatortype(8); // 8 AND
    compositePvidEntry.setOperand(65535);// FFFF
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    return index;
  }

  private int addDynmicObjectForOverrideLabel(boolean isOvrLblOnly, int dynamicindex4MoreLabel, BSylkDeviceStore sylkDeviceStore)
  {

    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(0);
    // Reused for the two language objects created below. The value 0 is not used.
    int objectIndex = 0;
    // With a label only, values 0 and 2 show nothing. Otherwise they show the "more" label object
    // passed in by the caller.
    if(isOvrLblOnly)
    {
      dynamicItem.setObjectType(0);
      dynamicItem.setObjectParameter(0);
    }
    else
    {
      dynamicItem.setObjectType(4);
      dynamicItem.setObjectParameter(dynamicindex4MoreLabel);
    }


    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(1);
    dynamicItem1.setObjectType(4);
    // This creates a TABLE_3_2 row and may take composite rows before this object's own entry.
    // That is why the index of this object comes after the ones it refers to.
    objectIndex = addDynamicObj4Language(1, 88, 2, 40, sylkDeviceStore);
    dynamicItem1.setObjectParameter(objectIndex);


    BTR4XTable_3_3_Entry dynamicItem2 = new BTR4XTable_3_3_Entry();
    dynamicItem2.setCondition(0);
    dynamicItem2.setValue(2);
    if(isOvrLblOnly)
    {
      dynamicItem2.setObjectType(0);
      dynamicItem2.setObjectParameter(0);
    }
    else
    {
      dynamicItem2.setObjectType(4);
      dynamicItem2.setObjectParameter(dynamicindex4MoreLabel);
    }

    BTR4XTable_3_3_Entry dynamicItem3 = new BTR4XTable_3_3_Entry();
    dynamicItem3.setCondition(0);
    dynamicItem3.setValue(3);
    dynamicItem3.setObjectType(4);
    objectIndex = addDynamicObj4Language(1, 76, 2, 29, sylkDeviceStore);
    dynamicItem3.setObjectParameter(objectIndex);

    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem2);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem3);

    // Reserved after the language objects, so their TABLE_3_2 indices are lower than this one.
    int index = tr42IndexHolder.getDynamicObjIndexInc();
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Both items here are added before this offset is computed, so it points at dynamicItem, the
    // first of the four. Changing the count or moving the adds breaks this.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 4);

    // The composite takes the next rows of TABLE_3_20 and TABLE_3_21. The PVID read next must be
    // taken after it, so it stays in step with this composite.
    addCompositeForOverrideLabel(pvidHolder.getOverrideCmdSylkPvid(), pvidHolder.getOverrideSettingSylkPvid(), sylkDeviceStore);
    dynaObjEntry.setLocalPVID(getCompositePvid());
    dynaObjEntry.setNumOfItems(4);
    dynaObjTbl.add("row" + index, dynaObjEntry);

    return index;
  }
  private int getCompositePvid()
  {
    // Post-increment: the caller gets the current value and each call reserves the next number, so
    // two calls never return the same PVID.
    return compositePvid++;
  }

  private int addCompositeForOverrideLabel(int occupancyCommandPvid, int occupancySettingsPvid, BSylkDeviceStore sylkDeviceStore)
  {
    // The TABLE_3_20 row for this composite. It is returned to the caller.
    int index = tr42IndexHolder.getCompositeTblIndexInc();
    BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
    BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
    // Captured before the adds, so it names the first of the six operand rows.
    compEntry.setOffset(tr42IndexHolder.getCompositeItemTblIndex());
    // Six operands: command != 1, then a compare with 1, then setting < 1, joined by the state
    // AND.
    compEntry.setNumOfItems(6);
    compositeTbl.add("row" + index, compEntry);


    BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
    BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancyCommandPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(6); // 6 Not Equal NE
    compositePvidEntry.setOperand(1);// occupancy mode value as override = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(3); // 3 EQ
    compositePvidEntry.setOperand(1);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancySettingsPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(7); // 7 Less Than LT
    compositePvidEntry.setOperand(1);// occupancy setting value as ocp mode = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(2);// 2 for state
    compositePvidEntry.setOperatortype(8); // 8 AND
    compositePvidEntry.setOperand(65535);// FFFF
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    return index;
  }

	/**
	 * Adds a two-item dynamic object, with condition 0 and values 0 and 1, each pointing at an
	 * object type and index. It is bound to the language PVID. The returned value is the new
	 * dynamic object's row index.
	 */
	private int addDynamicObj4Language(int firstObjType,int firstIndex,int secondObjType,int secondIndex,BSylkDeviceStore sylkDeviceStore)
	{
		BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
		BTR4XTable_3_3_Entry dynamicItem =  new BTR4XTable_3_3_Entry() ;
		dynamicItem.setCondition(0);
		dynamicItem.setValue(0);
		dynamicItem.setObjectType(firstObjType);

		dynamicItem.setObjectParameter(firstIndex);
		dynaObjItemTbl.add("row"+tr42IndexHolder.getDynamicObjItemIndexInc(),dynamicItem);

		dynamicItem = new BTR4XTable_3_3_Entry() ;
		dynamicItem.setCondition(0);
		dynamicItem.setValue(1);
		dynamicItem.setObjectType(secondObjType);
		dynamicItem.setObjectParameter(secondIndex);
		dynaObjItemTbl.add("row"+tr42IndexHolder.getDynamicObjItemIndexInc(),dynamicItem);

		int index = tr42IndexHolder.getDynamicObjIndexInc() ;

		BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
		BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
		// The two item rows were appended just above, so the item counter minus 2 is the offset of
		// the first of them. This only holds while exactly two rows are added per call, matching
		// the item count of 2 below.
		dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex()-2);
		dynaObjEntry.setLocalPVID(pvidHolder.getLanguageSylkPvid());
		dynaObjEntry.setNumOfItems(2);
		dynaObjTbl.add("row"+index,dynaObjEntry);
		return index ;
	}

	private int getParameterIndex(int fanCommandPvid,BSylkDeviceStore sylkDeviceStore) {
		int paramIndex = 0;
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		BTR4XTable_1_3_Entry[] paramlist = paramTbl.getChildren(BTR4XTable_1_3_Entry.class);
		// The loop runs over the child count but looks rows up as "row"+i. It relies on rows being
		// named row0..rowN-1 in order.
		for (int i = 0; i < paramlist.length; i++) {
			BTR4XTable_1_3_Entry param = (BTR4XTable_1_3_Entry) paramTbl.get("row" + i);
			// Returns the row position of the first parameter with this PVID. When none matches
			// the result is 0, the same as a match in row0.
			if (param.getPvid() == fanCommandPvid) {
				paramIndex = i;
				break;
			}
		}
		return paramIndex;
	}

	private void addPasswordParam(BSylkDeviceStore sylkDeviceStore,BTR42SylkDevice tr42SylkDevice)
	{
		//Password
		BPasswordConfig passwrdCfg = tr42SylkDevice.getPasswordProtection() ;
		if(passwrdCfg.getEnablePasswordProtection())
		{
			BTR4XTable_1_3_Entry passwordParam = new BTR4XTable_1_3_Entry();
			// Changeable configuration PVIDs are handed out in the order these methods run.
			// Reordering the calls changes which PVID each setting gets.
			int passwrdPvid = changeableCfgPvid++;
			pvidHolder.setPasswordSylkPvid(passwrdPvid);
			int passwrdHostPvid = getHostPVID(sylkContainer, tr42SylkDevice, tr42SylkDevice.getName());
			pvidHolder.setPasswordHostPvid(passwrdHostPvid);
			passwordParam.setPvid(passwrdPvid);
			passwordParam.setValueType(0);
			passwordParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
			passwordParam.setVisibility(1);
			passwordParam.setEditable(true);
			BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
					.get("FileSection1")).getFileData().get("TABLE_1_3");
			paramTbl.add("row" + this.getParamTblIndex(), passwordParam);
			// The password is stored as an integer. A non-numeric password throws
			// NumberFormatException here, after the parameter row has already been added.
			this.addRowToWMChangeableCfgTbl(sylkDeviceStore, Integer.parseInt(passwrdCfg.getPassword()));
			this.getWallModuleConfigTable(sylkDeviceStore).setLevel0PasswordPVID(passwrdPvid);
		}
	}

	private void addBacklightParam(BSylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore)
	{
		int backLightPvid = changeableCfgPvid++;
		pvidHolder.setBackLightSylkPvid(backLightPvid);
		int backLightHostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setBackLightHostPvid(backLightHostPvid);
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		param.setPvid(backLightPvid);
		param.setValueType(0);
		param.setViewFormat(this.addViewFormat(sylkDeviceStore,2,0));
		param.setSteps(pvidHolder.getEnumParamStepsTblIndex());
		param.setVisibility(1);
		param.setEditable(true);
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row" + this.getParamTblIndex(), param);
		// The backlight default of 80 is written to the changeable configuration table, in the
		// same order as its parameter row.
		this.addRowToWMChangeableCfgTbl(sylkDeviceStore,80);
		this.getWallModuleConfigTable(sylkDeviceStore).setBackLightPVID(backLightPvid);
	}

	protected BTR4XTable_3_22_Entry getWallModuleConfigTable(BSylkDeviceStore sylkDeviceStore)
	{
		BSylkDeviceTableData wmConfigTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_22");
		BTR4XTable_3_22_Entry wmConfigEntry = null ;
		// row0 is created on first use and reused after that, so every setter across the compiler
		// writes into the same single wall module configuration entry.
		if(wmConfigTble.get("row0") == null)
		{
			wmConfigEntry = new BTR4XTable_3_22_Entry();
			wmConfigTble.add("row0", wmConfigEntry);
		}
		else
		{
			wmConfigEntry = (BTR4XTable_3_22_Entry) wmConfigTble.get("row0");
		}
		return wmConfigEntry ;
	}

	private void addOccupancyParam(BSylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
		//Occupancy Status
		this.addOccupancyStatus(sylkDeviceStore,sylkParams);
		// Override command, override settings, bypass time and the timer composite are added only
		// when an override command is configured. The composite reads the override setting PVID,
		// so addOverrideSettings must run before it.
		BOccupancyOverrideCommand occOverrideConfig = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE,sylkParams);
		if(occOverrideConfig != null)
		{
			this.addOverrideCommand(sylkDeviceStore, sylkParams);
			//Override Setting
			this.addOverrideSettings(sylkDevice,sylkDeviceStore, sylkParams);
			//Network Bypass Time
			this.addByPassTimeParam(sylkDeviceStore, sylkParams);

			this.addCompositePvidForSetTimer(sylkDeviceStore);
		}
	}

	private void addCompositePvidForSetTimer(BSylkDeviceStore sylkDeviceStore) {
		int index = this.tr42IndexHolder.getCompositeTblIndexInc() ;
		BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
		BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
		// The offset is read before the three item rows are appended, so it points at the first of
		// them.
		compEntry.setOffset(this.tr42IndexHolder.getCompositeItemTblIndex());
		compEntry.setNumOfItems(3);
		compositeTbl.add("row"+index,compEntry);

		BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
		BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
		compositePvidEntry.setOperandType(1);
		compositePvidEntry.setOperatortype(0);
		compositePvidEntry.setOperand(pvidHolder.getOverrideSettingSylkPvid());
		compositePvidTbl.add("row"+this.tr42IndexHolder.getCompositeItemTblIndexInc(),compositePvidEntry);

		compositePvidEntry = new BTR4XTable_3_21_Entry();
		compositePvidEntry.setOperandType(0);
		compositePvidEntry.setOperatortype(2);
		compositePvidEntry.setOperand(1);
		compositePvidTbl.add("row"+this.tr42IndexHolder.getCompositeItemTblIndexInc(),compositePvidEntry);

		compositePvidEntry = new BTR4XTable_3_21_Entry();
		compositePvidEntry.setOperandType(0);
		compositePvidEntry.setOperatortype(13);
		// Composite for the local bypass timer: the override setting value, then an operation with
		// constant 1, then an operation with constant 60. That is three items, matching the item
		// count set on the composite row.
		compositePvidEntry.setOperand(60);;
		compositePvidTbl.add("row"+tr42IndexHolder.getCompositeItemTblIndexInc(),compositePvidEntry);
		this.getWallModuleConfigTable(sylkDeviceStore).setLocalBypassTimePVID(this.getCompositePvid());
	}

	private void addOccupancyStatus(BSylkDeviceStore sylkDeviceStore,List<BSylkParam> sylkParams) {

		BTR4XTable_1_3_Entry overrideParam = new BTR4XTable_1_3_Entry();
		BOccupancyStatus occupancyStatus = (BOccupancyStatus) this.getSylkParam(BOccupancyStatus.TYPE, sylkParams);
		// With no occupancy status configured, nothing is added and no parameter row index is
		// consumed.
		if(occupancyStatus == null) return ;
		int pvid = occupancyStatus.getSylkPVID(BSylkInputParam.in);
		pvidHolder.setOccupancyStatusSylkPvid(pvid);
		overrideParam.setPvid(pvid);
		overrideParam.setValueType(0);
		overrideParam.setVisibility(0);
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row" + getParamTblIndex(), overrideParam);
		this.getWallModuleConfigTable(sylkDeviceStore).setOccStatusPVID(pvid);
	}

	private void addByPassTimeParam(BSylkDeviceStore sylkDeviceStore,List<BSylkParam> sylkParams) {

		BTR4XTable_1_3_Entry bypassParam = new BTR4XTable_1_3_Entry();
		BOccupancyOverrideCommand occCfg = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
		if(occCfg == null) return ;

		BBypassTimeParam bypassTimeParam = null ;

		// The bypass time parameter is optional. With an unset ord the method adds nothing.
		if(!occCfg.getTR4XConfig().getBypassTimeParamOrd().isNull())
			bypassTimeParam = (BBypassTimeParam)occCfg.getTR4XConfig().getBypassTimeParamOrd().resolve(Sys.getStation()).get();

		if(bypassTimeParam == null) return ;

		int pvid = bypassTimeParam.getSylkPVID(BSylkInputOutputParam.OUT);
		pvidHolder.setByPassTimeSylkPvid(pvid);
		bypassParam.setPvid(pvid);
		bypassParam.setValueType(0);
		bypassParam.setVisibility(0);
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row" + getParamTblIndex(), bypassParam);

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("SEND_TABLE");
		// The bypass time PVID is sent to its host PVID. The final 2 is the same value passed for
		// the override setting, and differs from the 1 used for the override command.
		this.addRowToSendTable(groupIDGenerator,sendTable, pvid,bypassTimeParam.getHostPVID(BSylkInputOutputParam.OUT),2);
		this.getWallModuleConfigTable(sylkDeviceStore).setNciBypassTimePVID(pvid);
	}

	private void addOverrideSettings(BSylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore,	List<BSylkParam> sylkParams) {

		BOccupancyOverrideCommand occCfg = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
		if(occCfg == null) return ;
		int defaultValue = 0 ;
		BTR42OccupancyOverrideAdditionalConfig tr4XConfig = occCfg.getTR4XConfig();
		BTR42OverrideTypeEnum overrideType = (BTR42OverrideTypeEnum)tr4XConfig.getOverrideType();
		boolean isNetworkBypassTimeConfigured = false ;
		if(overrideType.equals(BTR42OverrideTypeEnum.disabledInWallmodule))
		{
			//Default 0 - Disable
			defaultValue = 0 ;
		}
		else if(overrideType.equals(BTR42OverrideTypeEnum.useNetworkBypassTimeOnly))
		{
			//Default 1- Network Bypass Time Only
			defaultValue = 1 ;
			// Only this case adds enumeration value 1 to the label list below. Otherwise value 1
			// is absent, and defaults start at 0 or 2.
			isNetworkBypassTimeConfigured = true ;
		}
		else
		{
			BEnum hour = tr4XConfig.getOverrideTimeHours() ;
			// Any other override type stores the hour selection's ordinal plus one as the default,
			// e.g. ordinal 2 gives 3. This lines up with the enumeration values 2 to 9 used for
			// the labels below.
			defaultValue = hour.getOrdinal() + 1 ;
		}

		BTR4XTable_1_3_Entry overrideParam = new BTR4XTable_1_3_Entry();

		// The PVID is allocated only after occCfg is confirmed non-null, so a missing
		// configuration consumes no PVID.
		int pvid = changeableCfgPvid++;
		pvidHolder.setOverrideSettingSylkPvid(pvid);
		int hostpvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setOverrideSettingHostPvid(hostpvid);

		overrideParam.setPvid(pvid);
		overrideParam.setLabelId(50);
		int[][] labels = null ;
		// Each pair is an enumeration value and a label id. Value 0 always maps to label 39, and
		// value n from 1 to 9 maps to label 50+n.
		if(isNetworkBypassTimeConfigured)
			labels = new int[][] { { 0, 39 }, {1,51} ,{2,52},{3,53},{4,54},{5,55},{6,56},{7,57},{8,58},{9,59},{13,63},{17,67},{21,71},{25,75}};
		else
			labels = new int[][] { { 0, 39 }, {2,52},{3,53},{4,54},{5,55},{6,56},{7,57},{8,58},{9,59},{13,63},{17,67},{21,71},{25,75}};

		List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>() ;
		for (int i = 0; i < labels.length; i++) {
			BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
			enumItem.setEnumerationValue(labels[i][0]);
			enumItem.setObjectType(1);
			enumItem.setObjectParameter(labels[i][1]);
			enumItemList.add(enumItem);
		}

		overrideParam.setEditable(true);
		overrideParam.setAllowRotation(true);
		overrideParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());

		overrideParam.setValueType(3);
		overrideParam.setDataType(addEnumeration(sylkDeviceStore,enumItemList,defaultValue));

		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		overrideParam.setVisibility(1);
		paramTbl.add("row"+getParamTblIndex(),overrideParam);
		// The same default goes into both the enumeration and the changeable configuration table,
		// so the two stay consistent.
		this.addRowToWMChangeableCfgTbl(sylkDeviceStore,defaultValue);
		this.getWallModuleConfigTable(sylkDeviceStore).setOverrideSettingsPVID(pvid);

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		this.addRowToSendTable(groupIDGenerator,sendTable, pvid, pvidHolder.getOverrideSettingHostPvid(),2);

	}

	private void addOverrideCommand(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {

		BTR4XTable_1_3_Entry overrideParam = new BTR4XTable_1_3_Entry();
		BOccupancyOverrideCommand occupancyOverrideCommand = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
		if(occupancyOverrideCommand == null) return ;
		int overrideCmdPvid = occupancyOverrideCommand.getSylkPVID(BSylkOutputParam.OUT);
		overrideParam.setPvid(overrideCmdPvid);
		pvidHolder.setOverrideCmdSylkPvid(overrideCmdPvid);
		overrideParam.setLabelId(76);
		// The default value 255 is the first enumeration entry. The same value is written as the
		// setpoint table default below.
		int[][] labels = { { 255, 82 }, { 2, 81 } };
		List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>() ;
		for (int i = 0; i < labels.length; i++) {
			BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
			enumItem.setEnumerationValue(labels[i][0]);
			enumItem.setObjectType(1);
			enumItem.setObjectParameter(labels[i][1]);
			enumItemList.add(enumItem);
		}

		overrideParam.setEditable(true);
		overrideParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
		overrideParam.setAllowRotation(true);

		overrideParam.setValueType(3);
		overrideParam.setDataType(addEnumeration(sylkDeviceStore,enumItemList,255));
		overrideParam.setVisibility(1);

		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row"+getParamTblIndex(),overrideParam);
		this.addRowToSetpointTable(sylkDeviceStore,255);

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		this.addRowToSendTable(groupIDGenerator,sendTable, overrideCmdPvid, occupancyOverrideCommand.getHostPVID(BSylkOutputParam.OUT),1);
		this.getWallModuleConfigTable(sylkDeviceStore).setOccOverridePVID(overrideCmdPvid);
		// A copy is passed, so changes made for the language variant do not alter the row already
		// added to the parameter table.
		this.addOverrideCommand4Lang(sylkDeviceStore,(BTR4XTable_1_3_Entry)overrideParam.newCopy());
	}

	private void addRowToSetpointTable(BSylkDeviceStore sylkDeviceStore,float defaultValue)
	{
		BSylkDeviceTableData setpointTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_2");
		BTR4XTable_2_2_Entry setpoint = new BTR4XTable_2_2_Entry();
		// The default value is stored through setPvid on the setpoint entry.
		setpoint.setPvid(defaultValue);
		setpointTbl.add("row"+this.tr42IndexHolder.getSetpointTblindexInc(), setpoint);
	}

  /**
   * Adds the editable language param, its view param and a contractor copy to TABLE_1_3, and two
   * rows to the changeable-config table: the language ordinal, then the tenant visibility flag.
   */
  private void addLanguageParam(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice tr42SylkDevice)
  {
    // Editable language param
    int languagePvid = changeableCfgPvid++;
    pvidHolder.setLanguageSylkPvid(languagePvid);
    int languageHostPvid = getHostPVID(sylkContainer, tr42SylkDevice.getPasswordProtection(),
      tr42SylkDevice.getName());
    pvidHolder.setLanguageHostPvid(languageHostPvid);
    BTR4XTable_1_3_Entry languageParam = new BTR4XTable_1_3_Entry();

    languageParam.setPvid(languagePvid);
    getWallModuleConfigTable(sylkDeviceStore).setUseInternationalSymbolsPVID(languagePvid);
    languageParam.setLabelId(25);

    int[] labels = new int[] { 26, 27 };
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    // Enumeration values are the array positions, 0 and 1, so the device ordinal passed below must
    // be 0 or 1 to match an item.
    for (int i = 0; i < labels.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(i);
      enumItem.setObjectType(1);
      enumItem.setObjectParameter(labels[i]);
      enumItemList.add(enumItem);
    }

    // The changeable-config row for the language value is added before the view row, in the same
    // order the pvids were taken; each row is assumed to line up with the pvid drawn just before
    // it, so reordering would misalign them.
    addRowToWMChangeableCfgTbl(sylkDeviceStore, tr42SylkDevice.getLanguage().getOrdinal());

    int viewLanguagePvid = changeableCfgPvid++;
    pvidHolder.setViewLanguageSylkPvid(viewLanguagePvid);
    int viewLanguageHostPvid = getHostPVID(sylkContainer, tr42SylkDevice, tr42SylkDevice.getName());
    pvidHolder.setViewLanguageHostPvid(viewLanguageHostPvid);
    languageParam.setVisibility(viewLanguagePvid);

    languageParam.setEditable(true);
    languageParam.setAllowRotation(true);

    languageParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    languageParam.setValueType(3);
    languageParam.setDataType(
      addEnumeration(sylkDeviceStore, enumItemList, tr42SylkDevice.getLanguage().getOrdinal()));
    languageParam.setIconId(22);

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTbl.add("row" + getParamTblIndex(), languageParam);

    // View param controlling the language param's visibility
    BTR4XTable_1_3_Entry viewParam =
      addViewParams(sylkDeviceStore, 44, viewLanguagePvid);
    paramTbl.add("row" + getParamTblIndex(), viewParam);

    // The row written here holds the starting value of the view pvid taken above: 1 when the
    // tenant may see and edit the language, else 0.
    if(tr42SylkDevice.getLanguageViewableEditableByTenant())
    {
      addRowToWMChangeableCfgTbl(sylkDeviceStore, 1);
    }
    else
    {
      addRowToWMChangeableCfgTbl(sylkDeviceStore, 0);
    }

    // Copied after visibility, steps and data type are set, so the contractor row differs only
    // where addLangParamForContractor changes it.
    addLangParamForContractor(paramTbl, (BTR4XTable_1_3_Entry) languageParam.newCopy());
  }

  /**
   * Adds an override command param whose enumeration holds the values 255 and 2, with 255 as the
   * default, and records its row index for later reference.
   */
  private void addOverrideCommand4Lang(BSylkDeviceStore sylkDeviceStore,
    BTR4XTable_1_3_Entry overrideParam)
  {
    int[][] labels = new int[][]{{255, 32}, {2, 31}};
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < labels.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(labels[i][0]);
      enumItem.setObjectType(2);
      enumItem.setObjectParameter(labels[i][1]);
      enumItemList.add(enumItem);
    }

    overrideParam.setLabelId(4095);
    overrideParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList,
      255));

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    int index = getParamTblIndex();
    paramTbl.add("row" + index, overrideParam);
    // The row index is kept because the pvid holder refers to this row by position, not by pvid.
    pvidHolder.setOverrideCmdPvidIndex4Universal(index);
  }

  /**
   * Contractor copy: visibility 1 is passed instead of a view pvid, and the icon is set to 255;
   * the row index is saved in the pvid holder.
   */
  private void addLangParamForContractor(BSylkDeviceTableData paramTbl,
    BTR4XTable_1_3_Entry langParam)
  {
    langParam.setIconId(255);
    langParam.setVisibility(1);
    int index = getParamTblIndex();
    pvidHolder.setContractorLangParamIndex(index);
    paramTbl.add("row" + index, langParam);
  }

  private void addTempUnits(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice tr42SylkDevice)
  {
    // Editable temperature units param: 0 = Fahrenheit, 1 = Celsius
    int defaultEnumIndex = 0;
    // Default index 1 selects the second label (79) in the list below; any other display unit
    // stays at 0.
    if(tr42SylkDevice.getDisplayUnit().equals(BParameterTempUnitsEnum.celsius))
    {
      defaultEnumIndex = 1;
    }
    // Pvids come from a running counter shared by language, temperature units and home screen;
    // each call takes the next value, so call order decides the numbers. For example, a start at
    // 10 gives units 10 and its view param 11.
    int tempUnitPvid = changeableCfgPvid++;
    pvidHolder.setTempUnitSylkPvid(tempUnitPvid);
    int tempUnitHostPvid = getHostPVID(sylkContainer, tr42SylkDevice.getPasswordProtection(),
      tr42SylkDevice.getName());
    pvidHolder.setTempUnitHostPvid(tempUnitHostPvid);
    // The value row is written right after its pvid is taken and before the view pvid is taken,
    // keeping changeable-config rows in pvid order.
    addRowToWMChangeableCfgTbl(sylkDeviceStore, defaultEnumIndex);

    BTR4XTable_1_3_Entry unitParam = new BTR4XTable_1_3_Entry();
    unitParam.setPvid(tempUnitPvid);
    unitParam.setLabelId(24);
    unitParam.setIconId(18);

    int[] labels = new int[] { 80, 79 };
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < labels.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(i);
      enumItem.setObjectType(1);
      enumItem.setObjectParameter(labels[i]);
      enumItemList.add(enumItem);
    }

    unitParam.setValueType(3);
    unitParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList, defaultEnumIndex));

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");

    // The view pvid is drawn only after the value row was added, so it follows the value row in
    // the changeable-config table.
    int viewTempUnitPvid = changeableCfgPvid++;
    pvidHolder.setViewTempUnitSylkPvid(viewTempUnitPvid);
    int viewTempUnitHostPvid = getHostPVID(sylkContainer, tr42SylkDevice, tr42SylkDevice.getName());
    pvidHolder.setViewTempUnitHostPvid(viewTempUnitHostPvid);
    unitParam.setVisibility(viewTempUnitPvid);

    unitParam.setEditable(true);
    unitParam.setAllowRotation(true);

    unitParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    paramTbl.add("row" + getParamTblIndex(), unitParam);

    getWallModuleConfigTable(sylkDeviceStore).setUnitSetPVID(pvidHolder.getTempUnitSylkPvid());

    addUnitSetsTable(sylkDeviceStore);
    addTR42UnitItemsTable(sylkDeviceStore);

    // View param controlling the temperature units param's visibility
    BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 45, viewTempUnitPvid);
    paramTbl.add("row" + getParamTblIndex(), viewParam);

    // Written after the view pvid's row position is reached: 1 shows the units param to the
    // tenant, 0 hides it.
    int isVisible = 0;
    if(tr42SylkDevice.getUnitViewableEditablebyTenant())
    {
      isVisible = 1;
    }
    addRowToWMChangeableCfgTbl(sylkDeviceStore, isVisible);

    // The contractor copy is taken after every setting above, so it starts equal to the tenant
    // param and only icon and visibility are overridden.
    addTempUnitsParamForContractor(paramTbl, (BTR4XTable_1_3_Entry) unitParam.newCopy());
  }

  /**
   * Writes eight fixed rows to TABLE_1_4, numbered from the running unit-item counter. Rows 0 to 2
   * share label 0 and rows 3 to 5 label 1, so their order is part of the table layout.
   */
  private void addTR42UnitItemsTable(BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData unitItemTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_4");

    int totalUnits = 8;
    // The loop index only picks the case; each case writes exactly one row, so the table grows by
    // eight per call.
    for(int i = 0; i < totalUnits; i++)
    {
      switch(i){
        case 0: {
          unitItemsAdded(unitItemTable, 0, 11, 32.0f, 212.0f, 50.0f, 151.0f);
          break;
        }
        case 1: {
          unitItemsAdded(unitItemTable, 0, 11, 0.0f, 180.0f, -40.0f, 151.0f);
          break;
        }
        case 2: {
          unitItemsAdded(unitItemTable, 0, 11, 32.0f, 212.0f, -40.0f, 149.0f);
          break;
        }
        case 3: {
          unitItemsAdded(unitItemTable, 1, 12, 0.0f, 100.0f, 10.0f, 66.0f);
          break;
        }
        case 4: {
          unitItemsAdded(unitItemTable, 1, 12, 0.0f, 100.0f, -40.0f, 66.0f);
          break;
        }
        case 5: {
          unitItemsAdded(unitItemTable, 1, 12, 0.0f, 100.0f, -40.0f, 65.0f);
          break;
        }
        case 6: {
          unitItemsAdded(unitItemTable, 3, 14, 0.0f, 100.0f, 1.0f, 100.0f);
          break;
        }
        case 7: {
          unitItemsAdded(unitItemTable, 2, 13, 0.0f, 2500.0f, 0.0f, 9999.0f);
          break;
        }
        default:
          break;
      }
    }
  }

  private void unitItemsAdded(BSylkDeviceTableData unitItemsTable, int labelIndex, int iconId,
                               float low, float high, float lowLimit, float highLimit){
    BTR4XTable_1_4_Entry units = new BTR4XTable_1_4_Entry();
    units.setLabelId(labelIndex);
    units.setIconId(iconId);
    units.setLow(low);
    units.setHigh(high);
    units.setLowLimit(lowLimit);
    units.setHighLimit(highLimit);
    unitItemsTable.add("row" + getUnitItemTblIndex(), units);
  }

  /**
   * Post-increment: returns the current index, then advances it, so the first row is "row0" when
   * the counter starts at 0.
   */
  private int getUnitItemTblIndex(){
    return unitItemTblIndex++;
  }

  private void addTempUnitsParamForContractor(BSylkDeviceTableData paramTbl,
    BTR4XTable_1_3_Entry unitParam)
  {
    unitParam.setIconId(255);
    unitParam.setVisibility(1);
    int index = getParamTblIndex();
    pvidHolder.setContractorTempUnitsParamIndex(index);
    paramTbl.add("row" + index, unitParam);
  }

  /**
   * Two unit sets with offsets 0 and 3, meaning each set begins at that row of the unit-item
   * table.
   */
  private void addUnitSetsTable(BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData unitSets = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection3")).getFileData().get("TABLE_3_15");

    // create R0
    BTR4XTable_3_15_Entry units1 = new BTR4XTable_3_15_Entry();
    units1.setOffset(0);

    //create R1
    BTR4XTable_3_15_Entry units2 = new BTR4XTable_3_15_Entry();
    units2.setOffset(3);

    unitSets.add("row0",units1);
    unitSets.add("row1", units2);
  }

  /**
   * The home-screen enumeration is built from the device's option table; column 0 holds the value
   * and column 2 the label, both parsed as integers, so a non-numeric entry throws
   * NumberFormatException.
   */
  private void addHomeScreenParam(BSylkDeviceStore sylkDeviceStore,
                                  BTR42SylkDevice tr42SylkDevice)
  {
    BEnum homeEnum = tr42SylkDevice.getHomeScreenOptions();

    BTR4XTable_1_3_Entry homeScreenParam = new BTR4XTable_1_3_Entry();

    int homeScreenPvid = changeableCfgPvid++;
    pvidHolder.setHomeScreenSylkPvid(homeScreenPvid);
    int homeScreenHostPvid = getHostPVID(sylkContainer, tr42SylkDevice.getPasswordProtection(),
      tr42SylkDevice.getName());
    pvidHolder.setHomeScreenHostPvid(homeScreenHostPvid);
    homeScreenParam.setPvid(homeScreenPvid);
    homeScreenParam.setLabelId(46);

    String[][] homeEnums = getHomeScreenEnums(tr42SylkDevice);
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < homeEnums.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(Integer.parseInt(homeEnums[i][0]));
      enumItem.setObjectType(1);
      enumItem.setObjectParameter(Integer.parseInt(homeEnums[i][2]));
      enumItemList.add(enumItem);
    }

    homeScreenParam.setValueType(3);
    homeScreenParam.setVisibility(1);
    homeScreenParam.setEditable(true);
    homeScreenParam.setAllowRotation(true);

    homeScreenParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    // The default is the selected option's ordinal, which must equal one of the parsed enumeration
    // values in column 0.
    homeScreenParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList, homeEnum.getOrdinal()));

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTbl.add("row" + getParamTblIndex(), homeScreenParam);

    addRowToWMChangeableCfgTbl(sylkDeviceStore, homeEnum.getOrdinal());

    getWallModuleConfigTable(sylkDeviceStore).setHomeScreenPVID(homeScreenPvid);
  }

  /**
   * Uses only the first BFanCommand found; with none the method returns without adding any fan
   * param or send-table row.
   */
  private void addFanParam(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
  {
    BFanCommand fanCommandConfig = null;
    for (BSylkParam param : sylkParams)
    {
      if (param instanceof BFanCommand)
      {
        fanCommandConfig = (BFanCommand) param;
        break;
      }
    }
    if (fanCommandConfig == null)
    {
      return;
    }
    BTR4XTable_3_22_Entry configEntry = getWallModuleConfigTable(sylkDeviceStore);

    BFanCommandValues fanValueCfg = fanCommandConfig.getFanStatusValues();

    //Fan Command
    BTR4XTable_1_3_Entry fanParam = new BTR4XTable_1_3_Entry();

    int fanCmdPvid = fanCommandConfig.getSylkPVID(BSylkInputOutputParam.OUT);
    pvidHolder.setFanCommandSylkPvid(fanCmdPvid);
    fanParam.setPvid(fanCmdPvid);
    configEntry.setFanSetpointPVID(fanCmdPvid);
    fanParam.setLabelId(77);

    fanParam.setIconId(19);

    //Enumeration
    float[] fanEnum;
    int[] staticIconIndex;
    BFanStateEnum fanState = (BFanStateEnum) fanCommandConfig.getFanStates();
    // Fan type 1 has two items (on, auto), type 2 three (off, on, auto); any other state falls to
    // type 3 with five items. The icon array runs parallel to the value array.
    if(fanState.equals(BFanStateEnum.twoState))
    {
      configEntry.setFanType(1);
      fanEnum = new float[2];
      staticIconIndex = new int[2];
      fanEnum[0] = fanValueCfg.getOn();
      fanEnum[1] = fanValueCfg.getAuto();
      staticIconIndex[0] = 0;
      staticIconIndex[1] = 4;
    }
    else if(fanState.equals(BFanStateEnum.threeState))
    {
      configEntry.setFanType(2);
      fanEnum = new float[3];
      staticIconIndex = new int[3];
      fanEnum[0] = fanValueCfg.getOff();
      fanEnum[1] = fanValueCfg.getOn();
      fanEnum[2] = fanValueCfg.getAuto();
      staticIconIndex[0] = 5;
      staticIconIndex[1] = 0;
      staticIconIndex[2] = 4;
    }
    else
    {
      configEntry.setFanType(3);
      fanEnum= new float[5];
      staticIconIndex = new int[5];
      fanEnum[0] = fanValueCfg.getOff();
      fanEnum[1] = fanValueCfg.getAuto();
      fanEnum[2] = fanValueCfg.getLow();
      fanEnum[3] = fanValueCfg.getMedium();
      fanEnum[4] = fanValueCfg.getHigh();
      staticIconIndex[0] = 5;
      staticIconIndex[1] = 4;
      staticIconIndex[2] = 1;
      staticIconIndex[3] = 2;
      staticIconIndex[4] = 3;
    }

    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < fanEnum.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      // Fan values are stored as floats but truncated to int here, so 1.7 becomes 1; two values
      // truncating to the same int give duplicate enumeration entries.
      enumItem.setEnumerationValue((int) fanEnum[i]);
      enumItem.setObjectType(2);
      enumItem.setObjectParameter(staticIconIndex[i]);
      enumItemList.add(enumItem);
    }

    fanParam.setVisibility(1);
    fanParam.setAllowRotation(true);
    fanParam.setEditable(true);
    fanParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());

    fanParam.setValueType(3);
    // The default is the configured auto value, which appears in every fan variant.
    fanParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList, fanValueCfg.getAuto()));

    BSylkDeviceTableData paramTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTable.add("row" + getParamTblIndex(), fanParam);

    BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("SEND_TABLE");
    // The send-table row links the device pvid to the host's output pvid so fan commands are
    // forwarded; it uses the shared group id generator.
    addRowToSendTable(groupIDGenerator, sendTable, fanCmdPvid, fanCommandConfig.getHostPVID(BSylkInputOutputParam.OUT), 2);
  }


  /**
   * A read-only param with fixed pvid 2063 and a single enumeration item, so it shows one fixed
   * label.
   */
  private void addFirmwareParam(BSylkDeviceStore sylkDeviceStore) {

    BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();

    param.setPvid(2063);
    param.setLabelId(15);
    param.setValueType(3);

    BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    enumItem.setEnumerationValue(0);
    enumItem.setObjectType(1);
    enumItem.setObjectParameter(90);
    enumItemList.add(enumItem);

    param.setDataType(addEnumeration(sylkDeviceStore, enumItemList, 0));
    param.setVisibility(1);

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTbl.add("row" + getParamTblIndex(), param);
  }

  /**
   * A read-only param with fixed pvid 2068, shown through a view format instead of an enumeration.
   */
  private void addSylkAddressParam(BSylkDeviceStore sylkDeviceStore) {
    BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");

    param.setPvid(2068);
    param.setLabelId(14);
    param.setVisibility(1);
    param.setValueType(0);
    param.setViewFormat(addViewFormat(sylkDeviceStore, 2, 0));

    paramTbl.add("row" + getParamTblIndex(), param);
  }

  /**
   * Marks the network setpoint as configured and adds a setpoint param for every
   * BNetworkSetpointParam in the list, not only the first.
   */
  private void addTempStpt(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                           List<BSylkParam> params)
  {
    for (BSylkParam sylkParam : params)
    {
      if(sylkParam instanceof BNetworkSetpointParam)
      {
        setNetworkSetpointConfigured(true);
        BNetworkSetpointParam setpointParam = (BNetworkSetpointParam) sylkParam;
        addTempSetPointParam(sylkDevice, sylkDeviceStore , setpointParam);
      }
    }
  }

    private void addTempSetPointParam(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                      BNetworkSetpointParam nNetworkSetpointParam) {
        BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
        BTR42NWSetpointAdditionalConfig nTr4xConfig = nNetworkSetpointParam.getTR4XConfig();

        param.setLabelId(47); // Temp SetPt

        BTr42SetptTypeEnum enumItem = (BTr42SetptTypeEnum) nTr4xConfig.getSetpointType();
        int sylkUnit = 0;

        // sylk unit depends on wiresheet unit and on absolute / relative setpoint type
        if (nTr4xConfig.getWiresheetUnit().equals(BParameterTempUnitsEnum.fahrenheit)) {
            if (enumItem.equals(BTr42SetptTypeEnum.relative)) {
                sylkUnit = 1;
            } else {
                sylkUnit = 0;
            }
        } else {
            if (enumItem.equals(BTr42SetptTypeEnum.relative)) {
                sylkUnit = 4;
            } else {
                sylkUnit = 3;
            }
        }
        param.setSylkUnitIndex(sylkUnit);

        int displayUnit = 128;

        // Display unit is 129 for relative setpoints and 128 for every other setpoint type.
        if (enumItem.equals(BTr42SetptTypeEnum.relative)) {
            displayUnit = 129;
        }

        param.setDisplayUnitIndex(displayUnit);

        int isViewable = 0;
        // Any permission ordinal above zero marks the value as viewable (1); ordinal 0 stays 0.
        if (nNetworkSetpointParam.getParamPermissions().getOrdinal() > 0) {
            isViewable = 1;
        }

        float steps = 1.0f;

        // Only point_five gives a 0.5 step; every other increment setting uses 1.0.
        if (nTr4xConfig.getIncrementDecrement().equals(BTR42IncrementDecrementValueEnum.point_five)) {
            steps = 0.5f;
        }

        // With null allowed, the parameter accepts an invalid value and also allows rotation.
        if (nNetworkSetpointParam.getAllowNullValue()) {
            param.setAllowInvalidValue(true);
            param.setAllowRotation(true);
        }

        param.setIconId(17); // Temp SetPt icon

        int stepIndex = addSteps(sylkDeviceStore, steps);
        param.setSteps(stepIndex);

        // view format
        int viewFrmtIndex = addViewFormat(sylkDeviceStore, 3, nTr4xConfig.getNumberOfDecimals().getOrdinal());

        param.setViewFormat(viewFrmtIndex);
        param.setValueType(2);
        // Runs before this parameter's own row is added, so the setpoint type row and its
        // changeable-config row come first in their tables.
        param.setDataType(
                addSetpointTypeParameter(sylkDevice, sylkDeviceStore, nTr4xConfig.getDisplayType(), nNetworkSetpointParam));

        BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");

        // entry to tbl 3_14
        BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
        int tempLowLimitPvid = getSylkPVID(nTr4xConfig, BTR42NWSetpointAdditionalConfig.lowLimit);
        int tempHiLimitPvid = getSylkPVID(nTr4xConfig, BTR42NWSetpointAdditionalConfig.highLimit);

        pvidHolder.setTempLowLimitSylkPvid(tempLowLimitPvid);
        pvidHolder.setTempHiLimitSylkPvid(tempHiLimitPvid);
        // Limit rows reference the low/high limit PVIDs when limits are editable, so the device
        // reads them at run time; otherwise the configured values are fixed into the row.
        if(sylkContainer.isTR42ParamLimitsEditable()){
            limit.setLowLimitPVID(tempLowLimitPvid);
            limit.setHighLimitPVID(tempHiLimitPvid);
        }
        else{
            limit.setLowLimitValue(nTr4xConfig.getLowLimit());
            limit.setHighLimitValue(nTr4xConfig.getHighLimit());
        }
        BSylkDeviceTableData paramLimit = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3"))
                .getFileData().get("TABLE_3_14");

        // The limit index is taken and incremented before the row is added, so the same number
        // names the TABLE_3_14 row and is stored in the parameter's limits index.
        int limitIndex = tr42IndexHolder.getParamLimitIndexInc();

        paramLimit.add("row" + limitIndex, limit);

        param.setLimitsIndex(limitIndex);

        if(sylkContainer.isTR42ParamLimitsEditable()){
            // Must run after the limit PVIDs are stored in pvidHolder above, because the new limit
            // rows read them back from there for their own PVIDs and cross bounds.
            addLowAndHighLimitParam(sylkDeviceStore, nNetworkSetpointParam, sylkUnit, displayUnit, stepIndex, viewFrmtIndex);
        }

        // Each changeable-config PVID is taken and then incremented, so visibility, setpoint type
        // and temperature view each get their own consecutive number.
        int viewTempSetPointPvid = changeableCfgPvid++;

        pvidHolder.setViewTempSetPointSylkPvid(viewTempSetPointPvid);

        int viewTempSetPointHostPvid =
                getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());

        pvidHolder.setViewTempSetPointHostPvid(viewTempSetPointHostPvid);
        param.setVisibility(viewTempSetPointPvid);
        param.setEditable(true);

        int sylkPVID = nNetworkSetpointParam.getSylkPVID(BSylkInputOutputParam.OUT);

        pvidHolder.setTempSetPointSylkPvid(sylkPVID);
        param.setPvid(sylkPVID);

        int index = getParamTblIndex();
        // The row key is "row" plus the next param table index, so the order of rows follows the
        // order of the calls.
        paramTbl.add("row" + index, param);

        BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("SEND_TABLE");

        int hostPvid = nNetworkSetpointParam.getHostPVID(BSylkInputOutputParam.OUT);
        // The device setpoint PVID is linked to the host PVID through the send table.
        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, hostPvid, 2);

        // viewRow
        BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 36, viewTempSetPointPvid);

        paramTbl.add("row" + getParamTblIndex(), viewParam);

        // The changeable-config row is added in the same order that the changeableCfgPvid values
        // were taken, so its position lines up with the visibility PVID from above.
        addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);

        // A copy is passed so the contractor row's changes to icon and visibility leave the row
        // already added for this parameter as it was.
        addTempstptParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)param.newCopy());
    }

    /**
     * It adds a new row to paramTbl for Temp SetPt for Contractor menu
     *
     * @param paramTbl       paramtbl table that needs to get a new row
     * @param tempstptParam
     */
    private void addTempstptParamForContractor(BSylkDeviceTableData paramTbl,
                                             BTR4XTable_1_3_Entry tempstptParam) {
        // Icon 255 and a fixed visibility of 1 mark this as the contractor-menu copy of the
        // setpoint row.
        tempstptParam.setIconId(255);
        tempstptParam.setVisibility(1);
        int index = getParamTblIndex();
        // This row's index is stored so other code can find the contractor row.
        pvidHolder.setContractorTempstptParamIndex(index);

        paramTbl.add("row" + index, tempstptParam);

    }

    /**
     * Adds the setpoint type enum parameter and returns its PVID, which the caller puts in its
     * data type field.
     */
    private int addSetpointTypeParameter(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                         BEnum setPointType, BNetworkSetpointParam networkSetpointParam) {
        BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
        int tempSetPointTypePvid = changeableCfgPvid++;
        pvidHolder.setTempSetPointTypeSylkPvid(tempSetPointTypePvid);
        int tempSetPointTypeHostPvid =
                getHostPVID(sylkContainer, networkSetpointParam.getTR4XConfig(), sylkDevice.getName());
        pvidHolder.setTempSetPointTypeHostPvid(tempSetPointTypeHostPvid);
        param.setPvid(tempSetPointTypePvid);
        param.setLabelId(31);

        // Position in this array becomes the enum value: 0 uses label 33 and 1 uses label 32.
        int [] labels = {33, 32};

        List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

        for (int i=0; i<labels.length; i++) {
            BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
            enumItem.setEnumerationValue(i);
            enumItem.setObjectType(1);
            enumItem.setObjectParameter(labels[i]);
            enumItemList.add(enumItem);
        }

        param.setVisibility(1);
        param.setEditable(true);
        param.setAllowRotation(true);

        param.setSteps(pvidHolder.getEnumParamStepsTblIndex());

        param.setValueType(3);

        // The current setpoint type ordinal is passed as the selected enum value.
        param.setDataType(addEnumeration(sylkDeviceStore, enumItemList, setPointType.getOrdinal()));

        BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");
        int paramIndex = getParamTblIndex();

        paramTbl.add("row" + paramIndex, param);

        // The changeable-config row holds the setpoint type ordinal, not a viewable flag.
        addRowToWMChangeableCfgTbl(sylkDeviceStore, setPointType.getOrdinal());
        return tempSetPointTypePvid;
    }

    /**
     * If parameter limits are editable, two new parameters with
     * editable limits are added to the param table
     *
     * @param sylkDeviceStore
     * @param nNetworkSetpointParam
     * @param sylkUnit
     * @param displayUnit
     * @param stepIndex
     * @param viewFrmIndex
     */
    private void addLowAndHighLimitParam(BSylkDeviceStore sylkDeviceStore,
                                         BNetworkSetpointParam nNetworkSetpointParam, int sylkUnit,
                                         int displayUnit, int stepIndex, int viewFrmIndex) {

        BTR4XTable_3_14_Entry lowlimit = new BTR4XTable_3_14_Entry(); // lowLimit
        BTR4XTable_3_14_Entry highlimit = new BTR4XTable_3_14_Entry(); // highLimit

        BTR42NWSetpointAdditionalConfig nTr4xConfig = nNetworkSetpointParam.getTR4XConfig();

        BTr42SetptTypeEnum enumItem = (BTr42SetptTypeEnum) nTr4xConfig.getSetpointType();
        BParameterTempUnitsEnum sylkUnitEnum = (BParameterTempUnitsEnum) nTr4xConfig.getWiresheetUnit();

        // Default bounds: absolute is 50..149 F or 10..65 C, and relative is -9..9 F or -5..5 C.
        if (enumItem.equals(BTr42SetptTypeEnum.absolute)) {
            if (sylkUnitEnum.equals(BParameterTempUnitsEnum.fahrenheit)) {
                lowlimit.setLowLimitValue(50.0f);
                highlimit.setHighLimitValue(149.0f);
            } else {
                lowlimit.setLowLimitValue(10.0f);
                highlimit.setHighLimitValue(65.0f);
            }
        } else {
            if (sylkUnitEnum.equals(BParameterTempUnitsEnum.fahrenheit)) {
                lowlimit.setLowLimitValue(-9.0f);
                highlimit.setHighLimitValue(9.0f);
            } else {
                lowlimit.setLowLimitValue(-5.0f);
                highlimit.setHighLimitValue(5.0f);
            }
        }

        // cross relation: each limit is bounded by the other limit's PVID
        lowlimit.setHighLimitPVID(pvidHolder.getTempHiLimitSylkPvid());
        highlimit.setLowLimitPVID(pvidHolder.getTempLowLimitSylkPvid());

        // create Low and High limit parameters
        BTR4XTable_1_3_Entry nLowLimitParam = new BTR4XTable_1_3_Entry();
        BTR4XTable_1_3_Entry nHighLimitParam = new BTR4XTable_1_3_Entry();

        BSylkDeviceTableData paramLimit = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3"))
                .getFileData().get("TABLE_3_14");
        BSylkDeviceTableData paramTable =(BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");

        // low limit params
        nLowLimitParam.setPvid(pvidHolder.getTempLowLimitSylkPvid());
        nLowLimitParam.setLabelId(35); // Temp SetPt Low

        // Low and high each take their own limit index, one after the other, so low always gets
        // the lower index.
        int limitIndex = tr42IndexHolder.getParamLimitIndexInc();
        paramLimit.add("row" + limitIndex, lowlimit);

        nLowLimitParam.setLimitsIndex(limitIndex);
        nLowLimitParam.setSylkUnitIndex(sylkUnit);
        nLowLimitParam.setDisplayUnitIndex(displayUnit);

        nLowLimitParam.setValueType(0);
        nLowLimitParam.setVisibility(1);
        nLowLimitParam.setEditable(true);
        nLowLimitParam.setSteps(stepIndex);
        nLowLimitParam.setViewFormat(viewFrmIndex);

        // add nLowLimitParam to param table
        paramTable.add("row" + getParamTblIndex(), nLowLimitParam);

        // High limit params
        nHighLimitParam.setPvid(pvidHolder.getTempHiLimitSylkPvid());
        nHighLimitParam.setLabelId(34); // Temp SetPt High
        limitIndex = tr42IndexHolder.getParamLimitIndexInc();
        paramLimit.add("row" + limitIndex, highlimit);

        nHighLimitParam.setLimitsIndex(limitIndex);
        nHighLimitParam.setSylkUnitIndex(sylkUnit);
        nHighLimitParam.setDisplayUnitIndex(displayUnit);
        nHighLimitParam.setVisibility(1);
        nHighLimitParam.setEditable(true);
        nHighLimitParam.setSteps(stepIndex);
        nHighLimitParam.setViewFormat(viewFrmIndex);
        nHighLimitParam.setValueType(0);

        // add nHighLimit to paramTable
        paramTable.add("row" + getParamTblIndex(), nHighLimitParam);
    }

    /**
     * Only temperature, humidity and CO2 parameters are handled; other parameter types are skipped
     * without notice.
     */
    private void addTR42XSensorParameters(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                          List<BSylkParam> sylkParams) {
        // sensors
        for (Iterator<BSylkParam> iterator = sylkParams.iterator(); iterator.hasNext(); ) {
            BSylkParam sylkParam = iterator.next();
            if (sylkParam instanceof BTemperatureParam) {
                BTemperatureParam temperatureParam = (BTemperatureParam) sylkParam;
                addTemperatureParam(sylkDevice, sylkDeviceStore, temperatureParam);
            }
            else if (sylkParam instanceof BHumidityParam) {
                BHumidityParam humidityParam = (BHumidityParam) sylkParam;
                addHumidityParam(sylkDevice, sylkDeviceStore, humidityParam);
            }
            else if (sylkParam instanceof BCO2Param) {
                BCO2Param co2Param = (BCO2Param) sylkParam;
                addCo2Param(sylkDevice, sylkDeviceStore, co2Param);
            }
        }
    }

    private void addTemperatureParam(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                     BTemperatureParam temperatureParam) {

        BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("SEND_TABLE");

        BTR4XTempParamAdditionalConfig temperatureTr4xConfig = temperatureParam.getTR4XConfig();

        BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
        int sylkPVID = temperatureParam.getSylkPVID(BSylkOutputParam.OUT);

        param.setPvid(sylkPVID);
        param.setLabelId(5);

        // Temperature unit ordinal 0 maps to Sylk unit 2 and every other ordinal maps to 5.
        if (temperatureParam.getTemperatureUnit().getOrdinal() == 0) {
            param.setSylkUnitIndex(2);
        } else {
            param.setSylkUnitIndex(5);
        }

        param.setDisplayUnitIndex(130);

        int isViewable = 0;
        if (temperatureParam.getParamPermissions().getOrdinal() > 0) {
            isViewable = 1;
        }

        int viewTempPvid = changeableCfgPvid++;
        pvidHolder.setViewTempSylkPvid(viewTempPvid);

        int viewTempHostPvid =
                getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());

        pvidHolder.setViewTempHostPvid(viewTempHostPvid);
        param.setVisibility(viewTempPvid);

        int numberOfDecimals = temperatureTr4xConfig.getNumberOfDecimals().getOrdinal();

        param.setIconId(16);
        // Step index 255 is used for this read-only sensor value, not an entry added with
        // addSteps.
        param.setSteps(255);
        param.setViewFormat(addViewFormat(sylkDeviceStore, 3, numberOfDecimals));
        param.setValueType(0);

        BSylkDeviceTableData table_1_3 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");

        int index = getParamTblIndex();

        table_1_3.add("row" + index, param);

        int value =
                temperatureParam.getHostPVID(BSylkOutputParam.OUT);

        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, value, 0);

        BSylkDeviceTableData sensorConfigTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_5");

        // The sensor config and sensor offset tables are expected to already have row0; this
        // method updates those rows and adds no new ones.
        BTR4XTable_1_5_Entry sensorCfg = (BTR4XTable_1_5_Entry) sensorConfigTable.get("row0");

        // Must use the index that was just given to the temperature row, so the sensor config
        // points at that row.
        sensorCfg.setParameterId(index);

        BSylkDeviceTableData sensorOffsetTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection2"))
                .getFileData().get("TABLE_2_0");

        BTR4XTable_2_0_Entry sensorOffset = (BTR4XTable_2_0_Entry) sensorOffsetTbl.get("row0");

        sensorOffset.setSensorOffset(temperatureTr4xConfig.getDefaultSensorOffsetValue());

        addTempSensorOffsetParam(sylkDeviceStore, temperatureParam);

        // view Temp
        BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 40, viewTempPvid);

        // The view row is added after the offset parameter rows, so its index comes after theirs.
        table_1_3.add("row" + getParamTblIndex(), viewParam);

        addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);

        addTemperatureParamForContractor(table_1_3, (BTR4XTable_1_3_Entry)param.newCopy());
    }

	private void addHumidityParam(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore, BHumidityParam humidityParam)
	{
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		BTR4XHumidityParamAdditionalConfig tr4xConfig = humidityParam.getTR4XConfig();
		
		int sylkPVID = humidityParam.getSylkPVID(BSylkOutputParam.OUT);
		param.setPvid(sylkPVID);
		param.setLabelId(78);
		param.setSylkUnitIndex(6);
		param.setDisplayUnitIndex(6);
		
		int isViewable = 0;
		
		if (humidityParam.getParamPermissions().getOrdinal() > 0)
		{
			isViewable = 1;
		}
		
		// Each view param takes the next changeable-config PVID. The same order adds one TABLE_2_1
		// row per view param below, so those rows line up with the PVIDs only if every caller adds
		// exactly one of each.
		int viewHumPvid = changeableCfgPvid++;
		pvidHolder.setViewHumSylkPvid(viewHumPvid);
		int viewHumHostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setViewHumHostPvid(viewHumHostPvid);
		
		param.setVisibility(viewHumPvid);
		param.setIconId(20);
		
		int afterDigit = tr4xConfig.getNumberOfDecimals().getOrdinal();
		
		// Humidity uses 255 directly as the steps value instead of a TABLE_3_17 index from
		// addSteps.
		param.setSteps(255);
		param.setViewFormat(addViewFormat(sylkDeviceStore, 3, afterDigit));
		
		param.setValueType(0);
		
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		// Table 1_3 rows are added in a fixed order: main param, sensor offset param, view param,
		// then contractor copy. Each call to getParamTblIndex takes the next row, so changing the
		// order shifts every later index.
		int index = getParamTblIndex();
		paramTbl.add("row"  + index, param);
		
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		
		addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, humidityParam.getHostPVID(BSylkOutputParam.OUT), 0);
		
		BSylkDeviceTableData sensorConfigTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_5");
		// Humidity fills the pre-existing row1 of tables 1_5 and 2_0 and CO2 fills row2; these
		// rows must already exist or the casts return null and the setter throws.
		BTR4XTable_1_5_Entry sensorCfg = (BTR4XTable_1_5_Entry)sensorConfigTable.get("row1");
		sensorCfg.setParameterId(index);

		BSylkDeviceTableData sensorOffsetTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_0");
		BTR4XTable_2_0_Entry sensorOffset = (BTR4XTable_2_0_Entry)sensorOffsetTbl.get("row1");
		sensorOffset.setSensorOffset(tr4xConfig.getDefaultSensorOffsetValue());
		
		addHumSensorOffsetParam(sylkDeviceStore, humidityParam);
		
		BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 41, viewHumPvid);
		paramTbl.add("row" + getParamTblIndex(), viewParam);
		
		addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);
		
		// The copy is taken after param is already in the table, so the contractor changes to icon
		// and visibility do not alter the main row.
		addHumParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)param.newCopy());
	}
	
	private void addCo2Param(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore, BCO2Param co2Param)
	{
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		
		int sylkPVID = co2Param.getSylkPVID(BSylkOutputParam.OUT);
		param.setPvid(sylkPVID);
		param.setLabelId(4);
		param.setSylkUnitIndex(7);
		param.setDisplayUnitIndex(7);
		
		int isViewable = 0;
		
		if (co2Param.getParamPermissions().getOrdinal() > 0)
		{
			isViewable = 1;
		}
		
		int viewCo2Pvid = changeableCfgPvid++;
		pvidHolder.setViewCo2SylkPvid(viewCo2Pvid);
		int viewCo2HostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setViewCo2HostPvid(viewCo2HostPvid);
		
		param.setVisibility(viewCo2Pvid);
		param.setIconId(21);
		
		param.setViewFormat(addViewFormat(sylkDeviceStore, 4, 0));
		
		param.setValueType(0);
		
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		int index = getParamTblIndex();
		paramTbl.add("row"  + index, param);
		
		BSylkDeviceTableData sensorConfigTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_5");
		BTR4XTable_1_5_Entry sensorCfg = (BTR4XTable_1_5_Entry)sensorConfigTable.get("row2");
		sensorCfg.setParameterId(index);
				
		BSylkDeviceTableData sensorOffsetTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_0");
		BTR4XTable_2_0_Entry sensorOffset = (BTR4XTable_2_0_Entry)sensorOffsetTbl.get("row2");
		sensorOffset.setSensorOffset(0.0f);
		
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		
		addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, co2Param.getHostPVID(BSylkOutputParam.OUT), 0);
		
		BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 42, viewCo2Pvid);
		paramTbl.add("row" + getParamTblIndex(), viewParam);
		
		addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);
		
		addCo2ParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)param.newCopy());
	}
	
	/**
	 * The contractor copy hides the icon (255) and forces visibility to 1. Its row index is kept
	 * in the holder so it can be linked later.
	 */
	private void addCo2ParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry co2Param)
	{
		co2Param.setIconId(255);
		co2Param.setVisibility(1);
		int index = getParamTblIndex();
		pvidHolder.setContractorCo2ParamIndex(index);
		paramTbl.add("row" + index, co2Param);
	}
	
	private void addHumSensorOffsetParam(BSylkDeviceStore sylkDeviceStore, BHumidityParam humidityParam)
	{
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		BTR4XHumidityParamAdditionalConfig tr4xConfig = humidityParam.getTR4XConfig();
		
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		int sylkPVID = humidityParam.getTR4XConfig().getSylkPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue);
		
		param.setPvid(sylkPVID);
		param.setLabelId(30);
		param.setSylkUnitIndex(6);
		param.setDisplayUnitIndex(6);
		param.setVisibility(1);
		param.setEditable(true);
		
		// A one-decimal setting steps by 0.5 (code 3); every other decimal setting steps by 1.0
		// (code 4).
		float steps = 1.0f;
		
		if (tr4xConfig.getNumberOfDecimals().equals(BTR4XParameterDecimalsEnum.one))
		{
			steps = 0.5f;
		}
		
		param.setSteps(addSteps(sylkDeviceStore, steps));
		
		param.setViewFormat(addViewFormat(sylkDeviceStore, 4, tr4xConfig.getNumberOfDecimals().getOrdinal()));
		
		param.setValueType(0);
		
		// Humidity offset limit is ±9, the same limit as the Fahrenheit temperature offset, so
		// both share one TABLE_3_14 row.
		BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
		limit.setLowLimitValue(-9.0f);
		limit.setHighLimitValue(9.0f);
		
		param.setLimitsIndex(addRowToParamLimit(sylkDeviceStore, limit));
		
		int index = getParamTblIndex();
		paramTbl.add("row" + index, param);
	}
	
	private void addHumParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry humParam)
	{
		humParam.setIconId(255);
		humParam.setVisibility(1);
		int index = getParamTblIndex();
		pvidHolder.setContractorHumParamIndex(index);
		paramTbl.add("row" + index, humParam);
	}
	
	private void addTemperatureParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry tempParam)
	{
		tempParam.setIconId(255);
		tempParam.setVisibility(1);
		int index = getParamTblIndex();
		pvidHolder.setContractorTempParamIndex(index);
		paramTbl.add("row" + index, tempParam);
	}
	
	/**
	 * Each call appends one row at the next changeable-config index. The value is 1 when the param
	 * permission ordinal is above zero, otherwise 0.
	 */
	private void addRowToWMChangeableCfgTbl(BSylkDeviceStore sylkDeviceStore, int value)
	{
		BSylkDeviceTableData wmChangeableCfgTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_1"); 
		
		BTR4XTable_2_1_Entry wmChangeableCfg = new BTR4XTable_2_1_Entry();
		wmChangeableCfg.setValue(value);
		
		wmChangeableCfgTbl.add("row" + tr42IndexHolder.getWmChangeableCfgTblindexInc(), wmChangeableCfg);
	}
	
	private BTR4XTable_1_3_Entry addViewParams(BSylkDeviceStore sylkDeviceStore, int paramLabelIndex, int pvid)
	{
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		
		param.setPvid(pvid);
		param.setLabelId(paramLabelIndex);
		param.setVisibility(1);
		
		// The two labels become enumeration values 0 and 1 in this order; addEnumeration is called
		// with default 0, so the first label is the default.
		int[] labels = { 38, 37 };
		
		List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();
		
		for (int i = 0; i < labels.length; i++)
		{
			BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
			enumItem.setEnumerationValue(i);
			enumItem.setObjectType(1);
			enumItem.setObjectParameter(labels[i]);
			
			enumItemList.add(enumItem);
		}
		
		param.setAllowRotation(true);
		param.setEditable(true);
		
		/*
		 * add entry to steps table
		 */
		if (pvidHolder.getEnumParamStepsTblIndex() == 255)
		{
			BSylkDeviceTableData stepsTbls = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_17");
			
			BTR4XTable_3_17_Entry steps = new BTR4XTable_3_17_Entry();
			steps.setStep(4);
			steps.setSlowSlewStep(4);
			steps.setFastSlewStep(4);
			
			int index = getStepTblIndex();
			stepsTbls.add("row" + index, steps);
			
			pvidHolder.setEnumParamStepsTblIndex(index);
		}
		
		param.setSteps(pvidHolder.getEnumParamStepsTblIndex());
		param.setValueType(3);
		
		if (pvidHolder.getViewParamEnumIndex() == 255)
		{
			int viewParamEnumIndex = addEnumeration(sylkDeviceStore, enumItemList, 0);
			pvidHolder.setViewParamEnumIndex(viewParamEnumIndex);
		}
		
		param.setDataType(pvidHolder.getViewParamEnumIndex());
		
		return param;
	}
	
	/**
	 * Post-increments, so the returned index is the one just claimed. It is shared by addSteps and
	 * the single enum steps row.
	 */
	private int getStepTblIndex()
	{
		return stepTblIndex++;
	}
	
	/**
	 * Must read the start index before addEnumerationItems advances it, or the entry would point
	 * past its own items. Returns the enumeration table row index, not the item index.
	 */
	private int addEnumeration(BSylkDeviceStore sylkDeviceStore, List<BTR4XTable_3_8_Entry> enumItemList, int defaultEnum)
	{
		int index = 0;
		
		BSylkDeviceTableData enumtbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_7");
		BTR4XTable_3_7_Entry enumEntry = new BTR4XTable_3_7_Entry();

		enumEntry.setStartEnumIndex(tr42IndexHolder.getEnumItemTblIndex());
		enumEntry.setNumOfEnumItems(enumItemList.size());
		enumEntry.setDefaultEnumIndex(addEnumerationItems(sylkDeviceStore, enumItemList, defaultEnum));

		index = tr42IndexHolder.getEnumTblIndexInc();
		enumtbl.add("row" + index, enumEntry);
		
		return index;
	}

	/**
	 * Returns the item-table row whose enumeration value equals defaultEnum; if none matches, it
	 * returns 0, which is row 0 of the whole table and not this list's first item.
	 */
	private int addEnumerationItems(BSylkDeviceStore sylkDeviceStore, List<BTR4XTable_3_8_Entry> enumItemList, int defaultEnum)
	{
		BSylkDeviceTableData enumItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_8");

		int defaultIndex = 0;
		
		for (int i = 0; i < enumItemList.size(); i++)
		{
			BTR4XTable_3_8_Entry enumItem = enumItemList.get(i);
			int index = tr42IndexHolder.getEnumItemTblIndexInc();
			
			if (defaultEnum == enumItem.getEnumerationValue())
			{
				defaultIndex = index;
			}
			
			enumItemTbl.add("row" + index, enumItem);
		}
		
		return defaultIndex;
	}
	
	private void addTempSensorOffsetParam(BSylkDeviceStore sylkDeviceStore, BTemperatureParam tempParam)
	{
		BTR4XTempParamAdditionalConfig tr4xConfig = tempParam.getTR4XConfig();
		
		BSylkDeviceTableData table_1_3 = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		BTR4XTable_1_3_Entry table_1_3_Entry = new BTR4XTable_1_3_Entry();
		
		int sylkPVID = tempParam.getTR4XConfig().getSylkPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue);
		table_1_3_Entry.setPvid(sylkPVID);
		table_1_3_Entry.setLabelId(29);
		
		// Fahrenheit uses Sylk unit 1 with a ±9 offset limit; any other unit uses unit 4 with ±5.
		if (tempParam.getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit))
		{
			table_1_3_Entry.setSylkUnitIndex(1);
		}
		else
		{
			table_1_3_Entry.setSylkUnitIndex(4);
		}
		
		table_1_3_Entry.setDisplayUnitIndex(129);
		table_1_3_Entry.setVisibility(1);
		table_1_3_Entry.setEditable(true);
		
		float steps = 1.0f;
		
		if (tr4xConfig.getNumberOfDecimals().equals(BTR4XParameterDecimalsEnum.one))
		{
			steps = 0.5f;
		}
		
		if (tempParam.getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit))
		{
			BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
			limit.setLowLimitValue(-9.0f);
			limit.setHighLimitValue(9.0f);
			
			table_1_3_Entry.setLimitsIndex(addRowToParamLimit(sylkDeviceStore, limit));
		}
		else
		{
			BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
			limit.setLowLimitValue(-5.0f);
			limit.setHighLimitValue(5.0f);
			
			table_1_3_Entry.setLimitsIndex(addRowToParamLimit(sylkDeviceStore, limit));
		}
		
		table_1_3_Entry.setSteps(addSteps(sylkDeviceStore, steps));
		
		table_1_3_Entry.setViewFormat(addViewFormat(sylkDeviceStore, 4, tr4xConfig.getNumberOfDecimals().getOrdinal()));
		table_1_3_Entry.setValueType(0);
		
		int index = getParamTblIndex();
		table_1_3.add("row"  + index, table_1_3_Entry);
	}
	
	/*
	 * add rows -> return row index for linking in corresponsding table
	 */
	private int addRowToParamLimit(BSylkDeviceStore sylkDeviceStore, BTR4XTable_3_14_Entry limit)
	{
		BSylkDeviceTableData paramLimitTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_14");

		BTR4XTable_3_14_Entry[] itemEntry = (BTR4XTable_3_14_Entry[])paramLimitTbl.getChildren(BTR4XTable_3_14_Entry.class);
		
		for (int i = 0; i < itemEntry.length; i++)
		{
			BTR4XTable_3_14_Entry item = (BTR4XTable_3_14_Entry)paramLimitTbl.get("row" + i);
			
			if (Float.compare(limit.getLowLimit(), item.getLowLimit()) == 0 && Float.compare(limit.getHighLimit(), item.getHighLimit()) == 0) 
			{
				return i;
			}
		}
		
		int limitIndex = tr42IndexHolder.getParamLimitIndexInc();
		paramLimitTbl.add("row" + limitIndex, limit);
		
		return limitIndex;
	}
	
	/**
	 * Deduplicates step rows on the step code only; slow and fast slew are always written equal to
	 * it here, so matching on step is enough. Like the limit lookup, it assumes rows are "row0" to
	 * "rowN-1".
	 */
	private int addSteps(BSylkDeviceStore sylkDeviceStore, float incDec)
	{
		int incDecNum  = getStepIndex(incDec);
		
		BSylkDeviceTableData stepsTbls = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_17");
		
		BTR4XTable_3_17_Entry[] itemEntry = (BTR4XTable_3_17_Entry[])stepsTbls.getChildren(BTR4XTable_3_17_Entry.class);
		
		for (int i = 0; i < itemEntry.length; i++)
		{
			BTR4XTable_3_17_Entry item = (BTR4XTable_3_17_Entry)stepsTbls.get("row" + i);
			
			if (incDecNum == item.getStep())
			{
				return i;
			}
		}

		BTR4XTable_3_17_Entry steps = new BTR4XTable_3_17_Entry();
		steps.setStep(incDecNum);
		steps.setSlowSlewStep(incDecNum);
		steps.setFastSlewStep(incDecNum);
		
		int index = getStepTblIndex();
		stepsTbls.add("row" + index, steps);

		return index;
	}
	
	/**
	 * Maps an increment to its step code by exact float match: 0.001→0, 0.01→1, 0.1→2, 0.5→3,
	 * 1.0→4, 5→5, 10→6, 60→7, 100→8, 1000→9, 10000→10. Any other value, including a computed one
	 * that is merely close, falls back to 4, the same code as 1.0.
	 */
	private int getStepIndex(float i)
	{
		int returnInt = 4;
		
		if (Float.compare(i, 0.001f) == 0)
		{
			returnInt = 0;
		}
		else if	(Float.compare(i, 0.01f) == 0)
		{
			returnInt = 1;
		}
		else if	(Float.compare(i, 0.1f) == 0)
		{
			returnInt = 2;
		}
		else if	(Float.compare(i, 0.5f) == 0)
		{
			returnInt = 3;
		}
		else if	(Float.compare(i, 1.0f) == 0)
		{
			returnInt = 4;
		}
		else if	(Float.compare(i, 5.0f) == 0)
		{
			returnInt = 5;
		}
		else if	(Float.compare(i, 10.0f) == 0)
		{
			returnInt = 6;
		}
		else if	(Float.compare(i, 60.0f) == 0)
		{
			returnInt = 7;
		}
		else if	(Float.compare(i, 100.0f) == 0)
		{
			returnInt = 8;
		}
		else if	(Float.compare(i, 1000.0f) == 0)
		{
			returnInt = 9;
		}
		else if	(Float.compare(i, 10000.0f) == 0)
		{
			returnInt = 10;
		}
		
		return returnInt;
	}

	/**
	 * Each row is {id, label, third column}. Variants keep their original ids, so ids can be
	 * non-contiguous; tr42co2, for example, goes 0, 2, 3, 4, 5, 6. A model not matched below,
	 * including tr42hco2, gets the full seven-row list.
	 */
	private String[][] getHomeScreenEnums(BTR42SylkDevice tr42SylkDevice){
		String homeScreenEnums[][] = {
	            { "0", "TEMPERATURE", "5" },
	            { "1", "HUMIDITY", "78" },
	            { "2", "CO2", "4" },
	            { "3", "TEMP SETPOINT", "47" },
	            { "4", "SCROLLING SCREEN", "49" },
	            { "5", "DEVICE NAME", "28" },
	            { "6", "BLANK SCREEN", "48" }
	        };
		
		if (tr42SylkDevice.getModel().equals(BSylkDeviceTypeEnum.tr42))
	    {
		 homeScreenEnums= new String[][]  {
			 { "0", "TEMPERATURE", "5" },
			 { "3", "TEMP SETPOINT", "47" },
			 { "4", "SCROLLING SCREEN", "49" },
			 { "5", "DEVICE NAME", "28" },
			 { "6", "BLANK SCREEN", "48" }
	     };
	    }
		else if( tr42SylkDevice.getModel().equals(BSylkDeviceTypeEnum.tr42h))
		{
			homeScreenEnums= new String[][]  {
				{ "0", "TEMPERATURE", "5" },
				{ "1", "HUMIDITY", "78" },
	            { "3", "TEMP SETPOINT", "47" },
	            { "4", "SCROLLING SCREEN", "49" },
	            { "5", "DEVICE NAME", "28" },
	            { "6", "BLANK SCREEN", "48" }
	        };
		}
		else if( tr42SylkDevice.getModel().equals(BSylkDeviceTypeEnum.tr42co2))
		{
			homeScreenEnums= new String[][]  {
				{ "0", "TEMPERATURE", "5" },
				{ "2", "CO2", "4" },
	            { "3", "TEMP SETPOINT", "47" },
	            { "4", "SCROLLING SCREEN", "49" },
	            { "5", "DEVICE NAME", "28" },
	            { "6", "BLANK SCREEN", "48" }
	        };
		}
		return homeScreenEnums;
	}
	
	/**
	 * Post-increment returns the current value and then advances it, so the first call after
	 * initialize() gives 0.
	 */
	private int getViewFormatTblIndex() {
		return viewFormatTblIndex++ ;
	}
	
	
	// Reuses a view format row with the same digit counts, otherwise appends a new one.
	private int addViewFormat(BSylkDeviceStore sylkStore, int beforeDegit, int afterDegit) {
		BSylkDeviceTableData table_3_19 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkStore.get("FileSection3"))
				.getFileData().get("TABLE_3_19");
		BTR4XTable_3_19_Entry[] itemEntry = table_3_19.getChildren(BTR4XTable_3_19_Entry.class);
		for (int i = 0; i < itemEntry.length; i++) {
			BTR4XTable_3_19_Entry item = (BTR4XTable_3_19_Entry) table_3_19.get("row" + i);
			if (beforeDegit == item.getDigitsBefore() && afterDegit == item.getDigitsAfter()) {
				return i;
			}
		}
		BTR4XTable_3_19_Entry viewItems = new BTR4XTable_3_19_Entry();
		viewItems.setDigitsBefore(beforeDegit);
		viewItems.setDigitsAfter(afterDegit);
		// The counter must stay equal to the number of rows already in TABLE_3_19. Otherwise the
		// new name can skip or collide with one the loop above expects.
		int index=getViewFormatTblIndex();
		table_3_19.add("row" + index, viewItems);
		return  index;
	}
	
	@Override
	protected void createFileStores(BSylkDeviceStore sylkDeviceStore, BTR4XSylkDevice tr4XSylkDev) {
		// The superclass must run first, because FileSection0 and the device descriptor it creates
		// are read and changed below.
		super.createFileStores(sylkDeviceStore, tr4XSylkDev);
		int sylkAddress = tr4XSylkDev.getAddress().getOrdinal();
		BEnum deviceModel = tr4XSylkDev.getModel();
		BSylkDeviceFileStore file_0_store = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection0");
		file_0_store.setFileData(this.upateFile0Data(deviceModel, file_0_store));
		BSylkDeviceFileStore file_2_store = new BSylkDeviceFileStore();
		file_2_store.setFileDescriptor( this.updateFile2Descriptor(sylkAddress));
		file_2_store.setFileData(this.updateFile2Data()); 
		BSylkDeviceFileStore file_3_store = new BSylkDeviceFileStore();
		file_3_store.setFileDescriptor(this.createFile3Descriptor(tr4XSylkDev));
		file_3_store.setFileData(this.createFile3Data());
		sylkDeviceStore.setSylkDeviceDescriptor(this.getSylkDeviceDescriptor(sylkDeviceStore, tr4XSylkDev));
		// The section 2 built by the superclass is dropped so the name is free for the TR42
		// layout. A slot cannot be added under a name that already exists.
		sylkDeviceStore.remove("FileSection2");
		sylkDeviceStore.add("FileSection2", file_2_store);
		// File section 3 only exists from here on. addViewFormat looks up FileSection3 and
		// TABLE_3_19 and will fail if it is called before this.
		sylkDeviceStore.add("FileSection3", file_3_store);
	}

	protected BSylkDeviceFileData upateFile0Data(BEnum deviceModel, BSylkDeviceFileStore file_0_store) {
		BSylkDeviceFileData sylkDeviceFile0Data = file_0_store.getFileData();
		BSylkDeviceTableData tableData = (BSylkDeviceTableData) sylkDeviceFile0Data
				.get("HARDWARE_INFO_TABLE");
		BHardwareTableEntry hardwareTableEntry = (BHardwareTableEntry) tableData.get("row0");
		int modelNumber = 0;
		// Major 15 and minor 10 must stay in step with 0x0f and 0x0a written by
		// getSylkDeviceDescriptor.
		hardwareTableEntry.setDeviceTypeMajor(15);
		if (deviceModel.equals(BSylkDeviceTypeEnum.tr42hco2))
			modelNumber = 4;
		else if (deviceModel.equals(BSylkDeviceTypeEnum.tr42h))
			modelNumber = 2;
		else if (deviceModel.equals(BSylkDeviceTypeEnum.tr42co2))
			modelNumber = 3;
		else if (deviceModel.equals(BSylkDeviceTypeEnum.tr42))
			modelNumber = 1;
		// A model outside the four TR42 variants listed keeps model number 0.
		hardwareTableEntry.setModelNumber(modelNumber);
		hardwareTableEntry.setDeviceTypeMinor(10);
		return sylkDeviceFile0Data;
	}

	/**
	 * Lays out file 3 as a count, one u16 (2-byte) offset per table, an end offset, and then the
	 * tables 3_0 through 3_22. All offsets start at 0 and the tables start empty. Table names here
	 * must match the lookups elsewhere, such as TABLE_3_19.
	 */
	protected BSylkDeviceFileData createFile3Data() {
		BSylkDeviceFileData sylkDeviceFile3Data = new BSylkDeviceFileData();
		sylkDeviceFile3Data.add("NUMBER_OF_TABLES", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_0_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_2_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_3_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_4_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_5_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_6_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_7_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_8_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_9_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_10_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_11_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_12_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_13_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_14_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_15_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_16_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_17_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_18_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_19_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_20_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_21_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_22_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);

		sylkDeviceFile3Data.add("TABLE_3_0", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_1", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_2", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_3", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_4", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_5", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_6", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_7", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_8", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_9", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_10", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_11", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_12", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_13", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_14", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_15", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_16", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_17", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_18", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_19", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_20", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_21", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_22", new BSylkDeviceTableData());

		return sylkDeviceFile3Data;
	}	
	
	/**
	 * Same layout as file 3, with three tables, 2_0 through 2_2.
	 */
	private  BSylkDeviceFileData updateFile2Data() {
		BSylkDeviceFileData sylkDeviceFile2Data = new BSylkDeviceFileData();
		sylkDeviceFile2Data.add("NUMBER_OF_TABLES", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("TABLE_2_0_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("TABLE_2_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("TABLE_2_2_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		
		sylkDeviceFile2Data.add("TABLE_2_0", new BSylkDeviceTableData());
		sylkDeviceFile2Data.add("TABLE_2_1", new BSylkDeviceTableData());
		sylkDeviceFile2Data.add("TABLE_2_2", new BSylkDeviceTableData());
		
		return sylkDeviceFile2Data;
	}
	private BSylkDeviceFileDescriptor updateFile2Descriptor(int sylkAddress) {
		BSylkDeviceFileDescriptor file2Descriptor = new BSylkDeviceFileDescriptor();
		file2Descriptor.setDeviceAddress(sylkAddress);
		file2Descriptor.setInterval(6);
		file2Descriptor.setFileId(2);
		file2Descriptor.setReadOnly(0);
		file2Descriptor.setWriteOnly(0);
		
		return file2Descriptor;
	}
	
	/**
	 * Unlike file 2, file 3 is marked write-only (1). Both use interval 6, and the device address
	 * comes from the device's address ordinal.
	 */
	protected BSylkDeviceFileDescriptor createFile3Descriptor(BTR4XSylkDevice tr4XSylkDevice) {
		BSylkDeviceFileDescriptor file3Descriptor = new BSylkDeviceFileDescriptor();
		file3Descriptor.setDeviceAddress(tr4XSylkDevice.getAddress().getOrdinal());
		file3Descriptor.setInterval(6);
		file3Descriptor.setFileId(3);
		file3Descriptor.setReadOnly(0);
		file3Descriptor.setWriteOnly(1);
		return file3Descriptor;
	}

	protected BSylkDeviceDescriptor getSylkDeviceDescriptor(BSylkDeviceStore sylkDeviceStore,BTR4XSylkDevice tr4XSylkDevice) {
		BSylkDeviceDescriptor sylkDeviceDescriptor = sylkDeviceStore.getSylkDeviceDescriptor();
		sylkDeviceDescriptor.setDeviceDisable(0);
		sylkDeviceDescriptor.setIsOptional(0);
		sylkDeviceDescriptor.setDeviceAddress(tr4XSylkDevice.getAddress().getOrdinal());
		sylkDeviceDescriptor.setDeviceTypeMajor(0x0f);
		sylkDeviceDescriptor.setDeviceTypeMinor(0x0a);
		return sylkDeviceDescriptor;
	}	
	/**
	 * Returns -1 when the slot has no SYLK_PVID facet.
	 */
	private int getSylkPVID(BComponent comp, Slot slot) {
		return comp.getSlotFacets(slot).geti("SYLK_PVID",-1);
	}
	/**
	 * The container returns -1 once no host PVID is left. That case is logged twice, as a limit
	 * message and a per-device message, and then aborts the compile with a runtime exception.
	 */
	private int getHostPVID(BISylkContainer sylkContainer,BComponent component, String sylkDeviceName) {
		int hostPVID = sylkContainer.getSylkNewPVID(component);
		if(hostPVID==-1) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.reached.host.pvid.limit"));
			String lexiconMessage = SylkDeviceLexicon.getLexicon().getText("SylkDevice.pvid.generarion.failed", new String[] {sylkDeviceName});
			SylkDeviceLogger.getLogger().log(Level.SEVERE,lexiconMessage);	
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), lexiconMessage);
		}
		return hostPVID;
	}


	public boolean isNetworkSetpointConfigured() {
		return isNetworkSetpointConfigured;
	}

	public void setNetworkSetpointConfigured(boolean isNetworkSetpointConfigured) {
		this.isNetworkSetpointConfigured = isNetworkSetpointConfigured;
	}

	
	/**
	 * Resets all per-compile state so that indices and PVIDs from an earlier compile never leak
	 * into the next one. The PVID bases are 0x0a00 (2560) for editable attributes, 0x0900 (2304)
	 * for changeable configuration and 3584 (0x0e00) for composites. The group ID generator starts
	 * from 50.
	 */
	private void initialize() {
		editableAttrPvid = 0x0a00;
		paramTblIndex = 0;
		labelTblIndex = 0;
		unitItemTblIndex = 0;
		labelsAll = "";
		stepTblIndex=0;
		viewFormatTblIndex=0;
		compositePvid=3584;
		changeableCfgPvid = 0x0900;
		screenIndexMap = new HashMap<>();
		tr42IndexHolder= new TR42IndexHolder();
		pvidHolder=new BTR42PVIDHolder();
		groupIDGenerator=new BGroupIDGenerator(50);
		// No container is set yet; any code that reads sylkContainer must run only after it has
		// been assigned.
		sylkContainer=null;
		isNetworkSetpointConfigured=false;
	}
}
