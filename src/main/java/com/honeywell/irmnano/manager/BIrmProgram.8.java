package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.sylk.BSylkMappingEntry;
import com.honeywell.irmnano.sylk.SylkProxyFileGenerator;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.validation.SylkValidator;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "controlManager",
        type = "baja:IrmControlManager",
        defaultValue = "new BIrmControlManager()",
        flags = 1
    ),
    @NiagaraProperty(
        name = "wiresheetPollFrequency",
        type = "driver:PollFrequency",
        defaultValue = "BPollFrequency.normal"
    ),
    @NiagaraProperty(
        name = "selectedModelName",
        type = "baja:String",
        defaultValue = "BString.DEFAULT",
        flags = 7
    ),
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.std(\"objects.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "uniqueNumber",
        type = "int",
        defaultValue = "0",
        flags = 65
    ),
    @NiagaraProperty(
        name = "programDeleted",
        type = "baja:Boolean",
        defaultValue = "BBoolean.FALSE",
        flags = 7
    ),
    @NiagaraProperty(
        name = "sylkParameterSummary",
        type = "baja:PxView",
        defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())",
        flags = 4
    ),
    @NiagaraProperty(
        name = "sylkDeviceSummary",
        type = "baja:PxView",
        defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())",
        flags = 4
    ),
    @NiagaraProperty(
        name = "irmControllerDiagnostics",
        type = "honIrmConfig:IrmControllerDiagnostics",
        defaultValue = "new BIrmControllerDiagnostics()",
        flags = 5
    ),
    @NiagaraProperty(
        name = "tempSwappedIn",
        type = "boolean",
        defaultValue = "false",
        flags = 71
    )
})
@NiagaraActions({
    @NiagaraAction(
        name = "ping",
        flags = 16
    ),
    @NiagaraAction(
        name = "teachToController",
        parameterType = "BTeachToControllerArguments",
        defaultValue = "new BTeachToControllerArguments()",
        flags = 16
    ),
    @NiagaraAction(
        name = "teachFullApplicationToController",
        parameterType = "BTeachToControllerArguments",
        defaultValue = "new BTeachToControllerArguments()",
        flags = 16
    ),
    @NiagaraAction(
        name = "generateApplicationFileAndSaveToFile",
        parameterType = "BApplicationGenerationArguments",
        defaultValue = "new BApplicationGenerationArguments()",
        flags = 20
    ),
    @NiagaraAction(
        name = "learnFromController",
        flags = 16
    ),
    @NiagaraAction(
        name = "checkHwCompatibility",
        flags = 16
    ),
    @NiagaraAction(
        name = "checkApplicationCompatibility"
    ),
    @NiagaraAction(
        name = "clearController",
        flags = 16
    ),
    @NiagaraAction(
        name = "clearProject",
        flags = 16
    ),
    @NiagaraAction(
        name = "masterSync",
        flags = 4
    ),
    @NiagaraAction(
        name = "cloneApplic",
        parameterType = "baja:String",
        defaultValue = "BString.DEFAULT",
        flags = 4
    ),
    @NiagaraAction(
        name = "takeSnapshot",
        flags = 16
    ),
    @NiagaraAction(
        name = "restoreSnapshot",
        parameterType = "baja:DynamicEnum",
        defaultValue = "BDynamicEnum.DEFAULT",
        flags = 16
    ),
    @NiagaraAction(
        name = "swap",
        flags = 16
    ),
    @NiagaraAction(
        name = "setParametersToDefault",
        flags = 4
    ),
    @NiagaraAction(
        name = "resetOverrides",
        flags = 16
    ),
    @NiagaraAction(
        name = "showHwTermValidator",
        flags = 4
    ),
    @NiagaraAction(
        name = "checkBreadcrumbs",
        flags = 4
    ),
    @NiagaraAction(
        name = "resetDoubledBreadcrumbs",
        flags = 4
    ),
    @NiagaraAction(
        name = "resetAllBreadcrumbs",
        flags = 4
    ),
    @NiagaraAction(
        name = "annotation",
        parameterType = "baja:String",
        defaultValue = "BString.DEFAULT",
        flags = 4
    ),
    @NiagaraAction(
        name = "checkDirty",
        returnType = "baja:Boolean",
        flags = 4
    ),
    @NiagaraAction(
        name = "resetController",
        flags = 20
    ),
    @NiagaraAction(
        name = "restartController",
        flags = 20
    ),
    @NiagaraAction(
        name = "setControllerPassword",
        parameterType = "BIrmSetPasswordArgs",
        defaultValue = "new BIrmSetPasswordArgs()",
        flags = 16
    ),
    @NiagaraAction(
        name = "resetToolPassword",
        parameterType = "BIrmResetPasswordArgs",
        defaultValue = "new BIrmResetPasswordArgs()",
        flags = 16
    ),
    @NiagaraAction(
        name = "pingSylkDevices",
        returnType = "baja:Ord"
    ),
    @NiagaraAction(
        name = "validateSylkDevices",
        returnType = "baja:Ord"
    ),
    @NiagaraAction(
        name = "saveSylkProxyToFile",
        returnType = "baja:Ord",
        flags = 4
    ),
    @NiagaraAction(
        name = "toggleParameterDefaultActionVisibility",
        parameterType = "baja:Boolean",
        defaultValue = "BBoolean.FALSE"
    ),
    @NiagaraAction(
        name = "updateAllBacnetObjectValuesFromControllerToApplication",
        flags = 16
    ),
    @NiagaraAction(
        name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock"
    )
})
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer
{
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final String LOG_CLASS_PREFIX = "B" + BIrmProgram.TYPE.getTypeName();
    
    // Start of the host PVID range handed out to sensor limit parameters. It is only ever raised,
    // once per PVID appended, so each value in 16384..16428 is issued at most once for the life of
    // this object.
    private int sylkSensorParamPVIDCounter = 16384;
    
private List<BSylkMappingEntry> pvidMapping = new ArrayList<BSylkMappingEntry>();

private BSylkDeviceTableData groupTable = new BSylkDeviceTableData();
private BSylkDeviceTableData sendTable = new BSylkDeviceTableData();
private BSylkDeviceTableData failDetectTable = new BSylkDeviceTableData();
private BSylkDeviceTableData sylkCOVTable = new BSylkDeviceTableData();
    
    public BSylkDeviceTableData getHostSendTable()
	{
		return sendTable;
	}
    
    public void setHostGroupTable( BSylkDeviceTableData groupTable )
	{
		this.groupTable = groupTable;
	}  
	
	public BSylkDeviceTableData getHostGroupTable()
	{
		return groupTable;
	}
	
	public void setHostFailDetectTable( BSylkDeviceTableData failDetectTable )
	{
		this.failDetectTable = failDetectTable;
	}  
	public BSylkDeviceTableData getHostFailDetectTable()
	{
		return failDetectTable;
	}	
	
	public BSylkDeviceTableData getSylkCOVTable() {
		return sylkCOVTable;
	}

	public void setSylkCOVTable(BSylkDeviceTableData sylkCOVTable) {
		this.sylkCOVTable = sylkCOVTable;
	}	
    
	/**
	 * @return List<BSylkMappingEntry> pvidMapping
	 */
	public List<BSylkMappingEntry> getPvidMapping() {
	    // An empty mapping is returned as a fresh empty list without adding the sensor limit
	    // PVIDs, so they are only appended once some other mapping entry exists.
	    if(pvidMapping.isEmpty()) {
	        return new ArrayList<>();
	    }
		// The stored list itself is extended and sorted in place; callers get a copy, so changes
		// they make to the result never reach pvidMapping.
		pvidMapping = updatePvidMappingWithSensorLimitPvids(pvidMapping);
		pvidMapping = sortPVIDMappingByPVID(pvidMapping);
		return new ArrayList<>(pvidMapping);
	}

	// Appends the sensor limit PVIDs up to 16428; the counter keeps them from being added twice
	private List<BSylkMappingEntry> updatePvidMappingWithSensorLimitPvids(
			List<BSylkMappingEntry> pvidMapping)
	{
		// The counter, not the loop index, bounds the work. Starting from 16384 the first call
		// appends 45 entries (16384 through 16428 inclusive) and leaves the counter at 16429, so
		// every later call appends nothing.
		int pvid=-1;
		for (int i = 0; i < 16428 && sylkSensorParamPVIDCounter <= 16428; i++)
		{
			pvid = sylkSensorParamPVIDCounter;
			sylkSensorParamPVIDCounter++;
			
			BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
			mappingEntry.setHostPvid(pvid);
			pvidMapping.add(mappingEntry);
		}
		return pvidMapping;
	}

	// Sorts the given list in place and returns that same list. The host PVID of each entry is
	// boxed before comparing, so entries with equal PVIDs keep their relative order, since the
	// sort is stable.
	private List<BSylkMappingEntry> sortPVIDMappingByPVID(List<BSylkMappingEntry> sylkMappingList)
	{

		//Ascending order of host PVID
		Collections.sort(sylkMappingList, new Comparator<BSylkMappingEntry>()
		{
			@Override
			public int compare(BSylkMappingEntry sylkMappingEntry1,
					BSylkMappingEntry sylkMappingEntry2)
			{
				Integer param1Name = sylkMappingEntry1.getHostPvid();
				Integer param2Name = sylkMappingEntry2.getHostPvid();
				return param1Name.compareTo(param2Name);
			}
		});
		return sylkMappingList;
	}

    public BOrd doSaveSylkProxyToFile() {
        // Off a station there is no station home to write under, so the action does nothing and
        // returns null rather than BOrd.NULL.
        if (!Sys.isStation()) {
            return null;
        }
        // The proxy files are written on a separate thread, so the action returns BOrd.NULL at
        // once, before any file exists. The runnable is bound to this program through init so it
        // can call the private writer.
        Thread thread = new Thread(new Runnable() {
            private BISylkContainer sylkContainer;

            public Runnable init(BISylkContainer sylkContainer){
                this.sylkContainer = sylkContainer;
                return this;
            }
                @Override
                public void run() {
                    ((BIrmProgram)sylkContainer).executeSaveSylkProxyToFile();
                }
            }.init(this));
        thread.start();
        return BOrd.NULL;
    }

    
    private void executeSaveSylkProxyToFile() {
        saveSylkProxyFile("SYLK_FILE_","SYLK_");
    }
    
    private void saveSylkProxyFile(String sourcePrefixName, String targetPrefixName) {
        File debugDirectory = new File(Sys.getStationHome(), "Debug" + File.separator + this.getName());
        // Only calls mkdirs when the path is missing or is not a directory. If a plain file
        // already sits at that path, mkdirs fails without an error and the writes below fail, and
        // those failures are only logged at FINEST.
        if(!debugDirectory.exists() || debugDirectory.exists() && !debugDirectory.isDirectory()) {
            debugDirectory.mkdirs();
        }
        // Up to six blobs are copied, for example SYLK_FILE_0 to SYLK_<name>0. The first missing
        // slot ends the whole loop, so later indexes are never written even if they exist.
        for(int i = 0; i < 6;i++) {
            ByteBuffer byteBuffer = new ByteBuffer();
            // The buffer's byte order is set but the buffer is not used; the blob bytes are
            // written out unchanged.
            byteBuffer.setBigEndian(false);
            BBlob blob = (BBlob) get(sourcePrefixName+i);
            if(null == blob) {
                return;
            }
            FileOutputStream fos = null;
            try {
                File targetFile = new File(debugDirectory, targetPrefixName+this.getName()+i);
                // An existing target file is overwritten, because FileOutputStream truncates it.
                // createNewFile only decides whether the FINEST message is logged.
                boolean createNewFile = targetFile.createNewFile();
                if(createNewFile) {
                    SylkDeviceLogger.getLogger().log(Level.FINEST, "Created new file");
                }
                fos = new FileOutputStream(
                        targetFile);
                fos.write(blob.copyBytes());
                fos.flush();
            } catch (Exception e) {
                SylkDeviceLogger.getLogger().log(Level.FINEST, e.getMessage(), e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        SylkDeviceLogger.getLogger().log(Level.FINEST, e.getMessage(), e);
                    }
                }
            }
        }
   }
    
    // The editor agents of the two Px summary views are removed so those views open only as views.
    @Override
    public AgentList getAgents(Context ctx) {
        AgentList agents = super.getAgents(ctx);
        agents.remove("sylkParameterSummary/editor");
        agents.remove("sylkDeviceSummary/editor");
        return agents;
    }    
    
    /**
     * Generate host and sylk proxy files
     * @return Generated file
     * @throws Exception
     */
    public ByteBuffer[] generateHostAndSylkProxyFiles() throws Exception
    {
        ByteBuffer[] generatedHostAndSylkProxyFiles = null;

        // Update all Sylk devices' download status
        updateAllSylkDevicesDownloadStatus(false);

        // Before proceeding, check whether there are any unassigned Sylk params.
        // If so, do not allow the action to continue.
        checkForUnassisngedSylkParams();
        
        checkForUnassisngedSylkDevices();
        
        // Initialize Sylk container
        initializeSylkContainer();

        // Generate the host and Sylk Proxy files
        generatedHostAndSylkProxyFiles = SylkProxyFileGenerator.generateHostAndSylkProxyFiles(this);
        //update resource calculation variables, so that these can be validated here
        calculateResourceUsageOfSylkDevices();
        updateIRMResourceUsageDetails(generatedHostAndSylkProxyFiles);
        SylkValidator sylkValidator = new SylkValidator();
        //validate Sylk Devices limitations
        sylkValidator.validateSilkDeviceLimitations(this);
        // Validate silk file sizes
        validateHostSylkConfigFileSize(generatedHostAndSylkProxyFiles[0]);
        validateSylkProxyFileSize(generatedHostAndSylkProxyFiles[1]);

        // Update PVIDs on the Sylk param objects
        updatePVIDsOnSylkIRMParameters();
        // Update Sylk power consumption
        updateSylkPowerConsumptionFromHost();

        return generatedHostAndSylkProxyFiles;
    }
    
    private void checkForUnassisngedSylkDevices()
    {
        BSylkDevice[] sylkDevices = getSylkDevices();
        for (BSylkDevice sylkDevice : sylkDevices)
        {
            // An address ordinal of -1 marks a device that has no address yet. The first such
            // device aborts generation. Null entries in the array are skipped here, but
            // updateAllSylkDevicesDownloadStatus does not skip them.
            if (null != sylkDevice && sylkDevice.getAddress().getOrdinal() == -1)
            {
                logSylkMessage(Level.SEVERE,
                        LexiconUtil.getLexicon().getText("NanoError.SYLK_DEVICE_UNASSIGNED_EXISTS"));
                throw new IrmProgramException(NanoError.SYLK_DEVICE_UNASSIGNED_EXISTS);
            }
        }
    }
    
    public void updateAllSylkDevicesDownloadStatus(boolean isConfigurationDownloaded)
    {
        BSylkDevice[] sylkDevices = getSylkDevices();
        for (BSylkDevice sylkDevice : sylkDevices)
        {
            sylkDevice.setIsConfigurationDownloaded(isConfigurationDownloaded);
        }
        updateSylkDownloadStatus(isConfigurationDownloaded);
    }
    
    /**
     * This method captures the current Sylk state and stores it on the IRM device for swap-out.
     */
    public void saveIrmDeviceState(){
      BIrmBacnetDevice irmBac = getIrmDevice();

      if(null==irmBac)
        return;

      if(irmBac.isSwapActive()){
        try {
          IrmSyncStateMonitor irmSyncMonitor = irmBac.getIrmSyncStateMonitor();
          irmSyncMonitor.runUpdateSyncState(false, 1);
        } catch (Exception exc) {
          //eat it
          LOG.log(Level.FINEST, MessageFormat.format("{0}.saveIrmDeviceState exception in runUpdateSyncState:", LOG_CLASS_PREFIX), exc);
        }
        irmBac.resetProjectEmpty();
      }
      
      BSylkDevice [] sylkDevices = getSylkDevices();
      if(sylkDevices.length <= 0)
          return;
      
      // Creates the state vectors on demand, so a later save reuses the same vectors. The per
      // device list is cleared each time, so it holds only the devices that exist now.
      if(null == irmBac.get("irmDeviceState")) {
          irmBac.add("irmDeviceState", new BVector(), 5);
      }
      
      BVector irmDevState = (BVector) irmBac.get("irmDeviceState");
      
      if(null == irmDevState) {
          return;
      } else {
          if(null == irmDevState.get("sylkDevState")) {
              irmDevState.add("sylkDevState", new BVector(), 5);
          }
          if(null == irmDevState.get("irmSylkDevState")) {
              irmDevState.add("irmSylkDevState", 
                      BBoolean.make(getControlManager().getSylkDetails().getIsSylkConfigurationDownloaded()),
                      5);
            } else {
                irmDevState.set("irmSylkDevState", 
                        BBoolean.make(
                                getControlManager().getSylkDetails().getIsSylkConfigurationDownloaded()));
            }
      }
      
      BVector allSylkDeviceStateData = (BVector) irmDevState.get("sylkDevState");
      if(null == allSylkDeviceStateData) {
          return;
      } else {
          allSylkDeviceStateData.removeAll();
      }
      for(BSylkDevice sylkDevice: sylkDevices) {
          boolean isConfigDownloaded = sylkDevice.getIsConfigurationDownloaded();
          // Paths are stored relative to this program, so restoreIrmDeviceState can turn them back
          // into absolute ords under the program that is swapped in.
          String relativePathOrd = ((BIrmProgram)this).getRelativeOrdWRTIRMProgram( this, sylkDevice.getSlotPathOrd() );
          
          BVector sylkDeviceStateData = new BVector();
          sylkDeviceStateData.add("path", BString.make(relativePathOrd), 5);
          sylkDeviceStateData.add("isConfigurationDownloaded", BBoolean.make(isConfigDownloaded), 5);

          // The name "SylkDev?" is given for every entry, and restore reads entries by type, not
          // by name.
          allSylkDeviceStateData.add("SylkDev?", sylkDeviceStateData, 5);
      }
      
    }

    /**
     * This method resume IRM and Sylk operation back from what has been saved previously. This will restore
     * latest Sylk application information back.
     */
        public void restoreIrmDeviceState(){
     BIrmBacnetDevice irmBac = getIrmDevice();

     if(null==irmBac) {
       return;
     }
  
     irmBac.getIrmSyncStateMonitor().resetProjectSyncState();

     BValue ds = irmBac.get("irmDeviceState");
     if(!(ds instanceof BVector)){
         return;
     }
     
     BVector irmDeviceState = (BVector)ds;
     
     handlePostApplicationFileDownloadOperationAfterSwapIn(irmDeviceState, irmBac);
     
     BValue allSylkDeviceStateValue = irmDeviceState.get("sylkDevState");
     if(!(allSylkDeviceStateValue instanceof BVector)) {
         return;
     }
     
     BVector allSylkDeviceStateData = (BVector) allSylkDeviceStateValue;
     BVector[] sylkDeviceStateList = (BVector[])allSylkDeviceStateData.getChildren(BVector.class);
     
     restoreAllSylkDeviceStateOnSwapIn(sylkDeviceStateList);
     
     BValue state = irmDeviceState.get("irmSylkDevState");
     if(state instanceof BBoolean) {
         getControlManager().getSylkDetails().setIsSylkConfigurationDownloaded(((BBoolean)state).getBoolean());
     }
     
     irmDeviceState.remove("sylkDevState");     
  }

    private void handlePostApplicationFileDownloadOperationAfterSwapIn(BVector irmDeviceState, BIrmBacnetDevice irmBac) {
        final String APPLICATION_FILE_DOWNLOAD_PROPERTY_NAME = "appFileDownloadState", 
                CONTROL_CRC_PROPERTY_NAME = "ControlCRC",
                UI_CRC_PROPERTY_NAME = "UiCRC";
        BValue appFileDownloadState = irmDeviceState.get(APPLICATION_FILE_DOWNLOAD_PROPERTY_NAME);
        if(!(appFileDownloadState instanceof BVector)) {
            return;
        }
        
        handleParameterPassThruFbLinkedDetailsOnSwapIn(irmBac);
        
        BValue ctrlCRCVal = ((BVector)appFileDownloadState).get(CONTROL_CRC_PROPERTY_NAME);
        BValue uiCRCVal = ((BVector)appFileDownloadState).get(UI_CRC_PROPERTY_NAME);

        // The controller CRC is restored only when both CRC values are BIntegers. Otherwise
        // appFileDownloadState is left in place and nothing is marked as matching.
        if (null != ctrlCRCVal && ctrlCRCVal instanceof BInteger && null != uiCRCVal && uiCRCVal instanceof BInteger)
        {
            int controlCRC = ((BInteger) ctrlCRCVal).getInt();
            int uiCRC = ((BInteger) uiCRCVal).getInt();
            this.nx().setNanoCrc(controlCRC, uiCRC);
            // The control CRC goes in the upper 32 bits. The UI CRC is OR'ed in without masking,
            // so a negative uiCRC sign-extends and sets all upper bits. For example, control 1 and
            // UI 2 give 0x0000000100000002.
            getControlManager().setLastControllerCRC((long) controlCRC << 32 | uiCRC);
            getIrmDevice().setIsMasterCRCMatch(true);

            CommonIRMOperationOption commonIRMOperationOption = new CommonIRMOperationOption();
            commonIRMOperationOption.setUpdateCrcForUpdateSyncState(true);
            commonIRMOperationOption.setPrevFullTeachFailedToDevice(irmBac.getIsPrevFullTeachFailed());                  
            try
            {
                // A failure here is only logged, and appFileDownloadState is still removed below,
                // so it is not retried on the next restore.
                getControlManager().performCommonIRMOperations(commonIRMOperationOption);
                irmBac.updateApplicationSoftwareVersionInDeviceObject();
            }
            catch (Exception e)
            {
                LOG.log(Level.FINEST, e.getMessage(), e);
            }
            
            irmDeviceState.remove(APPLICATION_FILE_DOWNLOAD_PROPERTY_NAME);
        }        
    }

    private void handleParameterPassThruFbLinkedDetailsOnSwapIn(BIrmBacnetDevice irmBac)
    {
        // This expects paramPassThruLinkedFbDeets to be present as a BVector; without it the loop
        // throws before anything is restored. Each property name is an escaped slot path to a
        // function block, resolved relative to this program.
        BVector fbDetails = (BVector)irmBac.get("paramPassThruLinkedFbDeets");
        for(Property prop : fbDetails.getDynamicPropertiesArray()) {
            String destionFbSlotPath = SlotPath.unescape(prop.getName());
            BNanoFunctionBlock fb = (BNanoFunctionBlock)BOrd.make(destionFbSlotPath).resolve(this).get();
            List<BValue> values = new ArrayList<>();
            if(fbDetails.get(prop) instanceof BVector) {
                BVector valueDetails = (BVector)fbDetails.get(prop);
                for(Property valueProp : valueDetails.getDynamicPropertiesArray()){
                    BValue value = valueDetails.get(valueProp);
                    // A stored string "null" stands for a null parameter value, because a null
                    // value could not be kept in the vector.
                    if(BString.make("null").equals(value)){
                        value = null;
                    }
                    values.add(value);
                }                
                fb.setParameterValues(values);
            }
        }
        irmBac.remove("paramPassThruLinkedFbDeets");
    }
    
    private void restoreAllSylkDeviceStateOnSwapIn(BVector[] sylkDeviceStateList) {
        for(BVector sylkDeviceState : sylkDeviceStateList) {
            BValue sylkDeviceRelativePathValue = sylkDeviceState.get("path");
            if(sylkDeviceRelativePathValue instanceof BString) {
                String sylkDeviceRelativePath = ((BString) sylkDeviceRelativePathValue).getString();
                String absoluteOrdWRTIRMProgram = null;
                try {
                    absoluteOrdWRTIRMProgram = getAbsoluteOrdWRTIRMProgram(this, sylkDeviceRelativePath);
                    BOrd sylkDevOrd = makeOrd(absoluteOrdWRTIRMProgram);

                    BComponent sylkDeviceComponent = (BComponent)sylkDevOrd.resolve(this).get();
                   
                    BValue isConfigDownloadFlag = sylkDeviceState.get("isConfigurationDownloaded");
                    if(isConfigDownloadFlag instanceof BBoolean && sylkDeviceComponent instanceof BSylkDevice) {
                        ((BSylkDevice)sylkDeviceComponent).
                                setIsConfigurationDownloaded(((BBoolean)isConfigDownloadFlag).getBoolean());
                    }                  
                } catch (Exception e) {
                    // A device that cannot be resolved is skipped and only logged at FINEST, so
                    // the other devices are still restored.
                    LOG.log(Level.FINEST, LexiconUtil.getLexicon().getText("sylk.device.not.found.swapin", new String[]{absoluteOrdWRTIRMProgram}));
                }
            }
        }
    }
    
    private BOrd makeOrd(String ordStr) throws IOException
    {
        return (BOrd) BOrd.DEFAULT.decodeFromString(ordStr);      
    }
}
