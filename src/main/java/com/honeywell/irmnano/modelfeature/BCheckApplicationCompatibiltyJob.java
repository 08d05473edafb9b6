/*
 * Runs the compatibility checks for one IRM program as a job and logs every problem to the job
 * log. run subscribes to the program, makes sure the device has a family name, and gathers
 * messages from three sources: application validation, a folder depth check, and hardware model
 * validation. It then generates the host and Sylk proxy files as a final check. Any message or
 * failed generation marks the job failed. After the checks, whether they passed, failed or threw,
 * run sets fault icons, raises a refresh notification and drops the subscription. success and
 * doCancel work through the job state that run sets.
 */
package com.honeywell.irmnano.modelfeature;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

@NiagaraType
public class BCheckApplicationCompatibiltyJob extends BHonBaseJob {

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCheckApplicationCompatibiltyJob.class);
    //endregion Type
    private static final int TWO = 2;
    /**
     * Stays null when the no-arg constructor is used, and run then fails at once.
     */
    private BIrmProgram irmProgram;

    public BCheckApplicationCompatibiltyJob() {
    }

    public BCheckApplicationCompatibiltyJob(BIrmProgram irmProgram) {
        this.irmProgram = irmProgram;
    }

    @Override
    public void run(Context cx) throws Exception {
        super.run(cx);

        if(null == this.irmProgram) {
            // This returns before the subscription is added, so no cleanup is needed on this path.
            this.logMessage(true, LexiconUtil.getLexicon().getText("irmprogram.not.found"));
            this.failed(null);
            this.setJobState(BJobState.failed);
            return;
        }

        try {
            // Removed again at the end of run, after the try block.
            irmProgram.addSubscriptionForIrmProgram(this.irmProgram);
            String modelName = irmProgram.getControlManager().getModelName();
            Version fbFamilyVesrion = irmProgram.getFunctionBlockFamilyVersion(DeviceModelEnum.make(modelName),
                                                                                            irmProgram.getControlManager().getControllerVersion());
            if(irmProgram.getIrmDevice().getIrmFamily().isEmpty()) {
                irmProgram.getIrmDevice().setIrmFamily("Irmcontrol "+fbFamilyVesrion);
            }

            List<String> applicationCompatibilityValidationMessages = new ArrayList<>();

            List<String> appCompatibilityValidationMsgs = this.irmProgram.getControlManager().
                                                                    validateApplication(BIrmControlManager.applicationCompatibilityCheckContext);
            applicationCompatibilityValidationMessages.addAll(appCompatibilityValidationMsgs);

            // static validation
            for (BIrmFolder irmFolder : irmProgram.getIRMFolders()) {
                // Counts and memory usage are refreshed for each folder before its depth is
                // checked.
                irmFolder.setFunctionBlockCount(irmFolder.getChildFunctionBlockCount());
                irmFolder.setSubFolderCount(irmFolder.getChildSubFolderCount());
                irmFolder.recalcMemoryUsage(null, false);
                // folders may be nested at most 5 levels deep
                if (irmFolder.getFolderDepth() > 5) {
                    // The message gets the limit 5 and the folder name, so a folder at depth 6
                    // adds one message.
                    String msg = LexiconUtil.getText(NanoError.WRONG_CHILD_TOO_DEEP_FOLDER, new Object[]{5, irmFolder.getName()});
                    applicationCompatibilityValidationMessages.add(msg);
                }
            }


            // Program-level memory is recalculated only after every folder has been recalculated.
            irmProgram.recalcMemoryUsage(null, false);
            //check hw validation
            String selectedDevice = irmProgram.getControlManager().getModelName();
            List<String> hwCompatibilityValidationMessages = new ArrayList<>();
            hwCompatibilityValidationMessages.addAll(new HwCompatibilityValidator(irmProgram).validateModel(selectedDevice, true));

            // The start message is written after the checks have run but before any of their
            // messages.
            this.log().message(LexiconUtil.getLexicon().getText("NanoError.APP_COMPATIBILITY_VALIDATION_STARTED",
                             new String[]{irmProgram.getDeviceName()}));

            // Hardware messages are logged as they are, while application messages get the
            // double-click prefix from logApplicationCompatibilityMessage.
            if(!hwCompatibilityValidationMessages.isEmpty() || !applicationCompatibilityValidationMessages.isEmpty()) {

                for(String message : hwCompatibilityValidationMessages) {
                    this.logMessage(true, message);
                }

                for(String message : applicationCompatibilityValidationMessages) {
                    this.logApplicationCompatibilityMessage(true, message);
                }
            }

            // The proxy check runs even when earlier checks produced messages, so its failure is
            // logged as well.
            boolean isSylkValidationPassed = checkSylkValidation();

            if(!hwCompatibilityValidationMessages.isEmpty() || !applicationCompatibilityValidationMessages.isEmpty() || !isSylkValidationPassed) {
                this.logMessage(true, LexiconUtil.getLexicon().getText("NanoError.APP_COMPATIBILITY_VALIDATION_FAILED",
                                                                                        new String[]{irmProgram.getDeviceName()}));
                this.setJobState(BJobState.failed);
                this.complete(BJobState.failed);
            }
        } catch (Exception e) {
            // An exception from any step abandons the rest of the checks; the job is marked failed
            // through failed(e) and the state, without calling complete.
            this.logMessage(true, LexiconUtil.getLexicon().getText("NanoError.APP_COMPATIBILITY_VALIDATION_FAILED",
                                                    new String[]{irmProgram.getDeviceName()}));
            this.logMessage(true, e.getMessage());
            this.failed(e);
            this.setJobState(BJobState.failed);
        }
        // These lines run after the try block whether or not it caught an exception, so the
        // program is unsubscribed on both the passing and the failing path.
        irmProgram.getControlManager().setFaultIconForUnassignedIOFunctionBlocks();
        BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
        refreshNotify.raise(true);

        irmProgram.removeTheSubscriptionOnIrmProgram(irmProgram);
    }

    private boolean checkSylkValidation() {

        // Stays true unless generating the host and proxy files throws; that exception's message
        // is logged and false is returned.
        boolean isSylkValidationPassed = true;
        try {
            // Proxy And Host Validation
            irmProgram.generateHostAndSylkProxyFiles();
        } catch (Exception e) {
            isSylkValidationPassed = false;
            log().failed(e.getMessage());
        }

        return isSylkValidationPassed;
    }

    /**
     * Log messages to job log view
     * @param isError
     * @param message
     */
    public void logMessage(boolean isError, String message) {

        // When isError is false nothing is logged; every call in this class passes true.
        if(isError) {
            log().failed(message);
        }
    }

    public void logApplicationCompatibilityMessage(boolean isError, String message) {

        if(isError) {
            log().failed("Please double click logged item to see details : "+message);
        }
    }

    /**
     * Currently unused.
     * @param irmProgram
     * @return
     */
    private List<String> checkHwCompatibility(BIrmProgram irmProgram) {

        List<String> validationMesssges = new ArrayList<>();

        try {
            if(!irmProgram.getIrmDevice().getStatus().isValid()) {
                validationMesssges.addAll(new HwCompatibilityValidator(irmProgram).validateModel(irmProgram.getControlManager().getModelName(), false));
            } else {
                irmProgram.getControlManager().runCheckHwCompatibility(true, true);
                irmProgram.setPasswordStatus(true);
            }
        } catch (IrmProgramException e) {
            if(e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
                irmProgram.setPasswordStatus(false);
            }
            validationMesssges.add((irmProgram.getDeviceName()+", "+e.getMessage()));
        } catch (Exception e) {
            validationMesssges.add((irmProgram.getDeviceName()+", "+e.getMessage()));
        } finally {
            irmProgram.getControlManager().triggerLiveProcessing();
        }
        return validationMesssges;
    }

    @Override
    public void success() {

        // A state of canceling, canceled or failed set by run or doCancel is completed with that
        // state instead of going through super.success.
        if(getJobState() == BJobState.canceling || getJobState() == BJobState.canceled ) {

            this.complete(BJobState.canceled);
        } else if(getJobState() == BJobState.failed) {
            this.complete(BJobState.failed);
        } else {
            super.success();
        }
    }

    public void doCancel(Context cx) {
        // run never reads the job state, so the checks keep going; the canceled state takes effect
        // when success reads it.
        this.setJobState(BJobState.canceled);
    }
}
