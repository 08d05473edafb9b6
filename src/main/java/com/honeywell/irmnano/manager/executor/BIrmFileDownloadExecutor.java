package com.honeywell.irmnano.manager.executor;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.enums.BFwProtocolEnum;
import com.honeywell.devicemanager.executor.BIFileDownloadExecutor;
import com.honeywell.devicemanager.firmware.BFirmwareDetails;
import com.honeywell.devicemanager.firmware.BFwMemoryStruct;
import com.honeywell.devicemanager.firmware.BMemoryStructContainer;
import com.honeywell.devicemanager.job.BFirmwareDownloadJob;
import com.honeywell.devicemanager.job.FirmwareDownloadToEachDeviceTask;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import com.honeywell.devicemanager.util.JobProgressManager;
import com.honeywell.irmnano.commiss.BFirmwareDownloadConfigVector;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.config.BFirmwareDownloadConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.FirmwareDownloadHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Firmware download executor implementation to handle multiple devices for different firmware at same time
 *
 *
 */
@NiagaraType
public class BIrmFileDownloadExecutor extends BComponent implements BIFileDownloadExecutor
{
    @Override
    public Type getType()
    {
        return TYPE;
    }

    /**
     * Obtains the STATIC type description of this component - the root of the entire reflection system.
     */
    public static final Type TYPE = Sys.loadType(BIrmFileDownloadExecutor.class);

    /** Reference to the job that owns this manager. Set at job initialization. */
    private BFirmwareDownloadJob currentJob;

    /** Firmware download configurations selected by the user. */
    private BFirmwareDownloadConfigVector firmwareDownloadConfigVector;

    /** Reference to the BACnet network driver */
    private BBacnetNetwork bacnetNetwork;

    /** Determines firmware is BLE Module firmware or not. */
    private boolean isBLEFirmware;

    public static final Logger logger = Logger.getLogger("honIrmConfig.manager");

    /** Maximum number of firmware update which can be downloaded in parallel */
    private static final int FIRMWARE_DOWNLOAD_PARALLEL_JOB_SIZE = 2;

    /** Worker thread time for task start wait*/
    private static final int THREAD_SLEEP_FOR_TASK_START = 100;

    /** Reference to the lexicon */
    private static final Lexicon lex = Lexicon.make(BIrmFileDownloadExecutor.class);

    /**
     * Validate and create slave device map catalog
     *  @param bVector BVector containing BFirmwareDownloadConfig
     *
     */
    public void prepare(BVector bVector) throws Exception
    {
        // Any input that is not a firmware config vector, including null, is ignored, and the
        // later submit then returns an empty map.
        if((null != bVector) && (bVector instanceof BFirmwareDownloadConfigVector)){
        firmwareDownloadConfigVector = (BFirmwareDownloadConfigVector) bVector;

        // Get reference to the current BACnet network
        this.bacnetNetwork = (BBacnetNetwork) Sys.getService(BBacnetNetwork.TYPE);

        // Bail out if the network is not enabled
        if ((this.bacnetNetwork == null) || !this.bacnetNetwork.getEnabled())
        {
            // An absent or disabled BACnet network stops preparation before the device map is
            // built.
            throw new BajaRuntimeException(
                    lex.getText("BFirmwareDownloadJob.BACNET_NETWORK_NOT_FOUND"));
        }

        // Create device map catalog
        FirmwareDownloadHelper.createDeviceMap();
        }
    }

    /**
     * Submits firmware download tasks to the executor.
     *  @param executor ExecutorService to identify for IRM File download
     * @return Map of device and result of File download task
     * @throws InterruptedException if any error while thread call
     */
    @Override
    public Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> submitFileDownloadTasksToExecutor(ExecutorService executor)
            throws InterruptedException
    {
        // Initialize required variables
        Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> firmwareDownloadDeviceResultMap =
                new HashMap<>();
        // An empty map is returned when prepare was never given a valid vector.
        if (null == firmwareDownloadConfigVector)
        {
            return firmwareDownloadDeviceResultMap;
        }

        for (BFirmwareDownloadConfig fwConfig : firmwareDownloadConfigVector.getChildren(BFirmwareDownloadConfig.class))
        {
            // The BLE flag is overwritten on every config. The file instance, folder name and
            // afterJob check all use the value from the most recent config.
            isBLEFirmware = fwConfig.getFileName().contains("NORDIC_FW_");

            //Job progress log
            logFirmwareDownloadStatus(isBLEFirmware, "BFirmwareDownloadJob.BLE_FIRMWARE_STARTING_MSG",
                    "BFirmwareDownloadJob.FIRMWARE_STARTING_MSG");

            // Get the list of devices selected
            BVector deviceList = fwConfig.getDeviceList();

            // All IRM devices in the network are fetched, and the user's selection is matched
            // against their identification.
            BIrmConfig irmConfig = BIrmConfig.getInstance(BHonBacnetDeviceConfig.getInstance(bacnetNetwork));
            //Get list of all IRM device present in database
            BIrmBacnetDevice[] allIrmDevices = irmConfig.getAllIrmDevicesInNetwork();

            //Get the selected devices only
            String[] selectedDevice = Arrays.stream(deviceList.getDynamicPropertiesArray())
                    .filter(p -> p.getName().startsWith("Dev_"))
                    .map(p -> p.getDefaultValue().toString())
                    .toArray(String[]::new);

            // A config with no selected devices is skipped, and submission continues with the
            // remaining configs.
            if (selectedDevice.length == 0)
            {
                continue;
            }

            // Process each firmware download using multithread
            Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> irmBacnetDeviceFutureMap =
                    submitFirmwareDownloadTaskToExecutor(executor, allIrmDevices, selectedDevice, fwConfig);
            // If a device appears in several configs, the later future replaces the earlier one in
            // the map.
            if (!irmBacnetDeviceFutureMap.isEmpty())
            {
                firmwareDownloadDeviceResultMap.putAll(irmBacnetDeviceFutureMap);
            }
        }
        return firmwareDownloadDeviceResultMap;
    }

    /**
     * Perform cleanup after Job.
     */
    @Override
    public void afterJob()
    {
        //If firmware is NON-BLE FW and all tasks succeeded then
        if ((firmwareDownloadConfigVector != null) && (bacnetNetwork != null)
                && !isBLEFirmware && currentJob.isAllTaskSucceed())
        {
            // The refresh prompt appears only for non-BLE firmware when every task succeeded, and
            // only after prepare has run.
            BIrmProgram.messageBox(lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_REFRESH_MESSAGE_TITLE"),
                    lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_REFRESH_MESSAGE"));
        }
    }

    /**
     * Submit firmware download tasks for the selected devices
     *  @param executorService ExecutorService to identify for IRM File download
     * @param allIrmDevices list of all IRM device
     * @param selectedDevice Devices to selected by user
     * @param fwConfig      Holds the firmware config
     * @return return Map of selected device and its result of file result
     * @throws InterruptedException if any error while thread call
     */
    private Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> submitFirmwareDownloadTaskToExecutor(ExecutorService executorService,
                                                                                                                BIrmBacnetDevice[] allIrmDevices,
                                                                                                                String[] selectedDevice,
                                                                                                                BFirmwareDownloadConfig fwConfig)
            throws InterruptedException
    {
        Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> firmwareDownloadDeviceResultMap =
                new HashMap<>();
        for (BIrmBacnetDevice irmDev : allIrmDevices)
        {
            // Cancellation is checked on every device/name pair and throws out of submission;
            // tasks already submitted keep running.
            for (String deviceName : selectedDevice)
            {
                //Check for cancel
                checkCancel(lex.get("BFirmwareDownloadJob.USER_CANCEL_MSG"));
                //Selected device match with available device list
                if (deviceName.equals(irmDev.getIdentification()))
                {
                    processFwFileListForDirectDownload(executorService, firmwareDownloadDeviceResultMap, irmDev,
                            fwConfig);
                }
            }
        }
        return firmwareDownloadDeviceResultMap;
    }

    /**
     * Gets called just before job run start to initialize job.
     *  @param bFirmwareDownloadJob firmware download job
     *
     */
    public void setJob(BFirmwareDownloadJob bFirmwareDownloadJob)
    {
        this.currentJob = bFirmwareDownloadJob;
    }

    /**
     * Log firmware download status details
     *
     *  @param isBLEFirmware Firmware is BLE or not
     * @param bleFwStatus   Status key for BLE firmware
     * @param nonBLEFwStatus Status key for NON-BLE firmware
     */
    private void logFirmwareDownloadStatus(boolean isBLEFirmware, String bleFwStatus, String nonBLEFwStatus)
    {
        if (isBLEFirmware)
        {
            JobProgressManager.getInstance(this.currentJob).logMessage(lex.getText(bleFwStatus));
        }
        else
        {
            JobProgressManager.getInstance(this.currentJob).logMessage(lex.getText(nonBLEFwStatus));
        }
    }

    /**
     * Submits the firmware download task for the given device
     *  @param executor ExecutorService to identify for IRM File download
     * @param firmwareDownloadDeviceResultMap Holds the result of Map for selected device
     * @param honeywellDev Holds the selected device
     * @param fwConfig         Details regarding firmware download
     * @throws InterruptedException if any error while thread call
     */
    private void processFwFileListForDirectDownload(ExecutorService executor,
                                                    Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> firmwareDownloadDeviceResultMap,
                                                    BIHonDevice honeywellDev, BFirmwareDownloadConfig fwConfig)
            throws InterruptedException
    {
        // Each call downloads exactly one file per device, so the config map holds a single entry
        // keyed by the file name.
        final String LOG_MSG_PREFIX = this.getType().getTypeName() + ".processFwFileListForDirectDownload";

        // get file names from config
        List<String> fwFiles = getFwList(fwConfig);

        if (fwFiles.isEmpty())
        {
            return;
        }

        // Get configuration of firmware files being downloaded into the device in a MAP
        // currently, we are handling only one firmware for every hardware device
        Map<String, BFirmwareDetails> fwDownloadConfigMap =
                buildDownloadConfigMap(honeywellDev, fwConfig.getFileName(), fwConfig.getFirmwareVersion());

        // BLE firmware uses a different folder name.
        String firmwareFoldName = isBLEFirmware ? "BLE Firmware" : "firmware";
        FirmwareDownloadToEachDeviceTask firmwareDownloadToEachDeviceTask =
                new FirmwareDownloadToEachDeviceTask(honeywellDev, fwFiles, currentJob, fwDownloadConfigMap,
                        fwConfig.getFirmwareVersion(), firmwareFoldName);
        //Initialize the device level progress manager
        JobProgressManager.getInstance(currentJob).initializeDeviceProgress(honeywellDev, false);

        // Sleep for 100 milliseconds before submitting the task
        Thread.sleep(THREAD_SLEEP_FOR_TASK_START);

        // Progress is initialised and there is a short pause before the task is handed to the
        // executor.
        Future<FirmwareDownloadDeviceTaskAttributes> future = executor.submit(firmwareDownloadToEachDeviceTask);

        logger.fine(() -> lex.getText("BFirmwareDownloadJob.processFile", new Object[]{LOG_MSG_PREFIX, SlotPath.unescape(honeywellDev.getName())}));

        //send each task status to main manager thread.
        firmwareDownloadDeviceResultMap.put(honeywellDev, future);
    }

    /**
     * Return map of BFirmwareDetails using device and fileName
     *
     *  @param honDev device for which firmware to be downloaded
     * @param fileName  name of the firmware file
     * @param version firmware version
     * @return map of BFirmwareDetails using device and fileName
     */
    private Map<String, BFirmwareDetails> buildDownloadConfigMap(BIHonDevice honDev, String fileName, String version)
    {
        // Map containing details of firmware being downloaded on each device
        Map<String, BFirmwareDetails> fwDownloadConfigMap = new HashMap<>();

        BFirmwareDetails details = new BFirmwareDetails();
        details.setFileName(fileName);
        details.setFwFirmwareVersion(version);
        details.setFwUpdateRequired(false); // Firmware update required flag false
        BMemoryStructContainer bMemoryStructContainer = new BMemoryStructContainer();
        // The memory location is "bac:file:" followed by the device's file instance, which depends
        // on the BLE flag.
        bMemoryStructContainer.setBacnetMemoryStruct(BFwMemoryStruct.make((getBacnetMemoryString(honDev)), BFwProtocolEnum.bac));
        details.setFwLocation(bMemoryStructContainer);
        fwDownloadConfigMap.put(fileName, details);
        return fwDownloadConfigMap;
    }

    /**
     * Return list of firmware file name in config
     *
     *  @param fwConfig Holds the firmware config
     * @return list of firmware file name in config
     */
    private List<String> getFwList(BFirmwareDownloadConfig fwConfig)
    {
        return Collections.singletonList(fwConfig.getFileName());
    }

    /**
     * @param honDevice HON device
     * @return BACnet memory string
     */
    private String getBacnetMemoryString(BIHonDevice honDevice)
    {
        // The cast assumes every device passed in is an IRM BACnet device, which holds for devices
        // from getAllIrmDevicesInNetwork.
        return "bac:file:"
                + ((BIrmBacnetDevice) honDevice).getFileInstanceId(isBLEFirmware, false);
    }

    /**
     * Utility method to check if the job state is CANCELED/CANCELING
     *
     * @return true if the job state is CANCELED/CANCELING
     */
    private boolean isJobCancelled()
    {
        return this.currentJob.getJobState().equals(BJobState.canceled) ||
                this.currentJob.getJobState().equals(BJobState.canceling);
    }

    /**
     * Utility method to check if the job state is CANCELED/CANCELING, and will log and throw exception.
     *
     * @param cancelMsg the string of the cancel message
     */
    public void checkCancel(String cancelMsg)
    {
        // Both the canceling and canceled states abort. The message is logged to job progress and
        // then thrown.
        if (isJobCancelled())
        {
            JobProgressManager.getInstance(this.currentJob).logMessage(cancelMsg);
            throw new BajaRuntimeException(cancelMsg);
        }
    }
}
