package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.modelfeature.BAllDeviceModelsData;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.modelfeature.ModelFeatureCompatibilityXMLParser;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.BIrmInitPasswordArgs;
import com.honeywell.irmnano.util.BIrmResetPasswordArgs;
import com.honeywell.irmnano.util.BIrmSetPasswordArgs;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MemoryUtils;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.bacnet.BacnetException;
import javax.baja.job.BJobService;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.space.Mark;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

/**
 * This is the top level folder for a single controller.
 */
@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty (name = "controlManager", type = "baja:IrmControlManager", 
        defaultValue = "new BIrmControlManager()", flags = Flags.READONLY),
    @NiagaraProperty (name = "wiresheetPollFrequency", type = "driver:PollFrequency", 
        defaultValue = "BPollFrequency.normal"),
    @NiagaraProperty (name = "selectedModelName", type = "baja:String", 
        defaultValue = "BString.DEFAULT", flags = Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty (name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objects.png\")",
        flags = Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty (name = "uniqueNumber", type = "int", defaultValue = "0",
        flags = Flags.READONLY | Flags.DEFAULT_ON_CLONE),
    @NiagaraProperty (name = "programDeleted", type = "baja:Boolean", defaultValue = "BBoolean.FALSE"
        , flags = Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty (name = "sylkParameterSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())"
            , flags = Flags.HIDDEN),
    @NiagaraProperty (name = "sylkDeviceSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())"
            , flags = Flags.HIDDEN),
    @NiagaraProperty(name = "irmControllerDiagnostics", type = "honIrmConfig:IrmControllerDiagnostics", 
        defaultValue = "new BIrmControllerDiagnostics()", flags = Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty(name = "tempSwappedIn", type = "boolean", 
        defaultValue = "false", flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT | Flags.DEFAULT_ON_CLONE),    

   }
)
@NiagaraActions
(
  {
    @NiagaraAction
    (
      name = "ping",
      flags = Flags.ASYNC 
    ),
    @NiagaraAction
    (
      name = "teachToController",
      parameterType = "BTeachToControllerArguments",
      defaultValue = "new BTeachToControllerArguments()",
      flags = Flags.ASYNC
    ),
    @NiagaraAction
    (
      name = "teachFullApplicationToController",
      parameterType = "BTeachToControllerArguments",
      defaultValue = "new BTeachToControllerArguments()",
      flags = Flags.ASYNC
    ),
    @NiagaraAction
    (
      name = "generateApplicationFileAndSaveToFile",
      parameterType = "BApplicationGenerationArguments",
      defaultValue = "new BApplicationGenerationArguments()",
      flags = Flags.ASYNC | Flags.HIDDEN
    ),
    @NiagaraAction
    (
      name = "learnFromController",
      flags = Flags.ASYNC
    ),
    @NiagaraAction
    (
      name = "checkHwCompatibility",
      flags = Flags.ASYNC
    ),        
    @NiagaraAction
    (
      name = "checkApplicationCompatibility"
    ), 
    @NiagaraAction(
      name = "clearController",
      flags = Flags.ASYNC
    ),
    @NiagaraAction(
      name = "clearProject",
      flags = Flags.ASYNC
    ),
    @NiagaraAction(
      name = "masterSync",
      flags = Flags.HIDDEN
    ),
    @NiagaraAction(
      name = "cloneApplic",
      parameterType = "baja:String",
      defaultValue = "BString.DEFAULT",
      flags = Flags.HIDDEN
    ),
    @NiagaraAction(
      name = "takeSnapshot", flags = Flags.ASYNC
    ),
    @NiagaraAction
    (
      name = "restoreSnapshot",
      parameterType = "baja:DynamicEnum",
      defaultValue = "BDynamicEnum.DEFAULT",
      flags = Flags.ASYNC
    ),
    @NiagaraAction(
      name = "swap",
      flags = Flags.ASYNC
    ),
    @NiagaraAction (
    		name = "setParametersToDefault",
    		flags = Flags.HIDDEN
    ),
    @NiagaraAction (
            name = "resetOverrides",
            flags = Flags.ASYNC
    ),
    @NiagaraAction
    (
      name = "showHwTermValidator",
      flags = Flags.HIDDEN
    ),
    @NiagaraAction
    (
      name = "checkBreadcrumbs",
      flags = Flags.HIDDEN
    ),
    @NiagaraAction
    (
      name = "resetDoubledBreadcrumbs",
      flags = Flags.HIDDEN
    ),
     @NiagaraAction
     (
        name = "resetAllBreadcrumbs",
        flags = Flags.HIDDEN
     ),
     @NiagaraAction(
      name = "annotation",
      parameterType = "baja:String",
      defaultValue = "BString.DEFAULT",
      flags = Flags.HIDDEN
    ),
    @NiagaraAction(
      name = "checkDirty",
      returnType = "baja:Boolean",      
      flags = Flags.HIDDEN
    ),
     @NiagaraAction
     (
       name = "resetController",
       flags = Flags.ASYNC | Flags.HIDDEN
     ),
     @NiagaraAction
     (
       name = "restartController",
       flags = Flags.ASYNC | Flags.HIDDEN
     ),
     @NiagaraAction
     (
       name = "setControllerPassword",
       parameterType = "BIrmSetPasswordArgs",
       defaultValue = "new BIrmSetPasswordArgs()",
       flags = Flags.ASYNC
     ),
     @NiagaraAction
     (
       name = "resetToolPassword",
       parameterType = "BIrmResetPasswordArgs",
       defaultValue = "new BIrmResetPasswordArgs()",
       flags = Flags.ASYNC
     ),      
    @NiagaraAction
    (
      name = "pingSylkDevices",
      returnType = "baja:Ord"
    ),
    @NiagaraAction
    (
      name = "validateSylkDevices",
      returnType = "baja:Ord"
    ),
    @NiagaraAction
    (
      name = "saveSylkProxyToFile",
      returnType = "baja:Ord",
      flags = Flags.HIDDEN
    ),
    @NiagaraAction
    (
      name = "toggleParameterDefaultActionVisibility",
      parameterType = "baja:Boolean",
      defaultValue = "BBoolean.FALSE"
    ),
    @NiagaraAction
    (
      name = "updateAllBacnetObjectValuesFromControllerToApplication",
      flags = Flags.ASYNC
    ),
    @NiagaraAction
    (
      name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock"
    )
  }
)
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer{

/*
 ----------------------------------------------------------------------------
                    A C T I O N   D E C L A R A T I O N
 ----------------------------------------------------------------------------
 */

/**
 * Specialized Action for restoring a snapshot on the controller.
 */
public static final Action restoreSnapshot = newAction(Flags.ASYNC, BDynamicEnum.DEFAULT, null);

/**
 * Specialized Action for viewing device HW Term Validator File.
 */
public static final Action showHwTermValidator = newAction(Flags.HIDDEN, null);

/**
 * Specialized Action for checking for breadcrumbs that have the same name or for breadcrumbs if they are used twice.
 */
public static final Action checkBreadcrumbs = newAction(Flags.HIDDEN, null);

/**
 * Specialized Action for resetting breadcrumbs that are used twice.
 */
public static final Action resetDoubledBreadcrumbs = newAction(Flags.HIDDEN, null);

/**
 * Specialized Action for resetting all breadcrumbs.
 */
public static final Action resetAllBreadcrumbs = newAction(Flags.HIDDEN, null);

/**
 * Specialized Action for setting the controller password.
 */
public static final Action setControllerPassword = newAction(Flags.ASYNC, new BIrmSetPasswordArgs(), null);

  

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  private static final Lexicon lex = Lexicon.make(BIrmProgram.class);

   private static final String LOG_CLASS_PREFIX = "B"+ TYPE.getTypeName();

    /*
   ----------------------------------------------------------------------------
                            DO - M E T H O D S
   ----------------------------------------------------------------------------
*/


  /**
   * Restore the selected snapshot on the device of this program.
   */
  public void doRestoreSnapshot(BDynamicEnum list)
  {
    // Every restore precondition returns silently, with no message, while the station is not
    // started or the program has no device.
    if (!Sys.isStationStarted()) {
     return;
    }

    if (getIrmDevice() == null) {
     return;
    }

    // Only one commissioning job may run per device, so a second request is refused with a message
    // box before any job context is created.
    if (getIrmDevice().isCommissionJobRunning()) {          
      messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));     
      return;
     }

    // Without a job manager no context can be created, so the action logs at SEVERE and stops
    // without telling the user.
    NanoJobManager theJobManager = getControlManager().getNanoJobManager();
    if( null == theJobManager ){
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "doRestoreSnapshot()"}));
      return; 
    }
    // The context is created before the try block so that every later failure, including the null
    // snapshot list, is recorded on it as failed.
    NanoJobContext restoreContext = theJobManager.create(NanoJobContext.Operation.RESTORE, true, LOG, getDeviceName());
    
    BIrmBacnetDevice device = getIrmDevice();
    
    try
    {
      // This repeats the earlier device check because getIrmDevice() is called again. Returning
      // here still runs the finally block, which re-enables model selection.
      if ( null == device) {
        return;
      } 
 
      // The subscription and the disabled model selection stay in force for the whole restore. The
      // finally block undoes both on every path, including early returns and exceptions.
      addSubscriptionForIrmProgram(this);
      
      getControlManager().disableTheModelSelectionOnControlManager();

      // A null selection cannot name a snapshot, so it is reported through the context and a
      // message box instead of causing a null dereference later.
      if (list == null) {
        throw new IrmProgramException(NanoError.CANT_FIND_SNAPSHOT);    
      }
         
      // The monitor job is given the calling thread so that it can follow this synchronous
      // restore. Its log receives the heap check result below.
      BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
      BJobService.getService().submit(irmOperationsMonitorJob, restoreContext);
      
      BIrmConfig config = getIrmConfig();
      if (null == config) {
        throw new IrmProgramException(NanoError.CANT_FIND_IRM_PROGRAM);
      }

      // check job
      device.checkJob();
      
      // Check for enough HEAP memory to start operation
      double heapMemoryUsageLimit = config.getSwapInHeapMemoryUsageLimit();
      // The same swap-in heap limit from the config decides whether a restore may start. On
      // failure, the monitor log, the logger and the thrown exception all carry the device name,
      // the operation name "restore" and that limit.
      if (!MemoryUtils.isHeapAvailableForOperation(irmOperationsMonitorJob.log(), config.getSwapInHeapMemoryUsageLimit(), getDeviceName()))
      {
        String heapMemFull = lex.getText("BIrmBatchOperationJob.HEAP_MEMORY.FULL", new Object[] {getDeviceName(), "restore", heapMemoryUsageLimit});
        irmOperationsMonitorJob.log().failed(heapMemFull);
        LOG.warning(heapMemFull);
        throw new IrmProgramException(NanoError.HEAP_MEMORY_FULL, "", new Object[] {device.getDeviceName(), "restore", config.getSwapInHeapMemoryUsageLimit()});
      }
      
      String heapMemOk = lex.getText("BIrmBatchOperationJob.HEAP_MEMORY.OK");
      LOG.fine(MessageFormat.format("{0}.doRestoreSnapshot() {1}", LOG_CLASS_PREFIX, heapMemOk));
      
      // check job
      device.checkJob();
      
      // The tag of the selected enum entry is a slot-escaped snapshot name, so it is unescaped
      // before it is passed to the device.
      device.restoreNanoProgram(SlotPath.unescape(list.getTag()));
      restoreContext.success(LexiconUtil.getDisplayText(NanoMessage.RESTORE_OK));
    }
    catch (IrmProgramException e)
    {
      // Program exceptions are recorded on the context and also shown to the user. Any other
      // exception is only recorded on the context.
      restoreContext.failed(e);
      messageBox(e);
    }    
    catch (Exception e)
    {
      restoreContext.failed(e);
    }
    finally {
      // This runs on every exit from the try block, so model selection is never left disabled
      // after a restore attempt.
      removeTheSubscriptionOnIrmProgram(this);
      getControlManager().enableTheModelSelectionOnControlManager();
    }
   }

  /**
   * Synchronize the application on the selected device with the master application.
   */
  public void doMasterSync(){         
        // The batch job is told which operation to run by the ordinal of the operation enum.
        // Reordering NanoJobContext.Operation therefore changes what a stored batch config means.
        BIrmBatchJobConfig config = new  BIrmBatchJobConfig();
        config.setIrmBatchOperation(NanoJobContext.Operation.MASTERSYNC.ordinal());

        // Unlike the other actions, this one does not check for a null device, so it needs a
        // device to be present.
        BIrmBacnetDevice dev = getIrmDevice();
        BVector deviceList = new BVector();
        // The device list holds a single entry, the identification of this program's own device.
        // The same pattern is used for the password jobs.
        deviceList.add("Dev_?", BString.make(dev.getIdentification()));
        config.setDeviceList(deviceList);
        dev.irmSyncApplic(config);
  }

  /**
   * Copies this program to the peer device with the given name, replacing the program it has.
   * @param deviceName name of the target peer device
   */
  public void doCloneApplic( BString deviceName) throws Exception{
      if (!Sys.isStationStarted()) {
        return;
      }
      if(null == getIrmDevice()){
        return;
      }
      
      String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doCloneApplic:{" + Thread.currentThread().getName() + "}'" + getDeviceName() +"'";

      // Peer lookup is done by the name passed in. An unknown name throws instead of returning
      // silently.
      BIrmBacnetDevice targetDevice = getIrmDevice().findPeerDevice(deviceName.getString());
      if (targetDevice == null) {
        throw new IrmProgramException(NanoError.CLONE_TARGETDEVICE_NOT_FOUND);
      }

      if(LOG.isLoggable(Level.FINEST)){
       LOG.log(Level.FINEST, MessageFormat.format("{0} start clone project {1} to {2}", LOG_MSG_PREFIX,
         getName(),targetDevice.getName()));
      }

      // Only the first existing program on the target is removed. Its sync state is then reset so
      // that the target no longer reports the removed project as synced.
      BIIrmProgram  targetIrmProgram[] = (BIIrmProgram[]) targetDevice.getChildren(BIIrmProgram.class);
      if(targetIrmProgram.length > 0){
          if(LOG.isLoggable(Level.FINEST)){
              LOG.log(Level.FINEST, MessageFormat.format("{0} remove old project from {1}", LOG_MSG_PREFIX,
                      targetDevice.getName()));
          }
          targetDevice.remove((BComponent) targetIrmProgram[0]);
          targetDevice.getIrmSyncStateMonitor().resetProjectSyncState();
      }
  
    // copy this program to the target device by the mark mechanism
    Mark cloneHelper = new Mark(this,  getName());
    // The copy goes through a Mark of this component. The current mark is cleared afterwards so
    // that it is not left behind as a pending selection.
    cloneHelper.copyTo(targetDevice, null);  
    Mark.setCurrent(null);
    cloneHelper = null;
 
  }
  
  /**
   * This method checks for duplicated breadcrumbs and shows the result.
   */
 public void doCheckBreadcrumbs()
 {
     String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doCheckBreadcrumbs:'" + getDeviceName() +"'";
     
     StringBuilder messages = new StringBuilder();
     
     LOG.log(Level.FINEST, "{0} start", LOG_MSG_PREFIX);
     ComponentHelper.checkBreadcrumbs(this, messages);
     LOG.log(Level.FINEST, "{0} finished", LOG_MSG_PREFIX);
     
     // An empty result gets a fixed text so that the message box never shows up blank.
     if (messages.length() == 0)
       messages.append("no duplicated breadcrumbs");
     
     messageBox("checkBreadcrumbs", messages.toString());
 }
 
 /**
  * This method sets the breadcrumbs for all doubled breadcrumbs to default.
  */
 public void doResetDoubledBreadcrumbs()
 {
     String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doResetDoubledBreadcrumbs:'" + getDeviceName() +"'";

     // Passing false resets only the breadcrumbs that are used twice, while true resets all of
     // them. The returned count is shown to the user.
     int numberOfItems = ComponentHelper.resetBreadcrumbs(this, false);
     
     messageBox(LOG_MSG_PREFIX, String.format("number of items where the breadcrumb was reset: %d", numberOfItems));
 }
 
 /**
  * This method sets all breadcrumbs in this program to the default value.
  */
 public void doResetAllBreadcrumbs()
 {
     String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doResetAllBreadcrumbs:'" + getDeviceName() +"'";

     int numberOfItems = ComponentHelper.resetBreadcrumbs(this, true);
     
     messageBox(LOG_MSG_PREFIX, String.format("number of items where the breadcrumb was reset: %d", numberOfItems));
 }

  /**
   * This method shows Hw Term Validator File available for this device.
   */
  public void doShowHwTermValidator()
  {
	  // Get the control manager object from the Irm program
	  getControlManager().showHwTermValidatorData();	
  }

 /**
  * This method will check to see if it is dirty.
  * @return true if the program is dirty
  */
 public BBoolean doCheckDirty(){
   // The dirty state is read from the nx() view of this program, not from this component directly.
   return BBoolean.make( nx().isDirty());
 }
 
 /**
  * Restart the controller.
  */
 public void doRestartController(){    
   // Only BACnet failures are caught, and they are logged at FINEST only, so a failed restart is
   // not reported to the user.
   try {
      getIrmDevice().restartController();
   } catch (BacnetException e) {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
 }
 
 /**
  * Set the controller password of an irm device.
  * 
  * @param parameter password arguments
  * @throws Exception
  */
 public void doSetControllerPassword(BIrmSetPasswordArgs parameter) throws Exception
 {
   // Feature 12 is checked against the model name and controller version from the control manager.
   // An unsupported feature throws before any job-running or password check is done.
   if (!getProgram().isFeatureSupported(DeviceModelEnum.make(this.getControlManager().getModelName()), this.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(12)))
   {
   	 String s = LexiconUtil.getDisplayText(NanoError.PASSWORD_STATUS_NOT_SUPPORTED);
     LOG.log(Level.SEVERE, s);
     throw new IrmProgramException(NanoError.PASSWORD_STATUS_NOT_SUPPORTED, "", new Object[] {this.getProgram().getDeviceName()});
   }
   
   // A running commissioning job blocks a password change, as it does for the other device
   // operations.
   if (getIrmDevice().isCommissionJobRunning() ){          
     messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));     
     return;
   }
   BIrmBacnetDevice device = getIrmDevice();
   BPassword newKey;

   try {
     // verify
     newKey = verifyPassword(getDeviceName(), parameter, device.getApw());
     
   } catch (IrmProgramException exc) {
     // Verification errors are shown to the user and end the action. A null key from verification
     // means there is no change to send, so the action also returns.
     messageBox(null, exc);
     return;
   }
    // nothing to do
   if (newKey == null) {
     return;
   }
   BVector deviceList = new BVector();
   BIrmBatchJobConfig config = new BIrmBatchJobConfig();
   config.setIrmBatchOperation(NanoJobContext.Operation.SET_CTRL_PW.ordinal());
   
   deviceList.add("Dev_?", BString.make(device.getIdentification()));
   config.setDeviceList(deviceList);
   // The reference password is cleared for a set operation, and only the new key is carried.
   // Whether it is also written to the controller depends on the chosen target, ToolAndController
   // or not.
   config.setReferencePw(null);
   config.setNewPw(newKey);
   // send password to controller?
   config.setSendToController(parameter.getSetPasswordFor().equals(BIrmSetPasswordForEnum.ToolAndController));
   (new BIrmBatchOperationJob(device, config)).submit(null);
   
    
 }
 
 /**
  * Reset the tool password of an irm device.
  * 
  * @param parameter arguments holding the old password
  */
 public void doResetToolPassword(BIrmResetPasswordArgs parameter)
 {
 	 // This check is the same feature-12 gate used for setting the controller password.
 	 if (!getProgram().isFeatureSupported(DeviceModelEnum.make(this.getControlManager().getModelName()), this.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(12)))
     {
	   String s = LexiconUtil.getDisplayText(NanoError.PASSWORD_STATUS_NOT_SUPPORTED);
       LOG.log(Level.SEVERE, s);
       throw new IrmProgramException(NanoError.PASSWORD_STATUS_NOT_SUPPORTED, "", new Object[] {this.getProgram().getDeviceName()});
     }
  if (getIrmDevice().isCommissionJobRunning() ){          
     messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));     
     return;
   }   
  // get expected current password
    BIrmBacnetDevice device = getIrmDevice();
    BPassword oldKey = device.getApw();
    // A password that is still the default cannot be reset, so the user is told and no job is
    // started.
    if (oldKey.isDefault()) {
      messageBox("", lex.getText("BIrmConfig.RESET_CTRL_PW.DEFAULT_ALREADY", new Object[] {getDeviceName()}));
      return;
    }

    // validate old password
    String oldKeyIn = makeKey(getDeviceName(), getPrivilegedPassword(parameter.getOldPassword()));
    if (!oldKey.validate(oldKeyIn)) {
      messageBox(new IrmProgramException(NanoError.ACCESS_DENIED));
      return;
    }
    
    BVector deviceList = new BVector();
    BIrmBatchJobConfig config = new BIrmBatchJobConfig();
    config.setIrmBatchOperation(NanoJobContext.Operation.RESET_APPL_PW.ordinal());
    
    deviceList.add("Dev_?", BString.make(device.getIdentification()));
    config.setDeviceList(deviceList);
    // The job receives the old password as entered, in plain form, as its reference, not the
    // derived key.
    config.setReferencePw(parameter.getOldPassword());
    (new BIrmBatchOperationJob(device, config)).submit(null);

 }


/*
 ----------------------------------------------------------------------------
                           G E T   M E T H O D   V A L U E S
 ----------------------------------------------------------------------------
 */

 /**
  * Get the default parameters for the snapshot restore and the set password actions.
  * @param action the action
  * @return the default parameter of the action
  */
 @Override
 public BValue getActionParameterDefault(Action action) {        
  // The device is leased first so that the snapshot list and password state read below are
  // current.
  BIrmBacnetDevice irmDevice = getIrmDevice();
  irmDevice.lease();
  
  if (action == restoreSnapshot) {
    BDynamicEnum snapshotFiles = irmDevice.getSnapshotFiles();                         
      return snapshotFiles;
  } else if ((action == setControllerPassword) && irmDevice.getApw().isDefault()) {
   return new BIrmInitPasswordArgs();
 } else {
  return super.getActionParameterDefault(action);
 }
 }
 
  /**
  * Method to show/hide all breadcrumb testing actions
  * 
  * @param isTesting true for visible breadcrumb testing actions 
  */
 public void breadcrumbTesting(boolean isTesting)
 {
     // Each flag is the inverse of isTesting, so testing mode shows these actions and leaving it
     // hides them again.
     changeHiddenFlag(this, checkBreadcrumbs, !isTesting);
     changeHiddenFlag(this, resetDoubledBreadcrumbs, !isTesting);
     changeHiddenFlag(this, resetAllBreadcrumbs, !isTesting);
     changeHiddenFlag(this, showHwTermValidator, !isTesting);
     changeHiddenFlag(this, getAction("showBreadcrumb"), !isTesting);
     
     // The showBreadcrumb action is also toggled on every nested control, recursively through
     // sub-folders.
     changeShowBreadcrumbHiddenFlag(this, !isTesting);
 }
 
 /**
  * Sets the "hidden" flag for a given component and action
  * @param comp component whose flags are to be modified
  * @param slot slot whose flags are to be modified
  * @param setHidden flag to set or clear hidden flag
  */
 public void changeHiddenFlag(BComponent comp, Slot slot, boolean setHidden)
 {
     // Only the HIDDEN bit is changed. All other flags on the slot are kept.
     int flags = comp.getFlags(slot);
     if (setHidden)
     {
         flags |= Flags.HIDDEN;
     }
     else
     {
         flags &= (~Flags.HIDDEN);
     }
     comp.setFlags(slot, flags);
 }
 
  /**
  * This method is to set the hidden flag from the "showBreadcrumb"-action for sub blocks
  * 
  * @param startFolder folder to start recursively search
  * @param setHidden flag to set or clear hidden flag
  */
 private void changeShowBreadcrumbHiddenFlag(BIrmFolder startFolder, boolean setHidden)
 {
     // Controls are listed through the program of the folder's control manager, limited to the
     // folder given. Folders among them are then handled recursively.
     List<BINanoControl> items = startFolder.nx().getControlManager().getProgram().getNanoControls(startFolder.comp());
     
     for (BINanoControl item : items) {
       BComponent comp = item.comp();
       // This assumes every nano control has a showBreadcrumb action.
       changeHiddenFlag(comp, comp.getAction("showBreadcrumb"), setHidden);
       
       if (item instanceof  BIrmFolder)
       {
           changeShowBreadcrumbHiddenFlag((BIrmFolder)item, setHidden);
       }
     }   
 }
 
 /**This method will validate the HW Compatibility of the Nano Application data with the device in NW.
  * @param deviceModel- For the device model
  * @param deviceStatus- will determine if login message ti be posted in Hw compatibility
	**/
 public void checkHardwareCompatibility(String deviceModel, boolean deviceStatus) {
		// All validation messages are collected, joined with newlines and thrown as one exception.
		// An empty list means the check passed.
		List<String> hwCompatibilityCheckList = new HwCompatibilityValidator(this).validateModel(deviceModel, deviceStatus);
		if(!hwCompatibilityCheckList.isEmpty()) {
			StringBuilder errorMsg = new StringBuilder();
			for(String err : hwCompatibilityCheckList) {
				if(errorMsg.length() != 0) {
					errorMsg.append("\n");
				}
				errorMsg.append(err);
			}
		throw new IrmProgramException(NanoError.HW_COMPATIBILITY_VALIDATION_FAILED, errorMsg.toString(), new Object[]{deviceModel});
		}
	}
 	   
 /**
  * This method will set the password status
  * @param isJobSuccess whether the password job succeeded
  */
    public void setPasswordStatus(boolean isJobSuccess) {
        BIrmBacnetDevice irmDevice = getIrmDevice() ;
        // A missing device is skipped, so the status is silently not recorded.
        if(irmDevice != null) {
        irmDevice.setPasswordStatus(isJobSuccess);
        }
       }

    /**
     * This method will check whether the controller is password supported version or not
     */
	public boolean isPasswordSupportedVersion() {
		BIrmBacnetDevice irmDevice = getIrmDevice();
		// The device's firmware version is combined with the model from the control manager, not
		// with the device's own model.
		return irmDevice.isPasswordSupportedVersion(irmDevice.getFirmwareVersion(), getControlManager().getModelName());
	}
	
	
	// The model feature data is parsed once when the class loads and is shared by all instances.
	private static BAllDeviceModelsData allDeviceModelData = ModelFeatureCompatibilityXMLParser.getAllDeviceModelData();
	
    public static boolean isPasswordSupportedVersionCheckForDevice(Version firmwareVersion, String deviceModelName) {
    	BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    	// If the feature data could not be loaded, every device is treated as not supporting
    	// passwords.
    	if (null != allDeviceModelsData) {
    		return allDeviceModelsData.isFeatureSupported(DeviceModelEnum.make(deviceModelName), firmwareVersion, BModelFeaturesEnum.passwordStatus);
    	}
		return false;
	}
}
