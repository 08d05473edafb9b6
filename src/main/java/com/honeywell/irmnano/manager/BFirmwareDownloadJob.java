/*
 * Runs a job that downloads firmware to selected BACnet devices, handling the download configs in
 * the vector one at a time. For each config, run calls startFirmwareDownloadParallel. That method
 * submits one callable per matching device to an executor sized for two parallel tasks, then polls
 * the futures, logs each device's result messages and advances the progress bar. A failed config
 * adds its device names to a shared message buffer. Afterwards, incomplete-download vectors are
 * reported, and the job completes as failed if any failure text or incomplete vector exists,
 * otherwise as success. Cancellation is tracked in a boolean flag, copied from the job state and
 * read by each task before it starts.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.commission.BHonDeviceConfig;
import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.commiss.BFirmwareDownloadConfigVector;
import com.honeywell.irmnano.commiss.BIncompleteDownloadConfigvector;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.config.BFirmwareDownloadConfig;
import com.honeywell.irmnano.exception.FirmwareFileDownloadFailed;
import com.honeywell.irmnano.util.FirmwareDownloadHelper;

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
import java.util.stream.Collectors;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

@NiagaraType
public class BFirmwareDownloadJob extends BHonBaseJob {
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BFirmwareDownloadJob.class);

    /**
     * Holds the download configs and any incomplete-download vectors. run reads both kinds of
     * children from it, so it must be set through the two-argument constructor.
     */
    private BFirmwareDownloadConfigVector firmwareDownloadConfigVector;
    /**
     * Network used to look up the device config whose IRM devices are matched against each
     * config's device list.
     */
    private BBacnetNetwork bacnetNetwork;
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    /**
     * Pause in milliseconds after each unfinished future is seen. A polling pass with k unfinished
     * futures therefore sleeps k times 3 seconds.
     */
    private static final int THREAD_SLEEP_INTERVAL = 3000;
    /**
     * Delay in milliseconds before each task submission, so matching N devices takes at least N
     * times 100 ms before polling begins.
     */
    private static final int THREAD_SLEEP_FOR_TASK_START = 100;
    /**
     * Serves two purposes: the progress value reported when a config starts, and the number of
     * device names per line in the incomplete-device lists.
     */
    private static final int PROGRESS = 5;

    /**
     * Leaves both fields null, so run cannot be used on an instance built this way.
     */
    public BFirmwareDownloadJob() {
    }

    public BFirmwareDownloadJob(BBacnetNetwork bacnetNetwork, BFirmwareDownloadConfigVector firmwareDownloadConfigVector) {
        this.bacnetNetwork = bacnetNetwork;
        this.firmwareDownloadConfigVector = firmwareDownloadConfigVector;
    }


    /**
     * Over-riding the base class implementation of the
     * run method starts here.
     */
    @Override
    public void run(Context paramContext)
            throws Exception {
        // Created before the try block; the finally block deletes it again once the config loop
        // ends normally or by exception.
        FirmwareDownloadHelper.createDeviceMap();
        StringBuilder message = new StringBuilder();
        boolean isFirmwarePresent = false;
        boolean isFirmwareDownloaded = false;
        try {

            List<BFirmwareDownloadConfig> configs = Arrays.stream(firmwareDownloadConfigVector.getChildren(BFirmwareDownloadConfig.class)).collect(Collectors.toList());

            for (BFirmwareDownloadConfig fwConfig : firmwareDownloadConfigVector.getChildren(BFirmwareDownloadConfig.class)) {
                // A file name containing NORDIC_FW_ selects the BLE log keys here and the BLE
                // download path in the task.
                boolean isBLEFirmware = fwConfig.getFileName().contains("NORDIC_FW_");
                if (!isBLEFirmware) {
                    // Only a non-BLE config sets this, and it gates the refresh message box shown
                    // after the loop.
                    isFirmwarePresent = true;
                }
                // Progress restarts at 0 for every config; the download method then reports 5 and
                // the polling bar takes over from 10.
                progress(0);
                logFirmwareDownloadStatus(isBLEFirmware, "BFirmwareDownloadJob.BLE_FIRMWARE_STARTING_MSG", "BFirmwareDownloadJob.FIRMWARE_STARTING_MSG");
                boolean isSuccess = startFirmwareDownloadParallel(fwConfig);
                int fwDownloadType = getFirmwareDownloadType(fwConfig);
                // The flag is sticky: the helper returns the incoming value on failure, so once
                // one config succeeds it stays true for the remaining configs.
                isFirmwareDownloaded = checkIsFirwareDownloaded(message, isFirmwareDownloaded, fwConfig, fwDownloadType, isSuccess);
                if (isFirmwareDownloaded) {
                    logFirmwareDownloadStatus(isBLEFirmware, "BFirmwareDownloadJob.BLE_FIRMWARE_COMPLETED_MSG", "BFirmwareDownloadJob.FIRMWARE_COMPLETED_MSG");
                }
            }
            // Shown only when at least one non-BLE config was present and at least one config
            // reported success.
            if (isFirmwarePresent && isFirmwareDownloaded) {
                BIrmProgram.messageBox(lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_REFRESH_MESSAGE_TITLE"), lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_REFRESH_MESSAGE"));
            }

            // Logs the failed sections and may set the state to failed, but does not throw; the
            // exception is raised in the check below.
            checkForIncompleteDeviceDownloadsAndThrowException(message);

            // Any incomplete-download vector child counts, even one whose device list is empty.
            boolean incompleteDevicesExists = firmwareDownloadConfigVector.getChildren(BIncompleteDownloadConfigvector.class).length!= 0;

            // The job is completed as failed before the exception is thrown, so the recorded state
            // is set even though the exception propagates out of run.
            if (!message.toString().isEmpty() || incompleteDevicesExists ) {
                complete(BJobState.failed);
                throw new FirmwareFileDownloadFailed();
            } else {
                complete(BJobState.success);
            }
        } finally {
            // Runs after success, failure or cancellation, removing the downloaded firmware files
            // and the helper's device map.
            BIrmConfig.deleteFirmwareFiles();
            FirmwareDownloadHelper.deleteDeviceMap();
        }

    }

    /**
     * Returns true on success. On failure it first copies cancellation from the job state. If the
     * job is cancelled, it completes the job as canceled and throws, which skips the remaining
     * configs in run. Otherwise it appends the config's device names to the shared message and
     * returns the incoming flag unchanged.
     */
    private boolean checkIsFirwareDownloaded(StringBuilder message, boolean isFirmwareDownloaded, BFirmwareDownloadConfig fwConfig, int fwDownloadType, boolean isSuccess) throws FirmwareFileDownloadFailed {
        if (isSuccess) {
            isFirmwareDownloaded = true;
        } else {
            checkJob();
            if (getIsFirmwareDownLoadJobCancelled()) {
                complete(BJobState.canceled);
                throw new FirmwareFileDownloadFailed(lex.getText("BFirmwareDownloadJob.FIRMWARE_DOWNLOAD_CANCELLED"));
            }

            BVector deviceList = fwConfig.getDeviceList();
            for (Property device : deviceList.getDynamicPropertiesArray()) {
                // Each device value is unescaped and followed by a space, so two devices A and B
                // add "A B " to the message.
                message.append(SlotPath.unescape(deviceList.get(device).toString()) + " ");
            }

        }
        return isFirmwareDownloaded;
    }

    /**
     * Sorts incomplete-download vectors by name into two lists; vectors with any other name are
     * ignored. Two vectors with the same name both append to the same list.
     */
    private void checkForIncompleteDeviceDownloadsAndThrowException(StringBuilder message) throws FirmwareFileDownloadFailed {
        StringBuilder devicesWithNoFW = new StringBuilder();
        StringBuilder devicesWithFWNotCopied = new StringBuilder();
        for (BIncompleteDownloadConfigvector vector : firmwareDownloadConfigVector.getChildren(BIncompleteDownloadConfigvector.class)) {
            Property[] inCompleteDevicesList = vector.getDynamicPropertiesArray();
            if (vector.getName().equals("FIRMWARE_NOT_COPIED")) {
                getAppendedErrorMessageForListOfControllers(devicesWithFWNotCopied, inCompleteDevicesList);
                FirmwareDownloadHelper.removeLastComma(devicesWithFWNotCopied);
            }
            if (vector.getName().equals("FIRMWARE_NOT_PRESENT")) {
                getAppendedErrorMessageForListOfControllers(devicesWithNoFW, inCompleteDevicesList);
                FirmwareDownloadHelper.removeLastComma(devicesWithNoFW);
            }
        }
        logFirmwareDownloadFailureStatus(devicesWithFWNotCopied, "BFirmwareDownloadJob.FIRMWARE_NOT_COPIED");
        // The FIRMWARE_NOT_PRESENT list is reported under the file-not-compatible lexicon key.
        logFirmwareDownloadFailureStatus(devicesWithNoFW, "BFirmwareDownloadJob.file.not.compatible");
        // Failed-config device names are logged last, after the two incomplete-device lists.
        logFirmwareDownloadFailureStatus(message, "BFirmwareDownloadJob.FIRMWARE_JOB_FAILED");
    }

    /**
     * Appends each unescaped property name followed by a comma and three spaces, and starts a new
     * line after every fifth name. Seven devices give one line of five names, a newline, then two
     * names.
     */
    private void getAppendedErrorMessageForListOfControllers(StringBuilder devicesWithNoFW, Property[] inCompleteDevicesList) {
        int count = 0;
        for (Property inCompleteDevice : inCompleteDevicesList) {
            count++;
            devicesWithNoFW.append(SlotPath.unescape(inCompleteDevice.getName()) + ",   ");
            if (count == PROGRESS) {
                count = 0;
                devicesWithNoFW.append("\n");
            }
        }
    }

    /**
     * Empty builders are skipped. A non-empty one logs the lexicon text and the names, then sets
     * the state to failed without completing the job or throwing.
     */
    private void logFirmwareDownloadFailureStatus(StringBuilder deviceFailureStatus, String firmwareFailureErrorMessage) throws FirmwareFileDownloadFailed {
        if (!deviceFailureStatus.toString().isEmpty()) {
            log().failed(lex.getText(firmwareFailureErrorMessage) + "\n" + deviceFailureStatus);
            setJobState(BJobState.failed);
        }
    }

    /**
     * Chooses between the BLE and the standard lexicon key according to the flag.
     */
    private void logFirmwareDownloadStatus(boolean isBLEFirmware, String bLE_FIRMWARE_STARTING_MSG, String fIRMWARE_STARTING_MSG) {
        if (isBLEFirmware)
            log().message(lex.getText(bLE_FIRMWARE_STARTING_MSG));
        else
            log().message(lex.getText(fIRMWARE_STARTING_MSG));
    }


    /**
     * Returns false if any finished task reported FirmFileDownloadFailed or if an exception
     * occurred while polling. Null results and other statuses leave it true. A cancel detected
     * during submission throws out of this method, because submission happens before the try
     * block.
     */
    public boolean startFirmwareDownloadParallel(BFirmwareDownloadConfig fwConfig) throws InterruptedException, ExecutionException {


        String version = fwConfig.getFirmwareVersion();
        progress(PROGRESS);
        BVector deviceList = fwConfig.getDeviceList();

        BIrmConfig irmConfig = BIrmConfig.getInstance(BHonBacnetDeviceConfig.getInstance(getBacnetNetwork()));
        // Reset for every config, so a cancel flag set while handling an earlier config does not
        // reach the new tasks.
        setisFirmwareDownLoadJobCancelled(false);
        ExecutorService executor = BHonDeviceConfig.getExecutor(FIRMWARE_DOWNLOAD_PARALLEL_JOB_SIZE);

        BIrmBacnetDevice[] allIrmDevices = irmConfig.getAllIrmDevicesInNetwork();

        // Only dynamic properties whose names start with Dev_ are used, and their default values
        // (as strings) are compared with each device's identification.
        String[] selectedDevice = Arrays.stream(deviceList.getDynamicPropertiesArray())
                .filter(p -> p.getName().startsWith("Dev_"))
                .map(p -> p.getDefaultValue()
                        .toString()).toArray(String[]::new);

        // Starting value for the polling progress bar, which setProgressBar advances in steps of
        // ten.
        int progress = 10;
        boolean isAllJobsSucceed = true;
        // With no matching devices the map is empty, the loop below never runs and the method
        // returns true.
        Map<BIrmBacnetDevice, Future<FirmwareDownloadDeviceTaskAttributes>> firmwareDownloadDeviceResultMap = submitFirmwareDownloadTaskToExecutor(version, executor, allIrmDevices, selectedDevice, fwConfig);

        try {
            // Each pass visits every future. Done ones are counted and reported once; unfinished
            // ones advance the bar and sleep. The loop exits only after a pass in which every
            // future was done.
            outerloop:
                while (firmwareDownloadDeviceResultMap.size() > 0) {
                    int firmwareDownloadDeviceDoneSize = 0;
                    for (Map.Entry<BIrmBacnetDevice, Future<FirmwareDownloadDeviceTaskAttributes>> entry : firmwareDownloadDeviceResultMap.entrySet()) {
                        checkCancel(lex.get(CANCEL_LEXICON_MSG));
                        Future<FirmwareDownloadDeviceTaskAttributes> future = entry.getValue();
                        if (future.isDone()) {
                            firmwareDownloadDeviceDoneSize++;
                            // get does not block on a done future. If the task threw, the
                            // ExecutionException is caught below, the result becomes false and the
                            // remaining futures are no longer read.
                            FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes = future.get();
                            // Marks the result as reported, so later passes that see the same done
                            // future skip logging it again.
                            if (null == firmwareDownloadDeviceTaskAttributes || firmwareDownloadDeviceTaskAttributes.getisDownloadedStatus()) {
                                continue;
                            } else {
                                firmwareDownloadDeviceTaskAttributes.setisDownloadedStatus(true);
                                BIrmBacnetDevice irmDev = firmwareDownloadDeviceTaskAttributes.getIrmDev();
                                String[] lexMsgParam = getLexiconMsgParam(irmDev);
                                BFirmwareFileDownloadStatusEnum firmwareFileDownloadStatusEnum = firmwareDownloadDeviceTaskAttributes.getFirmwareFileDownloadStatusEnum();
                                if (firmwareFileDownloadStatusEnum.equals(BFirmwareFileDownloadStatusEnum.FirmFileDownloadSuccess)) {
                                    firmwareDownloadDeviceTaskAttributes.getResultMessages().forEach(resultMessage -> {
                                        // A flag ordinal of 0 logs an informational line and 1
                                        // logs a failure line; empty messages and other ordinals
                                        // are ignored.
                                        if (!resultMessage.getMessages().isEmpty() && (resultMessage.getFlag().getOrdinal() == 0)) {
                                            log().message(resultMessage.getMessages());
                                            logger.fine(() -> resultMessage.getMessages());
                                        } else if (!resultMessage.getMessages().isEmpty() && (resultMessage.getFlag().getOrdinal() == 1)) {
                                            log().failed(resultMessage.getMessages());
                                            logger.fine(() -> resultMessage.getMessages());
                                        }

                                    });
                                    log().message(lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_CMPL_MSG", (Object[]) lexMsgParam));
                                    logger.fine(() -> lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_CMPL_MSG", (Object[]) lexMsgParam));

                                } else if (firmwareFileDownloadStatusEnum.equals(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed)) {
                                    firmwareDownloadDeviceTaskAttributes.getResultMessages().forEach(resultMessage -> {
                                        if (!resultMessage.getMessages().isEmpty() && (resultMessage.getFlag().getOrdinal() == 0)) {
                                            log().message(resultMessage.getMessages());
                                            logger.fine(() -> resultMessage.getMessages());
                                        } else if (!resultMessage.getMessages().isEmpty() && (resultMessage.getFlag().getOrdinal() == 1)) {
                                            // In the failed branch, failure messages are wrapped
                                            // in asterisks to stand out in the job log.
                                            log().failed("*** " + resultMessage.getMessages() + " ***");
                                            logger.fine(() -> resultMessage.getMessages());
                                        }
                                    });
                                    log().failed(lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_FAILED", (Object[]) lexMsgParam));
                                    logger.fine(() -> lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_FAILED", (Object[]) lexMsgParam));
                                    // Only the failed status clears the overall result; success
                                    // and unrecognised statuses keep it true.
                                    isAllJobsSucceed = false;

                                }

                            }
                        } else {
                            // Example: with three unfinished futures in a pass, the bar advances
                            // three times and the thread sleeps 9 seconds in total.
                            progress = setProgressBar(progress);
                            Thread.sleep(THREAD_SLEEP_INTERVAL);
                        }
                    }
                    // Equality means every tracked future was done in this pass.
                    if (firmwareDownloadDeviceDoneSize == firmwareDownloadDeviceResultMap.size()) {
                        break outerloop;
                    }

                }
                firmwareDownloadDeviceResultMap.clear();

                return isAllJobsSucceed;
        } catch (InterruptedException ex) {
            // Restores the interrupt status after logging, so callers higher up can still see the
            // interruption.
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
            isAllJobsSucceed = false;
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            // Also catches the BajaRuntimeException that checkCancel throws during polling, so a
            // cancel here returns false instead of propagating.
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
            isAllJobsSucceed = false;
        }
        return isAllJobsSucceed;
    }

    /**
     * Compares every network device with every selected name and submits one task per match. If a
     * name is listed twice, the device gets two tasks and the map keeps only the later future.
     */
    private Map<BIrmBacnetDevice, Future<FirmwareDownloadDeviceTaskAttributes>> submitFirmwareDownloadTaskToExecutor(String version, ExecutorService executor, BIrmBacnetDevice[] allIrmDevices, String[] selectedDevice, BFirmwareDownloadConfig fwConfig) throws InterruptedException {
        Map<BIrmBacnetDevice, Future<FirmwareDownloadDeviceTaskAttributes>> firmwareDownloadDeviceResultMap = new HashMap<BIrmBacnetDevice, Future<FirmwareDownloadDeviceTaskAttributes>>();

        for (BIrmBacnetDevice irmDev : allIrmDevices) {
            for (String deviceName : selectedDevice) {
                // Checked before every comparison. When the job is cancelled, the exception leaves
                // this method and the caller before any polling.
                checkCancel(lex.get(CANCEL_LEXICON_MSG));
                if (deviceName.equals(irmDev.getIdentification())) {
                    FirmwareDownloadToEachDeviceTask firmwareDownloadToEachDeviceTask = new FirmwareDownloadToEachDeviceTask(irmDev, version, fwConfig);
                    Thread.sleep(THREAD_SLEEP_FOR_TASK_START);
                    Future<FirmwareDownloadDeviceTaskAttributes> future = executor.submit(firmwareDownloadToEachDeviceTask);
                    firmwareDownloadDeviceResultMap.put(irmDev, future);
                }
            }
        }
        return firmwareDownloadDeviceResultMap;
    }

    /**
     * Adds ten and reports it. On reaching 100 it reports 100 and then resets to 10. Tracing from
     * 90: 100 is reported, then 10 is reported and returned.
     */
    private int setProgressBar(int param) {
        int progress = param;
        progress += INCREMENT_VAL;
        progress(progress);
        if (progress >= MAX_INCREMENT_VAL) {
            progress = INCREMENT_VAL;
            progress(progress);
        }
        return progress;
    }

    /**
     * Inner task that downloads firmware to one device. It uses the enclosing job's cancel flag,
     * lexicon and log, and always returns a non-null attributes object.
     */
    class FirmwareDownloadToEachDeviceTask implements Callable<FirmwareDownloadDeviceTaskAttributes> {
        private BIrmBacnetDevice irmDev;
        private String version;
        private BFirmwareDownloadConfig fwConfig;

        public FirmwareDownloadToEachDeviceTask(BIrmBacnetDevice irmDev, String version, BFirmwareDownloadConfig fwConfig) {
            this.irmDev = irmDev;
            this.version = version;
            this.fwConfig = fwConfig;
        }

        /**
         * Checks run in this order: cancellation, the APDU length check, then the version check on
         * the non-BLE path. Each failure returns a failed result without downloading.
         */
        @Override
        public FirmwareDownloadDeviceTaskAttributes call() throws Exception {

            FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes = new FirmwareDownloadDeviceTaskAttributes();
            firmwareDownloadDeviceTaskAttributes.setVersion(version);
            firmwareDownloadDeviceTaskAttributes.setIrmDev(irmDev);
            BFirmwareDownloadResult outputMsgFromDeviceDownload = null;
            String[] lexMsg = null;

            // A task that starts after cancellation notifies the device and reports failure with
            // the cancel message instead of downloading.
            if (BFirmwareDownloadJob.this.getIsFirmwareDownLoadJobCancelled()) {
                lexMsg = new String[]{String.valueOf(irmDev)};
                firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
                firmwareDownloadDeviceTaskAttributes.addResultMessage(BFirmwareDownloadResultMessage.makeFailed(lex.getText(CANCEL_LEXICON_MSG, (Object[]) lexMsg)));
                irmDev.sendFirmwareDownloadCancelled();
                return firmwareDownloadDeviceTaskAttributes;
            }
            try {
                // Fails the device when its accepted APDU length check is false; the message
                // includes the length expected for its protocol.
                if (!irmDev.isMaxAPDULengthAcceptedCorrect()) {
                    lexMsg = new String[]{String.valueOf(irmDev)};
                    firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
                    firmwareDownloadDeviceTaskAttributes.addResultMessage(BFirmwareDownloadResultMessage.makeFailed(lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED", new Object[]{lexMsg, irmDev.getMaxApduLengthBasedOnDeviceProtocol()})));
                    return firmwareDownloadDeviceTaskAttributes;
                }
            } catch (Exception e) {
                // The exception is logged only at FINEST. The device is always failed; the APDU
                // message is added only when lexMsg was already assigned before the exception.
                LOG.log(Level.FINEST, e.getMessage(), e);
                if (null != lexMsg) {
                    firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
                    firmwareDownloadDeviceTaskAttributes.addResultMessage(BFirmwareDownloadResultMessage.makeFailed(lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED", new Object[]{lexMsg, irmDev.getMaxApduLengthBasedOnDeviceProtocol()})));
                } else {
                    firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
                }
                return firmwareDownloadDeviceTaskAttributes;
            }
            // Built here so that the start, version-error and completion messages all use the same
            // number and name.
            String[] lexMsgParam = getLexiconMsgParam(irmDev);
            // BLE files skip the version comparison entirely and set the device's Bluetooth status
            // to in progress before downloading.
            if (fwConfig.getFileName().contains("NORDIC_FW_")) {
               irmDev.setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.inProgress);
               logDeviceDownloadStartedMsg(lexMsgParam, irmDev.getName());
               outputMsgFromDeviceDownload = irmDev.downloadFirmware();

            } else {
                // The file version is compared with the device's reported revision. Example: file
                // 2.1 with device 2.3 fails, while device 2.1 or 2.0 goes ahead with the download.
                Version v1 = new Version(version);
                String deviceVersion = irmDev.getConfig().getDeviceObject().getFirmwareRevision();
                // A device with no revision cannot be compared, so it is failed without attempting
                // a download.
                if (deviceVersion == null || deviceVersion.isEmpty()) {
                    //Device Version is not available.
                    firmwareDownloadDeviceTaskAttributes.addResultMessage(BFirmwareDownloadResultMessage.makeFailed(lex.getText("BFirmwareDownloadJob.FIRMWARE_VERSION_MISSING_ERROR_MSG", (Object[]) lexMsgParam)));
                    firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
                    return firmwareDownloadDeviceTaskAttributes;
                }
                Version v2 = new Version(deviceVersion);

                if (v2.compareTo(v1) > 0) {
                    firmwareDownloadDeviceTaskAttributes.addResultMessage(BFirmwareDownloadResultMessage.makeFailed(lex.getText("BFirmwareDownloadJob.FIRMWARE_VERSION_GREATERTHAN_ERROR_MSG", (Object[]) lexMsgParam)));
                    firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
                    return firmwareDownloadDeviceTaskAttributes;
                }

                // Clears the device's download status text before the download starts.
                irmDev.setFirmwareDownloadStatus("");
                logDeviceDownloadStartedMsg(lexMsgParam, irmDev.getName());
                outputMsgFromDeviceDownload = irmDev.downloadFirmware();
            }
            // Success needs a non-null result whose flag ordinal is 0; a null result is treated as
            // failed and carries no messages.
            if (null != outputMsgFromDeviceDownload && outputMsgFromDeviceDownload.getFlag().getOrdinal() == 0) {
                firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadSuccess);
            } else {
                firmwareDownloadDeviceTaskAttributes.setFirmwareFileDownloadStatusEnum(BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed);
            }
            // Result messages are copied for both success and failure so the polling loop can log
            // them.
            if (null != outputMsgFromDeviceDownload) {
                firmwareDownloadDeviceTaskAttributes.addAllResultMessages(outputMsgFromDeviceDownload.getAllMessages());
            }
            return firmwareDownloadDeviceTaskAttributes;
        }

        /**
         * Writes the raw device name at FINEST and adds the job-log start message with the device
         * number and the unescaped name.
         */
        private synchronized void logDeviceDownloadStartedMsg(String[] lexMsgParam, String irmDev) {
            LOG.log(Level.FINEST, "Firmware download started for:{0} ", irmDev);
            log().message(lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_START_MSG", (Object[]) lexMsgParam));
        }
    }

    /**
     * Returns the device's object instance number and unescaped name, in that order. A device with
     * instance 1201 named AHU gives {"1201", "AHU"}.
     */
    private String[] getLexiconMsgParam(BIrmBacnetDevice irmDev) {
        Integer devNum = irmDev.getConfig().getDeviceObject().getObjectId().getInstanceNumber();
        String devName = SlotPath.unescape(irmDev.getName());
        return new String[]{String.valueOf(devNum), devName};
    }


    /**
     * Both canceling and canceled states trigger it. It sets the flag so that tasks not yet
     * started stop, logs the message, then throws.
     */
    public void checkCancel(String cancelMsg) {
        if (isJobCancelled()) {
            setisFirmwareDownLoadJobCancelled(true);
            log().message(cancelMsg);
            throw new BajaRuntimeException(cancelMsg);
        }
    }

    /**
     * Copies cancellation into the flag without throwing, so the caller decides how to complete
     * the job.
     */
    private void checkJob() {
        if (isJobCancelled()) {
            setisFirmwareDownLoadJobCancelled(true);
        }
    }

    /**
     * Counts the transitional canceling state as cancelled, so tasks stop as soon as cancellation
     * is requested.
     */
    private boolean isJobCancelled() {
        return getJobState().equals(BJobState.canceled) || getJobState().equals(BJobState.canceling);
    }

    private void setisFirmwareDownLoadJobCancelled(boolean isFirmwareDownLoadJobCancelled) {
        this.isFirmwareDownLoadJobCancelled = isFirmwareDownLoadJobCancelled;
    }

    private boolean getIsFirmwareDownLoadJobCancelled() {
        return isFirmwareDownLoadJobCancelled;
    }

    private BFirmwareDownloadConfigVector getFirmwareDownloadCheck() {
        return firmwareDownloadConfigVector;
    }


    private BBacnetNetwork getBacnetNetwork() {
        return bacnetNetwork;
    }

    /**
     * Uses the same NORDIC_FW_ substring test as run, returning 2 for BLE files and 1 otherwise.
     */
    private int getFirmwareDownloadType(BFirmwareDownloadConfig fwConfig) {
        int fwDownloadType;
        if (fwConfig.getFileName().contains("NORDIC_FW_")) {
            fwDownloadType = BEATS_UNITARY_BLE_FW_DOWNLOAD;
        } else {
            fwDownloadType = BEATS_UNITARY_FW_DOWNLOAD;
        }
        return fwDownloadType;
    }


    private static final Lexicon lex = Lexicon.make(BFirmwareDownloadJob.class);
    private static final int INCREMENT_VAL = 10;
    /**
     * Parallel task count requested from the shared executor factory.
     */
    private static final int FIRMWARE_DOWNLOAD_PARALLEL_JOB_SIZE = 2;
    private static final int MAX_INCREMENT_VAL = 100;
    /**
     * Written by the job thread through checkCancel and checkJob, and read by every task when it
     * starts.
     */
    private boolean isFirmwareDownLoadJobCancelled = false;
    /**
     * Lexicon key for cancel messages, used both when throwing in checkCancel and in failed
     * results of cancelled tasks.
     */
    private static final String CANCEL_LEXICON_MSG = "BFirmwareDownloadJob.USER_CANCEL_MSG";
    private static final int BEATS_UNITARY_FW_DOWNLOAD = 1;
    private static final int BEATS_UNITARY_BLE_FW_DOWNLOAD = 2;
    private static final int PERIPHERAL_FW_DOWNLOAD = 3;
    /**
     * Logger.getLogger returns the same instance for the same name, so this and LOG write to one
     * logger.
     */
    public static final Logger logger = Logger.getLogger("honIrmConfig.manager");

}
