package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.sylk.BSylkDevicesPingJob;
import com.honeywell.irmnano.sylk.BSylkMappingEntry;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.sylk.BSylkScheduleMappingEntry;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkWeekDayEnum;
import com.honeywell.sylkdevice.resource.calculator.BSylkDeviceResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR120TR75EmulationResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR71ResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR75ResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR7XResourceCalculator;
import com.honeywell.sylkdevice.util.SylkUtil;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.collection.BITable;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * <code>BIrmProgram</code> is a subclass of BIrmFolder.
 *
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
                    name = "controlManager", 
                    type = "baja:IrmControlManager", 
                    defaultValue = "new BIrmControlManager()", 
                    flags = 1),
    @NiagaraProperty(
                    name = "wiresheetPollFrequency", 
                    type = "driver:PollFrequency", 
                    defaultValue = "BPollFrequency.normal"),
    @NiagaraProperty(
                    name = "selectedModelName", 
                    type = "baja:String", 
                    defaultValue = "BString.DEFAULT", 
                    flags = 7),
    @NiagaraProperty(
                    name = "icon", 
                    type = "baja:Icon", 
                    defaultValue = "BIcon.std(\"objects.png\")", 
                    flags = 7),
    @NiagaraProperty(
                    name = "uniqueNumber", 
                    type = "int", 
                    defaultValue = "0", 
                    flags = 65),
    @NiagaraProperty(
                    name = "programDeleted", 
                    type = "baja:Boolean", 
                    defaultValue = "BBoolean.FALSE", 
                    flags = 7),
    @NiagaraProperty(
                    name = "sylkParameterSummary", 
                    type = "baja:PxView", 
                    defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())", 
                    flags = 4),
    @NiagaraProperty(
                    name = "sylkDeviceSummary", 
                    type = "baja:PxView", 
                    defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())", 
                    flags = 4),
    @NiagaraProperty(
                    name = "irmControllerDiagnostics", 
                    type = "honIrmConfig:IrmControllerDiagnostics", 
                    defaultValue = "new BIrmControllerDiagnostics()", 
                    flags = 5),
    @NiagaraProperty(
                    name = "tempSwappedIn", 
                    type = "boolean", 
                    defaultValue = "false", 
                    flags = 71)
})
@NiagaraActions({
    @NiagaraAction(name = "ping", flags = 16),
    @NiagaraAction(name = "teachToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags = 16),
    @NiagaraAction(name = "teachFullApplicationToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags = 16),
    @NiagaraAction(name = "generateApplicationFileAndSaveToFile", parameterType = "BApplicationGenerationArguments", defaultValue = "new BApplicationGenerationArguments()", flags = 20),
    @NiagaraAction(name = "learnFromController", flags = 16),
    @NiagaraAction(name = "checkHwCompatibility", flags = 16),
    @NiagaraAction(name = "checkApplicationCompatibility"),
    @NiagaraAction(name = "clearController", flags = 16),
    @NiagaraAction(name = "clearProject", flags = 16),
    @NiagaraAction(name = "masterSync", flags = 4),
    @NiagaraAction(name = "cloneApplic", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
    @NiagaraAction(name = "takeSnapshot", flags = 16),
    @NiagaraAction(name = "restoreSnapshot", parameterType = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags = 16),
    @NiagaraAction(name = "swap", flags = 16),
    @NiagaraAction(name = "setParametersToDefault", flags = 4),
    @NiagaraAction(name = "resetOverrides", flags = 16),
    @NiagaraAction(name = "showHwTermValidator", flags = 4),
    @NiagaraAction(name = "checkBreadcrumbs", flags = 4),
    @NiagaraAction(name = "resetDoubledBreadcrumbs", flags = 4),
    @NiagaraAction(name = "resetAllBreadcrumbs", flags = 4),
    @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
    @NiagaraAction(name = "checkDirty", returnType = "baja:Boolean", flags = 4),
    @NiagaraAction(name = "resetController", flags = 20),
    @NiagaraAction(name = "restartController", flags = 20),
    @NiagaraAction(name = "setControllerPassword", parameterType = "BIrmSetPasswordArgs", defaultValue = "new BIrmSetPasswordArgs()", flags = 16),
    @NiagaraAction(name = "resetToolPassword", parameterType = "BIrmResetPasswordArgs", defaultValue = "new BIrmResetPasswordArgs()", flags = 16),
    @NiagaraAction(name = "pingSylkDevices", returnType = "baja:Ord"),
    @NiagaraAction(name = "validateSylkDevices", returnType = "baja:Ord"),
    @NiagaraAction(name = "saveSylkProxyToFile", returnType = "baja:Ord", flags = 4),
    @NiagaraAction(name = "toggleParameterDefaultActionVisibility", parameterType = "baja:Boolean", defaultValue = "BBoolean.FALSE"),
    @NiagaraAction(name = "updateAllBacnetObjectValuesFromControllerToApplication", flags = 16),
    @NiagaraAction(name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock")
})
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer
{
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
	private static final String LOG_CLASS_PREFIX = "B" + BIrmProgram.TYPE.getTypeName();
			
	private List<BSylkMappingEntry> pvidMapping = new ArrayList<BSylkMappingEntry>();
	private Map<Integer, BSylkScheduleMappingEntry> sylkScheduleMapping = 
		new HashMap<Integer, BSylkScheduleMappingEntry>();
	private BJob job;
	
	// A query collects every SylkParam whose device tag is 'None'; hidden ones and those inside a
	// BSylkTime are ignored. Each one left is logged as severe before a single exception is
	// thrown, so the user sees all of them, not just the first.
	private void checkForUnassisngedSylkParams() 
	{
		boolean isUnassisngedSylkParamsExists = false;
		
		BOrd paramsOfSylkDeviceOrd = BOrd.make( getNavOrd().toString() + 
				"|bql:select from honeywellSylkDevice:SylkParam" + " where sylkDevice.tag='None'" );
		// resolve the Ord with the station to get the result
		@SuppressWarnings("rawtypes")
		BITable result = (BITable)paramsOfSylkDeviceOrd.resolve( Sys.getStation() ).get();
		Cursor<?> c = result.cursor();
		List<BSylkParam> sylkParams = new ArrayList<BSylkParam>();
		
		while( c.next() ){
			BSylkParam sylkParam = (BSylkParam)c.get();
			if( null == sylkParam ){
				continue;
			}
			if( sylkParam.getHidden() ) {
				continue;
			}
			if(  isSylkTimeParam( sylkParam ) ) {
				continue;
			}
			sylkParams.add( sylkParam );
		}
			
		for( BSylkParam sylkParam : sylkParams ) {
			isUnassisngedSylkParamsExists = true;
			logSylkMessage( Level.SEVERE, LexiconUtil.getLexicon().getText("sylk.param.unassinged", 
					new String[]{ sylkParam.getName(), sylkParam.getHandleOrd().toString() } ));
		}
		
		if( isUnassisngedSylkParamsExists ) {
			throw new IrmProgramException( NanoError.SYLK_PARAM_UNASSIGNED_EXISTS );
		}
	}


	private boolean isSylkTimeParam(BSylkParam sylkParam) {
		// The cast to Object lets instanceof compile against BSylkTime, whose type is not known to
		// be related to BComplex.
		return( (Object) sylkParam.getParent() instanceof BSylkTime );
	}


	private void updatePVIDsOnSylkIRMParameters() 
	{
		BSylkDevice[] sylkDevices = getSylkDevices();
		for(BSylkDevice sylkDevice: sylkDevices )
		{
			List<BSylkParam> sylkParams = sylkDevice.getSylkParams( this );
			for( BSylkParam sylkParam : sylkParams ){
				updatePVIDsOnSylkIRMParameter( sylkParam );
			}			
		}
		
	}

	// Only a parameter nested as SylkParam, inside a BUiParameter, inside a
	// BSylkParamFunctionBlock gets its PVID updated; any other layout is skipped silently.
	private void updatePVIDsOnSylkIRMParameter( BSylkParam sylkParam )
	{
		if( null == sylkParam ) {
			return;
		}
		BComplex uiParamter = sylkParam.getParent();
		if( !( uiParamter instanceof BUiParameter ) ){
			return;
		}
		BComplex irmSylkParam = uiParamter.getParent();
		
		if( !(irmSylkParam instanceof BSylkParamFunctionBlock ) ) {
			return;
		}
		((BSylkParamFunctionBlock)irmSylkParam).updateSylkPVIDOnIRMParam();		
	}
	
	// A null buffer counts as size 0 and passes. The host config file may be up to 8192 bytes, the
	// proxy file below only up to 8184.
	private void validateHostSylkConfigFileSize( ByteBuffer hostSylkConfigFile )
	{
		int size = 0;
		if( null != hostSylkConfigFile ){
			size = hostSylkConfigFile.toByteArray().length;
		}
			
		if( size > 8192 ) {
			throw new IrmProgramException( NanoError.SYLK_TOTAL_SIZE_LIMIT_EXCEEDED, "", new String[]{size + "", 
					"8192"} );
		}		
	}
	
	private void validateSylkProxyFileSize( ByteBuffer sylkProxyFile )
	{
		int size = 0;
		if( null != sylkProxyFile ){
			size = sylkProxyFile.toByteArray().length;
		}
		
		if( size > 8184 ) {
			throw new IrmProgramException( NanoError.SYLK_TOTAL_SIZE_LIMIT_EXCEEDED, "", new String[]{size + "", 
					"8184"} );
		}		
	}

	private void updateIRMResourceUsageDetails(ByteBuffer[] generatedHostAndSylkProxyFiles) 
    {
    	// Callers may pass fewer than two files; then the stored sizes are left unchanged instead
    	// of indexing past the array.
    	if( generatedHostAndSylkProxyFiles.length < 2 ){
    		return;
    	}
        			
		// index 0 holds the host sylk config file, index 1 the sylk proxy file
		getControlManager().getSylkDetails().setHostSylkConfigFileSize(
				generatedHostAndSylkProxyFiles[0].getLength() );
		getControlManager().getSylkDetails().setSylkProxyFileSize(
				generatedHostAndSylkProxyFiles[1].getLength() );
	}

	private void calculateResourceUsageOfSylkDevices() 
	{
		BSylkDevice[] sylkDevices = getSylkDevices();
		for(BSylkDevice sylkDevice : sylkDevices )
		{
			// Only TR7X devices get a resource calculation; other Sylk devices keep whatever usage
			// they already had.
			if( SylkUtil.isTR7XSylkDevice(sylkDevice) ){
				
				BSylkDeviceResourceCalculator resourceCalculator = getResourceCalculatorBasedOntheType( sylkDevice );
				resourceCalculator.calculateResourceUsage( sylkDevice, this );					
				
				((BTR7XSylkDevice)sylkDevice).setSylkDeviceResourceUsage( 
						resourceCalculator.getResourceUsageMeter() );
			}
		}
	}


	// Models not listed here, including any TR7X variant added later, fall back to the generic
	// TR7X calculator. The caller must pass a BTR7XSylkDevice or the cast fails.
	private BSylkDeviceResourceCalculator getResourceCalculatorBasedOntheType( BSylkDevice sylkDevice ) 
	{
		BEnum model = ((BTR7XSylkDevice) sylkDevice).getModel();
		if( model.equals( BSylkDeviceTypeEnum.tr71 ) 
		 || model.equals( BSylkDeviceTypeEnum.tr71h ) )
		{
			return new BTR71ResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
		}
		if( model.equals( BSylkDeviceTypeEnum.tr75 ) 
		 || model.equals( BSylkDeviceTypeEnum.tr75h ) )
		{
			return new BTR75ResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
		}
		if( model.equals( BSylkDeviceTypeEnum.tr120_tr75E ) 
		 || model.equals( BSylkDeviceTypeEnum.tr120h_tr75E ) )
		{
			return new BTR120TR75EmulationResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
		}
		
		// default;
		return new BTR7XResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
	}
	
	// For a time parameter the function block is kept and only editing from the Zio is turned off;
	// for any other parameter the whole enclosing function block is removed from its parent. Any
	// missing link in the parent chain leaves everything unchanged.
	public void removeSylkParam( BSylkParam sylkParam ) 
	{
		if( null == sylkParam ){
			return;
		}
		BComponent uiParameter = (BComponent) sylkParam.getParent();
		if( null == uiParameter ){
			return;
		}
		
		BComplex irmSylkParam = uiParameter.getParent();
		if( null == irmSylkParam ){
			return;
		}
		BComponent irmSylkParamParent = (BComponent) irmSylkParam.getParent();
		if( null == irmSylkParamParent ) {
			return;
		}
		
		if( (Object) uiParameter instanceof BSylkTime ) {
			BComponent sylkTImeParant = (BComponent)uiParameter.getParent();
			if( null == sylkTImeParant) {
				return;
			}
			( (BSylkTime)(Object)uiParameter).setTimeEditableFromZio(false);
		}
		else{
			irmSylkParamParent.remove( irmSylkParam.getName() );
		}
		
	}
	
		
	/**
     * get the PVID which will be used for the sPlan event of the schedule
     * 
     * @param component the sylk device
     * @param dayType the week day of the event
     * @param eventNumber the event number within the day
     * @return the PVID, or -1 if it could not be determined
     */
	public int getSylkSchedulePVID( BComponent component, BSylkWeekDayEnum dayType, int eventNumber )
	{
		// The value -1 is returned whenever the device is not a TR75X, has no schedule block
		// location, the location does not resolve to a component, or the schedule is not inside a
		// nano function block.
		int pvid = -1;
		if( !( component instanceof BTR75XSylkDevice ) ) {
			return pvid;
		}
		BTR75XSylkDevice sylkDevice = (BTR75XSylkDevice)component;
		BOrd scheduleBlockLocation = sylkDevice.getSchedule().getScheduleBlockLocationOrd();
		if( ( null == scheduleBlockLocation ) 
			|| ( scheduleBlockLocation.isNull() ) )
		{
			return pvid;
		}
	
		BObject schedule = scheduleBlockLocation.resolve( this ).get();
		if( !( schedule instanceof BComponent ) ){
			return pvid;
		}
		BComponent sylkSchedule = (BComponent)schedule;
		BComplex uiParameter = sylkSchedule.getParent();
		
		if( !( uiParameter.getParent() instanceof BNanoFunctionBlock ) ) {
			return pvid;
		}
	
		BNanoFunctionBlock nanoScheduleFunctionBlock = (BNanoFunctionBlock)uiParameter.getParent();
		int instanceNumber = getFunctionBlockInstanceNumber( nanoScheduleFunctionBlock );
	
		// A schedule instance gets its PVID block the first time it is seen, and the block index
		// is the number of schedules already mapped, not the BACnet instance number; blocks are
		// therefore handed out in the order the schedules are first queried.
		if( null == sylkScheduleMapping.get(instanceNumber)) {
			int startPVID = getStartPVID( sylkScheduleMapping.size() );
			int endPVID = getEndPVID( sylkScheduleMapping.size() );
			BSylkScheduleMappingEntry scheduleMappingEntry = new BSylkScheduleMappingEntry();
			scheduleMappingEntry.setSchduleInstanceNumber( instanceNumber );
			scheduleMappingEntry.setStartPVID( startPVID );
			scheduleMappingEntry.setEndPVID( endPVID );
			sylkScheduleMapping.put( instanceNumber, scheduleMappingEntry );
		}
		
		BSylkScheduleMappingEntry scheduleMappingEntry = sylkScheduleMapping.get( instanceNumber );
		int startPVID = scheduleMappingEntry.getStartPVID();
		// The PVID is the schedule instance's block start plus 4 slots per weekday ordinal plus
		// the event number, so each day holds events 0 to 3; for example, the first registered
		// schedule with day ordinal 2 and event 1 gives 61456 + 8 + 1 = 61465.
		pvid = startPVID + ( dayType.getOrdinal() * 4 ) + eventNumber;
		
		// Every call records a new mapping entry, even for a PVID already returned before, so
		// repeated calls for the same event add duplicate entries to pvidMapping.
		BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
		mappingEntry.setHostPvid( pvid );
		pvidMapping.add( mappingEntry );	
		return pvid;
	}

	// The parameter is the allocation order of the schedule, not its instance number; for example,
	// the third schedule mapped (index 2) starts at 61456 + 2 * 32 = 61520.
	private int getStartPVID( int instanceNumber )
	{
		// each schedule instance gets its own block of PVIDs starting at 61456
		return 61456 + ( instanceNumber * getTotalNumberOfScheduleEvents() );
	}
	
	// The last PVID of a block is its start plus 31, so index 0 covers 61456 to 61487 and index 1
	// starts at 61488 with no overlap.
	private int getEndPVID( int instanceNumber ){
		return ( 61456 + ( instanceNumber * getTotalNumberOfScheduleEvents() ) ) 
				+ getTotalNumberOfScheduleEvents() - 1;
		
	}
	// The 32 events per schedule match 8 day slots (ordinals 0 to 7) of 4 events each in the PVID
	// formula.
	private int getTotalNumberOfScheduleEvents() {
		return 32;
	}
	
	private int getFunctionBlockInstanceNumber( BNanoFunctionBlock nanoScheduleFunctionBlock )
	{
		// This assumes the BACnet object instance holds a BInteger; any other value type fails
		// with a ClassCastException.
		return ((BInteger)nanoScheduleFunctionBlock.getBacnetObjectInstance().getValue()).getInt();
	}
	
	public BOrd doPingSylkDevices() 
	{
		BIrmBacnetDevice device = getIrmDevice();
		// Pinging runs only in a running station at steady state with a device present, and not
		// while a commissioning job is running on the device.
		if( !Sys.isStation() || !Sys.atSteadyState() || null == device ){
			return null;
		}
		
		if( !device.checkAndShowErrorIfBrandOrModelNotSupported() ){
			return null;
		}
		
		if( device.isCommissionJobRunning() ) {
			messageBox( lex.getText( "BIrmConfig.EXCEPTION_TITLE" ), 
					LexiconUtil.getDisplayText( NanoError.JOB_OPERATION_ALREADY_RUNNING ) );
			return null;
		}
		
		return new BSylkDevicesPingJob( this ).submit( null );
	}
	
	// The teach runs on its own thread so the action returns at once; the monitor job below is
	// handed this worker thread so it can interrupt it, which ends up in the InterruptedException
	// branch.
	public void doTeachFullApplicationToController(BTeachToControllerArguments teachArgs, Context ctx)
    {
    	
        new Thread( () -> {
        	fireFullTeachToController( teachArgs, ctx );
    	}).start();
    }

	private void fireFullTeachToController(BTeachToControllerArguments teachArgs, Context ctx) {

		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireFullTeachToController:{"+ Thread.currentThread().getName()+ "}'" + getDeviceName() + "'";

    	BIrmBacnetDevice device = getIrmDevice();
		if( !Sys.isStation() || !Sys.atSteadyState() || null == device ){
			return;
		}
		if( !device.checkAndShowErrorIfBrandOrModelNotSupported() ){
			return;
		}
		if( device.isCommissionJobRunning() ) {
			messageBox( lex.getText( "BIrmConfig.EXCEPTION_TITLE" ), 
					LexiconUtil.getDisplayText( NanoError.JOB_OPERATION_ALREADY_RUNNING ) );
			return;
		}
    	
        if(LOG.isLoggable(Level.FINEST)){
        	LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", 
        			LOG_MSG_PREFIX, this.getDisplayName(null)));
        }
        
		NanoJobManager jobManager = getControlManager().getNanoJobManager();
		if(null == jobManager) {
			LOG.log(Level.SEVERE , LexiconUtil.getLexicon().getText( "Job.Manager.is.null", 
    				new Object[] {  LOG_CLASS_PREFIX, "fireFullTeachToController()"} ));
			return;
		}
		NanoJobContext teachContext = jobManager.create( 
		NanoJobContext.Operation.FULL_APPLICATION_TEACH, true, LOG, getDeviceName());
		// This is read before the teach changes the controller, so a refusal from a controller
		// that already held an application is reported as a failed teach and not as a plain
		// refusal.
		boolean wasEmpty = getControlManager().isControllerEmpty();
		
		BIrmOperationsMonitorJob irmOperationsMonitorJob = 
				new BIrmOperationsMonitorJob( Thread.currentThread(), device );
		// The monitor job is submitted before the teach starts and is passed into the sync and
		// teach calls; the field is only replaced when the ord resolves to a monitor job,
		// otherwise the previous value is used.
		BOrd ord = BJobService.getService().submit( irmOperationsMonitorJob, teachContext );
		BObject resolve = ord.resolve( this ).get();
		if(resolve instanceof BIrmOperationsMonitorJob) {
			job = ((BIrmOperationsMonitorJob)resolve);
		}
		
		try 
		{			
			addSubscriptionForIrmProgram( this );
			getControlManager().disableTheModelSelectionOnControlManager();
			performSyncBacnetParamsOnTeach( teachArgs, job );
        	BCompressionTypeEnum compressionType = 
        			getControlManager().getCompressionTypeBasedOnFirmwareVersion();
        	boolean firmwareSupportFileEncryption = getControlManager().isFirmwareSupportFileEncryption();
        	
        	getControlManager().runFullTeachToController( teachArgs, false, job, false, compressionType, 
        			firmwareSupportFileEncryption );
        	teachContext.success( LexiconUtil.getDisplayText( NanoMessage.TEACH_OK) );
        	// The modified-property list is cleared only after a successful teach, so after a
        	// failure the same changes are still pending for the next teach.
        	getControlManager().getModifiedProperties().removeAll();
        	
        } catch( IrmProgramException e )
        {
        	teachContext.failed(e);
        	if( !wasEmpty && (e.getNanoError() == NanoError.CONTROLLER_REFUSED)) {
        		e = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
        	}
        	messageBox( e );
    	} catch( InterruptedException e )
        {
    		teachContext.failed(e);
    		IrmProgramException ex = new IrmProgramException(
    				NanoError.APPLICATION_FILE_DOWNLOAD_CANCELLED, "", 
    				new Object[] { getProgram().getDeviceName() });
    		messageBox( ex );
    		// The interrupt flag is set again after handling, so code further up this thread can
    		// still see the cancellation.
    		Thread.currentThread().interrupt();
        }
    	catch(Exception e) {
    		teachContext.failed(e);
    		if(LOG.isLoggable(Level.SEVERE)){
    		  LOG.log(Level.SEVERE, "", e);
    		}
    	} finally {
    		device.enableDisableProxyPoints(true);
    		getControlManager().triggerLiveProcessing();
    		removeTheSubscriptionOnIrmProgram( this );
    		getControlManager().enableTheModelSelectionOnControlManager();
    	}
	}
}
