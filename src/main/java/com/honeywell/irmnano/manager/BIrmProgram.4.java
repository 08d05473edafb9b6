package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.applicationfile.IrmApplicationFile;
import com.honeywell.irmnano.balancer.BGlobalBalancingObject;
import com.honeywell.irmnano.balancer.BLearnBalancingDataJob;
import com.honeywell.irmnano.balancer.BTeachBalancingDataJob;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.LexiconUtil;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties(
{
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
@NiagaraActions(
{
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
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer {

    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
    private final static Object clrCtrlBulkMutex = new Object();

    // Builds a log prefix of "B" plus the type name, so log lines carry the class-style name.
    private static final String LOG_CLASS_PREFIX = "B"+BIrmProgram.TYPE.getTypeName();

    // Syncs Bacnet parameter values from targetDevice into this application. Failures are marked
    // on the job context and rethrown; an IrmProgramException may be remapped first.
    public void fireUpdateBacnetObjectsForBatch(BIrmBacnetDevice targetDevice, BJob job) throws Exception {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireUpdateBacnetObjects:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
        boolean ok = true;
        // Outside a station at steady state, or with a null device, the whole method does nothing
        // and returns normally. The caller cannot tell this apart from a successful sync.
        if (Sys.isStation() && Sys.atSteadyState() && (null != targetDevice)) {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
            //1. Controller aktuell frei?
            if (getControlManager().isCommissionJobRunning() || targetDevice.isJobRunning()) {
                throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
            }
            if (!targetDevice.getStatus().isValid()) {
            	throw new IrmProgramException(NanoError.DEVICE_DOWN); //device may be commissioned, but is already nonresponding
            }
            // Captured before the sync starts so the catch block knows whether the controller
            // already held an application when it refused.
            boolean wasEmpty = targetDevice.getIrmProgram().getControlManager().isControllerEmpty();
            NanoJobManager jobManager = getControlManager().getNanoJobManager();
            // Returns quietly with only a log entry. Nothing is subscribed or disabled yet, so
            // there is nothing to undo.
            if (null == jobManager) {
            	LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireUpdateBacnetObjectsForBatch()"}));
            	return;
            }
            NanoJobContext performBacnetObjectSync = jobManager.create(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION, true, LOG, getDeviceName());

            try {
                // Subscription and the model-selection lock are both acquired inside the try, so
                // the finally block always releases them, even when the sync throws.
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                if (LOG.isLoggable(Level.FINEST))
                	LOG.log(Level.FINEST, MessageFormat.format("{0} start Update Bacnet Objects", LOG_MSG_PREFIX));
                targetDevice.getIrmProgram().getControlManager().runSyncBacnetParametersFromDeviceToApplication(job);
                if (targetDevice.isAutoSwappedIn()) {
                	// This fixed 6 second pause happens only for auto-swapped-in devices, and
                	// success is not reported until it ends. An interrupt during the pause reaches
                	// the InterruptedException handler below, which marks the job failed.
                	Thread.sleep(6000L);
                }
                performBacnetObjectSync.success(LexiconUtil.getText(NanoMessage.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_OK, new Object[]{getDeviceName()}));
            } catch (IrmProgramException e1) {
                // a refusal by a controller that already held an application is reported as a failed teach
                if (!wasEmpty && (e1.getNanoError() == NanoError.CONTROLLER_REFUSED)) {
                	e1 = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
                }
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.log(Level.SEVERE, MessageFormat.format("{0} IrmProgramException e: {1}", LOG_MSG_PREFIX, e1));
            	}
            	ok = false;
            	performBacnetObjectSync.failed(e1);
            	throw e1;
            } catch (InterruptedException e) {
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.log(Level.SEVERE, MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX, e, BIrmBatchOperationJob.isCommJobRunning()));
            	}
            	ok = false;
            	performBacnetObjectSync.failed(e);
            	throw e;
            	
            } catch (Exception e) {
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
            	}
            	ok = false;
            	performBacnetObjectSync.failed(e);
            	throw e;
            }
            finally {
            	if (LOG.isLoggable(Level.FINEST)) {
            		LOG.log(Level.FINEST, MessageFormat.format("{0} end Update Bacnet Objects ok={1}", LOG_MSG_PREFIX, ok));
            	}
                
                // Runs on every exit from the try block, including failures. It does not run when
                // the brand, busy or device-status checks throw, or when the job manager is
                // missing, because those exits happen before the try.
                BIrmBatchOperationJob.taskFinished();
                // Requests fresh run values from the controller after the sync, whatever the
                // outcome.
                getControlManager().triggerRunRequestValues(100);

                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    public void fireExportBalancingObjectsInBatch(BIrmBacnetDevice targetDevice, BJob batchJob) throws IrmProgramException {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireExportBalancingObjectsInBatch:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
        boolean ok = true;
        if (Sys.isStation() && Sys.atSteadyState() && (null != targetDevice)) {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
        	// Busy check only; if it throws, nothing has been acquired yet.
        	if (getControlManager().isCommissionJobRunning() || getIrmDevice().isJobRunning()) {
        		throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        	}
            BGlobalBalancingObject globalBalancingObject = targetDevice.getIrmProgram().getControlManager().getGlobalBalancingObject();
            NanoJobManager jobManager = getControlManager().getNanoJobManager();
            if (null == jobManager) {
            	LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireExportBalancingObjectsInBatch()"}));
            	return;
            }
            // The job context must be created before the try so each catch can mark it failed.
            NanoJobContext exportBalancingObject = jobManager.create(NanoJobContext.Operation.EXPORT_BALANCING_OBJECTS, true, LOG, getDeviceName());

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                if (LOG.isLoggable(Level.FINEST))
                	LOG.log(Level.FINEST, MessageFormat.format("{0} start Export Balancing Objects", LOG_MSG_PREFIX));

                // The export runs on this program against the target device's global balancing
                // object, under the caller's batch job.
                new BLearnBalancingDataJob(this, globalBalancingObject, null, batchJob).exportBalancingObject();
                if (targetDevice.isAutoSwappedIn()) {
                	Thread.sleep(6000L);
                }
                exportBalancingObject.success(LexiconUtil.getText(NanoMessage.EXPORT_BALANCING_OBJECTS_OK, new Object[]{getDeviceName()}));
            } catch (InterruptedException e) {
            	ok = false;
            	exportBalancingObject.failed(e);
            	// Catching InterruptedException clears the thread's interrupt flag. It is set
            	// again here so callers up the stack still see the interrupt, even though the
            	// exception is rethrown wrapped as BATCH_EXPORT_FAIL.
            	Thread.currentThread().interrupt();
				throw new IrmProgramException(
						NanoError.BATCH_EXPORT_FAIL,
						"",
						new Object[]
								{
										SlotPath.unescape(getIrmDevice().getName()),
										e.getMessage()
								});
			} catch (Exception e) {
				// Any other failure is logged and then wrapped as BATCH_EXPORT_FAIL, with the
				// unescaped device name and the original message as arguments. The original
				// exception is not passed as a cause.
				if (LOG.isLoggable(Level.SEVERE)) {
					LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
				}
				ok = false;
				exportBalancingObject.failed(e);
				throw new IrmProgramException(
						NanoError.BATCH_EXPORT_FAIL,
						"",
						new Object[]
								{
										SlotPath.unescape(getIrmDevice().getName()),
										e.getMessage()
								});
			}
            finally {
            	if (LOG.isLoggable(Level.FINEST)) {
            		LOG.log(Level.FINEST, MessageFormat.format("{0} end Export Balancing Objects ok={1}", LOG_MSG_PREFIX, ok));
            	}
                BIrmBatchOperationJob.taskFinished();
                targetDevice.getIrmProgram().getControlManager().triggerLiveProcessing();

                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    // Unlike export, import creates no NanoJobContext, so its outcome is reported only by whether
    // this method throws.
    public void fireImportBalancingObjectsInBatch(BIrmBacnetDevice targetDevice, BJob batchJob) throws IrmProgramException {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireImportBalancingObjectsInBatch:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
        boolean ok = true;
        if (Sys.isStation() && Sys.atSteadyState() && (null != targetDevice)) {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
        	if (getControlManager().isCommissionJobRunning() || getIrmDevice().isJobRunning()) {
        		throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        	}
            BGlobalBalancingObject globalBalancingObject = targetDevice.getIrmProgram().getControlManager().getGlobalBalancingObject();

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                if (LOG.isLoggable(Level.FINEST))
                	LOG.log(Level.FINEST, MessageFormat.format("{0} start Import Balancing Objects", LOG_MSG_PREFIX));

                new BTeachBalancingDataJob(this, globalBalancingObject, null, batchJob).importBalancingObject();
            }
            catch (Exception e) {
				if (LOG.isLoggable(Level.SEVERE)) {
					LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
				}
				ok = false;
				// Every failure, including interrupts, is wrapped as BATCH_IMPORT_FAIL. The
				// interrupt flag is not restored here.
				throw new IrmProgramException(
						NanoError.BATCH_IMPORT_FAIL,
						"",
						new Object[]
								{
										SlotPath.unescape(getIrmDevice().getName()),
										e.getMessage()
								});
			}
            finally {
            	if (LOG.isLoggable(Level.FINEST)) {
            		LOG.log(Level.FINEST, MessageFormat.format("{0} end Import Balancing Objects ok={1}", LOG_MSG_PREFIX, ok));
            	}
                BIrmBatchOperationJob.taskFinished();
                targetDevice.getIrmProgram().getControlManager().triggerLiveProcessing();

                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    public IrmApplicationFile fireFullApplicationTeachToControllerForBatch(BTeachToControllerArguments teachToControllerArguments,
            BJob job, boolean isDeviceAutoSwappedIn, BCompressionTypeEnum compressionTypeEnum, boolean firmwareSupportFileEncryption) throws Exception {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireFullApplicationTeachToControllerForBatch:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
    	IrmApplicationFile file = null;
        boolean ok = true;
        BIrmBacnetDevice device = getIrmDevice();
        // The busy check applies only in a station at steady state with a device. Otherwise the
        // teach below still runs without it.
        if (Sys.isStation() && Sys.atSteadyState() && (null != device)) {
        	device.checkAndThrowExceptionIfBrandOrModelNotSupported();
        	if (getControlManager().isCommissionJobRunning() || device.isJobRunning()) {
        		throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        	}
        }

        try {
            addSubscriptionForIrmProgram(this);
            if (LOG.isLoggable(Level.FINEST)) {
            	LOG.log(Level.FINEST, MessageFormat.format("{0} start teach controller", LOG_MSG_PREFIX));
            }
            // Bacnet parameters are synced before the full teach, so a sync failure aborts the
            // teach.
            performSyncBacnetParamsOnTeach(teachToControllerArguments, job);
            // Both branches differ only in the fourth argument, which passes isDeviceAutoSwappedIn
            // through.
            file = (isDeviceAutoSwappedIn
            		? getControlManager().runFullTeachToController(teachToControllerArguments, true, job, true, compressionTypeEnum, firmwareSupportFileEncryption)
            		: getControlManager().runFullTeachToController(teachToControllerArguments, true, job, false, compressionTypeEnum, firmwareSupportFileEncryption));
            // A null file is not treated as an error. It is logged as ok=false and returned to the
            // caller as null.
            if (file == null) {
            	ok = false;
            }
        } catch (IrmProgramException e) {
        	if (LOG.isLoggable(Level.SEVERE)) {
        		LOG.log(Level.SEVERE, MessageFormat.format("{0} IrmProgramException e: {1}", LOG_MSG_PREFIX, e));
        	}
        	ok = false;
        	throw e;
        } catch (InterruptedException e) {
        	if (LOG.isLoggable(Level.SEVERE)) {
        		LOG.log(Level.SEVERE, MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX, e, BIrmBatchOperationJob.isCommJobRunning()));
        	}
        	ok = false;
        	throw e;
        	
        } catch (Exception e) {
        	if (LOG.isLoggable(Level.SEVERE)) {
        		LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
        	}
        	ok = false;
        	throw e;
        }
        finally {
            removeTheSubscriptionOnIrmProgram(this);
        	if (LOG.isLoggable(Level.FINEST)) {
        		LOG.log(Level.FINEST, MessageFormat.format("{0} end full application teach controller ok={1}", LOG_MSG_PREFIX, ok));
        	}
            BIrmBatchOperationJob.taskFinished();
            // Live processing is restarted only for devices that were not auto-swapped in.
            if (!isDeviceAutoSwappedIn) {
            	getControlManager().triggerLiveProcessing();
            }
        }
        return file;
    }

    private void fireClearController() {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireClearController:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
        // Only the commission job is checked here. A busy controller is reported through the
        // exception path below.
        if (getIrmDevice().isCommissionJobRunning()) {                       //Check for the job status only, no need for Controller status
            messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
            return;
        }
        // The lock is static, so clear-controller operations are serialized across every program
        // instance in the VM, not just this one.
        synchronized (clrCtrlBulkMutex) {
            NanoJobManager jobManager = getControlManager().getNanoJobManager();
            if (null == jobManager) {
            	LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireClearController()"}));
            	return;
            }
            NanoJobContext clearControllerContext = jobManager.create(NanoJobContext.Operation.CLEAR_CTRL, true, LOG, getDeviceName());

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                // The monitor job is given the current thread, so it is tied to the thread doing
                // the clear.
                BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), getIrmDevice());
                BJobService.getService().submit(irmOperationsMonitorJob, clearControllerContext);
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, MessageFormat.format("{0} start clear controller", LOG_MSG_PREFIX));
                }                
                // checkJob is called before and after the clear, so a job state change on either
                // side ends the operation through the exception handlers.
                getIrmDevice().checkJob();
                executeClearController(false);
                // A clear that completes is taken as proof the stored password is accepted.
                setPasswordStatus(true);
                getIrmDevice().checkJob();
                clearControllerContext.success(null);
            } catch (IrmProgramException e) {
                // Only a proprietary reject is treated as a wrong password. Other
                // IrmProgramExceptions leave the password status unchanged.
                if (e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
                    setPasswordStatus(false);
                }
                clearControllerContext.failed(e);
                messageBox(e);
            } catch (Exception e) {
                clearControllerContext.failed(e);
            }
            finally {
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, MessageFormat.format("{0} end clear controller", LOG_MSG_PREFIX));
                }
                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    public void executeClearController(boolean runningAsBulk) throws Exception {
        // The busy check is made only for bulk runs. Single runs are checked by
        // fireClearController before it takes the lock.
        if (runningAsBulk && getControlManager().isCommissionJobRunning()) {
        	throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        }
        try {
        	getControlManager().runClearController();
        } 
        finally {
        	getControlManager().triggerLiveProcessing();
        }
    }
}
