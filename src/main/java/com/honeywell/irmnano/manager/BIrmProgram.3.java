package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.ErrorBackupComponentUpdateUtil;
import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.protocol.NanoCtrlCords;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.PropertyHelper;
import com.tridium.sys.schema.NProperty;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.util.BNameMap;
import javax.baja.util.Lexicon;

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
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objects.png\")",
    flags = 7),
    @NiagaraProperty(name = "uniqueNumber", type = "int", defaultValue = "0",
    flags = 65),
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
  @NiagaraProperty(name = "tempSwappedIn", type = "boolean", defaultValue = "false", flags = 71)
})
@NiagaraActions( {
    @NiagaraAction(name = "ping", flags = 16),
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
    @NiagaraAction(name = "pingSylkDevices",returnType = "baja:Ord"),
    @NiagaraAction(name = "validateSylkDevices",returnType = "baja:Ord"),
    @NiagaraAction(name = "saveSylkProxyToFile",returnType = "baja:Ord", flags = 4),

    @NiagaraAction(name = "toggleParameterDefaultActionVisibility", parameterType = "baja:Boolean", defaultValue = "BBoolean.FALSE"),
    @NiagaraAction(name = "updateAllBacnetObjectValuesFromControllerToApplication", flags = 16),
    @NiagaraAction(name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock")
    
})
public class BIrmProgram
  extends BIrmFolder
  implements BIIrmProgram, BIAbstractSylkContainer
{
  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code masterSync} action.
   */
  public static final Action masterSync = newAction(4, null);
  
  // Returns the first direct child folder whose breadcrumb matches the folder type's breadcrumb,
  // or null if none does. Only direct properties are scanned, not nested folders.
  public BIrmFolder getSpecialFolder(NanoFolderType nodeType){
    BIrmFolder folder = null;
    SlotCursor<Property> i=getProperties();
    while (i.next(BIrmFolder.class)) {
          BIrmFolder f=(BIrmFolder)i.get();
          if (f.nx().getNanoBreadcrumb() == nodeType.getBreadcrumb()){
            folder=f;
            break;
          } // if (f.nx().getNanoBreadcrumb() == nodeType.getBreadcrumb()
        } // while (i.next(BIrmFolder.class)){
    // The cursor is closed after the loop, both when a match ends it early and when it runs out.
    i.close();
    return folder;
  }
  
  public BIrmBacnetDevice getIrmDevice(){
    BComplex p=getParent();
    if(!(p instanceof BIrmBacnetDevice))
      return null;
    
    return (BIrmBacnetDevice) p;
  }
  
  // Returns an empty string rather than null when the program has no parent or the parent has no
  // name. Slot names are stored escaped, so the name is unescaped for display and logging.
  public String getDeviceName() {
    String deviceName = "";
    if ((getParent() != null) && (getParent().getName() != null)) {
      deviceName = SlotPath.unescape(getParent().getName());
    }
    return deviceName;
  }
  
  public void setMasterSyncActionEnable(boolean actionVisible){
    // flag 4 hides the action
    setFlags(masterSync, ( actionVisible ? (getFlags(masterSync) & ~4) : (getFlags(masterSync) | 4)));
  }
 
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final Lexicon lex=Lexicon.make(BIrmProgram.class);
  // Static, so one value is shared by every program in the station, not kept per instance.
  private static int sourceOfItem = 0;
  private BJob job;
  
  public static int getSourceOfItem() {
    return sourceOfItem;
  }
  
  public static void setSourceOfItem(int val) {
    sourceOfItem = val;
  }
  
  // Throws when a commissioning job is running. Returns true only when the old password is
  // accepted and the device uses encryption. Otherwise nothing is changed and false is returned.
  public boolean setPassword( BPassword oldPw, BPassword newPw, boolean sendToDevice ) throws Exception  
  {
    if( getControlManager().isCommissionJobRunning() )
    {
      throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    }
    boolean bOk = false;
    
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    BPassword oldAppPw=irmBacnetDevice.getApw();
    boolean bVerify = true;
    // A null old password skips the check entirely. If both passwords are default, the check
    // passes. If only one side is default, it is refused without comparing.
    if( oldPw != null ){
      if( oldPw.isDefault() && oldAppPw.isDefault() )
        bVerify=true;
      else if (oldPw.isDefault() || oldAppPw.isDefault())
        bVerify = false;
      else  
        bVerify = oldPw.validate(oldAppPw);
    }
    if( bVerify )
    {
      if( irmBacnetDevice.useEncryption() ){
        // The device's stored password and status are updated even when sendToDevice is false, so
        // the tool and controller can then hold different passwords.
        if( sendToDevice ){
          getControlManager().runSetControllerPassword(newPw);  
        }
        // set the new password in the BIrmBacnetDevice 
        irmBacnetDevice.setApw( newPw );
        irmBacnetDevice.setPasswordStatus( BPasswordStatusEnum.userPassword );
        // This runs after the stored password changes so the sync state reflects the new password.
        getControlManager().triggerUpdateSyncState();
        bOk = true;
      }
    }
    return bOk;
  }
  
  // Builds the log prefix from the type name with a leading "B" added.
  private static final String LOG_CLASS_PREFIX = "B" + BIrmProgram.TYPE.getTypeName();
 
  /**
   * Create an empty project
   */
  public void createEmptyProject()
  {
    // remove existing subfolders and function blocks (but not the BIrmControlManager)
    Property[] props = getDynamicPropertiesArray();
    // Only dynamic properties holding a BINanoControl are removed. The frozen controlManager and
    // the other declared properties stay.
    for( Property prop : props ){
      if( ((NProperty)prop).value instanceof BINanoControl )
        remove(prop);
    }
    
    // reset all user defined names to their default names
    PropertyHelper.setDisplayNames(this,BNameMap.NULL);
    
    // delete all IO function block details
    IOComponentsUpdateUtil.deleteAllIOFunctionBlockDetails(this);
    
    // delete the errorBackup components
    ErrorBackupComponentUpdateUtil.deleteErrorBackUpComponents(this);
    // The controller error details are cleared along with the backup components, so no stale
    // errors survive the reset.
    ErrorBackupComponentUpdateUtil.deleteControllerErrorDetails(this);
    BIrmBacnetDevice device = getIrmDevice();
    if (null != device){
     device.getRenameBacnetObjects().setAllPropertiesToDefault();
    }
    // set the crc to 0 and mark as clean
    nx().setNanoCrc(0, 0);
    nx().setClean();
    
    // reset project status
    getControlManager().clearProjectInfo();
    
    // create empty folders
    int foldernum = 0;
    // Only missing basic folders are created. A folder that already exists keeps its position and
    // does not advance foldernum.
    for( NanoFolderType ft : NanoFolderType.getBasicFolderTypes() ){
      String propName = SlotPath.escape(ft.getText());
      if( getProperty(propName) == null ){
        BINanoControl projectItem = new BIrmFolder();
        add(propName, (BValue) projectItem);
        projectItem.nx().setNanoBreadcrumb(ft.getBreadcrumb());
        // The counter is incremented before the coordinates are built, so the first new folder
        // lands at 10, the second at 15, and so on in steps of 5.
        foldernum++;
        projectItem.nx().setNanoCords(new NanoCtrlCords(2, 5+5*foldernum, 12, 0));
      }
    }
    // Recounts controls after the folders are added so the totals include them.
    getControlManager().countAllControls();
  }
  /**
   * Executing the Action, add a job to the job queue.
   */
  public void doPing(){
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    // Does nothing outside a running station, before steady state, or when the parent is not a
    // BIrmBacnetDevice.
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice )
      return;
    if (null != irmBacnetDevice &&
            !irmBacnetDevice.checkAndShowErrorIfBrandOrModelNotSupported()){
      return;
    }
    if( irmBacnetDevice.isCommissionJobRunning() ){
      messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      return;
    }
    
    NanoJobManager jobMgr = getControlManager().getNanoJobManager();
    if( null == jobMgr ) {
      LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[] {LOG_CLASS_PREFIX, "doPing()"} ) );      
      return;
    }
    

    // The context is created before the try, so every path below reports through it as either
    // success or failure.
    NanoJobContext ctx = jobMgr.create(NanoJobContext.Operation.PING, true, LOG, getDeviceName());
    try {
      addSubscriptionForIrmProgram(this);  
      getControlManager().disableTheModelSelectionOnControlManager();
      // The monitor job receives the current thread, which lets it watch or interrupt the ping
      // running here.
      BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), irmBacnetDevice );
      BJobService.getService().submit(irmOperationsMonitorJob, ctx);
      irmBacnetDevice.checkJob();
      getControlManager().runPing();
      // A completed ping means the stored password was accepted.
      setPasswordStatus(true);
      irmBacnetDevice.checkJob();
      ctx.success(LexiconUtil.getDisplayText(NanoMessage.PING_OK));
    } catch(IrmProgramException e){
      //If device match criteria but PMT throws password error then decided the PMT
      //Password status.
      if( e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD )
      {
        this.setPasswordStatus(false);
      }
      ctx.failed(e);
      // A firmware-update error is recorded in the job context but shows no message box.
      // Non-program exceptions also show no message box.
      if(e.getNanoError() != NanoError.IRM_FIRMWARE_UPDATE_NOT_DONE)
        messageBox(e);
    } catch(Exception e){
      ctx.failed(e);
    }finally{
      getControlManager().triggerLiveProcessing();
      removeTheSubscriptionOnIrmProgram(this);
      getControlManager().enableTheModelSelectionOnControlManager();
    }
  }
  /**
   * Executing the Action, add a job to the job queue.
   */
  public void doLearnFromController(){
      // The learn runs on its own thread, so the action returns at once and does not hold the
      // caller for the whole learn.
      new Thread(this::firelearnFromController).start();
  }
  private void firelearnFromController(){
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice )
      return;
    if (null != irmBacnetDevice &&
            !irmBacnetDevice.checkAndShowErrorIfBrandOrModelNotSupported()){
      return;
    }
    
    if( irmBacnetDevice.isCommissionJobRunning() ){
      messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      return;
    }
    String deviceName=getDeviceName();
    
    NanoJobManager jobMgr = getControlManager().getNanoJobManager();
    if( null == jobMgr ) {
      LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[] {LOG_CLASS_PREFIX, "fireLearnFromController()"} ) );      
      return;
    }
    
    NanoJobContext ctx = jobMgr.create(NanoJobContext.Operation.LEARN, true, LOG, deviceName);
    try {
      addSubscriptionForIrmProgram(this);  
      getControlManager().disableTheModelSelectionOnControlManager();
      BIrmOperationsMonitorJob irmOperationsMonitorJob=new BIrmOperationsMonitorJob(Thread.currentThread(), irmBacnetDevice);
      BOrd jobOrd = BJobService.getService().submit(irmOperationsMonitorJob, ctx);
      // The job field is replaced only when the submitted job resolves to a monitor job. Otherwise
      // it keeps its previous value, which is then passed to the learn.
      BObject jobObj = jobOrd.resolve(this).get();
      if (jobObj instanceof BIrmOperationsMonitorJob) {
        job = (BIrmOperationsMonitorJob) jobObj;
      }
      irmBacnetDevice.checkJob();
      getControlManager().runLearnFromController(job);
      ctx.success(LexiconUtil.getDisplayText(NanoMessage.LEARN_OK));
    } catch(IrmProgramException e){
      ctx.failed(e);
      messageBox(e);
    } catch(Exception e){
      ctx.failed(e);
    }finally{
      // Control counts and sync state are refreshed even when the learn fails, because a partial
      // learn may already have changed the project.
      getControlManager().countAllControls();
      getControlManager().triggerUpdateSyncState();
      removeTheSubscriptionOnIrmProgram(this);
      getControlManager().enableTheModelSelectionOnControlManager();
      
    }
  }
  /** fire learn like from learn controller here*/
  
  public boolean fireLearnFromControllerForBatch(BJob job)throws Exception {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireLearnFromControllerForBatch:{" + Thread.currentThread().getName()  + "}'"+ getDeviceName() + "'";
    boolean ok = true;
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice  )
      return false;
    
    irmBacnetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
    // This busy check throws before the try, so taskFinished is not called on that path.
    if (getControlManager().isCommissionJobRunning() || irmBacnetDevice.isJobRunning()  )
    {
        throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING );
    }       
    try{
      if (LOG.isLoggable(Level.FINEST))                
        LOG.log(Level.FINEST,MessageFormat.format("{0} start learn controller",LOG_MSG_PREFIX));
      getControlManager().runLearnFromController(job);
    }catch (IrmProgramException ipe){
      if (LOG.isLoggable(Level.SEVERE))                
          LOG.log(Level.SEVERE,MessageFormat.format("{0} IrmProgramException e: {1}",LOG_MSG_PREFIX,ipe));
      throw ipe;
    }catch(InterruptedException ie){
      //interrupt on the job stop
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX,ie,BIrmBatchOperationJob.isCommJobRunning()));
      throw ie;
    }catch(Exception e){
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,LOG_MSG_PREFIX,e);
      throw e;
    }finally{
      if (LOG.isLoggable(Level.FINEST))                
        LOG.log(Level.FINEST,MessageFormat.format("{0} end learn controller ok={1}",LOG_MSG_PREFIX,ok));
      // Reports the task as finished to the batch job on every path once the learn has started,
      // including interrupts from a stopped batch.
      BIrmBatchOperationJob.taskFinished();
      getControlManager().countAllControls();
      getControlManager().triggerUpdateSyncState();
    }
    return ok;
  }
  
  /** fire teach like from teach controller here*/
  
  public boolean fireTeachToControllerForBatch(BTeachToControllerArguments teachToControllerArguments,BJob job) throws Exception{
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireTeachToController:{" + Thread.currentThread().getName()  + "}'"+ getDeviceName() + "'";
    boolean ok = true;
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice  )
      return false;
    irmBacnetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
    if( getControlManager().isCommissionJobRunning() || irmBacnetDevice.isJobRunning() )
    {
      throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    } 
    // Whether the controller is empty is read before teaching, because the teach itself changes
    // that state.
    boolean isControllerEmpty=getControlManager().isControllerEmpty();
    try {
      addSubscriptionForIrmProgram(this);
      getControlManager().disableTheModelSelectionOnControlManager();
      if (LOG.isLoggable(Level.FINEST))                
          LOG.log(Level.FINEST,MessageFormat.format("{0} start teach controller",LOG_MSG_PREFIX));
      // BACnet parameters are synchronised before the application is taught, and with the same
      // arguments and job.
      performSyncBacnetParamsOnTeach(teachToControllerArguments, job);
      getControlManager().runTeachToController(teachToControllerArguments, job); 
    }catch(IrmProgramException ipe){
      IrmProgramException irmProgramException = ipe;
      // A refusal from a controller that already held an application is reported as a failed
      // teach. A refusal from an empty controller is passed on unchanged.
      if( !isControllerEmpty && irmProgramException.getNanoError() == NanoError.CONTROLLER_REFUSED){
        irmProgramException = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
      }
      if (LOG.isLoggable(Level.SEVERE))                
          LOG.log(Level.SEVERE,MessageFormat.format("{0} IrmProgramException e: {1}",LOG_MSG_PREFIX,irmProgramException));
      // ok is cleared in each catch so the finally log shows the real outcome.
      ok = false;
      throw irmProgramException;
    }catch(InterruptedException ie){
      //thread interrupt from batch job
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX,ie,BIrmBatchOperationJob.isCommJobRunning()));
      ok = false;
      throw ie;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,LOG_MSG_PREFIX,e);
      ok = false;
      throw e;
    }finally{
        if (LOG.isLoggable(Level.FINEST))                
          LOG.log(Level.FINEST,MessageFormat.format("{0} end teach controller ok={1}",LOG_MSG_PREFIX,ok));
        // The finally block mirrors the non-batch teardown: the task is finished, live processing
        // restarted, the subscription dropped and model selection re-enabled on every path.
        BIrmBatchOperationJob.taskFinished();
         getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
        
    }
    return ok;
  }

}
