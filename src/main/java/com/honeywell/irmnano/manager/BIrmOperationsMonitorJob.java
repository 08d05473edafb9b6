/*
 * Runs a monitor job for one device operation: doRun names the job and starts a JobThread, which
 * claims the device's active-job slot, attaches a JobHandler to copy the operation's log records
 * into the job log, and polls the NanoJobContext until it stops running. doCancel only raises a
 * flag, and the polling loop then calls exitOperationThread, which waits for the operation thread
 * and then interrupts it. When the operation ends, the job completes as success or failed from the
 * context's error, and the device slot is released whenever this job holds it.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.exception.IrmProgramException;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperty(name = "nameOfJob", type = "String", defaultValue = "")
public class BIrmOperationsMonitorJob extends BJob {
    
    //<editor-fold defaultstate="collapsed" desc="Defaults">
    public String getNameOfJob() {
        return getString(nameOfJob);
    }
    public void setNameOfJob(String v) {
        setString(nameOfJob, v, null);
    }
    public static final Property nameOfJob = newProperty(0, "", null);

    @Override public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BIrmOperationsMonitorJob.class);
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Private Data">
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final Logger LOGGER = Logger.getLogger("honIrmConfig.retryMessage");
    private static final Lexicon lex = Lexicon.make(BIrmOperationsMonitorJob.class);
    /**
     * Thread doing the actual device operation, passed in by the two-argument constructor; with
     * the no-argument constructor it stays null and exitOperationThread returns at once.
     */
    private Thread operationThread = null;
    private static final int SLEEP_TIME = 500;
    /**
     * Set by doCancel on the framework's thread and read by the polling loop in JobThread, which
     * checks it every 200 ms.
     */
    private boolean jobCanceled=false;
    // Max retry count for job cancellation during a full application teach
    private static final int FULL_TEACH_MAX_RETRY_COUNT = 1800;
    // Max retry count for job cancellation
    private static final int MAX_RETRY_COUNT = 300;
    /**
     * Device whose active-job slot this job claims and releases; null with the no-argument
     * constructor.
     */
    BIrmBacnetDevice device = null; 
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Constructors"> 
    public BIrmOperationsMonitorJob(Thread thread, BIrmBacnetDevice device ) {
        operationThread = thread;
        this.device = device;
    }
    
    public BIrmOperationsMonitorJob(){
    }
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="Inner Classes"> 
    // Class to run operations independently of the Job thread
    private class JobThread extends Thread {
        private Context       context;
        
        JobThread(String name, Context cx) {
            super(name);
            this.context = cx;
        }

        @Override
        public void run() {
            try {
                // Any exception, including the InterruptedException raised after a cancel or a
                // rethrown non-IrmProgramException error, lands in the catch below and ends the
                // job through failed.
                run(this.context);
            }
            catch (Exception ex) {
                // The device slot, when this job holds it, is released before failing, so a
                // crashed monitor does not block later jobs on this device.
                if (device.getCurrentActiveIrmJob() == BIrmOperationsMonitorJob.this) {
                    device.setCurrentActiveIrmJob(null);
                }
                failed(ex);
            }
        }

        /**
         * Monitors the operation until it finishes and records
         * the result in the job log.
         */
        private void run(Context cx) throws Exception
        {
            // Any other context type does nothing here, so the job never leaves the running state
            // set by the framework.
            if (cx instanceof NanoJobContext){
                BIrmOperationsMonitorJob.this.setJobState(BJobState.running);
                // The slot is taken only when free; if another job holds it, this job still
                // monitors but never overwrites or clears the other job's claim.
                if(null == device.getCurrentActiveIrmJob()){
                    LOG.log(Level.FINEST, lex.getText("IRM_JOB_SET", new Object[]{BIrmOperationsMonitorJob.this.getNameOfJob(), BIrmOperationsMonitorJob.this.device.getDeviceName()}));
                    device.setCurrentActiveIrmJob(BIrmOperationsMonitorJob.this);
                }
                NanoJobContext jobContext = (NanoJobContext)cx;
                String deviceName = jobContext.getDeviceName();
                // Prefix such as "AHU1: " for job log lines; an empty device name gives no prefix.
                String prefix = deviceName.isEmpty() ? "" : deviceName + ": "; 

                // Add job log output handler for progress messages
                JobHandler jobHandler = new JobHandler(log(), jobContext);
                // The handler must be attached before signOn so that the operation's first log
                // records reach the job log.
                jobContext.getLogger().addHandler(jobHandler);
                // Launch operation thread
                jobContext.signOn();
                int i = 0;
                do {
                    // Progress cycles through 1 to 99 and never reaches 100, because reaching 100
                    // resets it to 1.
                    if(++i == 100) {
                        i = 1;
                    }
                    progress(i);
                    if(jobCanceled){
                        exitOperationThread(jobContext);
                        // Setting the interrupt flag makes the Thread.sleep below throw
                        // InterruptedException at once, so a cancel leaves the loop through the
                        // outer catch rather than through the loop condition.
                        Thread.currentThread().interrupt();
                    }
                    Thread.sleep(200);
                } while (jobContext.isRunning());

                // Remove job log output handler
                jobContext.getLogger().removeHandler(jobHandler);

                if (device.getCurrentActiveIrmJob() == BIrmOperationsMonitorJob.this) {
                    device.setCurrentActiveIrmJob(null);
                }
                // An IrmProgramException is an expected program failure, so it is logged and ends
                // the job as failed; any other error is rethrown to the outer catch.
                Exception e = jobContext.getError();
                if (e != null) {
                    if(e instanceof IrmProgramException){
                        log().add(new JobLogItem(4, BAbsTime.make(), jobContext.getOperationText(), prefix + e.getLocalizedMessage()));
                        complete(BJobState.failed);
                    }
                    else {
                        throw e;
                    }
                }
                else {
                    // Log end of operation message
                    double durationSeconds = jobContext.getDuration() / 1000.0;
                    String msg = jobContext.getDetailMsg() + " [" + Double.toString(durationSeconds) + " s]";        
                    log().add(new JobLogItem(3, BAbsTime.make(), jobContext.getOperationText(), prefix + msg));
                    complete(BJobState.success);
                }
            }            
        }
        
    }
    
    /**
     * Logging handler on the operation's logger that forwards records naming this device into the
     * job log while the operation runs.
     */
    private class JobHandler extends Handler {

        private JobLog jobLog;
        private NanoJobContext jobContext;
        /**
         * Counts matching records so that the first one is always written, whatever its level.
         */
        private int cnt = 0;
        private String deviceName;
        private String prefix;

        JobHandler(JobLog jobLog, NanoJobContext jobContext) {
            this.jobLog = jobLog;
            this.jobContext = jobContext;
            this.deviceName = jobContext.getDeviceName();
            this.prefix = deviceName.isEmpty() ? "" : deviceName + ": ";
        }
        
        // Handle log output for this device
        @Override
        public void publish(LogRecord record) {
            // The match is a substring test on the device name; an empty name matches every
            // message.
            if (this.jobContext.isRunning() && record.getMessage().contains(this.deviceName)) {
                cnt++;
                if (cnt == 1) {
                    jobLog.add(new JobLogItem(1, BAbsTime.make(), jobContext.getOperationText(), prefix + "[" + record.getLevel().toString() + "] " + record.getMessage()));                
                }
                else {
                    // Write progress messages to job log
                    if (jobContext.getOperation() == NanoJobContext.Operation.ONBOARD_IO_MIGRATION) {
                        // Onboard IO migration writes only SEVERE records after the first; every
                        // other operation writes INFO and above.
                        if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                            jobLog.add(new JobLogItem(0, BAbsTime.make(), jobContext.getOperationText(), prefix + "[" + record.getLevel().toString() + "] " + record.getMessage()));                
                        }
                    }
                    else {
                        if (record.getLevel().intValue() >= Level.INFO.intValue()) {
                            jobLog.add(new JobLogItem(0, BAbsTime.make(), jobContext.getOperationText(), prefix + "[" + record.getLevel().toString() + "] " + record.getMessage()));
                        }
                    }
                    
                }
            }
        }
        // Stubs
        @Override
        public void flush() {
        }
        @Override
        public void close() throws SecurityException {
        }
       
    }
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="Overridden Methods">    
    @Override
    public void doRun(Context cx) {
        if (cx instanceof NanoJobContext){
            NanoJobContext jobContext = (NanoJobContext) cx;
            jobContext.logStart();
            String prefix = jobContext.getDeviceName();
            if (!prefix.isEmpty()) {
                prefix = prefix + ": ";
            }
            setNameOfJob(prefix + jobContext.getOperationText());
        }
        // The worker thread is named after this job's slot path; doRun returns right after
        // starting it.
        workThread = new JobThread(toPathString(), cx);
        workThread.start(); 
    }
    
    @Override
    public void doCancel(Context cx){
        // Cancel is ignored unless the job is running; the polling loop picks up the flag within
        // one 200 ms sleep.
        if(getJobState().isRunning()){
            setJobState(BJobState.canceling);
            jobCanceled = true;
        }
    }
    
    private JobThread workThread; 
    
    /**
     * Gives the operation thread time to stop on its own: it polls every 500 ms up to the retry
     * count, then interrupts the thread if it is still alive. A full application teach waits up to
     * 1800 × 500 ms = 900 s, and other operations up to 300 × 500 ms = 150 s.
     */
    public void exitOperationThread(NanoJobContext jobContext){
        // If null, just return
        if(null == operationThread){
            return;
        }
        int retryCount;
        if(jobContext.getOperation().equals(NanoJobContext.Operation.FULL_APPLICATION_TEACH)) {
            retryCount = FULL_TEACH_MAX_RETRY_COUNT;
        } else{
            retryCount = MAX_RETRY_COUNT;
        }
        while(operationThread.isAlive() && 
              retryCount > 0){
            LOGGER.log(Level.FINEST, "Attempting to cancel the operation job with retryCount - {0}", new Object[]{retryCount});
            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
            retryCount--;
        }
        if (operationThread.isAlive()){
            LOG.log(Level.FINEST, "Job got canceled and interrupting the operation thread after 15min wait");
            operationThread.interrupt();
        }
        // The device slot is cleared here even if this job never claimed it.
        device.setCurrentActiveIrmJob(null);
    }
    @Override
    public String toString(Context cx) {
        String s = getNameOfJob();
        // Falls back to the default string until doRun has set a job name.
        return s.isEmpty() ? super.toString(cx) : s; 
    }
    //</editor-fold>
    
}
