package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.LexiconUtil;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "controlManager", type = "baja:IrmControlManager", defaultValue = "new BIrmControlManager()", flags = 1),
  @NiagaraProperty(name = "wiresheetPollFrequency", type = "driver:PollFrequency", defaultValue = "BPollFrequency.normal"),
  @NiagaraProperty(name = "selectedModelName", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 7),
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objects.png\")", flags = 7),
  @NiagaraProperty(name = "uniqueNumber", type = "int", defaultValue = "0", flags = 65),
  @NiagaraProperty(name = "programDeleted", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", flags = 7),
  @NiagaraProperty(name = "sylkParameterSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())", flags = 4),
  @NiagaraProperty(name = "sylkDeviceSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())", flags = 4),
  @NiagaraProperty(name = "irmControllerDiagnostics", type = "honIrmConfig:IrmControllerDiagnostics", defaultValue = "new BIrmControllerDiagnostics()", flags = 5),
  @NiagaraProperty(name = "tempSwappedIn", type = "boolean", defaultValue = "false", flags = 71)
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
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer  {
  /**
   * Logger for this module
   */
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  /**
   * Lexicon from this classes package
   */
  private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
  private BJob job;

  /**
   * Run teach job to controller.
   */
  public void doTeachToController(BTeachToControllerArguments teachArgs, Context ctx) {
    // Runs the teach on a new thread so the action call returns at once; the monitor job created
    // later is given that worker thread rather than the caller's.
    new Thread(() -> fireTeachToController(teachArgs, ctx)).start();
  }

  /**
   * Fire the teach to controller job
   * @param teachArgs the arguments
   * @param ctx the context
   */
  private void fireTeachToController(BTeachToControllerArguments teachArgs, Context ctx) {
    // Built on the worker thread so the thread name in each log line identifies the teach run that
    // wrote it.
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doTeachToController:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
    BIrmBacnetDevice device = getIrmDevice();

    // Nothing happens outside a running station that has reached steady state, or when no device
    // is found; the action then returns without a message.
    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      // Only one commissioning job per device may run at a time; a second request is refused with
      // a message instead of queued.
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", new Object[]{LOG_MSG_PREFIX, getDisplayName(null)}));
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      // Without a job manager there is no job context to report into, so the action is only logged
      // and abandoned.
      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "fireTeachToController()"}));
        return;
      }
      
      NanoJobContext teachContext = jobManager.create(NanoJobContext.Operation.TEACH, true, LOG, getDeviceName());
      
      // Captured before the teach starts, because the teach itself changes whether the controller
      // is empty and the error mapping below needs the earlier state.
      boolean wasEmpty = getControlManager().isControllerEmpty();
      // The monitor job is handed the current thread so it can follow the operation running on
      // this thread; the ord is resolved to keep a reference in the shared job field used by the
      // teach calls below.
      BOrd ord = BJobService.getService().submit(new BIrmOperationsMonitorJob(Thread.currentThread(), device), teachContext);
      BObject resolve = ord.resolve(this).get();
      
      if(resolve instanceof BIrmOperationsMonitorJob) {
        job = (BIrmOperationsMonitorJob) resolve;
      }
      
      try {
        // Called again after each stage so that a job cancelled or failed in the meantime stops
        // the sequence before the next stage runs.
        device.checkJob();
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        // BACnet parameters are synchronised before the teach itself, so the controller receives
        // the synchronised values.
        performSyncBacnetParamsOnTeach(teachArgs,job);
        getControlManager().runTeachToController(teachArgs, job);
        List<BIrmFolder> irmFolders = getIRMFolders();
        for (BIrmFolder irmFolder : irmFolders) {
          irmFolder.printIRMFolderVirtualDataOnTeach();
        }
        device.checkJob();
        List<BNanoFunctionBlock> nanoFunctionBlocks = getNanoFunctionBlocks();
        for (BNanoFunctionBlock nanoFunctionBlock : nanoFunctionBlocks) {
          nanoFunctionBlock.printNanoFunctionBlockVirtualDataOnTeach();
        }
        teachContext.success(LexiconUtil.getDisplayText(NanoMessage.TEACH_OK));
      } catch (IrmProgramException e) {
        teachContext.failed(e);
        // A refusal is reported as a failed teach only when the controller held an application
        // beforehand; on a controller that was empty before the teach the original refusal error
        // is shown unchanged.
        if (!wasEmpty && e.getNanoError() == NanoError.CONTROLLER_REFUSED) {
          e = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
        }
        messageBox(e);
      } catch (Exception e) {
        teachContext.failed(e);
        if (LOG.isLoggable(Level.SEVERE)) {
          LOG.log(Level.SEVERE, "", e);
        }
      } finally {
        // Runs on success and on every failure: live processing resumes, the subscription added
        // above is released and model selection, disabled for the duration, is enabled again.
        getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

  /**
   * Check hardware compatibility action
   */
  public void doCheckHwCompatibility() {
    
    BIrmBacnetDevice device = getIrmDevice();
    
    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doCheckHwCompatibility()"}));
        return;
      }
      
      NanoJobContext checkContext = jobManager.create(NanoJobContext.Operation.CHECK, true, LOG, getDeviceName());
      try {
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BJobService.getService().submit(irmOperationsMonitorJob, checkContext);
        
        // With an invalid device status the check falls back to the model name selected on the
        // control manager instead of asking the controller.
        if(!getIrmDevice().getStatus().isValid()) {
          String selectedDevice = getControlManager().getModelName();
          checkHardwareCompatibility(selectedDevice, true);
          device.checkJob();
        }
        else {
          getControlManager().runCheckHwCompatibility(true, true);
          // A completed check against the controller shows the stored password was accepted, so
          // the password status is set to good.
          setPasswordStatus(true);
        }
        device.checkJob();
        checkContext.success(LexiconUtil.getDisplayText(NanoMessage.HW_CONFIG_OK));
      } catch (IrmProgramException e) {
        // This error marks the password as bad so that later operations show the password as the
        // likely cause.
        if(e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
          setPasswordStatus(false);
        }
        checkContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        checkContext.failed(e);
      } finally {
        getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

  /**
   * Reset overrides action
   */
  @Override
  public void doResetOverrides() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doResetOverrides()"}));
        return;
      }

      NanoJobContext checkContext = jobManager.create(NanoJobContext.Operation.RESET_OVERRIDES, true, LOG, getDeviceName());
      try {
        addSubscriptionForIrmProgram(this);
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BOrd ord = BJobService.getService().submit(irmOperationsMonitorJob, checkContext);
        BObject resolve = ord.resolve(this).get();
        
        if(resolve instanceof BIrmOperationsMonitorJob) {
          job = (BIrmOperationsMonitorJob) resolve;
        }
        device.checkJob();
        // The flags are passed positionally to the override reset; changing their order changes
        // which slots are reset.
        workResetOverridesAndResetInOutSlotsAsRequired(job, false, true, true, false);
        device.checkJob();
        checkContext.success(null);
      } catch (Exception e) {
        LOG.log(Level.SEVERE, "'" + currentDeviceName() + "' " + e.toString(), e);
        // This action reports failure with no error object and shows no message box; the cause is
        // only in the log.
        checkContext.failed(null);
      } finally {
        removeTheSubscriptionOnIrmProgram(this);
      }
    }
  }

  /**
   * Clear controller action
   */
  public void doClearController() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      // Clearing runs on its own thread; the job and duplicate checks are left to the fired
      // method.
      new Thread(() -> fireClearController()).start();
    }
  }

  /**
   * Reset controller action
   */
  public void doResetController() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doResetController()"}));
        return;
      }
      
      NanoJobContext resetControllerContext = jobManager.create(NanoJobContext.Operation.RESET_CTRL, true, LOG, getDeviceName());
      
      // No subscription is added and model selection is left enabled for a reset, so the finally
      // cleanup used by other actions is not needed here.
      try {
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BJobService.getService().submit(irmOperationsMonitorJob, resetControllerContext);
        device.checkJob();
        getControlManager().runResetController();
        // A completed reset shows the controller accepted the password, so the status is set to
        // good; a password rejection sets it to bad below.
        setPasswordStatus(true);
        device.checkJob();
        resetControllerContext.success(null);
      } catch (IrmProgramException e) {
        if(e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
          setPasswordStatus(false);
        }
        resetControllerContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        resetControllerContext.failed(e);
      }
    }
  }

  /**
   * Clear project action
   */
  public void doClearProject() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doClearProject()"}));
        return;
      }
      
      NanoJobContext clearProjectContext = jobManager.create(NanoJobContext.Operation.CLEAR_PRJ, true, LOG, getDeviceName());
      
      try {
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        // Only the station-side project is replaced with an empty one; no monitor job is submitted
        // and the controller is not contacted.
        createEmptyProject();
        clearProjectContext.success(null);
      } catch (Exception e) {
        clearProjectContext.failed(e);
      } finally {
        getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

  /**
   * Swap out action
   */
  @Override
  public void doSwap() {
    // Swap and snapshot require only a started station, not steady state, and do not check the
    // device brand or model.
    if (Sys.isStationStarted() && getIrmDevice() != null) {
      if(getIrmDevice().isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "doSwap()"}));
        return;
      }
      
      NanoJobContext backupContext = jobManager.create(NanoJobContext.Operation.BACKUP, true, LOG, getDeviceName());
      BIrmBacnetDevice device = getIrmDevice();
      
      try {
        if (null == device) {
          return;
        }

        // The swap flag stays set while the backup runs and is cleared in the finally block
        // whatever the outcome.
        device.setSwapActive(true);
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BJobService.getService().submit(irmOperationsMonitorJob, backupContext);
        device.checkJob();
  
        // An empty project, or one whose application type is invalid, cannot be backed up and is
        // reported as a snapshot error.
        if(getControlManager().isProjectEmpty() || !getControlManager().isApplicationTypeValid()) {
          throw new IrmProgramException(NanoError.CANT_SNAP_EMPTY_PROJECT);
        }
        
        // The first argument separates a swap-out backup (true) from a plain snapshot (false).
        device.backupNanoProgram(true, false);
        backupContext.success(LexiconUtil.getDisplayText(NanoMessage.SWAP_OUT_OK));
      } catch (IrmProgramException e) {
        backupContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        backupContext.failed(e);
      } finally {
        device.setSwapActive(false);
      }
    }
  }

  /**
   * Do batch swap
   * @param device the device
   */
  @Override
  public void doBatchSwap(BIrmBacnetDevice device) {
    device.setSwapActive(true);

    if(getControlManager().isProjectEmpty() || !getControlManager().isApplicationTypeValid()) {
      throw new IrmProgramException(NanoError.CANT_SNAP_EMPTY_PROJECT);
    }
    
    try {
      device.backupNanoProgram(true, false);
    } catch (Exception e) {
      throw new IrmProgramException(NanoError.CANT_SWAP_OUT, "", new Object[]{e.getMessage()});
    } finally {
      device.setSwapActive(false);
    }
  }
  
  /**
   * Take snapshot action
   */
  public void doTakeSnapshot() {
    if (Sys.isStationStarted() && getIrmDevice() != null) {
      if(getIrmDevice().isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doTakeSnapShot()"}));
        return;
      }
      
      NanoJobContext backupContext = jobManager.create(NanoJobContext.Operation.BACKUP, true, LOG, getDeviceName());
      
      try {
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), getIrmDevice());
        BJobService.getService().submit(irmOperationsMonitorJob, backupContext);
        // The device is looked up again on each call here instead of being held in a local
        // variable.
        getIrmDevice().checkJob();
  
        if(getControlManager().isProjectEmpty() || !getControlManager().isApplicationTypeValid()) {
          throw new IrmProgramException(NanoError.CANT_SNAP_EMPTY_PROJECT);
        }
  
        // A snapshot backs up without the swap flag, so the device stays in normal operation.
        getIrmDevice().backupNanoProgram(false, false);
        getIrmDevice().checkJob();
        backupContext.success(LexiconUtil.getDisplayText(NanoMessage.BACKUP_OK));
      } catch (IrmProgramException e) {
        backupContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        backupContext.failed(e);
      } finally {
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

}
