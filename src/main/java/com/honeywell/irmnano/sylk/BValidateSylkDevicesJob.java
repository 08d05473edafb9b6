/*
 * Regenerates the host and Sylk proxy files of one IRM program as a job. The program comes from a
 * constructor. While the files are generated, run subscribes to the program and disables model
 * selection on its control manager, then undoes both in a finally block. A failure or a cancel
 * request is recorded in the job state, which success then turns into the final completion state.
 */
package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BSylkJob;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Job to validate the sylk proxies of sylk device present
 * under BIrmProgram
 */
@NiagaraType
public class BValidateSylkDevicesJob extends BSylkJob {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BValidateSylkDevicesJob.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BValidateSylkDevicesJob() {
    }

    public BValidateSylkDevicesJob(BIrmProgram irmProgram) {
        this.irmProgram = irmProgram;
    }

    /** Validating from a device validates all the devices of its container, the program. */
    public BValidateSylkDevicesJob(BISylkContainer container, BSylkDevice[] devices) {
        // The devices array is not used. A container that is not a BIrmProgram leaves irmProgram
        // null, so run does nothing.
        this(container instanceof BIrmProgram ? (BIrmProgram) container : null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(Context cx) throws Exception {
        setProgress(20);
        try {
            // With no program, the return leaves the method after the finally block, so progress
            // stays at 20 and never reaches 100.
            if (null == irmProgram) return;
            irmProgram.addSubscriptionForIrmProgram(irmProgram);
            irmProgram.getControlManager().disableTheModelSelectionOnControlManager();
            irmProgram.generateHostAndSylkProxyFiles();
        } catch (Exception ex) {
            log().failed(ex.getMessage());
            failed(ex);
            // Marks the job failed, so success completes it as failed rather than as succeeded.
            setJobState(BJobState.failed);
        } finally {
            // Runs whether generation succeeded or threw, so the subscription and model selection
            // are restored in both cases.
            if (null != irmProgram) {
                irmProgram.removeTheSubscriptionOnIrmProgram(irmProgram);
                irmProgram.getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
        setProgress(100);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void success() {
        if (getJobState() == BJobState.canceling || getJobState() == BJobState.canceled) {
            complete(BJobState.canceled);
        } else if (getJobState() == BJobState.failed) {
            complete(BJobState.failed);
        } else {
            super.success();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doCancel(Context cx) {
        // Only records the state; nothing in run checks it, and success later completes the job as
        // canceled.
        setJobState(BJobState.canceled);
    }

    private BIrmProgram irmProgram = null;
}
