/*
 * Runs a swap-out or swap-in over a fixed set of devices as one job. Swap-out backs up each
 * device's control program, but only when its application type is valid and its project is not
 * empty. Swap-in restores the program from ".swap.bog" on devices that have a program proxy child,
 * after a heap check, and then restores the device state. Each device's swap-active flag is set
 * around the backup or restore and always cleared afterwards.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MemoryUtils;

import java.text.MessageFormat;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public class BIrmSwapOperationJob extends BHonBaseJob {
    
    @Override 
    public Type getType() { return TYPE; }
    
    public static final Type TYPE = Sys.loadType(BIrmSwapOperationJob.class);
    
    private SwapOperation swapOperationType;
    /**
     * Holds a copy of the caller's array, so later changes to that array do not change the device
     * list; it is null with the no-argument constructor.
     */
    private BIrmBacnetDevice[] allIrmDevices;
    /**
     * Progress advances by 10 per device and starts again at 10 when it reaches 100.
     */
    private final static int INCREMENT_VAL = 10;
    private static final int MAX_INCREMENT_VAL = 100;
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final Lexicon LEX = Lexicon.make(BIrmConfig.class);
    private static final String HEAP_MEM_FULL = "BIrmBatchOperationJob.HEAP_MEMORY.FULL";
    private static final String HEAP_MEM_OK = "BIrmBatchOperationJob.HEAP_MEMORY.OK";
    private static final String LOG_CLASS_PREFIX = TYPE.getTypeClass().getSimpleName();
    public enum SwapOperation {
        SWAP_OUT,
        SWAP_IN;
    }
    
    public BIrmSwapOperationJob(){
        
    }
    
    public BIrmSwapOperationJob(BIrmBacnetDevice[] devices, SwapOperation operationType) {
        this.swapOperationType = operationType;
        this.allIrmDevices = devices.clone();
    }

    @Override
    public void run(Context paramContext) throws Exception {
        super.run(paramContext);
        progress(INCREMENT_VAL);
        log().message(LEX.getText("BIrmOperationsMonitorJob.SWAP_START_MSG"));
        try{
            // With no devices the job fails at once; a null operation type runs neither branch but
            // still logs the end message.
            if (allIrmDevices == null || allIrmDevices.length <= 0) {
                throw new Exception(LEX.getText("BIrmOperationsMonitorJob.SWAP_NO_DEVICE"));
            }
            if(this.swapOperationType == SwapOperation.SWAP_OUT) {
                swapOut();
            } else if (this.swapOperationType == SwapOperation.SWAP_IN){
                swapIn();
            }

            log().message(LEX.getText("BIrmOperationsMonitorJob.SWAP_END_MSG"));
        } catch(Exception e){
            LOG.severe("Exception in swap operation :: " + e.getMessage());
            // Logged and rethrown, so any failure in backup or restore stops the remaining devices
            // and fails the whole job.
            throw e;
        }
    }


    private void swapOut() throws Exception {
        BIrmControlManager master;
        int progressValue = INCREMENT_VAL;
        for(BIrmBacnetDevice dev : allIrmDevices) {
            String deviceName = SlotPath.unescape(dev.getName());
            // A device with no program has no control manager, so master is null and only the
            // start and end messages are logged for it.
            master = dev.getIrmProgram() == null ? null : dev.getIrmProgram().getControlManager();
            this.log().message(LEX.getText("BIrmOperationsMonitorJob.SWAP_OUT_START_MSG", new Object[]{deviceName}));
            // create a snapshot only when the application type is valid and the project is not empty
            if(master != null && master.isApplicationTypeValid() && !master.isProjectEmpty()){
                dev.setSwapActive(true);
                // The finally clears the swap-active flag even when the backup throws, and that
                // exception then ends the whole loop.
                try {
                    dev.backupNanoProgram(true, false);
                } finally {
                    dev.setSwapActive(false);
                }
            }
            else if(master != null && (master.isProjectEmpty() || !master.isApplicationTypeValid()) ){
                this.log().message(LexiconUtil.getDisplayText(NanoError.CANT_SNAP_EMPTY_PROJECT));
            }
            this.log().message(LEX.getText("BIrmOperationsMonitorJob.SWAP_OUT_END_MSG", new Object[]{deviceName}));
            // Progress bar start time at 10, tick till 100 and reset it back
            progressValue += INCREMENT_VAL;
            progress(progressValue);
            if(progressValue >= MAX_INCREMENT_VAL){
                progressValue = INCREMENT_VAL;
                progress(progressValue);
            }
        }
    }

    private void swapIn() throws Exception {
        int progress = INCREMENT_VAL;
        for(BIrmBacnetDevice dev : allIrmDevices) {
            String deviceName = SlotPath.unescape(dev.getName());
            // Devices without a program proxy child are skipped, but they still advance the
            // progress.
            if (dev.getChildren(BNanoProgramProxy.class).length > 0) {
                this.log().message(LEX.getText("BIrmOperationsMonitorJob.SWAP_IN_START_MSG", new Object[]{deviceName}));
                dev.setSwapActive(true);

                BIrmConfig irmConfig = dev.getIrmConfig();
                double heapMemoryUsageLimit = irmConfig.getSwapInHeapMemoryUsageLimit();
                // check for available heap
                if (!MemoryUtils.isHeapAvailableForOperation(this.log(), heapMemoryUsageLimit, deviceName)) {
                    String failMsg = LEX.getText(HEAP_MEM_FULL, new Object[]{deviceName, "restore", heapMemoryUsageLimit});
                    this.log().failed(failMsg);
                    LOG.warning(failMsg);
                    dev.setSwapActive(false);
                    continue;
                } else{
                    String logMsg = LEX.getText(HEAP_MEM_OK);
                    LOG.fine(MessageFormat.format("{0}.swapIn() {1}", LOG_CLASS_PREFIX, logMsg));
                }
                try {
                    dev.restoreNanoProgram(".swap.bog");
                } finally {
                    dev.setSwapActive(false);
                }
                BIrmProgram program = dev.getIrmProgram();
                // Restore the device state after the control program is restored.
                if(null != program){
                    // The device state is restored only after the program restore returns, and
                    // only if the device then has a program.
                    program.restoreIrmDeviceState();
                }
                this.log().message(LEX.getText("BIrmOperationsMonitorJob.SWAP_IN_END_MSG", new Object[]{deviceName}));
            }
            // Unlike swap-out, progress is reported before it is raised, so the first device
            // reports 10, and a value of 100 is replaced by 10 before it is ever shown.
            progress(progress);
            // Progress bar start time at 10, tick till 100 and reset it back
            progress += INCREMENT_VAL;
            if (progress >= MAX_INCREMENT_VAL) {
                progress = INCREMENT_VAL;
                progress(progress);
            }
        }
    }
}
