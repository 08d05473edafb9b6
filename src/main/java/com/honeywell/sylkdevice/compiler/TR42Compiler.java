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
        boolean isViewableByTenant = ((BTR42SylkDevice)sylkDevice).getDeviceNameViewableByTenant();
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
    
    
}
