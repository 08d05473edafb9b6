package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.manager.NanoJobContext.Operation.*;

import com.honeywell.irmnano.exception.IrmProgramException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Watches over any currently executing asynchronous operation.
 */
public class NanoJobManager  {

    private static final Logger IMMEDIATE_MODE_LOGGER = java.util.logging.Logger.getLogger("honIrmConfig.immediatemode");
    /**
     * Operations in this set talk to the device; isCommsOperationActive checks only these.
     */
    private static final EnumSet<NanoJobContext.Operation> COMMS_OPERATIONS = 
            EnumSet.of(PING, LEARN, CHECK, TEACH, CLEAR_CTRL, CLEAR_PRJ, 
                    FULL_APPLICATION_TEACH, IMPORT_BALANCING_OBJECTS,
                    BLE_CONFIG,
                    GENERATE_BALANCING_REPORT, ONBOARD_IO_MIGRATION,
                    TERMINAL_VIEW_SAVE);

    private final List<NanoJobContext> operations = new ArrayList<NanoJobContext>();
    
    /**
     * Creates a context to manage/log the results of a job.
     *
     * @param op the operation.
     * @param enforceSingle fail if any other operation is in progress.
     * @param log the logger.
     * @param deviceName the name of the device.
     * @return the registered context.
     */
    public NanoJobContext create(NanoJobContext.Operation op, boolean enforceSingle, Logger log, String deviceName) {
        NanoJobContext nanoJobContext = new NanoJobContext(this, op, enforceSingle, log, deviceName);
        // The emptiness check and the add are done under one lock, so two single-enforcing jobs
        // cannot both register.
        synchronized(operations) {
            if (enforceSingle) {
                // A single-enforcing job is refused while any job runs, but a job created without
                // enforcement is still added alongside it.
                if (!operations.isEmpty()) {
                    final StringBuilder operationsInProgress = new StringBuilder();
                    operationsInProgress.append(operations.get(0));
                    for (int i = 1; i < operations.size(); i++) {
                        operationsInProgress.append(", ");
                        operationsInProgress.append(operations.get(i));
                    }
                    IMMEDIATE_MODE_LOGGER.log(Level.FINER, "NanoJobContext:create:operations currently in progress : {0}", operationsInProgress);
                    throw new IrmProgramException(NanoError.BULK_OPERATION_ALREADY_RUNNING);
                }
            }
            operations.add(nanoJobContext);
        }
        return nanoJobContext;
    }

    /**
     * @param op the operation to look for.
     * @return true if a particular operation is active, false if not.
     */
    public boolean isOperationActive(NanoJobContext.Operation op) {
        synchronized(operations) {
            for (NanoJobContext opc : operations) {
                if (opc.getOperation() == op) {
                    IMMEDIATE_MODE_LOGGER.log(Level.FINER, "NanoJobContext:isOperationActive:Operation currently active : {0}", op);
                    return true;
                }
            }
            
            return false;
        }
    }
    
    /**
     * Check for an active communication operation
     * 
     * @return true if communication operation currently active, false otherwise
     */
    public boolean isCommsOperationActive() {
        synchronized(operations) {
            for (NanoJobContext opc : operations) {
                if (COMMS_OPERATIONS.contains(opc.getOperation())) {
                    IMMEDIATE_MODE_LOGGER.log(
                        Level.FINER, 
                        "NanoJobContext:isCommsOperationActive:Comm Operation currently active : {0}", 
                        opc.getOperation()
                    );
                    return true;
                }
            }
            
            return false;
        }
    }

    /** Called by the context to indicate the job is complete. */
    public void setJobComplete(NanoJobContext job) {
        synchronized(operations) {
            // Removal uses equals; a context that is not registered is ignored.
            operations.remove(job);
        }
    }

}
