/*
 * Runs one batch operation, chosen by the job config, over the peer IRM BACnet devices listed as
 * "Dev_" dynamic properties of the config's device list. run dispatches on the operation. Some
 * operations walk the devices one after another; others submit one task per device to the shared
 * BHonDeviceConfig executor and wait on the futures; full application teach submits download tasks
 * and then polls their responses. For each device the code calls preparation, which stops on a job
 * that is not running, claims the device and logs the start; it then does the work and ends in
 * postprocessing or errorProcessing, and clears the claim again in finally. Failure and
 * cancellation are collected in flags that only go from false to true, run's finally turns them
 * into the job state and throws, and a static running flag checked in the constructor and in run
 * refuses a second such job while one runs.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.commission.BHonDeviceConfig;
import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.applicationfile.ApplicationFileDownloadHandler;
import com.honeywell.irmnano.applicationfile.IrmApplicationFile;
import com.honeywell.irmnano.balancer.BalancingReportGenerator;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.exception.ApplicationCompatibilityException;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ble.BBLEConfiguration;
import com.honeywell.irmnano.protocol.ip.BEthernetConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPDeviceDataComponent;
import com.honeywell.irmnano.protocol.ip.BIPSettings;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.BNetworkTimeServerConfiguration;
import com.honeywell.irmnano.protocol.ip.BSyslogServerConfiguration;
import com.honeywell.irmnano.protocol.ip.BWIFIConfiguration;
import com.honeywell.irmnano.protocol.ip.BWriteIPSettingsJob;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MemoryUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * A Baja job component whose single declared property, nameOfJob, is the display text built by the
 * constructor from the operation and up to three device names; toString shows it instead of the
 * default text when it is non-empty.
 */
@NiagaraType
@NiagaraProperty(
        name="nameOfJob",
        type="String",
        defaultValue=""
)

public class BIrmBatchOperationJob extends BHonBaseJob {

   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   public static final Property nameOfJob = newProperty(0, "", null);
   /**
    * Holds the text built in the constructor, for example the operation text followed by ": A, B,
    * C, ..."; the no-argument constructor leaves it at its empty default.
    */
   public String getNameOfJob() { return getString(nameOfJob); }
   public void setNameOfJob(String v) { setString(nameOfJob, v, null); }
   @Override
   public Type getType() { return TYPE; }
   /**
    * Loaded once per class; LOG_CLASS_PREFIX is built from its type name, so this must be
    * initialised before that static field, which the declaration order here ensures.
    */
   public static final Type TYPE = Sys.loadType(BIrmBatchOperationJob.class);
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private BIrmBacnetDevice sourceDev;
    /**
     * Supplies the operation, the device list and every per-operation setting (passwords, MAC
     * limits, BLE values, rename patterns, batch IP table, teach and report options); read by the
     * constructor, run and every operation method.
     */
    private BIrmBatchJobConfig jobConfig;
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final Lexicon lex = Lexicon.make(BIrmBatchOperationJob.class);
    /**
     * Shared by all worker threads of one job; it is only ever raised, through setJobFailed's OR
     * or direct assignments of true, so one failed device makes the whole job end as failed even
     * if later devices succeed.
     */
    private boolean isJobFailed = false;
    /**
     * Raised only through setJobCancelled, which errorProcessing calls when a device throws an
     * IrmProgramException with BATCH_OPERATION_CANCELLED; setJobState then forces every later
     * state to canceled.
     */
    private boolean isJobCancelled = false;
    /**
     * Both the step added by setProgressBar and the value each operation reports with progress
     * when it starts.
     */
    public static final int INCREMENT_VAL = 10;
    /**
     * When setProgressBar reaches this value the bar wraps back to INCREMENT_VAL, so the bar
     * cycles instead of showing the real fraction of devices done.
     */
    private static final int MAX_INCREMENT_VAL = 100;
    /**
     * The job name lists at most this many device names, followed by ", ..." when more were
     * selected.
     */
    private static final int MAX_DEVICES_SHOWN = 3;
    /**
     * Passed as the wait time in milliseconds for Object.wait in parseResponse, so one timed-out
     * device can hold a polling pass for up to 30 seconds unless the lock is notified.
     */
    private static final int FULL_TEACH_WAIT_TIME = 30000;
    /**
     * Public so the inner download task can use it; swapIn builds the same message from the same
     * key written out as a literal.
     */
    public static final String HEAP_MEM_FULL = "BIrmBatchOperationJob.HEAP_MEMORY.FULL";
    private static final String HEAP_MEM_OK = "BIrmBatchOperationJob.HEAP_MEMORY.OK";
    /**
     * Milliseconds slept before each download task is submitted, which spaces the task starts 100
     * ms apart.
     */
    private static final int THREAD_SLEEP_FOR_TASK_START = 100;
    /**
     * Read by ApplicationFileDownloadToEachDeviceTask before it does any work; preparation,
     * preparationForParallelTask, checkJob and run's finally set it true, and
     * fullApplicationTeachApp1 resets it to false so that a new full teach can start its tasks.
     */
    private boolean isBatchOperationJobCancelled = false;

    /**
     * Prefixed to every log line together with the method and thread name, so lines from parallel
     * workers can be told apart.
     */
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

    /**
     * Unescaped name of the device being worked on; isCommissionJobActiveForDevice reads it from
     * other threads to decide whether a device is busy, and run resets it to empty in finally.
     */
    private String currentDeviceName = "";
    /**
     * Private copy of the state last resolved by setJobState; isJobStopped reads this copy rather
     * than the framework's state.
     */
    private BJobState jobState = BJobState.DEFAULT;
    /**
     * Static, so it is shared by every instance in the VM: the constructor and run refuse to
     * proceed while it is true, and run's finally clears it whatever the outcome.
     */
    private static boolean running = false;
    /**
     * Reset to false by preparation for each device and set true through the static taskFinished;
     * setJobState uses it to move a canceling job to canceled.
     */
    private boolean taskFinished = false;
    private Map popupFilter = IrmProgramException.createFilter();

    /**
     * A device whose full teach response reads App_File_Download_TimedOut this many times has its
     * download failed by parseResponse.
     */
    private static final int APPLICATION_FILE_RESPONSE_READ_RETRIES = 15;
    private final static String FULL_TEACH_FAILED = "BIrmBatchOperationJob.FULL.TEACH.FAILED";
    private final static String FULL_TEACH_FAILED_TEXT = "Full teach failed";
    /**
     * The upload loop in updateMACAddressConfiguration runs from this value down to 0, so it
     * checks six times and uploads at most five times; setAutoMacForSupportedFw reads the auto MAC
     * property at most six times.
     */
    private static final int MAC_CONFIG_RETRY_COUNT = 5;
    private static final String UNKNOWN_BRAND = "NanoError.UNKNOWN_BRAND";
    private static final String UNSUPPORTED_MODEL = "NanoError.UNSUPPORTED_MODEL";
    private static final String TARGET_UNKNOWN_BRAND = "NanoError.TARGET_UNKNOWN_BRAND";
    private static final String TARGET_UNSUPPORTED_MODEL = "NanoError.TARGET_SUPPORTED_MODEL";

    /**
     * Lexicon key used by every error path of the MAC address configuration, including the auto
     * MAC steps.
     */
    private String failedMsgForMacAddress = "BIrmBatchOperationJob.UPDATE_MAC_ADDR_CONFIG.FAILED";

    /**
     * Leaves sourceDev and jobConfig null; run and every operation dereference both, so only
     * instances made with the other constructor can run.
     */
    public BIrmBatchOperationJob() { }

    /**
     * Builds the job name but does not set running; the second check in run guards the gap between
     * construction and start. Example: with devices A to E selected, the name becomes the
     * operation text followed by ": A, B, C, ...".
     */
    public BIrmBatchOperationJob(BIrmBacnetDevice sourceDevice, BIrmBatchJobConfig config)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
                + ".BIrmBatchOperationJob:{" + Thread.currentThread().getName() + "}: ";
        // Another batch job is running: the refusal is logged, shown in a message box and thrown,
        // so no half-built job is created.
        if (running) {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.log(Level.SEVERE,
                        MessageFormat.format("{0} exit! source: {1} config: {2} running={3}",
                                LOG_MSG_PREFIX, sourceDevice, config.getIrmBatchOperation(), running));
            }

            BIrmProgram.messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"),
                    lex.getText("NanoError.BULK_OPERATION_ALREADY_RUNNING"));
            throw new IrmProgramException(NanoError.BULK_OPERATION_ALREADY_RUNNING, popupFilter, IrmExceptionOption.MSG_SHOW_ONCE);
        }
        sourceDev = sourceDevice;
        jobConfig = config;

        // Only dynamic properties whose names start with "Dev_" count as selected devices; their
        // default values hold the escaped slot names used to find the peer devices.
        BVector deviceList =  jobConfig.getDeviceList();
        BString[] selectedDevice = Arrays.stream(deviceList.getDynamicPropertiesArray()).filter(p -> p.getName().startsWith("Dev_"))
                .map(p -> (BString)p.getDefaultValue())
                .toArray(BString[]::new);
        int listLen = selectedDevice.length;
        // Takes the first MAX_DEVICES_SHOWN names, or all of them when fewer were selected, so
        // copyOfRange never reads past the array.
        BString[] displayedDevice = Arrays.copyOfRange(selectedDevice,0, listLen > MAX_DEVICES_SHOWN ? MAX_DEVICES_SHOWN : listLen);

        String devices;
        if (selectedDevice.length == 0) {
            // An empty selection leaves the name as the plain operation text, without the ": "
            // separator.
            devices = "";
        } else {
            // The reduce starts from an empty string and adds ", " only between names; for
            // ["A","B"] it gives "A, B", so the text reads ": A, B".
            devices = ": "+Arrays.stream(displayedDevice)
                    .map(p -> SlotPath.unescape(p.toString(null)))
                    .reduce("", (a, b) -> a.isEmpty() ? b : a + ", " + b);
            if (listLen > MAX_DEVICES_SHOWN) {
                devices += ", ...";
            }
        }
        // The operation text comes from the same config value that run later turns into a
        // NanoJobContext.Operation.
        setNameOfJob(NanoJobContext.getOperationText(jobConfig.getIrmBatchOperation()) + devices);
    }

    @Override
    public void run(Context ctx) throws Exception
    {
        // The base job runs first; the state checks below rely on it having put the job into the
        // running state.
        super.run(ctx);
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".run:{"
                            + Thread.currentThread().getName() + "}: ";

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST,
                    MessageFormat.format("{0} source: {1} running={2}", LOG_MSG_PREFIX, sourceDev.getName(), running));
        }

        // Repeats the constructor's check, because another job may have set running between this
        // job's construction and its start.
        if (running) {
            throw new IrmProgramException(NanoError.BULK_OPERATION_ALREADY_RUNNING, popupFilter, IrmExceptionOption.MSG_SHOW_ONCE);
        }

        // From here on every exit path, including exceptions, goes through the finally block that
        // clears running.
        running = true;
        log().message(lex.getText("BIrmBatchOperationJob.START"));

        try {
            // Placeholder shown in logs and seen by isCommissionJobActiveForDevice until
            // preparation sets a real device name.
            currentDeviceName = "unknown target";
            progress(INCREMENT_VAL);
            BVector deviceList =  jobConfig.getDeviceList();
            // The device list is read again rather than taken from the constructor, so the same
            // "Dev_" filter decides which devices are processed.
            BString[] selectedDeviceNames = Arrays.stream(deviceList.getDynamicPropertiesArray()).filter(p -> p.getName().startsWith("Dev_"))
                    .map(p -> (BString) p.getDefaultValue())
                    .toArray(BString[]::new);

            // An operation that matches no branch below does nothing, and the job then ends as a
            // success.
            NanoJobContext.Operation operation =  NanoJobContext.Operation.make(jobConfig.getIrmBatchOperation());
            if (operation == NanoJobContext.Operation.CLONEAPPLIC) {
                // Only clone and master sync mark the source device's config as running a job;
                // finally clears the mark after every operation.
                sourceDev.getIrmConfig().setJobIsRunning(running);
                cloneApp(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.MASTERSYNC) {
                sourceDev.getIrmConfig().setJobIsRunning(running);
                masterSync();
            } else if (operation == NanoJobContext.Operation.TEACH) {
                teachApp(selectedDeviceNames);
            } else if(operation==NanoJobContext.Operation.FULL_APPLICATION_TEACH) {
                fullApplicationTeachApp1(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.LEARN) {
                learnApp(selectedDeviceNames);
            } else if(operation == NanoJobContext.Operation.CLEAR_CTRL) {
                clearController(selectedDeviceNames);
            }else if(operation==NanoJobContext.Operation.SET_CTRL_PW) {
                setControllerPassword(selectedDeviceNames);
            } else if(operation==NanoJobContext.Operation.RESET_APPL_PW) {
                resetToolPassword(selectedDeviceNames);
            } else if(operation==NanoJobContext.Operation.BULK_UPDATE_MAC_ADDR_CONFIG) {
                updateMACAddressConfiguration(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.CLEAR_PRJ) {
                clearProject(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.RESTORE) {
                swapIn(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.BACKUP) {
                swapOut(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION) {
                updateAllBacnetObjects(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.EXPORT_BALANCING_OBJECTS) {
            	exportBalancingObjects(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.IMPORT_BALANCING_OBJECTS) {
            	importBalancingObjects(selectedDeviceNames);
            }  else if (operation == NanoJobContext.Operation.BLE_CONFIG) { 
            	updateBLEConfiguration(selectedDeviceNames);
            } else if (operation == NanoJobContext.Operation.GENERATE_BALANCING_REPORT) {
            	generateBalancingReport(selectedDeviceNames);
            }  else if (operation == NanoJobContext.Operation.BATCH_IP_WRITE) { 
            	writeIPSettingsToControllers(selectedDeviceNames); 
            }  else if (operation == NanoJobContext.Operation.RENAME_BACNET_OBJECTS) { 
            	updateRenameBacnetObjectsComponent(selectedDeviceNames);
            }
           
        } catch (Exception e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            log().failed(e.getMessage());
            throw e;
        } finally {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.log(Level.FINE,
                        MessageFormat.format("{0} finally isJobFailed={1}",
                                LOG_MSG_PREFIX, hasJobFailed()));
            }
            // Cancellation wins over failure: it is chosen when the framework state is canceled or
            // canceling, or when errorProcessing recorded a cancellation.
            if (isJobCancelled() || isJobBeenCancelled()) {
                setIsBatchOperationJobCancelled(true);
                setJobState(BJobState.canceled);
            } else if(hasJobFailed()) {
                setJobState(BJobState.failed);
            } else {
                // Success is logged only when no cancel or failure was recorded, even if some
                // devices were skipped without raising a flag.
                log().success(lex.getText("BIrmBatchOperationJob.END"));
            }
            // Cleared here and not earlier, so a new job cannot start while this one is still
            // resolving its state.
            running = false;
            sourceDev.getIrmConfig().setJobIsRunning(running);
            currentDeviceName = "";
        }
        // Per-device errors are caught inside the operations, so this throw is what makes the run
        // end with an exception when any device failed or the job was cancelled.
        if(hasJobFailed() || isJobCancelled() || isJobBeenCancelled()) {
            throw new Exception(lex.getText("BIrmBatchOperationJob.JOB.FAILED"));
        }
    }

    /**
     * Every task gets the same starting progress value, 10, because the lambda captures a single
     * local; get is then called in submission order and blocks until each task ends, and an
     * exception escaping a task comes out here as ExecutionException.
     */
    private void writeIPSettingsToControllers(BString[] selectedDeviceNames) throws InterruptedException, ExecutionException {
    	 int progressValueIpSettings = INCREMENT_VAL;
    	 List<Future<?>> futures = new ArrayList<>();
    	 for(BString deviceName : selectedDeviceNames) {
    		 Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
    			 batchWriteIPSettingsToController(deviceName,progressValueIpSettings);
    		 });
    		 futures.add(future);
    	 }
    	 for(Future<?> future : futures) {
    		 future.get();
    	 }
    }
    
    /**
     * Runs on an executor thread for one device: prepare and check brand and model, copy the batch
     * IP table row into the device's IP settings, then write them to the controller only when the
     * device is online and settings exist.
     */
    private void batchWriteIPSettingsToController(BString deviceName, int progressValue){
    	progress(progressValue);

        String devName = SlotPath.unescape(deviceName.getString());

        BIrmBacnetDevice targetDevice = null;
        try {
        	
        	targetDevice = preparation("BIrmBatchOperationJob.UPDATE_IP_CONFIG.START", "BIrmBatchOperationJob.UPDATE_IP_CONFIG.STOPPED",
                    progressValue, devName, deviceName);
                    
        	// Also false when preparation returned null because the job stopped, so a stopped job
        	// marks this device failed and returns before touching it.
        	if (!validateDeviceBrandAndModel(targetDevice)) {
                setJobFailed(true);
                return;
            }
        	
        	targetDevice.checkJob();
        	
        	// The table values go into the device's settings model before the online check, so an
        	// offline device still gets its local settings changed.
        	BIPSettings ipSettings = updateAndGetIpSettingsForDeviceLevelComponentsOfTargetDevice(devName,
					targetDevice);
        	
        	targetDevice.checkJob();

            // An offline device gets only the local update and the partial-end message; no write
            // is attempted and the job is not marked failed.
            if(targetDevice.isDeviceOffline()){
                postprocessing("BIrmBatchOperationJob.UPDATE_IP_CONFIG_PARTIAL.END", devName, targetDevice);
            }else
            if (!checkDeviceStatusAndUpdateJobLog(targetDevice)) {
                setJobFailed(true);
            } else {
            	// Null means the config has no batch IP table at all, which fails this device.
            	if(null == ipSettings) {
            		log().failed(LexiconUtil.getLexicon().getText("ipSettings.not.available",new Object[]{devName}));
            		setJobFailed(true);
            	}else {
            		// Sends the updated settings to the controller; checkJob afterwards lets a
            		// cancellation during the write stop the device before the end message.
            		new BWriteIPSettingsJob(ipSettings,targetDevice).performTask();

                	targetDevice.checkJob();

                	postprocessing("BIrmBatchOperationJob.UPDATE_IP_CONFIG.END", devName, targetDevice);
            	}
            }
        } catch (Exception e) {
            errorProcessing("BIrmBatchOperationJob.UPDATE_IP_CONFIG.FAILED", devName, e, targetDevice);
        } finally {
            // The claim is cleared here even on the early return after a failed brand check, so
            // the device is never left marked as busy by this job.
            if (null != targetDevice) {
                targetDevice.setCurrentActiveIrmJob(null);
            }
        }

        progressValue = setProgressBar(progressValue);
    }

	/**
	 * This method reads the device level components from the batch IP table and assigns them to
	 * the corresponding IP settings of the target device
	 * @param devName device name used in the job log
	 * @param targetDevice device whose IP settings are updated
	 * @return the updated IP settings, or null when no batch IP table is configured
	 */
	private BIPSettings updateAndGetIpSettingsForDeviceLevelComponentsOfTargetDevice(String devName, BIrmBacnetDevice targetDevice) {
		String updateMsg;
		BComponent ipTableComponentFromConfig = jobConfig.getBatchIpConfigViewDevice();
		if(null  == ipTableComponentFromConfig) {
			return null;
		}
		// Rows of the batch table are child slots named by the escaped display name of each
		// device.
		BIPDeviceDataComponent ipBatchTableComponents = (BIPDeviceDataComponent) ipTableComponentFromConfig.get(
				SlotPath.escape(targetDevice.getDisplayName(null)));
		BIPSettings ipsetting = targetDevice.getIpSettings();
		BEnum ipAddressType= ipBatchTableComponents.getIpAddressType();
		// Every write in this method carries BIPSettings.batchIpContext; a new field written here
		// needs the same context to be treated like the others.
		ipsetting.getIPConfiguration().getEthernet().set(BEthernetConfiguration.ipAddressType,ipAddressType,BIPSettings.batchIpContext);
		BIPV4PortSettings ipv4 = (BIPV4PortSettings) ipsetting.getIPConfiguration().getEthernet().getIpv4();
		// With DHCP the static address, mask and gateway are left as they were; any other address
		// type takes all three from the table.
		if(!ipAddressType.equals(BIPAddressTypeEnum.dhcp)) {
			ipv4.set(BIPV4PortSettings.ipAddress,BString.make(ipBatchTableComponents.getIpAddress()),BIPSettings.batchIpContext);
			ipv4.set(BIPV4PortSettings.subnetMask,BString.make(ipBatchTableComponents.getSubnetMask()),BIPSettings.batchIpContext);
			ipv4.set(BIPV4PortSettings.defaultGateway,BString.make(ipBatchTableComponents.getDefaultGateway()),BIPSettings.batchIpContext);
		}
	
		// The table keeps the UDP port as text; a value that is not a number makes parseInt throw,
		// and the caller reports the device as failed.
		ipv4.set(BIPV4PortSettings.udpPort,BInteger.make(Integer.parseInt( ipBatchTableComponents.getUDPPort())),BIPSettings.batchIpContext);
		// Wi-Fi fields are copied only when the interface text, lower-cased, equals the wifi tag,
		// so an Ethernet row leaves the Wi-Fi settings unchanged.
		if(ipBatchTableComponents.getIpInterface().toString().toLowerCase().equals(BIPInterfaceTypeEnum.wifi.getTag() )) {
			ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.ssid,BString.make(ipBatchTableComponents.getWifiSSID()),BIPSettings.batchIpContext);
			ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.security,ipBatchTableComponents.getWifiSecurity(),BIPSettings.batchIpContext);
			ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.eapType,ipBatchTableComponents.getEapType(),BIPSettings.batchIpContext);
		 // Reads back the security and EAP type just written: WPA2 Enterprise with TLS clears the
		 // username and password, and any other combination copies both from the table.
		 if ( ipsetting.getIPConfiguration().getWifi().getSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise) && 
				 ipsetting.getIPConfiguration().getWifi().getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS)) { 
		    	 
		    	 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.username, BString.make(""),BIPSettings.batchIpContext); 
		    	 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.wifiPassword,
		    	  BPassword.make(""),BIPSettings.batchIpContext); } else {
		         ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.username,BString.make(ipBatchTableComponents.getUsername()),BIPSettings.batchIpContext);
				 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.wifiPassword,BPassword.make(ipBatchTableComponents.getWifiPassword()),BIPSettings.batchIpContext);
		 }
		 // Certificates and the key are copied for every Wi-Fi row, whatever security type was
		 // chosen.
		 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.rootCertificate,ipBatchTableComponents.getRootCertificate(),BIPSettings.batchIpContext); 
		 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.userCertificate,ipBatchTableComponents.getUserCertificate(),BIPSettings.batchIpContext);
		 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.privateKey,ipBatchTableComponents.getPrivateKey(),BIPSettings.batchIpContext);
		 // Flags the Wi-Fi connection status for an update and refreshes which Wi-Fi properties
		 // are visible for the security type just set.
		 ipsetting.getIPConfiguration().getWifi().set(BWIFIConfiguration.isWiFiConnectionStatusToBeUpdated, BBoolean.make(true),BIPSettings.batchIpContext);
		 ipsetting.getIPConfiguration().getWifi().updateWiFiConfigurationPropertyVisibility(BWIFIConfiguration.security);
		}
		BIPConfiguration ipConfiguration = ipsetting.getIPConfiguration();
		// Marks the configuration as modified against the controller and clears an existing fault
		// status, so the new values are not shown under an old fault.
		ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
		if(ipConfiguration.getStatus().equals(BStatus.fault)) {
			ipConfiguration.resetStatusAndFaultCause();
		}
		BNetworkTimeServerConfiguration nts = ipsetting.getNetworkTimeServer();
		nts.setAddress(ipBatchTableComponents.getNetworkTimeServer());
		BSyslogServerConfiguration syslogServerConfiguration = ipsetting.getSyslogServerConfiguration();
		syslogServerConfiguration.setSyslogServerIpAddr(ipBatchTableComponents.getSyslogServerIpAddr());
		// The syslog port is also stored as text, and a non-numeric value throws just like the UDP
		// port.
		syslogServerConfiguration.setSyslogServerPortId(Integer.parseInt(ipBatchTableComponents.getSyslogServerPortId()));
		
		updateMsg = lex.getText("BIrmBatchOperationJob.UPDATE_IP_CONFIG_TO_DEVICE",new Object[]{devName});
		log().message(updateMsg);
		LOG.log(Level.FINEST, updateMsg);
		return ipsetting;
	}

	/**
	 * Same fan-out pattern as the other parallel operations: one task per device, all starting
	 * from progress 10, and the method returns only after every future has completed.
	 */
	private void updateRenameBacnetObjectsComponent(BString[] selectedDevice) throws InterruptedException, ExecutionException {
    	int progressValueBle = INCREMENT_VAL;
   	 List<Future<?>> futures = new ArrayList<>();
   	 for(BString deviceName : selectedDevice) {
   		 Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
   			batchUpdateRenameBacnetObjectsComponent(deviceName, progressValueBle);
   		 });
   		 futures.add(future);
   	 }
   	 for(Future<?> future : futures) {
   		 future.get();
   	 }
	}

	/**
	 * Copies the job's enabled flag, prefix and suffix into the device's rename component; a
	 * device without that component is still reported with the END message.
	 */
	private void batchUpdateRenameBacnetObjectsComponent(BString selectedDevice, int progressValue) {	
		progress(progressValue);

		String devName = SlotPath.unescape(selectedDevice.getString());

		BIrmBacnetDevice targetDevice = null;
		try {
			targetDevice = preparation("BIrmBatchOperationJob.UPDATE_RENAME_BACNET_OBJECTS.START",
					"BIrmBatchOperationJob.UPDATE_RENAME_BACNET_OBJECTS.STOPPED", progressValue, devName,
					selectedDevice);

			if (!validateDeviceBrandAndModel(targetDevice)) {
				setJobFailed(true);
				return;
			}

			targetDevice.checkJob();
			
			BRenameBacnetObjects renameBacnetObjectsConfig = targetDevice.getRenameBacnetObjects();
			if(null != renameBacnetObjectsConfig) {
				// All three values carry the batchUpdateRenameBacnetObjects context so the change
				// is marked as coming from this batch update.
				renameBacnetObjectsConfig.setBoolean(BRenameBacnetObjects.enabled,jobConfig.getRenameBacnetObjectsEnabled(),BIrmControlManager.batchUpdateRenameBacnetObjects);
				renameBacnetObjectsConfig.set(BRenameBacnetObjects.prefixPattern,jobConfig.getRenameBacnetObjectsPrefix(),BIrmControlManager.batchUpdateRenameBacnetObjects);
				renameBacnetObjectsConfig.set(BRenameBacnetObjects.suffixPattern,jobConfig.getRenameBacnetObjectsSuffix(),BIrmControlManager.batchUpdateRenameBacnetObjects);
			}
			targetDevice.checkJob();
			postprocessing("BIrmBatchOperationJob.UPDATE_RENAME_BACNET_OBJECTS.END", devName,
					targetDevice);
			
		} catch (Exception e) {
			errorProcessing("BIrmBatchOperationJob.UPDATE_RENAME_BACNET_OBJECTS.FAILED", devName, e, targetDevice);
		} finally {
			if (null != targetDevice) {
				targetDevice.setCurrentActiveIrmJob(null);
			}
		}

		progressValue = setProgressBar(progressValue);
	
	}

	/**
	 * Returns false for a null device without logging, since preparation has already logged the
	 * stop. Result 0 logs an unknown-brand failure and 1 logs the unsupported-model text as a
	 * plain message; both return false, and any other result is accepted.
	 */
	private boolean validateDeviceBrandAndModel(BIrmBacnetDevice targetDevice) {
		boolean isValid = true;
		if(null == targetDevice) {
			return false;
		}
		int validateResult = targetDevice.validateBrandAndModel();
        if (validateResult == 0) // This is for not having valid license
        {
            String faultCause = lex.getText(UNKNOWN_BRAND);
            log().failed(faultCause);
            LOG.severe(faultCause);
            isValid = false;
        } else if (validateResult == 1) {
            String faultCause = lex.getText(UNSUPPORTED_MODEL);
            log().message(faultCause);
            LOG.severe(faultCause);
            isValid = false;
        }
		return isValid;
	}

	/**
	 * Runs in sequence: the source is restored first if it is swapped out and subscribed for the
	 * whole run, then its application is cloned to each selected device other than itself; the
	 * outer finally unsubscribes the source and swaps it back out if it was restored here.
	 */
	private void cloneApp(BString[] selectedDevice)
    {
        int i = INCREMENT_VAL;
        progress(i);
        BString[] sourceDeviceNameList = {BString.make(sourceDev.getIdentification())};
        BIrmProgram sourceIrmProgram = null;
        try {
            // setSwappedIn(true) is only set when the restore actually took effect, and a device
            // that was already swapped in gets false; the finally blocks use isAutoSwappedIn to
            // decide whether to swap back out.
            if (sourceDev.getIsSwappedOut()) {
                swapIn(sourceDeviceNameList, true);
                if (!sourceDev.getIsSwappedOut()) {
                    sourceDev.setSwappedIn(true);
                }
            } else {
                sourceDev.setSwappedIn(false);
            }
            sourceIrmProgram = sourceDev.getIrmProgram();
            if(null != sourceIrmProgram) {
                sourceIrmProgram.addSubscriptionForIrmProgram(sourceIrmProgram);
            }
            for (BString deviceName : selectedDevice) {
                // Compares the escaped name from the list with the source's identification, so the
                // source is skipped when it appears in its own target list.
                if(!deviceName.getString().equals(sourceDev.getIdentification())) {
                    BString[] targetDeviceNameList = {deviceName};
                    String devName = SlotPath.unescape(deviceName.getString());
                    BIrmBacnetDevice targetDevice = null;
                    boolean exceptionOccurred = false;
                    try {
                        targetDevice = preparation("BIrmBatchOperationJob.CLONE.START", "BIrmBatchOperationJob.CLONE.STOPPED",
                                i, devName, deviceName);

                        // A null target means the job has stopped; return ends the whole loop, and
                        // the outer finally still releases the source.
                        if(null == targetDevice) return;
                        targetDevice.checkJob();
                        if (targetDevice.getIsSwappedOut()) {
                            swapIn(targetDeviceNameList, true);
                            if (!targetDevice.getIsSwappedOut()) {
                                targetDevice.setSwappedIn(true);
                            }
                        } else {
                            targetDevice.setSwappedIn(false);
                        }
                        BIrmProgram targetIrmProgram = targetDevice.getIrmProgram();

                        // A missing program on either side also ends the whole loop, not just this
                        // target.
                        if(null == sourceIrmProgram || null == targetIrmProgram)
                        {
                            return;
                        }
                        targetIrmProgram.addSubscriptionForIrmProgram(targetIrmProgram);
                        // The source is validated again for every target. Each continue below
                        // still runs this target's finally, but skips the END message and the
                        // progress step.
                        int validateSourceDeviceResult = sourceDev.validateBrandAndModel();
                        if (validateSourceDeviceResult == 0) // This is for not having valid license
                        {
                            BIrmProgram.messageBox(lex.getText("BIrmProgram.INVALID_LICENSE_TITLE"),
                                    lex.getText("BIrmProgram.NOT_HAVING_VALID_LICENSE"));
                            String faultCause = lex.getText(UNKNOWN_BRAND);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }
                        else if (validateSourceDeviceResult == 1) {
                            BIrmProgram.messageBox(lex.getText("BIrmProgram.UNSUPPORTED_MODEL_TITLE"),
                                    lex.getText("BIrmProgram.UNSUPPORTED_MODEL_MSG"));
                            String faultCause = lex.getText(UNSUPPORTED_MODEL);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }

                        int validateTargetDeviceResult = targetDevice.validateBrandAndModel();
                        if (validateTargetDeviceResult == 0) // This is for not having valid license
                        {
                            String faultCause = lex.getText(TARGET_UNKNOWN_BRAND);
                            log().failed(faultCause);
                            LOG.severe(devName);
                            setJobFailed(true);
                            continue;
                        }
                        else if (validateTargetDeviceResult == 1) {
                            String faultCause = lex.getText(TARGET_UNSUPPORTED_MODEL);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }

                        // Clones by the escaped target name, then resets the target's toolDdcRevNo
                        // to the property's default value.
                        sourceIrmProgram.cloneApplic(deviceName);
                        targetDevice.setToolDdcRevNo(((BLong) BIrmBacnetDevice.toolDdcRevNo.getDefaultValue()).getLong());
                        targetDevice.checkJob();
                    } catch (Exception e) {
                        exceptionOccurred = true;
                        errorProcessing("BIrmBatchOperationJob.CLONE.FAILED", devName, e, targetDevice);
                    } finally {
                        if (null != targetDevice) {
                            if(null != targetDevice.getIrmProgram())
                            {
                                targetDevice.getIrmProgram().getControlManager().updateSyncStatus(false);
                                targetDevice.getIrmProxyDataComponent().setIsIrmProgramManuallyDeleted(false);
                                targetDevice.getIrmProxyDataComponent().setApplicationType(targetDevice.getIrmProgram().getControlManager().getApplicationType());
                            }
                            if (targetDevice.isAutoSwappedIn()) {
                                swapOut(targetDeviceNameList);
                                targetDevice.setSwappedIn(false);
                            }
                            targetDevice.setCurrentActiveIrmJob(null);
                        }
                    }
                    // END is logged only when no exception occurred; validation failures never
                    // reach this point because they continue.
                    if(!exceptionOccurred) {
                        postprocessing("BIrmBatchOperationJob.CLONE.END", devName, targetDevice);
                    }
                }
                i = setProgressBar(i);
            }
        } finally {
            if(null != sourceIrmProgram) {
                sourceIrmProgram.removeTheSubscriptionOnIrmProgram(sourceIrmProgram);
            }
            if (sourceDev.isAutoSwappedIn()) {
                swapOut(sourceDeviceNameList);
                sourceDev.setSwappedIn(false);
            }
        }
    }

    /**
     * Same shape as cloneApp, but the targets are the members of the source's master sync group
     * whose role is target, and the work is syncToTarget on the source's control manager.
     */
    private void masterSync()
    {
        int i = INCREMENT_VAL;
        progress(i);
        BString[] sourceDeviceNameList = {BString.make(sourceDev.getIdentification())};
        BIrmProgram sourceIrmProgram = null;
        BIrmProgram targetIrmProgram = null;
        try {
            if (sourceDev.getIsSwappedOut()) {
                swapIn(sourceDeviceNameList, true);
                if (!sourceDev.getIsSwappedOut()) {
                    sourceDev.setSwappedIn(true);
                }
            } else {
                sourceDev.setSwappedIn(false);
            }
            sourceIrmProgram = sourceDev.getIrmProgram();
            if(null != sourceIrmProgram) {
                sourceIrmProgram.addSubscriptionForIrmProgram(sourceIrmProgram);
            }

            for (BIrmBacnetDevice irmDev : sourceDev.getMasterSyncGroup()) {
                // The source itself and members without the target role are skipped, and skipped
                // members do not advance the progress bar.
                if((irmDev != sourceDev) && (irmDev.getIrmMasterSync() == BMasterSyncEnum.target)){
                    BString deviceName = BString.make(irmDev.getIdentification());
                    BString[] targetDeviceNameList = {deviceName};
                    String devName = SlotPath.unescape(deviceName.getString());
                    BIrmBacnetDevice targetDevice = null;
                    boolean exceptionOccurred = false;
                    try {
                        targetDevice = preparation("BIrmBatchOperationJob.MASTERSYNC.START", "BIrmBatchOperationJob.MASTERSYNC.STOPPED",
                                i, devName, deviceName);
                        // Null means the job stopped; return ends the loop and the outer finally
                        // releases the source.
                        if(null == targetDevice) return;
                        targetDevice.checkJob();
                        if ( targetDevice.getIsSwappedOut()) {
                            swapIn(targetDeviceNameList, true);
                            if (!targetDevice.getIsSwappedOut()) {
                                targetDevice.setSwappedIn(true);
                            }
                        } else {
                            targetDevice.setSwappedIn(false);
                        }
                        targetIrmProgram = targetDevice.getIrmProgram();
                        if(null == sourceIrmProgram || null == targetIrmProgram)
                        {
                            return;
                        }
                        targetIrmProgram.addSubscriptionForIrmProgram(targetIrmProgram);

                        int validateSourceDeviceResult = sourceDev.validateBrandAndModel();
                        if (validateSourceDeviceResult == 0) // This is for not having valid license
                        {
                            BIrmProgram.messageBox(lex.getText("BIrmProgram.INVALID_LICENSE_TITLE"),
                                    lex.getText("BIrmProgram.NOT_HAVING_VALID_LICENSE"));
                            String faultCause = lex.getText(UNKNOWN_BRAND);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }
                        else if (validateSourceDeviceResult == 1) {
                            BIrmProgram.messageBox(lex.getText("BIrmProgram.UNSUPPORTED_MODEL_TITLE"),
                                    lex.getText("BIrmProgram.UNSUPPORTED_MODEL_MSG"));
                            String faultCause = lex.getText(UNSUPPORTED_MODEL);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }

                        int validateTargetDeviceResult = targetDevice.validateBrandAndModel();
                        if (validateTargetDeviceResult == 0) // This is for not having valid license
                        {
                            String faultCause = lex.getText(TARGET_UNKNOWN_BRAND);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }
                        else if (validateTargetDeviceResult == 1) {
                            String faultCause = lex.getText(TARGET_UNSUPPORTED_MODEL);
                            log().failed(faultCause);
                            LOG.severe(faultCause);
                            setJobFailed(true);
                            continue;
                        }

                        sourceIrmProgram.getControlManager().syncToTarget(targetIrmProgram);
                    } catch (Exception e) {
                        exceptionOccurred = true;
                        errorProcessing("BIrmBatchOperationJob.MASTERSYNC.FAILED", devName, e, targetDevice);
                    } finally {
                        // The unsubscribe, swap-back and claim release here run only when
                        // targetIrmProgram is set, and that variable is declared outside the loop.
                        if (null != targetDevice && null != targetIrmProgram) {
                            targetIrmProgram.removeTheSubscriptionOnIrmProgram(targetIrmProgram);
                            if (targetDevice.isAutoSwappedIn()) {
                                swapOut(targetDeviceNameList);
                                targetDevice.setSwappedIn(false);
                            }
                            targetDevice.setCurrentActiveIrmJob(null);
                        }
                    }
                    if(!exceptionOccurred) {
                        postprocessing("BIrmBatchOperationJob.MASTERSYNC.END", devName, targetDevice);
                    }
                    i = setProgressBar(i);
                }
            }
        } finally {
            if(null != sourceIrmProgram) {
                sourceIrmProgram.removeTheSubscriptionOnIrmProgram(sourceIrmProgram);
            }
            if (sourceDev.isAutoSwappedIn()) {
                swapOut(sourceDeviceNameList);
                sourceDev.setSwappedIn(false);
            }
        }
    }

    /**
     * One task per device on the shared executor; the method returns only after every teach task
     * has completed.
     */
    private void teachApp(BString[] selectedDevice) throws InterruptedException, ExecutionException 
    {
    	int progressValueTeach = INCREMENT_VAL;
   	    List<Future<?>> futures = new ArrayList<>();
   	 for(BString deviceName : selectedDevice) {
   		 Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
   			batchTeachApp(deviceName,progressValueTeach);
   		 });
   		 futures.add(future);
   	 }
   	 for(Future<?> future : futures) {
   		 future.get();
   	 }
    }
    
    /**
     * A swapped-out device is restored, taught and swapped out again within this task; a device
     * that is already swapped in is taught in place.
     */
    private void batchTeachApp(BString deviceName, int progressValue) {
    	BIrmBacnetDevice targetDevice = null;
        boolean isJobFailedForTeach = false;
        BString[] curDevice = {deviceName};
        int i = progressValue;
        progress(i);
        BTeachToControllerArguments teachToControllerArguments = jobConfig.getTeachOption();
        String devName = SlotPath.unescape(deviceName.getString());
		try {
			targetDevice = preparation("BIrmBatchOperationJob.TEACH.START", "BIrmBatchOperationJob.TEACH.STOPPED", i,
					devName, deviceName);
			if (targetDevice == null) {
				return;
			}
			if (targetDevice.getIsSwappedOut()) {
				// Uses the public swapIn, which runs its own preparation and postprocessing for
				// this device, so that postprocessing clears the device's active job before the
				// teach starts.
				swapIn(curDevice);
				// If the restore did not take effect, the device is skipped with no failure
				// recorded.
				if (targetDevice.getIsSwappedOut()) {
					return;
				}
				targetDevice.setSwappedIn(true);
				targetDevice.checkJob();
				// fireTeachToControllerForBatch reports failure as false, which is ORed into the
				// local flag.
				isJobFailedForTeach |= !targetDevice.getIrmProgram().fireTeachToControllerForBatch(teachToControllerArguments,
						this);
				swapOut(curDevice);
				targetDevice.setSwappedIn(false);
				targetDevice.checkJob();
			} else {
				targetDevice.checkJob();
					isJobFailedForTeach |= !targetDevice.getIrmProgram().fireTeachToControllerForBatch(teachToControllerArguments,
							this);
				targetDevice.checkJob();
			}
			// Passing false leaves the job flag as it was, because setJobFailed only ORs the value
			// in.
			setJobFailed(isJobFailedForTeach);
			postprocessing("BIrmBatchOperationJob.TEACH.END", devName, targetDevice);
		} catch (ApplicationCompatibilityException e) {
			log().failed(lex.getText("teach.application.compatibility.msg", new Object[] { devName }));
			errorProcessing("BIrmBatchOperationJob.TEACH.FAILED", devName, e, targetDevice);
		} catch (Exception e) {
			errorProcessing("BIrmBatchOperationJob.TEACH.FAILED", devName, e, targetDevice);
		} finally {
			// Only a device still marked as restored by this job is swapped back out and released
			// here; on the other paths postprocessing or errorProcessing has already cleared the
			// claim.
			if (null != targetDevice && targetDevice.isAutoSwappedIn()) {
				swapOut(curDevice);
				targetDevice.setSwappedIn(false);
				targetDevice.setCurrentActiveIrmJob(null);
			}
		}

    	i = setProgressBar(i);
    }
    
    /**
     * Result of one download task plus the polling state kept for it: file stays null when no file
     * was produced, done marks a device that needs no more polling, and responseReadRetries counts
     * timed-out responses.
     */
    private class BatchApplicationFileDownloadStatus {
		private IrmApplicationFile file = null;
		private BApplicationFileDownloadResponseLocalEnum status = BApplicationFileDownloadResponseLocalEnum.DEFAULT;
		private int responseReadRetries = 0;
		private boolean done = false;
		
		public IrmApplicationFile getFile() {
			return file;
		}
		public void setFile(IrmApplicationFile file) {
			this.file = file;
		}
		public BApplicationFileDownloadResponseLocalEnum getStatus() {
			return status;
		}
		public void setStatus(BApplicationFileDownloadResponseLocalEnum status) {
			this.status = status;
		}
		public int getResponseReadRetries() {
			return responseReadRetries;
		}
		public void setResponseReadRetries(int responseReadRetries) {
			this.responseReadRetries = responseReadRetries;
		}
		public boolean isDone() {
			return done;
		}
		public void setDone(boolean done) {
			this.done = done;
		}
	}
    
    /**
     * Two phases: first a download task is submitted per device, 100 ms apart, without waiting;
     * then checkApplicationFileDownloadStatus polls every submitted future until all are done.
     * Errors for a device are logged and the loop moves on.
     */
    private void fullApplicationTeachApp1(BString[] selectedDevice) {
    	int i = INCREMENT_VAL;
        progress(i);
        BTeachToControllerArguments teachToControllerArguments = jobConfig.getTeachOption();
        Map<BIrmBacnetDevice, Future<BatchApplicationFileDownloadStatus>> deviceToApplicationFileDownloadStatusMap = new HashMap<>();
        // Reset before the tasks are submitted; if it stayed true from an earlier stop, every new
        // task would return at once.
        setIsBatchOperationJobCancelled(false);
        try {
        	ExecutorService executor =  BHonDeviceConfig.getExecutor();
        	BIrmConfig irmConfig = null;
        	for(BString deviceName : selectedDevice) {
        		BIrmBacnetDevice targetDevice = null;
        		String devName = SlotPath.unescape(deviceName.getString());
       
        		try {  		
        			
        			// This variant logs no start message, because the task logs it when it runs;
        			// null means the job stopped.
        			targetDevice = preparationForParallelTask("BIrmBatchOperationJob.FULL.TEACH.STOPPED",
        					i, devName, deviceName);
        			
        			if(null == targetDevice) {
        				// break stops submitting further devices, but the tasks already submitted
        				// are still polled below.
        				break;
        			}
        			
        			if(null == irmConfig) {
        				// Looked up once from the first device's network and shared by all tasks,
        				// so it supplies one heap limit for all of them.
        				irmConfig = BIrmConfig.getInstance((BBacnetNetwork)targetDevice.getNetwork());
        			}
        			
        			targetDevice.checkJob();
        			
        			ApplicationFileDownloadToEachDeviceTask appFileDownloadToEachDeviceTask = new ApplicationFileDownloadToEachDeviceTask(
    						targetDevice, irmConfig, teachToControllerArguments, this);
            		 
                	Thread.sleep(THREAD_SLEEP_FOR_TASK_START);
                	Future<BatchApplicationFileDownloadStatus> future = 
            				 executor.submit(appFileDownloadToEachDeviceTask);
            		 
                	// Keyed by device, so the polling phase can check cancellation and read
                	// responses per device.
                	deviceToApplicationFileDownloadStatusMap.put(targetDevice, future);
        			
        			// A cancellation found here throws; the catch below logs it for this device,
        			// and the next preparationForParallelTask returns null because the job is no
        			// longer running.
        			checkJobForFullApplicationTeach(targetDevice);
        		} catch(InterruptedException ex) {
        			// The interrupt status is restored after logging, so later blocking calls on
        			// this thread still see it.
        			errorProcessing(FULL_TEACH_FAILED, devName, ex, targetDevice);
        			Thread.currentThread().interrupt();  
        		} catch (Exception e) {
             		errorProcessing(FULL_TEACH_FAILED, devName, e, targetDevice);
             	} finally {
                    if (null != targetDevice) {
                        // The claim is cleared as soon as the task is submitted, while the
                        // download may still be in progress.
                        targetDevice.setCurrentActiveIrmJob(null);
                    }
            	}
        		
        		i = setProgressBar(i);
        	}
        	checkApplicationFileDownloadStatus(deviceToApplicationFileDownloadStatusMap);
        	
        }catch(Exception e) {
        	 setErrorMsg(FULL_TEACH_FAILED_TEXT, e);
             setJobFailed(true);
        	 LOG.log(Level.SEVERE, e.getMessage(), e);
        	 Thread.currentThread().interrupt();
        }finally {
        	
        	// Cleared on every exit, including after a failure in the polling phase.
        	deviceToApplicationFileDownloadStatusMap.clear();
        	
        }	
        	
    }

	/**
	 * Polls with a 30 second wait and retries on; execution and interrupt errors become a failed
	 * job, while an IrmProgramException from a cancellation check passes through to the caller.
	 */
	private void checkApplicationFileDownloadStatus(
			Map<BIrmBacnetDevice, Future<BatchApplicationFileDownloadStatus>> deviceToApplicationFileDownloadStatusMap)
			throws IrmProgramException {
		try {
			
			checkApplicationFileDownloadStatus1(deviceToApplicationFileDownloadStatusMap, FULL_TEACH_WAIT_TIME, true);
		} catch (ExecutionException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
			setErrorMsg(FULL_TEACH_FAILED_TEXT, e);
			setJobFailed(true);
		}catch(InterruptedException e1) {
			LOG.log(Level.SEVERE, e1.getMessage(), e1);
		 	setErrorMsg(FULL_TEACH_FAILED_TEXT, e1);
		 	setJobFailed(true);
			Thread.currentThread().interrupt();
		}
	}
	/**
	 * Exposes the report option from the job config to code that is given this job.
	 */
	public BGenerateBalancingReportArguments getBalancingReportOption() {
		return jobConfig.getReportOption();
		
	}
	/**
	 * Each pass checks cancellation on every device, takes the results of finished futures, reads
	 * one response for each device that has a file and is not done, and counts done devices;
	 * passes repeat one second apart until all are done, and with retryReadResponse false only one
	 * pass is made. Example: with three devices and two done after a pass, it sleeps and checks
	 * all three again.
	 */
	private void checkApplicationFileDownloadStatus1(Map<BIrmBacnetDevice, Future<BatchApplicationFileDownloadStatus>>deviceToApplicationFileDownloadStatusMap,
			int sleepTime, boolean retryReadResponse) throws InterruptedException, ExecutionException, IrmProgramException {
		
		int i = INCREMENT_VAL;
		boolean isJobFailedForFullTeach = false;
		
		while (deviceToApplicationFileDownloadStatusMap.size() > 0) {
			int doneSize = 0;
			
			for (Map.Entry<BIrmBacnetDevice, Future<BatchApplicationFileDownloadStatus>> entry : deviceToApplicationFileDownloadStatusMap.entrySet()) {
				BIrmBacnetDevice device = entry.getKey();
				device.checkJob();
			
				Future<BatchApplicationFileDownloadStatus> future = entry.getValue();
			
				checkJobForFullApplicationTeach(device);
				if(future.isDone()) {
					BatchApplicationFileDownloadStatus batchApplicationFileDownloadStatus = future.get();
					// A finished task without a file fails the job; the local flag keeps failures
					// of earlier devices in this call.
					isJobFailedForFullTeach |= batchApplicationFileDownloadStatus.getFile() == null;
					setJobFailed(isJobFailedForFullTeach);
					if(null != batchApplicationFileDownloadStatus &&
							!batchApplicationFileDownloadStatus.isDone() && null != batchApplicationFileDownloadStatus.getFile()) {
						try {
							BApplicationFileDownloadResponseLocalEnum responseEnum = device
									.fireReadAndParseResponseOfFullApplicationTeach(batchApplicationFileDownloadStatus.getFile(), 1, this);
								i = parseResponse(sleepTime, i, device, batchApplicationFileDownloadStatus,
										responseEnum);
						} catch (InterruptedException e) {
							// A failed read marks the device as done so it is not read again, and
							// an interrupt is restored after the handling.
							setExceptionForFullTeach(device, batchApplicationFileDownloadStatus, e);
							Thread.currentThread().interrupt();
						} catch (Exception e) {
							setExceptionForFullTeach(device, batchApplicationFileDownloadStatus, e);
						}
					}
					// A device counts as done on every pass once finished, and its proxy points
					// are re-enabled each time it is counted.
					if (batchApplicationFileDownloadStatus.isDone()) {
						device.enableDisableProxyPoints(true);
						doneSize++;
						i = setProgressBar(i);
					}
				}
				
			}
			// Done devices stay in the map, so the loop ends only when the count of done devices
			// equals the map size.
			if(!retryReadResponse || doneSize == deviceToApplicationFileDownloadStatusMap.size()) {
				break;
			}
			 Thread.sleep(1000);
		}
	}

	/**
	 * Marks the job failed, logs under the full teach failure key and sets done, so the poll loop
	 * counts the device and stops reading its response.
	 */
	private void setExceptionForFullTeach(BIrmBacnetDevice device,
			BatchApplicationFileDownloadStatus batchApplicationFileDownloadStatus, Exception e) {
		setJobFailed(true);
		errorProcessing(FULL_TEACH_FAILED, device.getDisplayName(null),
				e, device);
		batchApplicationFileDownloadStatus.setDone(true);
	}

	/**
	 * Re-enables the device's proxy points before rethrowing a cancellation, matching the
	 * re-enable done for finished devices in the poll loop.
	 */
	private void checkJobForFullApplicationTeach(BIrmBacnetDevice device) throws IrmProgramException {
		try {
			checkJob(device.getName());
		} catch(IrmProgramException e1) {
			device.enableDisableProxyPoints(true);
			throw e1;
		}
	}
	
	/**
	 * Looks only at the framework's job state; canceled or canceling sets the flag that makes
	 * pending download tasks return at once, and then throws APPLICATION_FILE_DOWNLOAD_CANCELLED
	 * with the device name.
	 */
	private void checkJob(String deviceName)
    {
        if (isJobCancelled()) {
            setIsBatchOperationJobCancelled(true);
            throw new IrmProgramException(NanoError.APPLICATION_FILE_DOWNLOAD_CANCELLED, "", new Object[]{deviceName});
        }
    }

	/**
	 * Success advances progress, logs END, marks the device done and clears its modified
	 * properties. A timeout counts a retry and waits on the shared lock unless download info is
	 * already present; any other response changes nothing, so the device is read again on the next
	 * pass.
	 */
	private int parseResponse(int sleepTime, int i, BIrmBacnetDevice device,
			BatchApplicationFileDownloadStatus downloadStatus,
			BApplicationFileDownloadResponseLocalEnum responseEnum) throws InterruptedException {
		if(responseEnum.equals(BApplicationFileDownloadResponseLocalEnum.App_File_Download_Success)) {
			i = setProgressBar(i);
			postprocessing("BIrmBatchOperationJob.FULL.TEACH.END", device.getDisplayName(null),
					device);
			downloadStatus.setDone(true);
			clearTheModifiedPropertiesList(device);
		} else if(responseEnum.equals(BApplicationFileDownloadResponseLocalEnum.App_File_Download_TimedOut)) {
			i = setProgressBar(i);
			downloadStatus.setResponseReadRetries(downloadStatus.getResponseReadRetries() + 1);
			// Example: after 14 timeouts the next one raises the count to 15, and this throws; the
			// poll loop catches it and marks the device done and failed.
			if (downloadStatus.getResponseReadRetries() >= APPLICATION_FILE_RESPONSE_READ_RETRIES) {
				throw new IrmProgramException(NanoError.APPLICATION_FILE_DOWNLOAD_TIMEDOUT, "", new Object[]{device.getDisplayName(null)});
			}
			// wait releases the lock while waiting, and returns early if another thread notifies
			// the same lock object.
			synchronized (BIrmBacnetDevice.lockObjForFullTeachNotification) {
				if (device.getFileDownloadInfo() == null) {
					BIrmBacnetDevice.lockObjForFullTeachNotification.wait(sleepTime);
				}
			}
		}
		return i;
	}
    
    /**
     * Empties the control manager's list of modified properties after a successful full teach; a
     * device without a program is left alone.
     */
    private void clearTheModifiedPropertiesList(BIrmBacnetDevice device) {
    	BIrmProgram irmProgram = device.getIrmProgram();
    	if(null != irmProgram ) {
    		irmProgram.getControlManager().getModifiedProperties().removeAll(); 
    	}
	}
    
    /**
     * Runs in sequence: each device with a loaded program is subscribed and learned from its
     * controller, and one without a program fails with the can't-learn-when-swapped-out message.
     */
    private void learnApp(BString[] selectedDevice)
    {
        int i = INCREMENT_VAL;
        progress(i);
        for (BString deviceName : selectedDevice) {
            BIrmBacnetDevice targetDevice = null;
            String devName = SlotPath.unescape(deviceName.getString());
            try {
                targetDevice = preparation("BIrmBatchOperationJob.LEARN.START", "BIrmBatchOperationJob.LEARN.STOPPED",
                        i, devName, deviceName);
                if (targetDevice == null) {
                    // Null means the job stopped; return ends the loop for all remaining devices.
                    return;
                }
                targetDevice.checkJob();
                BIrmProgram program = targetDevice.getIrmProgram();
                if (program == null) {
                    String msg = lex.getText("BIrmBatchOperationJob.CANT_LEARN_WHEN_SWAPPED_OUT", new Object[]{devName});
                    log().failed(msg);
                    isJobFailed = true;
                } else {
                    program.addSubscriptionForIrmProgram(program);
                    // fireLearnFromControllerForBatch reports failure as false, and it is ORed
                    // straight into the job flag.
                    isJobFailed |= !targetDevice.getIrmProgram().fireLearnFromControllerForBatch(this);
                }
                targetDevice.checkJob();
                postprocessing("BIrmBatchOperationJob.LEARN.END", devName, targetDevice);
            } catch (Exception e) {
                errorProcessing("BIrmBatchOperationJob.LEARN.FAILED", devName, e, targetDevice);
            } finally {
                // The unsubscribe and claim release depend on the program being present; a device
                // without one relies on postprocessing or errorProcessing to clear its claim.
                if (null != targetDevice && null != targetDevice.getIrmProgram()) {
                    BIrmProgram program = targetDevice.getIrmProgram();
                    program.removeTheSubscriptionOnIrmProgram(program);
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }
            i = setProgressBar(i);
        }
    }

    /**
     * Method used to check if device is offline and updates log messages.
     *
     * @param irmDevice {@link BIrmBacnetDevice} device.
     *
     * @return <code>false</code> if the device status is not valid, otherwise <code>true</code>.
     */
    public boolean checkDeviceStatusAndUpdateJobLog(BIrmBacnetDevice irmDevice)
    {
        // A device whose status is not valid writes two failed log entries; callers decide whether
        // that also marks the job failed.
        if (!irmDevice.getStatus().isValid()) {
            log().failed(LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN"));
            log().failed("Please try again.");
            return false;
        }
        return true;
    }

    /**
     * One BLE update task per device on the shared executor, each starting from progress 10; the
     * method waits for all of them to finish.
     */
    private void updateBLEConfiguration(BString[] selectedDevice) throws InterruptedException, ExecutionException {
    	int progressValueBle = INCREMENT_VAL;
   	 List<Future<?>> futures = new ArrayList<>();
   	 for(BString deviceName : selectedDevice) {
   		 Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
   			batchupdateBLEConfiguration(deviceName, progressValueBle);
   		 });
   		 futures.add(future);
   	 }
   	 for(Future<?> future : futures) {
   		 future.get();
   	 }
	}

	/**
	 * The status, passcode and passcode validity dates from the job config are set on the device's
	 * BLE configuration before the online check, so an offline device still gets its local values
	 * changed.
	 */
	private void batchupdateBLEConfiguration(BString selectedDevice, int progressValue) {
    	progress(progressValue);

        String devName = SlotPath.unescape(selectedDevice.getString());

        BIrmBacnetDevice targetDevice = null;
        try {
        	targetDevice = preparation("BIrmBatchOperationJob.UPDATE_BLE_PORT_CONFIG.START",
                    "BIrmBatchOperationJob.UPDATE_BLE_PORT_CONFIG.STOPPED",
                    progressValue, devName, selectedDevice);
        	if (!validateDeviceBrandAndModel(targetDevice)) {
                setJobFailed(true);
                return;
            }
        	targetDevice.checkJob();
        	BBLEConfiguration bleConfiguration = targetDevice.getBLEConfiguration();
        	bleConfiguration.setBluetoothStatus(jobConfig.getBlePortConfig());
        		bleConfiguration.setBluetoothPasscode(jobConfig.getBlePortPasscode());				
    			bleConfiguration.getBluetoothPasscodeValidity().setStartDate(jobConfig.getBlePortStartDate());	
    			bleConfiguration.getBluetoothPasscodeValidity().setEndDate(jobConfig.getBlePortEndDate());
			
            if (!checkDeviceStatusAndUpdateJobLog(targetDevice)) {
                setJobFailed(true);
                // Unlike most operations, an offline device fails the whole job at once: the state
                // is set to failed, so later preparation calls return null and stop the other
                // devices.
                setJobState(BJobState.failed);
                failed(null);
                return;
            }else {
            	// The write to the controller happens only for an online device.
            	bleConfiguration.fireWriteBLEConfiguration(targetDevice);
            }

            targetDevice.checkJob();

            postprocessing("BIrmBatchOperationJob.UPDATE_BLE_PORT_CONFIG.END", devName, targetDevice);
        } catch (Exception e) {
            errorProcessing("BIrmBatchOperationJob.UPDATE_BLE_PORT_CONFIG.FAILED", devName, e, targetDevice);
        } finally {
            if (null != targetDevice) {
                targetDevice.setCurrentActiveIrmJob(null);
            }
        }

        progressValue = setProgressBar(progressValue);
    }

	/**
	 * Runs in sequence: a device without a program fails, a device with an unknown brand or
	 * unsupported model fails, and the rest are cleared on the controller.
	 */
	private void clearController(BString[] selectedDevice)
    {
        int progressValueClearController = INCREMENT_VAL;
        progress(progressValueClearController);
        for (BString deviceName : selectedDevice) {
            BIrmBacnetDevice targetDevice = null;
            String devName = SlotPath.unescape(deviceName.getString());
            try {
                targetDevice = preparation("BIrmBatchOperationJob.CLEAR_CTRL.START", "BIrmBatchOperationJob.CLEAR_CTRL.STOPPED",
                        progressValueClearController, devName, deviceName);
                // Null means the job stopped; return ends the loop for all remaining devices.
                if(null == targetDevice) return;

                BIrmProgram irmProgram = targetDevice.getIrmProgram();
                targetDevice.checkJob();
                if (null == irmProgram) {
                    String msg = lex.getText("BIrmBatchOperationJob.CANT_CLEAR_CTRL_WHEN_SWAPPED_OUT", new Object[]{devName});
                    log().failed(msg);
                    isJobFailed = true;
                } else {
                    irmProgram.addSubscriptionForIrmProgram(irmProgram);
                    int validateResult = targetDevice.validateBrandAndModel();
                    if (validateResult == 0)
                    {
                        String faultCause = lex.getText(UNKNOWN_BRAND);
                        log().failed(faultCause);
                        LOG.severe(faultCause);
                        setJobFailed(true);
                        // continue skips the END message and the progress step, but the finally
                        // block still unsubscribes and releases the device.
                        continue;
                    } else if (validateResult == 1) {
                        String faultCause = lex.getText(UNSUPPORTED_MODEL);
                        log().failed(faultCause);
                        LOG.severe(faultCause);
                        setJobFailed(true);
                        continue;
                    }
                    irmProgram.executeClearController(true);
                    targetDevice.checkJob();
                }
                postprocessing("BIrmBatchOperationJob.CLEAR_CTRL.END", devName, targetDevice);
            } catch (Exception e) {
                errorProcessing("BIrmBatchOperationJob.CLEAR_CTRL.FAILED", devName, e, targetDevice);
            } finally {
                if (null != targetDevice && null != targetDevice.getIrmProgram()) {
                    BIrmProgram program = targetDevice.getIrmProgram();
                    program.removeTheSubscriptionOnIrmProgram(program);
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }
            progressValueClearController = setProgressBar(progressValueClearController);
        }
    }

    /**
     * Progress is reported once here; each parallel task advances it after finishing its device.
     */
    private void clearProject(BString[] selectedDevice) throws InterruptedException, ExecutionException {
        int progressValueClearProj = INCREMENT_VAL;
        progress(progressValueClearProj);
        List<Future<?>> futures = new ArrayList<>();
        for(BString deviceName : selectedDevice) {
        	Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
        		clearProjectStep(deviceName, progressValueClearProj);
        	});
        	futures.add(future);
        }
        for(Future<?> future : futures) {
        	future.get();
        }
    }
    
    /**
     * Replaces the device's project with an empty one; a brand or model that is not supported
     * throws and the device is reported as failed.
     */
    private void clearProjectStep(BString deviceName, int progressValue) {
    	String devName = SlotPath.unescape(deviceName.getString());
        BIrmBacnetDevice targetDevice = null;
        try {
            targetDevice = preparation("BIrmBatchOperationJob.CLEAR_PRJ.START", "BIrmBatchOperationJob.CLEAR_PRJ.STOPPED",
                    progressValue, devName, deviceName);
            if (null == targetDevice) return;

            BIrmProgram irmProgram = targetDevice.getIrmProgram();

            targetDevice.checkJob();

            // Without a program, nothing is cleared; the device is logged with the swapped-out
            // message, the job fails, and END is still logged.
            if (irmProgram == null) {
                String msg = lex.getText("BIrmBatchOperationJob.CANT_CLEAR_PRJ_WHEN_SWAPPED_OUT", new Object[]{devName});
                log().failed(msg);
                isJobFailed = true;
            } else {
                irmProgram.addSubscriptionForIrmProgram(irmProgram);
                targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
                irmProgram.createEmptyProject();
            }
            targetDevice.checkJob();
            postprocessing("BIrmBatchOperationJob.CLEAR_PRJ.END", devName, targetDevice);
        } catch (Exception e) {
            errorProcessing("BIrmBatchOperationJob.CLEAR_PRJ.FAILED", devName, e, targetDevice);
        } finally {
            if (null != targetDevice) {
                BIrmProgram program = targetDevice.getIrmProgram();
                if(null != program) {
                    // Whenever a program exists, the sync status is set to false, even after a
                    // failure, and the subscription is removed.
                    program.getControlManager().updateSyncStatus(false);
                    program.removeTheSubscriptionOnIrmProgram(program);
                }
                targetDevice.setCurrentActiveIrmJob(null);
            }
        }

        progressValue = setProgressBar(progressValue);
    }
    
    /**
     * Public form used by the single-device operations; it does not mark the program as
     * temporarily swapped in.
     */
    public void swapIn(BString[] selectedDevice) {
        swapIn(selectedDevice, false);
    }

    /**
     * Restores each swapped-out device after a heap check. tempSwapIn true, used by clone and
     * master sync, also marks the program as temporarily swapped in. Because each device goes
     * through preparation and postprocessing, a call from inside another operation logs its own
     * start and end and clears that device's active job.
     */
    private void swapIn(BString[] selectedDevice, boolean tempSwapIn) {
        int progressValueSwapIn = INCREMENT_VAL;
        progress(progressValueSwapIn);
        BIrmConfig irmConfig = null;

        for (BString deviceName : selectedDevice) {
            String devName = SlotPath.unescape(deviceName.getString());
            BIrmBacnetDevice targetDevice = null;
            try {
                targetDevice = preparation("BIrmBatchOperationJob.SWAP_IN.START", "BIrmBatchOperationJob.SWAP_IN.STOPPED",
                        progressValueSwapIn, devName, deviceName);
                // Null means the job stopped; return ends the loop for all remaining devices.
                if(null == targetDevice) return;
                if(null == irmConfig) {
                    irmConfig =  BIrmConfig.getInstance((BBacnetNetwork)targetDevice.getNetwork());
                }
                targetDevice.checkJob();
                // The heap check runs before the swapped-out check, so a device that is already
                // swapped in can still stop the loop when memory is short.
                double heapMemoryUsageLimit = irmConfig.getSwapInHeapMemoryUsageLimit(); 
                				
                // Check Heap memory utilization before swap-in
                if (!MemoryUtils.isHeapAvailableForOperation(log(), heapMemoryUsageLimit, devName)) {
                	String heapMemFull = lex.getText("BIrmBatchOperationJob.HEAP_MEMORY.FULL",
                			new Object[] {devName, "restore", heapMemoryUsageLimit});
                	log().message(heapMemFull);
                	LOG.severe(heapMemFull);
                	setJobFailed(true);
                	// Heap full fails the job and returns, so no later device in this call is
                	// restored.
                	return;
                }
                String heapMemOk = lex.getText(HEAP_MEM_OK);
                LOG.fine(MessageFormat.format("{0}.swapIn() {1}", LOG_CLASS_PREFIX, heapMemOk));
                if (!targetDevice.getIsSwappedOut()) {
                    String swapInMsg = lex.getText("BIrmBatchOperationJob.SWAPPED_IN.MSG", new Object[] { devName });
                    log().message(swapInMsg);
                    LOG.finest(swapInMsg);
                    // Already restored: logged as a message, not a failure, and continue skips the
                    // progress step.
                    continue;
                } else {
                    // A swapped-out device has no program to ask, so the restore goes through its
                    // first BIIrmProgram child.
                    BIIrmProgram[] irmPrograms = (BIIrmProgram[]) targetDevice.getChildren(BIIrmProgram.class);
                    irmPrograms[0].doBatchSwap(targetDevice);
                    if(tempSwapIn) {
                        targetDevice.getIrmProgram().setTempSwappedIn(true);
                    }
                    targetDevice.checkJob();
                    postprocessing("BIrmBatchOperationJob.SWAP_IN.END", devName, targetDevice);
                }
            } catch (Exception e) {
                errorProcessing("BIrmBatchOperationJob.SWAP_IN.FAILED", devName, e, targetDevice);
            } finally {
                if (null != targetDevice) {
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }

            progressValueSwapIn = setProgressBar(progressValueSwapIn);
        }
    }

    /**
     * Mirror of swapIn without the heap check: devices already swapped out are logged and skipped,
     * and the rest are swapped out through their program.
     */
    public void swapOut(BString[] selectedDevice) {
        int progressValueSwapOut = INCREMENT_VAL;
        progress(progressValueSwapOut);

        for (BString deviceName : selectedDevice) {
            String devName = SlotPath.unescape(deviceName.getString());
            BIrmBacnetDevice targetDevice = null;
            try {
                targetDevice = preparation("BIrmBatchOperationJob.SWAP_OUT.START", "BIrmBatchOperationJob.SWAP_OUT.STOPPED",
                        progressValueSwapOut, devName, deviceName);
                if(null == targetDevice) return;
                targetDevice.checkJob();

                if (targetDevice.getIsSwappedOut()) {
                    String swapOutMsg = lex.getText("BIrmBatchOperationJob.SWAPPED_OUT.MSG", new Object[]{devName});
                    log().message(swapOutMsg);
                    LOG.finest(swapOutMsg);
                    continue;
                } else {
                    // doBatchSwap is also the call that swapIn uses to restore; which way it goes
                    // depends on the device's current state.
                    targetDevice.getIrmProgram().doBatchSwap(targetDevice);
                    targetDevice.checkJob();
                    postprocessing("BIrmBatchOperationJob.SWAP_OUT.END", devName, targetDevice);
                }
            } catch (Exception e) {
                errorProcessing("BIrmBatchOperationJob.SWAP_OUT.FAILED", devName, e, targetDevice);
            } finally {
                if (null != targetDevice) {
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }
            progressValueSwapOut = setProgressBar(progressValueSwapOut);
        }
    }
    
    /**
     * One export task per device on the shared executor; the method returns after every future has
     * completed.
     */
    private void exportBalancingObjects(BString[] selectedDevice) throws InterruptedException, ExecutionException {
    	int progressValueExport = INCREMENT_VAL;
   	 	List<Future<?>> futures = new ArrayList<>();
   	 	for(BString deviceName : selectedDevice) {
	   		 Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
	   			batchExportBalancingObjects(deviceName, progressValueExport); 			
	   		 });
	   		 futures.add(future);
   	 	}
   	 	for(Future<?> future : futures) {
	   		 future.get();
   	 	}
    }
    
    /**
     * A swapped-out device is restored, its sync state is refreshed, balancing objects are
     * exported, and it is swapped out again; a device still swapped out after the restore is
     * skipped without a failure.
     */
    private void batchExportBalancingObjects(BString deviceName, int progressValue) {
        BIrmBacnetDevice targetDevice = null;
        BString[] curDevice = {deviceName};
        String devName = SlotPath.unescape(deviceName.getString());
        
		try {
			targetDevice = preparation("BIrmBatchOperationJob.EXPORT_OBJECTS.START",
					"BIrmBatchOperationJob.EXPORT_OBJECTS.STOPPED", progressValue, devName, deviceName);
			if (targetDevice == null) {
				return;
			}
			targetDevice.checkJob();
			if (targetDevice.getIsSwappedOut()) {
				swapIn(curDevice);
				targetDevice.getIrmSyncStateMonitor().runUpdateSyncState(false, 1);
				if (targetDevice.getIsSwappedOut()) {
					return;
				}
				targetDevice.setSwappedIn(true);
				targetDevice.getIrmProgram().fireExportBalancingObjectsInBatch(targetDevice, this);
				swapOut(curDevice);
				targetDevice.setSwappedIn(false);
			}else {
				targetDevice.getIrmProgram().fireExportBalancingObjectsInBatch(targetDevice, this);
			}

			targetDevice.checkJob();
			postprocessing("BIrmBatchOperationJob.EXPORT_OBJECTS.END", devName, targetDevice);

		} catch (Exception e) {
			errorProcessing("BIrmBatchOperationJob.EXPORT_OBJECTS.FAILED", devName, e, targetDevice);
		} finally {
			// A device still marked as restored by this job is swapped back out and released here,
			// covering an exception between the restore and the planned swap-out.
			if (targetDevice != null && targetDevice.isAutoSwappedIn()) {
				swapOut(curDevice);
				targetDevice.setSwappedIn(false);
				targetDevice.setCurrentActiveIrmJob(null);
			}
		}
		progressValue = setProgressBar(progressValue);
    }
    
/**
 * One import task per device on the shared executor; the method returns after every future has
 * completed.
 */
private void importBalancingObjects(BString[] selectedDevice) throws InterruptedException, ExecutionException {
    	
    	int progressValueImport = INCREMENT_VAL;
      	List<Future<?>> futures = new ArrayList<>();
      	for(BString deviceName : selectedDevice) {
   		 Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
   			batchImportBalancingObjects(deviceName, progressValueImport); 			
   		 });
   		 futures.add(future);
      	}
      	for(Future<?> future : futures) {
   		 future.get();
      	}
    }
    
    /**
     * Only the balancing report uses this field; its tasks update it under lockObj.
     */
    private int progressValue = INCREMENT_VAL;
    
    /**
     * Static, so report tasks of different job instances share one lock.
     */
    private static final Object lockObj = new Object();
    
    /**
     * Each task builds one row through the shared report generator, then advances progress and
     * appends the non-empty row under the lock, so rows follow the order in which tasks finish.
     * The report is written to a file once all futures are done, and the path is logged.
     */
    private void generateBalancingReport(BString[] selectedDevice) throws InterruptedException, ExecutionException {
    	StringBuilder report = new StringBuilder();
    	BalancingReportGenerator reportGenerator = new BalancingReportGenerator();
    	List<Future<?>> futures = new ArrayList<>();
        for (BString deviceName : selectedDevice) {
        	Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
        		//Report Generation for each device
        		String row = reportGenerator.batchGenerateBalancingReport(deviceName, this, progressValue);
        		synchronized(lockObj) {
        			progressValue = setProgressBar(progressValue);	
        			if(!row.isEmpty()) {
        				report.append(row).append("\n");
            		}
            		  			
        		}
        	});
        	futures.add(future);      
        }
        for(Future<?> future : futures) {
        	future.get();
        }   
    	log().message(LexiconUtil.getLexicon().getText("BIrmBatchOperationJob.DISPLAY_FILE_PATH",new Object[] {reportGenerator.writeToFile(report.toString())}));
    }
    
    /**
     * Same sequence as batchExportBalancingObjects without the sync state refresh: restore if
     * needed, import, swap back out, and skip a device that cannot be restored.
     */
    private void batchImportBalancingObjects(BString deviceName, int progressValue) {
        BIrmBacnetDevice targetDevice = null;
        BString[] curDevice = {deviceName};
        String devName = SlotPath.unescape(deviceName.getString());
        
		try {
			targetDevice = preparation("BIrmBatchOperationJob.IMPORT_OBJECTS.START",
					"BIrmBatchOperationJob.IMPORT_OBJECTS.STOPPED", progressValue, devName, deviceName);
			if (targetDevice == null) {
				return;
			}
			targetDevice.checkJob();
			if (targetDevice.getIsSwappedOut()) {
				swapIn(curDevice);
				if (targetDevice.getIsSwappedOut()) {
					return;
				}
				targetDevice.setSwappedIn(true);
				targetDevice.getIrmProgram().fireImportBalancingObjectsInBatch(targetDevice, this);
				swapOut(curDevice);
				targetDevice.setSwappedIn(false);
			}else{
				targetDevice.getIrmProgram().fireImportBalancingObjectsInBatch(targetDevice, this);
			}

			targetDevice.checkJob();
			postprocessing("BIrmBatchOperationJob.IMPORT_OBJECTS.END", devName, targetDevice);

		} catch (Exception e) {
			errorProcessing("BIrmBatchOperationJob.IMPORT_OBJECTS.FAILED", devName, e, targetDevice);
		} finally {
			if (targetDevice != null && targetDevice.isAutoSwappedIn()) {
				swapOut(curDevice);
				targetDevice.setSwappedIn(false);
				targetDevice.setCurrentActiveIrmJob(null);
			}
		}
		progressValue = setProgressBar(progressValue);
    }

    /**
     * One task per device to copy BACnet parameters from the device into the application; the
     * method returns after every future has completed.
     */
    private void updateAllBacnetObjects(BString[] selectedDevice) throws InterruptedException, ExecutionException {
    	int progressValueUpdateBacObjs = INCREMENT_VAL;
    	List<Future<?>> futures = new ArrayList<>();
        for (BString deviceName : selectedDevice) {
        	Future<?> future = BHonDeviceConfig.getExecutor().submit(()-> {
        		batchUpdateAllBacnetObjects(deviceName, progressValueUpdateBacObjs); 			
   		 });
   		 futures.add(future);
        }
        for(Future<?> future : futures) {
        	future.get();
        }
    }
    
    /**
     * A swapped-out device is restored and its sync state refreshed before the update, then
     * swapped back out; a device still swapped out after the restore is skipped without a failure.
     */
    private void batchUpdateAllBacnetObjects(BString deviceName, int progressValue) {
        BIrmBacnetDevice targetDevice = null;
        BString[] curDevice = {deviceName};
        String devName = SlotPath.unescape(deviceName.getString());
        try {
            targetDevice = preparation("BIrmBatchOperationJob.UPDATE_OBJECTS.START", "BIrmBatchOperationJob.UPDATE_OBJECTS.STOPPED",
                    progressValue, devName, deviceName);
            if(null == targetDevice) return;

            targetDevice.checkJob();
            if (targetDevice.getIsSwappedOut()) {
                swapIn(curDevice);
                targetDevice.getIrmSyncStateMonitor().runUpdateSyncState(false, 1);
                if (targetDevice.getIsSwappedOut()) {
                    return;
                }
                targetDevice.setSwappedIn(true);
                targetDevice.getIrmProgram().fireUpdateBacnetObjectsForBatch(targetDevice, this);
                swapOut(curDevice);
                targetDevice.setSwappedIn(false);
            }else {
                targetDevice.getIrmProgram().fireUpdateBacnetObjectsForBatch(targetDevice, this);
            }

            targetDevice.checkJob();
            postprocessing("BIrmBatchOperationJob.UPDATE_OBJECTS.END", devName, targetDevice);
        } catch (Exception e) {
            errorProcessing("BIrmBatchOperationJob.UPDATE_OBJECTS.FAILED", devName, e, targetDevice);
        } finally {
            if (null != targetDevice && targetDevice.isAutoSwappedIn()) {
                swapOut(curDevice);
                targetDevice.setSwappedIn(false);
                targetDevice.setCurrentActiveIrmJob(null);
            }
        }
        progressValue = setProgressBar(progressValue);
    }
    
    /**
     * Runs in sequence with one reference password, one new password and one send-to-controller
     * choice for all devices; the program's setPassword result and the device's encryption support
     * pick the message.
     */
    private void setControllerPassword(BString[] selectedDevice)
    {
        BPassword referencePw = jobConfig.getReferencePw();
        BPassword newPw = jobConfig.getNewPw();
        boolean sendToController = jobConfig.getSendToController();
        int i = INCREMENT_VAL;
        progress(i);
        for (BString deviceName : selectedDevice) {
            String devName = SlotPath.unescape(deviceName.getString());
            BIrmBacnetDevice targetDevice = null;
            try {
                targetDevice = preparation("BIrmBatchOperationJob.SET_CTRL_PW.START", "BIrmBatchOperationJob.SET_CTRL_PW.STOPPED",
                        i, devName, deviceName);
                if(null == targetDevice) return;
                targetDevice.checkJob();
                boolean isValid = true;
                String msgKey;
                // Success picks DEVICE_CONTROLLER_CHANGED when the password was sent to the
                // controller and DEVICE_ONLY_CHANGED otherwise.
                if (targetDevice.getIrmProgram().setPassword(referencePw, newPw, sendToController)) {
                    if (sendToController)
                        msgKey = "BIrmBatchOperationJob.SET_CTRL_PW.DEVICE_CONTROLLER_CHANGED";
                    else
                        msgKey = "BIrmBatchOperationJob.SET_CTRL_PW.DEVICE_ONLY_CHANGED";
                } else {
                    // On failure, a device without encryption gets ENCRYPTION_NOT_SUPPORTED; a
                    // missing new password with a reference password gets DEVICE_ALREADY_HAS_PW;
                    // any other case gets DEVICE_DIFFER.
                    if (!targetDevice.useEncryption()) {
                        isValid = false;
                        msgKey = "BIrmBatchOperationJob.SET_CTRL_PW.ENCRYPTION_NOT_SUPPORTED";
                    } else {
                        isValid = false;
                        if(newPw == null && referencePw != null) {
                            msgKey = "BIrmBatchOperationJob.SET_CTRL_PW.DEVICE_ALREADY_HAS_PW";
                        } else {
                            msgKey = "BIrmBatchOperationJob.SET_CTRL_PW.DEVICE_DIFFER";
                        }
                    }
                }
                String msg = lex.getText(msgKey, new Object[]{devName});
                // A failure message fails the job, but END is still logged for that device.
                if (isValid) {
                    log().message(msg);
                    LOG.finest(msg);
                } else {
                    log().failed(msg);
                    LOG.severe(msg);
                    setJobFailed(true);
                }
                targetDevice.checkJob();
                postprocessing("BIrmBatchOperationJob.SET_CTRL_PW.END", devName, targetDevice);
            } catch (Exception e) {
                errorProcessing("BIrmBatchOperationJob.SET_CTRL_PW.FAILED", devName, e, targetDevice);
            } finally {
                if (null != targetDevice) {
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }
            i = setProgressBar(i);
        }
    }

    /**
     * Checks each device before preparation: not found, a running commission job or a wrong
     * reference password fails it; a password already at default is reported and skipped. Only
     * then is the password set back to default and a sync state update triggered.
     */
    private void resetToolPassword(BString[] selectedDevice)
    {
        int i = INCREMENT_VAL;
        progress(i);
        BPassword referencePw = jobConfig.getReferencePw();

        for (BString deviceName : selectedDevice) {
            String devName = SlotPath.unescape(deviceName.getString());
            BIrmBacnetDevice targetDevice = null;
            try {
                targetDevice = sourceDev.findPeerDevice(deviceName.getString());
                if (targetDevice == null) {
                    String errorMsg = String.format("%s : %s", LexiconUtil.getDisplayText(
                            NanoError.JOB_TARGETDEVICE_NOT_FOUND), devName);
                    log().failed(errorMsg);
                    setJobFailed(true);
                    continue;
                }
                if (targetDevice.isCommissionJobRunning()) {
                    String errorMsg = LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING);
                    log().failed(errorMsg);
                    setJobFailed(true);
                    continue;
                }
                BPassword oldKey = targetDevice.getApw();
                // A password already at its default is not an error; the device is skipped without
                // marking the job failed.
                if (oldKey.isDefault()) {
                    log().message(lex.getText("BIrmConfig.RESET_CTRL_PW.DEFAULT_ALREADY", new Object[]{devName}));
                    continue;
                }
                // The expected key is made from the unescaped device name and the privileged form
                // of the reference password, and it must validate against the stored one.
                String oldKeyIn = BIrmProgram.makeKey(devName, BIrmProgram.getPrivilegedPassword(referencePw));
                if (!oldKey.validate(oldKeyIn)) {
                    String errorMsg = LexiconUtil.getDisplayText(NanoError.ACCESS_DENIED);
                    log().failed(errorMsg);
                    setJobFailed(true);
                    continue;
                }
                // The target was already found above, so the result of preparation is only checked
                // for null, which means the job has stopped. The call also writes the start message
                // and claims the job.
                if (null == preparation("BIrmBatchOperationJob.RESET_APPL_PW.START", "BIrmBatchOperationJob.RESET_APPL_PW.STOPPED",
                        i, devName, deviceName)) return;
                targetDevice.checkJob();
                // The stored password and its status are reset together, and
                // triggerUpdateSyncState then refreshes the device's sync state.
                targetDevice.setApw(BPassword.DEFAULT);
                targetDevice.setPasswordStatus(BPasswordStatusEnum.defaultPassword);
                targetDevice.getIrmProgram().getControlManager().triggerUpdateSyncState();

                String msg = lex.getText("BIrmBatchOperationJob.RESET_APPL_PW.RESET_TO_DEFAULT", new Object[]{devName});
                log().message(msg);
                LOG.finest(msg);
                targetDevice.checkJob();
                postprocessing("BIrmBatchOperationJob.RESET_APPL_PW.END", devName, targetDevice);
            } catch (Exception e) {
                errorProcessing("BIrmBatchOperationJob.RESET_APPL_PW.FAILED", devName, e, targetDevice);
            } finally {
                if (null != targetDevice) {
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }
            i = setProgressBar(i);
        }
    }

    /**
     * Checks the MAC range once, then per device validates brand, online status and feature 27,
     * uploads the device object until the needed properties are present, and writes max master,
     * the max and min MAC properties and the auto MAC setting. A warning box is shown after the
     * loop in every case except the early range failure.
     */
    private void updateMACAddressConfiguration(BString[] selectedDevices){

        String tagMaxMaster = BBacnetPropertyIdentifier.maxMaster.getTag();
        int newMaxMaster = jobConfig.getMaxMaster();
        int newMaxMAC = jobConfig.getMaxMAC();
        int newMinMAC = jobConfig.getMinMAC();
        int newAutoMAC = jobConfig.getAutoMac();
        int i = INCREMENT_VAL;
        progress(i);

        // Example: max 10 with min 20 is rejected before any device is touched, and the method
        // returns without the final warning.
        if (newMaxMAC < newMinMAC) {
            BIrmProgram.messageBox(null, new Exception(lex.getText("BIrmConfig.SET_MIN_MAC.WARNING_MSG")));
            setJobFailed(true);
            return;
        }

        for (BString deviceName : selectedDevices){
            boolean canUpdateMacConfig = false;
            String devName = SlotPath.unescape(deviceName.getString());
            BIrmBacnetDevice targetDevice = null;
            try {
                targetDevice = preparation("BIrmBatchOperationJob.UPDATE_MAC_ADDR_CONFIG.START"
                        , "BIrmBatchOperationJob.UPDATE_MAC_ADDR_CONFIG.STOPPED", i, devName, deviceName);

                // Uses continue rather than return, so when the job has stopped every remaining
                // device still goes through preparation and logs its stopped message.
                if (!validateDeviceBrandAndModel(targetDevice)) {
                    setJobFailed(true);
                    continue;
                }

                targetDevice.checkJob();

                if(!targetDevice.getStatus().isValid())
                {
                    String offlineMsg = lex.getText("BIrmBatchOperationJob.UPDATE_MAC_ADDR_CONFIG.OFFLINE", new Object[] { devName });
                    log().failed(offlineMsg);
                    LOG.severe(offlineMsg);
                    setJobFailed(true);
                    continue;
                }

                // Devices without model feature 27 fail with a message naming their model.
                if(!targetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(27))) {
                    setJobFailed(true);
                    log().failed(lex.getText("BIrmBatchOperationJob.MINMAXMAC_CONFIG_FAILED_MODEL_NOT_SUPPORTED.FAILED", new Object[]{devName,targetDevice.getConfig().getDeviceObject().getModelName()}));
                    continue;
                }

                BBacnetDeviceObject deviceObject = targetDevice.getConfig().getDeviceObject();

                BUploadParameters uploadParam = new BUploadParameters(false);

                // Runs six checks, from 5 down to 0: when no upload is needed, the loop ends and
                // the update may proceed; checks 1 to 5 upload the device object and wait one
                // second; the last check logs the failure and leaves the update disabled.
                for (int numReadRetries = MAC_CONFIG_RETRY_COUNT; 0 <= numReadRetries; numReadRetries--) {
                    targetDevice.checkJob();

                    if (!isDeviceUploadRequired(targetDevice)) {
                        canUpdateMacConfig = true;
                        break;
                    }
                    if (numReadRetries != 0) {
                        targetDevice.doUpload(uploadParam, BIrmBacnetDevice.updateMacConfig);
                        Thread.sleep(1000);
                    } else {
                        String notSynchedMsg = lex.getText("BIrmBatchOperationJob.MAC_CONFIG_FAILED_UPLOAD_DEVICE_OBJECT", new Object[] { devName });
                        log().failed(notSynchedMsg);
                        LOG.severe(notSynchedMsg);
                        setJobFailed(true);
                        canUpdateMacConfig=false;
                    }
                }

                if(!canUpdateMacConfig)
                    continue;

                // The new max master is written to the device object by its property tag and also
                // stored on the device.
                deviceObject.set(tagMaxMaster, BBacnetUnsigned.make(newMaxMaster));

                String maxMasterMsg = lex.getText("BIrmBatchOperationJob.SET_MAX_MASTER.CHANGED", new Object[]{devName,newMaxMaster,newMaxMAC,newMinMAC} );
                log().message(maxMasterMsg);
                LOG.finest(maxMasterMsg);

                targetDevice.setMaxMaster(newMaxMaster);

                targetDevice.checkJob();

                // Both proprietary properties must exist before either is written; when one is
                // missing, the failure texts are logged as plain messages and the job is not
                // marked failed.
                if(null != deviceObject.get("proprietary1029") && null != deviceObject.get("proprietary1028") ) {

                    deviceObject.set("proprietary1029", BBacnetUnsigned.make(newMaxMAC));

                    String maxMACMsg = lex.getText("BIrmBatchOperationJob.SET_MAX_MAC.CHANGED", new Object[]{devName, newMaxMAC});
                    log().message(maxMACMsg);
                    LOG.finest(maxMACMsg);

                    deviceObject.set("proprietary1028", BBacnetUnsigned.make(newMinMAC));
                    String minMACMsg = lex.getText("BIrmBatchOperationJob.SET_MIN_MAC.CHANGED", new Object[]{devName, newMinMAC});
                    log().message(minMACMsg);
                    LOG.finest(minMACMsg);

                    targetDevice.setMinMac(newMinMAC);
                    targetDevice.setMaxMac(newMaxMAC);

                } else {
                    String minMACFail = lex.getText("BIrmBatchOperationJob.SET_MIN_MAC.FAILED", new Object[] { devName,newMinMAC } );
                    String maxMACFail = lex.getText("BIrmBatchOperationJob.SET_MAX_MAC.FAILED", new Object[] { devName,newMaxMAC } );
                    log().message(minMACFail);
                    LOG.severe(minMACFail);
                    log().message(maxMACFail);
                    LOG.severe(maxMACFail);
                }
                // Runs whether or not the MAC range was written.
                setAutoMacConfigurations(targetDevice, newAutoMAC, deviceObject, devName);

                targetDevice.checkJob();

                postprocessing("BIrmBatchOperationJob.UPDATE_MAC_ADDR_CONFIG.END", devName, targetDevice);

            } catch (InterruptedException e) {
                errorProcessing(failedMsgForMacAddress, devName, e, targetDevice);
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                errorProcessing(failedMsgForMacAddress, devName, e, targetDevice);
            } finally {
                if (null != targetDevice) {
                    targetDevice.setCurrentActiveIrmJob(null);
                }
            }

            i=setProgressBar(i);
        }

        String warningmsg = lex.getText("BIrmConfig.UPDATE_MAC_ADDR_CONFIG.WARNING_MSG", new Object[] { newMaxMaster , newMaxMaster});
        BIrmProgram.messageBox("", warningmsg);
    }

    /**
     * Example: maxMaster present, feature 27 supported and proprietary1028 missing gives true;
     * without feature 27 support, only a missing maxMaster requires an upload.
     */
    private boolean isDeviceUploadRequired(BIrmBacnetDevice targetDevice){

        BBacnetDeviceObject deviceObject = targetDevice.getConfig().getDeviceObject();
        boolean res;
        boolean isPropertySupported = targetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(27));
        res = deviceObject.get("maxMaster")==null ||
                (deviceObject.get("proprietary1028")==null && isPropertySupported) ||
                (deviceObject.get("proprietary1029")==null && isPropertySupported);
        return res;
    }

    /**
     * A model without feature 26 fails the job with a message naming the model. Otherwise doYouAre
     * is sent with the model, serial number, instance number, MAC address, the new auto MAC value
     * and true, and the result is then checked by reading it back.
     */
    private void setAutoMacConfigurations(BIrmBacnetDevice targetDevice, int newAutoMAC,BBacnetDeviceObject deviceObject,String devName) {
        if(!targetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(26))) {
            setJobFailed(true);
            log().failed(lex.getText("BIrmBatchOperationJob.AUTOMAC_CONFIG_FAILED_MODEL_NOT_SUPPORTED.FAILED", new Object[]{devName, targetDevice.getConfig().getDeviceObject().getModelName()}));
        } else if(null == deviceObject.get("proprietary1030") && !targetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(26))) {
            if(null==deviceObject.get("proprietary1030") && newAutoMAC == 1){
                setJobFailed(true);
                log().failed(lex.getText("BIrmBatchOperationJob.SET_AUTO_MAC_FW.FAILED",new Object[] { devName,newAutoMAC }));
            }
        } else {
            targetDevice.getIrmConfig().doYouAre(targetDevice.getConfig().getDeviceObject().getModelName(), targetDevice.getSerialNo(), targetDevice.getObjectId().getInstanceNumber(), targetDevice.getAddress().getMacAddress(), newAutoMAC, true);
            setAutoMacForSupportedFw(targetDevice, newAutoMAC, devName);
        }
    }

    /**
     * Tries up to six times, each time waiting one second and then reading proprietary1030 from
     * the device. The value's text must equal the requested number: for example, 0 read back as
     * "0" sets Enabled, and 1 sets Disabled. After the sixth mismatch, the failure is logged and
     * the job fails.
     */
    private void setAutoMacForSupportedFw(BIrmBacnetDevice targetDevice, int newAutoMAC, String devName) {
        BBacnetDeviceObject bacnetDeviceObject = targetDevice.getConfig().getDeviceObject();
        for (int retryCount = 0; retryCount <= MAC_CONFIG_RETRY_COUNT; retryCount++) {
            try{
                Thread.sleep(1000);
                Property autoMacDisabled = bacnetDeviceObject.getProperty("proprietary1030");
                bacnetDeviceObject.readProperty(autoMacDisabled);
                BValue automacValue = bacnetDeviceObject.get(autoMacDisabled);
                if (automacValue.toString().equals(String.valueOf(newAutoMAC))) {
                    if (newAutoMAC == 1) {
                        targetDevice.setAutoMac(BAutoMacEnum.Disabled);
                        log().message(lex.getText("BIrmBatchOperationJob.SET_AUTO_MAC.CHANGED", new Object[]{devName, BAutoMacEnum.Disabled}));
                    }
                    else {
                        targetDevice.setAutoMac(BAutoMacEnum.Enabled);
                        log().message(lex.getText("BIrmBatchOperationJob.SET_AUTO_MAC.CHANGED", new Object[]{devName, BAutoMacEnum.Enabled}));
                    }
                    return;
                }
                if(retryCount >= MAC_CONFIG_RETRY_COUNT) {
                    log().message(lex.getText("BIrmBatchOperationJob.SET_AUTO_MAC.FAILED", new Object[]{devName, newAutoMAC}));
                    setJobFailed(true);
                }
            } catch (InterruptedException e) {
                errorProcessing(failedMsgForMacAddress, devName, e, targetDevice);
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                // An exception in one attempt is logged for the device and the loop moves on to
                // the next attempt.
                errorProcessing(failedMsgForMacAddress, devName, e, targetDevice);
            }
        }
    }

    /**
     * Writes the error both to the logger with its stack trace and to the job log as a failed
     * entry.
     */
    private void setErrorMsg(String errorMsg, Exception e) {
        LOG.log(Level.SEVERE, errorMsg, e);
        log().failed(errorMsg, e);
    }

    /**
     * Example: 40 gives 50, which is reported and returned; 90 gives 100, which is reported, then
     * wrapped back to 10, reported again and returned.
     */
    public int setProgressBar(int param) {
		int progress = param + INCREMENT_VAL;
		progress(progress);
		if (progress >= MAX_INCREMENT_VAL) {
			progress = INCREMENT_VAL;
			progress(progress);
		}
		return progress;
	}
    
    /**
     * Any state other than running, including canceling, counts as stopped.
     */
    private boolean isJobStopped(){
        return this.jobState != BJobState.running;
    }

    /**
     * Returns null when the job is stopped, after raising the cancel and failed flags and logging
     * the stop message for this device. Otherwise it finds the peer device, throws
     * JOB_TARGETDEVICE_NOT_FOUND if there is none, sets the current device name, logs the start
     * message and claims the device.
     */
    public BIrmBacnetDevice preparation(String lexiconKeyStart, String lexiconKeyStopped,
                                            int progressValue,
                                            String devName, BString deviceName) {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".preparation:{" + Thread.currentThread().getName() + "}: ";
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST,
                    MessageFormat.format("{0} dev: {1} state={2} progressValue={3} isJobFailed={4}",
                            LOG_MSG_PREFIX, devName, getJobState(), progressValue, hasJobFailed()));
        }
        if(isJobStopped()){
            setIsBatchOperationJobCancelled(true);
            setJobFailed(true);
            log().failed(lex.getText(lexiconKeyStopped, new Object[]{devName}));
            if (LOG.isLoggable(Level.SEVERE)) {
               LOG.log(Level.SEVERE, lex.getText(lexiconKeyStopped, new Object[] {currentDeviceName}));
               LOG.log(Level.SEVERE, MessageFormat.format("{0} CANCELED next target: {1}",
                            LOG_MSG_PREFIX, devName));
            }
            return null;
        }

        BIrmBacnetDevice targetDevice = sourceDev.findPeerDevice(deviceName.getString());

        if (targetDevice == null) {
            throw new IrmProgramException(NanoError.JOB_TARGETDEVICE_NOT_FOUND);
        }
        currentDeviceName = devName;
        String msg = lex.getText(lexiconKeyStart, new Object[] { devName });
        log().message(msg);
        LOG.log(Level.FINEST, msg);
        taskFinished = false;
        // The device is claimed only if no job holds it; a device held by another job keeps that
        // job, and this job continues with it anyway.
        if(null == targetDevice.getCurrentActiveIrmJob()) {
            LOG.log(Level.FINEST, lex.getText("IRM_JOB_SET", new Object[] { getNameOfJob(),targetDevice.getDeviceName() }));
            targetDevice.setCurrentActiveIrmJob(this);
        }
        return targetDevice;
    }

    /**
     * Same stop check, lookup and claim as preparation, but no start message is logged; the
     * download task logs it when it runs.
     */
    private BIrmBacnetDevice preparationForParallelTask(String lexiconKeyStopped,
			int progressValue, String devName, BString deviceName) {
			String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".preparation:{" + Thread.currentThread().getName() + "}: ";
			        if (LOG.isLoggable(Level.FINEST)) {
			            LOG.log(Level.FINEST,
			                    MessageFormat.format("{0} dev: {1} state={2} progressValue={3} isJobFailed={4}",
			                            LOG_MSG_PREFIX, devName, getJobState(), progressValue, hasJobFailed()));
			        }
			        if(isJobStopped()){
			            setIsBatchOperationJobCancelled(true);
			            setJobFailed(true);
			            log().failed(lex.getText(lexiconKeyStopped, new Object[]{devName}));
			            if (LOG.isLoggable(Level.SEVERE)) {
			               LOG.log(Level.SEVERE, lex.getText(lexiconKeyStopped, new Object[] {currentDeviceName}));
			               LOG.log(Level.SEVERE, MessageFormat.format("{0} CANCELED next target: {1}",
			                            LOG_MSG_PREFIX, devName));
			            }
			            return null;
			        }
			        BIrmBacnetDevice targetDevice = sourceDev.findPeerDevice(deviceName.getString());

        if (targetDevice == null) {
            throw new IrmProgramException(NanoError.JOB_TARGETDEVICE_NOT_FOUND);
        }
        
        if(null == targetDevice.getCurrentActiveIrmJob()) {
            
            targetDevice.setCurrentActiveIrmJob(this);
        }
        setCurrentDeviceName(devName);
        taskFinished = false;
        return targetDevice;
	}
    
    /**
     * Logs the END message and clears the device's claim; a null device only gets the message.
     */
    public void postprocessing(String lexiconKey, String devName, BIrmBacnetDevice targetDevice) {
    	String msg = lex.getText(lexiconKey, new Object[] { devName });
    	log().message(msg);
		LOG.log(Level.FINEST, msg);
    	if(null != targetDevice) {
    	  targetDevice.setCurrentActiveIrmJob(null);
    	}
    }
    
    /**
     * Logs the failure with its exception and clears the claim. An IrmProgramException carrying
     * BATCH_OPERATION_CANCELLED records a cancellation instead of a failure; any other exception
     * fails the job.
     */
    public void errorProcessing(String lexiconKey, String devName, Exception e, BIrmBacnetDevice targetDevice) {
    	String errorMsg = lex.getText(lexiconKey, new Object[] { devName });
    	setErrorMsg(errorMsg, (e));
    	if(null != targetDevice) {
      	  targetDevice.setCurrentActiveIrmJob(null);
      	}
    	if(e instanceof IrmProgramException) {
    		NanoError nanoErr = ((IrmProgramException) e).getNanoError();
    		if(nanoErr == NanoError.BATCH_OPERATION_CANCELLED) {
    			setJobCancelled(true);
    		} else {
    			setJobFailed(true);
    		}
    	} else {
    		setJobFailed(true);
    	}
    }

    /**
     * Synchronized because parallel device tasks call it; false never clears an earlier failure.
     */
    public synchronized void setJobFailed(boolean isJobFailed) { 
    	this.isJobFailed |= isJobFailed;
    }	

    public synchronized boolean hasJobFailed() { 
    	return isJobFailed;
    }

    /**
     * Synchronized and OR-only, like setJobFailed; once set, setJobState turns every later state
     * into canceled.
     */
    public synchronized void setJobCancelled(boolean isJobCancelled) {
    	this.isJobCancelled |= isJobCancelled;
    }

    public synchronized boolean isJobBeenCancelled() {
    	return isJobCancelled;
    }

    /**
     * Called by the static taskFinished; setJobState reads the flag when moving from canceling to
     * canceled.
     */
    public void setTaskFinished(boolean b) {
        this.taskFinished = b;
    }

    @Override
    public void setJobState(BJobState bJobState)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setJobState:{"
                + Thread.currentThread().getName() + "}: ";

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST,
                    MessageFormat.format("{0} ({1}) set to {2}, taskFinished={3}", LOG_MSG_PREFIX,
                            currentDeviceName, bJobState, taskFinished));
        }

        // Rules in order: a cancel request while running becomes canceling; a recorded
        // cancellation forces canceled; canceling with the task finished becomes canceled;
        // anything else is taken as requested. Example: run's finally asking for failed after a
        // recorded cancellation yields canceled. The resolved state is kept privately and passed
        // to the base job.
        if (jobState == BJobState.running && bJobState == BJobState.canceling) { //stop while the device is working
            jobState = BJobState.canceling;
        } else if(isJobBeenCancelled()) {
        	jobState = BJobState.canceled;
        } else if (jobState == BJobState.canceling && taskFinished){ //set to canceled when the device is stopped when it is canceling or just done
            jobState = BJobState.canceled;
        }else{
            jobState = bJobState;
        }
        super.setJobState(jobState);
    }

    /**
     * Only a running job reacts; canceling is then seen by preparation, checkJob and the
     * cancellation checks in run.
     */
    public void doCancel(Context cx)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doCancel:{"
                + Thread.currentThread().getName() + "}: ";
        if ( getJobState() == BJobState.running) {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.log(Level.FINEST,
                        MessageFormat.format("{0} ({1})", LOG_MSG_PREFIX, currentDeviceName));
            }
            setJobState(BJobState.canceling);
        }
    }

    /**
     * Looks only at the last BIrmBatchOperationJob child of the job service, so an earlier job
     * still running is not reported.
     */
    public static boolean isCommJobRunning()
    {
        String LOG_MSG_PREFIX =
            LOG_CLASS_PREFIX + ".isCommJobRunning: {" + Thread.currentThread().getName() + "}";
        boolean commJobRunning = false;
        BJobService srv = (BJobService)Sys.getService(BJobService.TYPE);
        Object[] jobObjs = srv.getChildren(BIrmBatchOperationJob.class);
        if ((null != jobObjs) && (jobObjs.length > 0)) {
            BIrmBatchOperationJob bj = (BIrmBatchOperationJob) jobObjs[jobObjs.length - 1]; //last added job
            if (bj.getJobState() == BJobState.running) {
                commJobRunning = true;
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.log(Level.FINEST, MessageFormat.format("{0}: commJobRunning={1} jobs={2}",
                                                 LOG_MSG_PREFIX, commJobRunning, jobObjs.length));
            }
        }
        return commJobRunning;
    }
    
    /**
     * Also affects only the last such job, marking its current task finished so a canceling job
     * can move to canceled.
     */
    public static void taskFinished()
    {
        String LOG_MSG_PREFIX =
            LOG_CLASS_PREFIX + ".taskFinished: {" + Thread.currentThread().getName() + "}";
        BJobService srv = (BJobService)Sys.getService(BJobService.TYPE);
        Object[] jobObjs = srv.getChildren(BIrmBatchOperationJob.class);
        if ((null != jobObjs) && (jobObjs.length > 0)) {
            BIrmBatchOperationJob bj = (BIrmBatchOperationJob) jobObjs[jobObjs.length - 1]; //last added job
            bj.setTaskFinished(true);

            if (LOG.isLoggable(Level.FINEST)) {
                LOG.log(Level.FINEST,
                        MessageFormat.format("{0}: state={1}", LOG_MSG_PREFIX, bj.getJobState()));
            }
        }
    }

    /**
     * <li>
     * Returns the job name, or the default string representation when the job name is empty.
     * </li>
     *
     * @param cx cx {@link Context}
     * @return String of the job.
     */
    @Override
    public String toString(Context cx) {
    	
        String jobName = getNameOfJob();

        if (jobName.isEmpty())
            return super.toString(cx);
        else
            return jobName;
    }

    /**
     * 
     * <p> Checks whether any running commission job is currently processing the given device.
     *
     * @param deviceName given device name {@link String}.
     * @return <code>true/false</code>
     * 
     */
    public static boolean isCommissionJobActiveForDevice(String deviceName)
    {
        final String LOG_MSG_PREFIX =LOG_CLASS_PREFIX + ".isCommissionJobActiveForDevice: {" + Thread.currentThread().getName() + "}";

        boolean commJobRunning = false;

        BJobService srv = (BJobService) Sys.getService(BJobService.TYPE);
        BIrmBatchOperationJob[] jobObjs = (BIrmBatchOperationJob[]) srv
                .getChildren(BIrmBatchOperationJob.class);

        if ((null != jobObjs) && (jobObjs.length > 0)) {
            
            // Only running jobs are kept, so a finished job whose current device name was not yet
            // cleared does not count.
            jobObjs = Arrays.stream(jobObjs).filter(obj -> obj.getJobState() == BJobState.running)
                    .toArray(BIrmBatchOperationJob[]::new);

            for (int i = jobObjs.length - 1; i >= 0; i--) { // last added job
                BIrmBatchOperationJob bj = jobObjs[i];
                // The comparison ignores case, and the name matched is the unescaped device name
                // set by preparation.
                if (deviceName.equalsIgnoreCase(bj.getCurrentDeviceName())) {
                    commJobRunning = true;
                    break;
                }
            } // end for loop

            if (LOG.isLoggable(Level.FINEST)) {
                LOG.log(Level.FINEST,
                        MessageFormat.format("{0}: isCommissionJobActiveForDevice={1}", LOG_MSG_PREFIX, commJobRunning));
            }
        }

        return commJobRunning;
    }

    /**
     * <p>Returns currentDeviceName.</p>
     *
     * @return String
     */
    private String getCurrentDeviceName() {
        return currentDeviceName;
    }

    /**
     * <p>
     * Sets current device name.
     *
     * @param currentDeviceName of {@link String}
     */
    private void setCurrentDeviceName(String currentDeviceName) {
        this.currentDeviceName = currentDeviceName;
    }

    /**
     * <p>
     * Returns whether the job is canceled or canceling.
     *
     * @return <code>true/false</code>
     */
    private boolean isJobCancelled() {
        // Reads the framework state, so a cancel request counts here as soon as doCancel has set
        // canceling.
        return getJobState().equals(BJobState.canceled) || getJobState().equals(BJobState.canceling);
    }

    /**
     * <p>
     * Sets isBatchOperationJobCancelled.
     *
     * @param isBatchOperationJobCancelled of {@link boolean}
     */
    private void setIsBatchOperationJobCancelled(boolean isBatchOperationJobCancelled) {
		// Written from job threads and read by the download tasks on executor threads.
		this.isBatchOperationJobCancelled = isBatchOperationJobCancelled;
	}
    
    /**
     * <li>
     * Determine if a device can be swapped in based on heap memory utilization
     * </li>
     *
     * @param irmConfig config providing the swap-in heap memory usage limit
     * @param deviceName name of the device
     * @return boolean
     */
    private boolean canDeviceBeSwappedIn(BIrmConfig irmConfig, String deviceName) {
        // The limit comes from the IRM config; MemoryUtils logs to this job's log when checking
        // the heap.
        double heapMemoryUsageLimit = irmConfig.getSwapInHeapMemoryUsageLimit();
        return MemoryUtils.isHeapAvailableForOperation(log(), heapMemoryUsageLimit, deviceName);
        
    }
    
    /**
     * Full teach for one device on an executor thread: if the device is swapped out and the heap
     * allows, it is restored; the application file is produced through the program; a device
     * restored here is swapped back out and its file is written through the download handler. The
     * returned status carries the file, which is null on any failure.
     */
    class ApplicationFileDownloadToEachDeviceTask implements Callable{
    	
    	private BIrmBacnetDevice irmDeviceForTask;
    	
    	private BIrmConfig irmConfig;
    	
    	private BTeachToControllerArguments teachToControllerArgumentsForTask;
    	
    	private BIrmBatchOperationJob irmBatchOperationJob;
    	
		public ApplicationFileDownloadToEachDeviceTask(BIrmBacnetDevice irmDev, BIrmConfig irmConfig,
				BTeachToControllerArguments teachToControllerArguments, BIrmBatchOperationJob irmBatchOperationJob) {
			this.irmDeviceForTask = irmDev;
			this.irmConfig = irmConfig;
			this.teachToControllerArgumentsForTask = teachToControllerArguments;
			this.irmBatchOperationJob = irmBatchOperationJob;
		}

		@Override
		public BatchApplicationFileDownloadStatus call() throws Exception {
			BatchApplicationFileDownloadStatus batchApplicationFileDownloadStatus = new BatchApplicationFileDownloadStatus();
			
			// A stop seen by preparation or checkJob makes a pending task return done without a
			// file, and the poll loop then counts the job as failed.
			if(getIsBatchOperationJobCancelled()) {
				batchApplicationFileDownloadStatus.setDone(true);
				return batchApplicationFileDownloadStatus;
			}
			
			boolean isDeviceAutoSwappedIn = false;
			String devName = SlotPath.unescape(this.irmDeviceForTask.getName());
			String startMsg = lex.getText("BIrmBatchOperationJob.FULL.TEACH.START",
					new Object[] { devName });
			
			logMessageForAppFileDownload(startMsg);
			
			try {
				
				if (irmDeviceForTask.getIsSwappedOut()) {
		            // When the heap is too full, the device is not restored; the task returns done
		            // with no file, which the poll loop treats as a failure.
		            if (!canDeviceBeSwappedIn(irmConfig, irmDeviceForTask.getDeviceName())) {
		            	String heapMemFull = lex.getText(HEAP_MEM_FULL,
		    	                new Object[] {devName, 
		    	                		"restore and Full Application Download" , irmConfig.getSwapInHeapMemoryUsageLimit()});	
		            	
		            	logMessageForAppFileDownload(heapMemFull);
		            	
		            	batchApplicationFileDownloadStatus.setDone(true);
		            	
		            	return batchApplicationFileDownloadStatus;
		                
		            }
		            BIIrmProgram[] irmPrograms = (BIIrmProgram[]) irmDeviceForTask.getChildren(BIIrmProgram.class);
		            // The restore goes through the first BIIrmProgram child, and only a device
		            // with such a child counts as restored by this task.
		            if(irmPrograms.length >=1) {
		            	isDeviceAutoSwappedIn = true;
		            	irmPrograms[0].doBatchSwap(irmDeviceForTask);
		            }
		        }
				BIrmProgram irmProgram = irmDeviceForTask.getIrmProgram();
				// These defaults stay when the device has no program; in that case no file is
				// produced and the poll loop fails the device.
				BCompressionTypeEnum compressionType = BCompressionTypeEnum.segger;
				boolean firmwareSupportFileEncryption = false;
		        IrmApplicationFile file = null;
				if(null != irmProgram) {
					compressionType = irmProgram.getControlManager().getCompressionTypeBasedOnFirmwareVersion();
					firmwareSupportFileEncryption = irmProgram.getControlManager().isFirmwareSupportFileEncryption();
					// The compression type, the encryption support and the device's full teach
					// notification flag all come from the control manager before the file is
					// built.
					irmDeviceForTask.setFullTeachNotificationFeatureSupported(irmProgram.getControlManager().isFullTeachNotificationFeatureSupported());
		            file = irmProgram.fireFullApplicationTeachToControllerForBatch(teachToControllerArgumentsForTask,
		            		irmBatchOperationJob, isDeviceAutoSwappedIn, compressionType, firmwareSupportFileEncryption);
				}
				
				// Only a device restored here is swapped back out, and only on this path is the
				// file written through the download handler.
				if(isDeviceAutoSwappedIn) {
					BIIrmProgram[] irmPrograms = (BIIrmProgram[]) irmDeviceForTask.getChildren(BIIrmProgram.class);
		            if(irmPrograms.length >=1) {
		            	irmPrograms[0].doBatchSwap(irmDeviceForTask);
		            }
		            
		           ApplicationFileDownloadHandler appFileDownloadHandler = irmDeviceForTask.getApplicationFileDownloadHandler();
					if(null != appFileDownloadHandler) {
						// Compression is requested for any compression type other than
						// noCompression.
						boolean firmwareSupportFileCompression = !compressionType.equals(BCompressionTypeEnum.noCompression);
						appFileDownloadHandler.writeApplicationFile(file, firmwareSupportFileCompression, firmwareSupportFileEncryption);
					}
					
				}
				// The file is stored even when it is null, and the poll loop treats a null file as
				// a failed device.
				batchApplicationFileDownloadStatus.setFile(file);
			} catch(ApplicationCompatibilityException ex) {
				// An incompatible application adds a specific message before the shared failure
				// handling.
				log().message(lex.getText("teach.application.compatibility.msg",new Object[] {devName}));
				logErrMessageForAppFileDownload(ex, devName, batchApplicationFileDownloadStatus);
			} catch (Exception ex) {
				logErrMessageForAppFileDownload(ex, devName, batchApplicationFileDownloadStatus);
			}
			
			return batchApplicationFileDownloadStatus;
		}

		/**
		 * Synchronized on the task instance, so it locks each task's own monitor, not one shared
		 * between tasks.
		 */
		private synchronized void logMessageForAppFileDownload(String logMsg) {
			log().message(logMsg);
			LOG.finest(logMsg);
		}

		private synchronized void logErrMessageForAppFileDownload(Exception ex, String devName,
				BatchApplicationFileDownloadStatus batchApplicationFileDownloadStatus) {
			// Marks the status as failed and done and leaves the file null, so the poll loop fails
			// the device without reading a response.
			batchApplicationFileDownloadStatus.setStatus(BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed);
			batchApplicationFileDownloadStatus.setDone(true);
			String failMsg = lex.getText(FULL_TEACH_FAILED, new Object[] {devName});
			log().failed(failMsg, ex);
			LOG.log(Level.SEVERE, ex.getMessage(), ex);
		}

		private boolean getIsBatchOperationJobCancelled() {
			// Reads the outer job's flag, which preparation, checkJob and run's finally set.
			return BIrmBatchOperationJob.this.isBatchOperationJobCancelled;
		}
    	
    }
}
