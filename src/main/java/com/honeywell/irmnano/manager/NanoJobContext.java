package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.util.LexiconUtil;

import java.util.EnumSet;
import java.util.Optional;
import java.util.logging.Logger;

import javax.baja.sys.BasicContext;

/**
 * Context for an asynchronous dispatched job. This is a Baja {@link BasicContext}.
 */
public class NanoJobContext extends BasicContext {
    
    public enum Operation {
        STARTUP,
        PING,
        LEARN,
        CHECK,
        TEACH,
        CLEAR_CTRL,
        CLEAR_PRJ,
        BACKUP,
        RESTORE,
        MASTERSYNC,
        BULKCREATE,
        CLONEAPPLIC,
        RESET_CTRL,
        // Set control protection PW
        SET_CTRL_PW,
        RESET_APPL_PW,
        BULK_UPDATE_MAC_ADDR_CONFIG,
        FULL_APPLICATION_TEACH,
        GENERATE_APPLICATION_FILE,
        SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION,
        
        /*
         * BACnet operations
         */
        EXPORT_BALANCING_OBJECTS,
        IMPORT_BALANCING_OBJECTS,

        BLE_CONFIG,
        
        GENERATE_BALANCING_REPORT,
        
        NETWORK_SERVER_TIME,

        IP_CONFIG_READ,
        // batch job to write different IP information for multiple controllers.
        BATCH_IP_WRITE,

        ONBOARD_IO_MIGRATION,
        // Reset overrides job.
        RESET_OVERRIDES,
        
        RENAME_BACNET_OBJECTS,

        TERMINAL_VIEW_SAVE, 
        
        SYSLOG_SERVER_CONFIG;
        /** @return the operation with the given ordinal, {@link #STARTUP} if there is none. */
        public static Operation make(int ordinal) {
            EnumSet<Operation> all = EnumSet.allOf(Operation.class);
            // Any out-of-range ordinal, negative included, falls back to STARTUP instead of
            // throwing.
            Optional<Operation> match = all.stream().filter(e -> e.ordinal() == ordinal).findFirst();
            if (match.isPresent()) {
                return match.get();
            }
            return Operation.STARTUP;
        }
    }

    /** Manager the job is registered at. */
    private NanoJobManager manager;
    private Operation operation;
    /** Active job flag. */
    private boolean running;
    /** Logger for notifications. */
    private Logger log;
    private Exception error;
    private String detailMsg;
    private long startMillis;
    private String deviceName;
    
    /**
     * Initialize fields.
     * @param manager       manager to notify on completion, may be null.
     * @param op            the operation.
     * @param enforceSingle ensures that only one operation at a time.
     * @param log           logger.
     * @param deviceName    name of device.
     */
    public NanoJobContext(NanoJobManager manager, Operation op, boolean enforceSingle, Logger log, String deviceName) {
        this.manager = manager;
        // Start time is taken at creation; logStart() can reset it when the job actually begins,
        // so getDuration() excludes queueing time.
        startMillis = System.currentTimeMillis();
        operation = op;
        running = true;
        this.log = log;
        this.deviceName = deviceName;
    }
    
    public void logStart() {
        startMillis = System.currentTimeMillis();
    }
    
    /** Runs the sign-on with log. */
    public void signOn() {
        if (log != null) {
            log.finest(() -> deviceName + ": Starting Operation " + getOperationText());
        }
    }

    /** @return true if running. */
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Notify the context of the failure of the job.
     * @param ex the exception which lead to the fail.
     */
    public void failed(Exception ex) {
        this.error = ex;
        running = false;
        // Completion removes the context from the manager, freeing the slot for operations that
        // enforce single execution.
        if (manager != null)
            manager.setJobComplete(this);
        if (log != null)
            log.warning(() -> deviceName + ": " + getOperationText() + " failed: " + ex.toString());
    }
    /**
     * Notify the context of the success of the job.
     * @param detailMsg any message from the job execution.
     */
    public void success(String detailMsg) {
        // Both success and failed end the job; calling both would leave error and detailMsg set
        // together.
        this.detailMsg = detailMsg;
        running = false;
        if (manager != null) manager.setJobComplete(this);
        if (log != null) {
            log.finest(() -> deviceName + ": " + getOperationText() + " completed in " + getDuration() + " ms");
        }
    }

    public Logger getLogger() { return log; }

    /** @return the exception which lead to the fail. */
    public Exception getError() { return this.error; }
    /** @return the operation. */
    public Operation getOperation() { return operation; }
    /** @return Returns message from the job execution or an empty string. */
    public String getDetailMsg() { return detailMsg != null ? detailMsg : ""; }
    /** @return the operation text descriptor. */
    public final String getOperationText() {
        return LexiconUtil.getDisplayText(operation);
    }
    /** @return the operation text descriptor. */
    public static String getOperationText(int op) {
        return LexiconUtil.getDisplayText(Operation.make(op));
    }
    /**
     * Milliseconds elapsed since the start.
     * @return the duration.
     */
    public long getDuration() { return System.currentTimeMillis() - startMillis; }

    /** @return the device name. */
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String devname) { this.deviceName = devname; }
}
