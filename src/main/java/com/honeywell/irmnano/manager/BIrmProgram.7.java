package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.sylk.BHostFailDetectTableEntry;
import com.honeywell.irmnano.sylk.BHostSendTableEntry;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.sylk.BSylkMappingEntry;
import com.honeywell.irmnano.sylk.BSylkScheduleMappingEntry;
import com.honeywell.irmnano.sylk.BValidateSylkDevicesJob;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BSylkJob;
import com.honeywell.sylkdevice.compiler.BGroupIDGenerator;
import com.honeywell.sylkdevice.compiler.BGroupIDGeneratorWithSendInterval;
import com.honeywell.sylkdevice.compiler.CompilationConstants;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.collection.BITable;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties(
{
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
	@NiagaraProperty( name = "tempSwappedIn", type = "boolean", defaultValue = "false", flags = 71 )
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
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer  {
	
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	
	private static final Lexicon lex = Lexicon.make( BIrmProgram.class );
	private int sylkSensorParamPVIDCounter = 0x4000;
	private int sylkNonSensorParamPVIDCounter = 0x402D;

	private List<BSylkMappingEntry> pvidMapping = new ArrayList<BSylkMappingEntry>();
	private Map<Integer,Map<BGroupIDGenerator, BSylkDeviceTableData>> sylkDeviceEntriesInHostTables = new HashMap<Integer,Map<BGroupIDGenerator, BSylkDeviceTableData>>();
	private BSylkDeviceTableData groupTable = new BSylkDeviceTableData();
	private BSylkDeviceTableData sendTable = new BSylkDeviceTableData();
	private BSylkDeviceTableData failDetectTable = new BSylkDeviceTableData();
	private BSylkDeviceTableData sylkCOVTable = new BSylkDeviceTableData();
	private Map<Integer, BSylkScheduleMappingEntry> sylkScheduleMapping = new HashMap<Integer, BSylkScheduleMappingEntry>();
 	
	private BJob job;
	private int hostSylkAddress = 0;

	public static String getPrivilegedPassword( final BPassword password )
	{
		return AccessController.doPrivileged( new PrivilegedAction< String >()
		{
			public String run()
			{
				return ( password.getValue() );
			}
		});
	}

	public Type[] getServiceTypes() {
		return new Type[] { BISylkContainer.TYPE };
	}

	// Hands out the next host PVID for a Sylk param or device and records it in pvidMapping.
	// Sensor params take 0x4000 to 0x402C, time fields use fixed PVIDs 0xF000 to 0xF005, and all
	// other params count from 0x402D up to 0xEFFD. Returns -1 when a range is used up, without
	// adding a mapping entry.
	public int getSylkNewPVID(BComponent component) {
		int pvid = -1;

		if (component instanceof BSylkParam || component instanceof BSylkDevice) {

			if((Object) component instanceof BSylkSensorParam) {										// condition for sensor input pvid

				// The sensor range holds 45 PVIDs: 0x4000 to 0x402C, that is 16384 to 16428. The
				// non-sensor counter starts at 0x402D, just past it, so the two ranges never
				// overlap.
				if (this.sylkSensorParamPVIDCounter > 0x402D-1) {									//Sylk pvid counter for sensor allow only till 0x402C (16384 to 16428)
					return pvid;  																	// return invalid pvid indicating failure of entry
				}
					
				pvid = this.sylkSensorParamPVIDCounter;
				this.sylkSensorParamPVIDCounter++;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 5) {			// condition for year pvid
				pvid = 0xF000;
			}		
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 4) {			// condition for month pvid
				pvid = 0xF001;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 3) {			// condition for day pvid
				pvid = 0xF002;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 1) {			// condition for hour pvid
				pvid = 0xF003;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 2) {			// condition for minute pvid
				pvid = 0xF004;
			}
			else if(component instanceof BTimeOfDayParam) {												// condition for time of day pvid
				pvid = 0xF005;
			}
			else {       																			// condition for sylk all other paramters
				// The counter is checked before use, so 0xEFFD is the last PVID handed out; this
				// keeps 0xEFFE free for the reserved value below.
				if (this.sylkNonSensorParamPVIDCounter > 0xEFFD) { 									//check for sylk pvid rollover of non sensor params (allowed till 0xEFFD)
					return pvid; 																	// return invalid pvid indicating failure of entry

				}

				pvid = this.sylkNonSensorParamPVIDCounter;
				this.sylkNonSensorParamPVIDCounter++;
			}

			BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
			mappingEntry.setHostPvid(pvid);
			pvidMapping.add(mappingEntry);

		}
		else {  																					//components that are neither sylk params nor sylk devices
			pvid = 0xEFFE;  																		//reserved pvid, not added to the mapping
		}
		return pvid; 																				// returns valid pvid or an pvid which means failure to allocate pvids
	}
	
	
	public void  addEntryToHostMappingTable(int hostPVID){

		BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
		mappingEntry.setHostPvid(hostPVID);

		pvidMapping.add(mappingEntry);

	}

	@Override
	public int addEntryToHostSendTable(int sylkAddress, int hostPVID, int sylkPVID, BParamSendIntervalEnum sendIntervalEnum, double senDelta) {
		return addEntryToHostSendTable(sylkAddress, hostPVID, sylkPVID, sendIntervalEnum, senDelta, false);
	}
	
	public int addEntryToHostSendTable(int sylkAddress, int hostPVID, int sylkPVID, BParamSendIntervalEnum sendIntervalEnum, double senDelta, boolean forceCov) {

		// The remote PVID must lie in 0x0000 to 0xFFFE; a rejected entry still returns 0, so
		// callers cannot tell a skipped row from an added one.
		if (sylkPVID < 0x0 || sylkPVID >= 0xffff) {      // checks for invalid remote pvid
			return 0;
		}

		// 0xEFFE is the reserved PVID that getSylkNewPVID hands out for components that are
		// neither Sylk params nor Sylk devices, so such components never get a send table row.
		if (hostPVID < 0x0 || hostPVID == 0xEFFE) {     // checks for invalid host PVID
			return 0;
		}
		
		final Map<BGroupIDGenerator, BSylkDeviceTableData> sylkDeviceEntriesInHostTable = getSylkDeviceEntriesInHostTable(sylkAddress);
		// Each per-address map holds exactly one generator and one table, as built in
		// getSylkDeviceEntriesInHostTable, so taking the first value and the first key always
		// pairs the send table with its own group ID generator.
		BSylkDeviceTableData sendTableForHost = (BSylkDeviceTableData) sylkDeviceEntriesInHostTable.values().iterator().next();

		// Arguments are passed as (hostPVID, sylkPVID) into parameters named (sylkPVID, hostPVID);
		// the check still compares local to host and destination to remote, so only the names are
		// swapped.
		if ( isEntryExistsInSendTable( sendTableForHost, hostPVID, sylkPVID )) {     // checks for existence of the pvid's entry in send table
			return 0;
		}

		// The group ID is generated only after the duplicate check, so a rejected duplicate does
		// not consume a group ID from the generator.
		final int nGroupID = ((BGroupIDGeneratorWithSendInterval) sylkDeviceEntriesInHostTable.keySet().iterator().next()).generateGID(sendIntervalEnum, forceCov);  //this generates the appropriate group id depending on the sendinterval Enum

		BHostSendTableEntry sendTableEntry = new BHostSendTableEntry();
		sendTableEntry.setGroupID(nGroupID);               // set the generated group id Enum
		sendTableEntry.setLocalPvid(hostPVID);                 // set the host pvid
		sendTableEntry.setDestinationPvid(sylkPVID);          // set the remote sylk device pvid

		if (BParamSendIntervalEnum.cov == sendIntervalEnum ) { // check if send interval enum value is cov
			// Row names are ROW_NAME plus the current row count, so rows are named 0, 1, 2 and so
			// on in insertion order; a COV row also carries the "cov" flag and its send delta as
			// facets.
			sendTableForHost.add(CompilationConstants.ROW_NAME+sendTableForHost.getNoOfRows(), sendTableEntry, 4 ,BFacets.make(BFacets.make("cov",true),BFacets.make("senDelta", BDouble.make(senDelta))), null);  // add the row to send table
		} else {
			sendTableForHost.add(CompilationConstants.ROW_NAME+sendTableForHost.getNoOfRows(), sendTableEntry, 4, null, null);
		}
		
		return 0;
	}
	
	// Returns the send table state for one Sylk address, creating it on first use; later calls
	// with the same address reuse the same generator, so group IDs keep counting across parameters
	// of one device.
	private Map<BGroupIDGenerator, BSylkDeviceTableData> getSylkDeviceEntriesInHostTable(int sylkAddress) {
		Map<BGroupIDGenerator, BSylkDeviceTableData> sylkDeviceEntriesInHostTable = sylkDeviceEntriesInHostTables.get(sylkAddress);
		
		if (null == sylkDeviceEntriesInHostTable) {
			// Every address gets its own generator with the same settings (true, 0x32), so group
			// IDs are handed out separately for each Sylk address.
			BGroupIDGeneratorWithSendInterval groupIDGenerator = new BGroupIDGeneratorWithSendInterval(true, 0x32);
			sylkDeviceEntriesInHostTable = new HashMap<BGroupIDGenerator, BSylkDeviceTableData>();
			sylkDeviceEntriesInHostTable.put(groupIDGenerator, new BSylkDeviceTableData());
			sylkDeviceEntriesInHostTables.put(sylkAddress, sylkDeviceEntriesInHostTable);
		}
		
		return sylkDeviceEntriesInHostTable;
	}

	protected boolean isEntryExistsInSendTable(BSylkDeviceTableData sendTable, int sylkPVID, int hostPVID) {

		Object[] entries = sendTable.getChildren(BHostSendTableEntry .class);

		for(int i= 0; i< entries.length;i++) {

			BHostSendTableEntry e = (BHostSendTableEntry)entries[i];
			if(e.getLocalPvid() == sylkPVID && e.getDestinationPvid()== hostPVID) {   // condition to check if duplicate sylk mapping request has arrived
				return true;
			}
		}
		return false;
	}

	public void logSylkMessage(Level level, String message) {

		// SEVERE messages are logged to the job with status 4 and all other levels with status 0;
		// without a running job, messages go to the class logger.
		int status = 0;
		if (null != job) {
			if (level.equals(Level.SEVERE)) {
				status = 4;
			} else {
				status = 0;
			}
			job.log().add(new JobLogItem(status, BAbsTime.make(), "Sylk Compilation", getDeviceName() + ":" + message));
		} else {

			LOG.log(level, message);
		}
	}

	public void sylkProgress(int sylkProgressPercentage) {
	}

	@Override
	public int getHostSylkAddress() {
		return (hostSylkAddress);
	}

	public void setHostSylkAddress(int sylkAddress) {
		hostSylkAddress = sylkAddress;
	}

	public boolean isSylkOperationCancelled() {
		if (null != job && job.isAlive() ) {
			// Cancellation only counts while the job is alive; once the job has ended, this always
			// reports false.
			return job.getJobState().equals(BJobState.canceled) || job.getJobState().equals(BJobState.canceling);
		}
		return false;
	}

	@Override
	public BSylkDevice[] getSylkDevices() {
		List<BSylkDevice> sylkDevices = new ArrayList<BSylkDevice>();
		if ( this.isRunning() && Sys.isStation() ) {
			// The query finds every SylkDevice below this program's nav ORD. Outside a running
			// station it returns an empty array rather than null.
			BOrd paramsOfSylkDeviceOrd = BOrd.make( this.getNavOrd().toString() + "|bql:select from honeywellSylkDevice:SylkDevice");
			BITable<?> result = (BITable<?>)paramsOfSylkDeviceOrd.resolve(Sys.getStation()).get();
			Cursor<?> c = result.cursor();
			while( c.next() ) {
				BSylkDevice sylkDevice = (BSylkDevice) c.get();
				if( null != sylkDevice ) {
					sylkDevices.add(sylkDevice);
				}
			}
			return sylkDevices.toArray(new BSylkDevice[ sylkDevices.size() ]);
		}
		return new BSylkDevice[ 0 ];
    }
    
    // Matches by slot name and returns the first match, or null when no device has that name.
    public BSylkDevice getSylkDevice( String sylkDeviceName ) {
		BSylkDevice sylkDevices[] = getSylkDevices();

		for( BSylkDevice sylkDevice : sylkDevices ) {
			if( sylkDevice.getName().equals( sylkDeviceName ) ) {
				return sylkDevice;
			}
		}
		return null;
	}

	public void updateSylkDownloadStatus(boolean status){

		getControlManager().getSylkDetails().setIsSylkConfigurationDownloaded(status);
		getControlManager().triggerUpdateSyncState();
	}
	
	public void submitJob(BSylkJob sylkJob, Context context) {
		// The job is submitted only when the station is started, the IRM device exists and no
		// commission job is running; in every other case the request is silently dropped or a
		// message box is shown.
		if (Sys.isStationStarted()) 
			{
				if (null == getIrmDevice() || !this.isRunning()) 
				{
					return;
				} 
				else if (getIrmDevice().isCommissionJobRunning()) 
				{
					messageBox(
							lex.getText("BIrmConfig.EXCEPTION_TITLE"),
							LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
					return;
				}
			job = sylkJob;
			job.submit(context); 
		}
	}
	
	public boolean isJobInProgress() {
		if( null == job )  {
			return false;
		}
		// A job that is still canceling counts as in progress, so a new job cannot start before
		// the old one has fully stopped.
		return job.isAlive() || job.getJobState().equals(BJobState.canceling);
	}

	public BOrd doValidateSylkDevices(final Context context){
		BIrmBacnetDevice device = getIrmDevice();
		if (Sys.isStation() && Sys.atSteadyState() && null != device){
			if( !device.checkAndShowErrorIfBrandOrModelNotSupported() ) {
				return null;
			}

			if (device.isCommissionJobRunning()) {
				messageBox(
						lex.getText("BIrmConfig.EXCEPTION_TITLE"),
						LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
				return null;
			}
			// This replaces the stored job, so later cancel and log checks refer to the validation
			// job.
			job = new BValidateSylkDevicesJob(this);
			return job.submit(context);
		}
		return null;
	}

	public void pingSylkDevice( final BSylkDevice sylkDevice ) {
	}

    public void updateSylkPowerConsumptionOnHost() {
		updateSylkPowerConsumptionFromHost();
    }

    public boolean isSylkContainerParentOfSylkDevice() {
		return false;
	}

	// Clears all compile state and resets both PVID counters to the start of their ranges. Call
	// this before a new compilation, or PVIDs continue from the previous run and may run out.
	public void initializeSylkContainer() {
		groupTable = new BSylkDeviceTableData();
		sendTable = new BSylkDeviceTableData();
		failDetectTable = new BSylkDeviceTableData();
		sylkCOVTable = new BSylkDeviceTableData();
		sylkDeviceEntriesInHostTables = new HashMap<Integer,Map<BGroupIDGenerator,BSylkDeviceTableData>>();
		
		pvidMapping = new ArrayList<BSylkMappingEntry>();
		sylkScheduleMapping = new HashMap<Integer, BSylkScheduleMappingEntry>();
		sylkSensorParamPVIDCounter = 0x4000;
		sylkNonSensorParamPVIDCounter = 0x402D;
	}

	public void updateSylkConfigurationOnSylkDeviceAddedDeleted( Property sylkDeviceProperty, BSylkDevice sylkDevice, String sylkDeviceName, Context sylkContext) {
		if (null == sylkDevice) {
			return;
		}

		updateSylkPowerConsumptionFromHost();
		updateSylkParams(sylkDeviceProperty,sylkDeviceName, sylkContext);
		getControlManager().getSylkDetails().setIsSylkConfigurationDownloaded(false);
	}

	private void updateSylkPowerConsumptionFromHost() {
		BSylkDevice[] sylkDevices = getSylkDevices();
		int power = 0;
		for(int i=0; i<sylkDevices.length;i++){
			// Devices whose address ordinal is -1 are left out of the power total.
			if (sylkDevices[i].getAddress().getOrdinal() != -1 ) {
				power += sylkDevices[i].getPowerConsumption();
			}
		}
		getControlManager().getSylkDetails().setTotalSylkPowerConsumption(power);
	}

	public void updateSylkParams(Property sylkDeviceproperty,String sylkDevName,Context context) {
		
		if( Sys.isStation() ) {
			// the parameters are updated on a separate thread so that the caller does not wait for them
			new Thread(new Runnable(){
				private BISylkContainer sylkContainer;
				private Context context;
				
				public Runnable init(BISylkContainer sylkContainer, Context context) {
					this.sylkContainer = sylkContainer;
					this.context = context;
					return this;
				}

				@Override
				public void run() {
					if(null==sylkDevName){						
						BSylkDevice.updateSylkParamsWithDevices(sylkContainer, null, null ,context);
						BSylkDevice.updateSylkTimeWithDevices(sylkContainer, null, (null == sylkDeviceproperty ? null : sylkDeviceproperty.getName()) ,context);
					} else if( "None".equalsIgnoreCase(sylkDevName) ) {
						BSylkDevice.updateSylkParamsWithDevices(sylkContainer, sylkDeviceproperty.getName(), sylkDevName,context);
						BSylkDevice.updateSylkTimeWithDevices(sylkContainer, null, sylkDeviceproperty.getName(),context);
					} else {
						String sylkDevNewName = sylkDeviceproperty.getName();
						BSylkDevice.updateSylkParamsWithDevices(sylkContainer,	sylkDevName,sylkDevNewName,context);
						BSylkDevice.updateSylkTimeWithDevices(sylkContainer, sylkDevName, sylkDevNewName,context);
					}
				}
			}.init(this, context)).start();
		}
	}

	public void addEntryToHostFDTable(BSylkParam sylkParam,Slot slot) {

		// Only output or input-output params with fail detect enabled and a non-COV poll interval
		// get a fail detect row.
		if ((Object) sylkParam instanceof BSylkOutputParam && ((BSylkOutputParam) (Object) sylkParam).getEnableFD() && !(sylkParam.getPollInterval() == BParamSendIntervalEnum.cov)
				|| sylkParam instanceof BSylkInputOutputParam && ((BSylkInputOutputParam) sylkParam).getEnableFD() && !(sylkParam.getPollInterval() == BParamSendIntervalEnum.cov)) {
			BHostFailDetectTableEntry tableEntry = new BHostFailDetectTableEntry();
			tableEntry.setPvid(sylkParam.getHostPVID(slot));
			failDetectTable.add(CompilationConstants.ROW_NAME+failDetectTable.getNoOfRows(),tableEntry);
		}
	}
	
	public Map<Integer, Map<BGroupIDGenerator, BSylkDeviceTableData>> getSylkDeviceEntriesInHostTables() {
		return sylkDeviceEntriesInHostTables;
	}

	// This replaces only the sendTable field. Rows added through addEntryToHostSendTable go into
	// the per-address tables instead.
	public void setHostSendTable(BSylkDeviceTableData sendTable) {
		this.sendTable = sendTable;
	}
}
