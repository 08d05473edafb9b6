/*
 * Prepares, checks, writes and follows up firmware downloads to a BACnet device and its peripheral
 * devices. beforeWriteFile runs a chain of checks, each returning "SUCCESS" or a message, and
 * stops at the first message; afterWriteFile then either resets Bluetooth state or cold-starts the
 * device and resets its upload tracking. Peripheral download status comes from a notification
 * stored on the device, awaited on a shared lock object, or else from a property read on the
 * device's BACnet file object. All such reads pass through readPropPropertyOnFileObject into
 * readProperty, which decodes raw bytes with AsnUtil; most methods cast getDevice() to
 * BIrmBacnetDevice.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.bacnet.firmware.BHonBacnetFileHandler;
import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.enums.BFwFileDownloadStatusEnum;
import com.honeywell.devicemanager.enums.BFwProtocolEnum;
import com.honeywell.devicemanager.enums.BHonPeripheralFirmwareDownloadStatus;
import com.honeywell.devicemanager.firmware.BFwMemoryStruct;
import com.honeywell.devicemanager.firmware.BMemoryStructContainer;
import com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import com.honeywell.devicemanager.util.JobProgressManager;
import com.honeywell.irmnano.commiss.IrmPeripheralFirmwareDownloadInfo;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.FirmwareFileDownloadHandler;
import com.honeywell.irmnano.util.SmartSensorFwDownloadStatusParser;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.stack.transport.TransactionException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetReinitializedDeviceState;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/**
 * Handles file upload and firmware update process
 * Prepare a file for upload and perform initial
 * verification checks
 *
 */
@NiagaraType
public class BIrmFileHandler extends BHonBacnetFileHandler {

  public void sendFirmwareDownloadCancelled() {
    ((BIrmBacnetDevice) getDevice()).sendFirmwareDownloadCancelled();
  }

  /**
   * Asks the online device whether it supports the peripheralFwDownload model feature.
   */
  public boolean isPeripheralFwDownloadSupportedForOnlineDevice() {
    return ((BIrmBacnetDevice) getDevice()).isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.peripheralFwDownload);
  }

  /**
   * The decision rests only on the handler: its non-null reason text is returned as is, otherwise
   * "SUCCESS"; the task attributes argument plays no part.
   */
  public String canPeripheralFirmwareDownloadProceed(
      FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes) {
    String LOG_MSG_PREFIX = getType().getTypeName() + ".canPeripheralFirmwareDownloadProceed: ";

    FirmwareFileDownloadHandler handler = new FirmwareFileDownloadHandler((BIrmBacnetDevice) getDevice());
    String error = handler.canFirmwareDownloadProceed();

    if (null != error) {
      return error;
    }

    LOG.info(() -> LOG_MSG_PREFIX + true);
    return "SUCCESS";
  }

  /**
   * Returns "SUCCESS" only when the device reports its max APDU length as correct; a false answer
   * and any exception both yield the same lexicon message, the exception also being logged at
   * warning level.
   */
  public String checkPreconditionsForPeripheralDownload() {
    String LOG_MSG_PREFIX = getType().getTypeName() + ".checkPreconditionsForPeripheralDownload: ";
    try {
      // Check if MaxAPDULengthAccepted is correct in the protocol
      if (!((BIrmBacnetDevice) getDevice()).isMaxAPDULengthAcceptedCorrect()) {
        LOG.info(() -> LOG_MSG_PREFIX + "maxAPDULengthAccepted is not correct");
        return BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED");
      }
    } catch (Exception e) {
      LOG.log(Level.WARNING, e.getMessage(), e);
      return BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED");
    }
    LOG.info(() -> LOG_MSG_PREFIX + "maxAPDULengthAccepted is correct");
    return "SUCCESS";
  }

  /**
   * The raw status string is logged and handed to the parser; when the read fails, the parser
   * receives an empty string.
   */
  public List<BPeripheralFirmwareDownloadResultMessage> readPeripheralDeviceFwDownloadStatus() {
    String fwStatus = readSmartSensorFwDownloadStatusString();
    LOG.info( () ->BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.CONTROLLER_REPORTED_FW_DW_DEV_STATUS", new Object[]{fwStatus}));
    return SmartSensorFwDownloadStatusParser.parse(fwStatus);
  }

  private String readSmartSensorFwDownloadStatusString() {
    String status = "";
    try {
      final BString rawStatus = (BString) readPropPropertyOnFileObject(FW_DOWNLOAD_SMART_SENSOR_STATUS_PROPERTY,
          7, BString.DEFAULT);
      status = rawStatus.getString();
    } catch (Exception e) {
      // read failures are only logged, execution continues with an empty status
      LOG.log(Level.INFO, "Could not read Firmware Downloadstatus of smart sensor devices ", e);
    }
    return status;

  }

  /**
   * Every read targets the file object from getBacnetFileObjectIdentifier(false, true) at the
   * device's address; asnType selects how AsnUtil decodes the bytes and obj is the decode
   * template.
   */
  private BValue readPropPropertyOnFileObject(final int propertyId, final int asnType, final BValue obj)
  throws BacnetException {
  return readProperty(((BIrmBacnetDevice) getDevice()).getAddress(),
      ((BIrmBacnetDevice) getDevice()).getBacnetFileObjectIdentifier(false, true), propertyId, asnType, obj);
  }

  private BValue readProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId, int asnType,
      BValue obj) throws BacnetException {
    // The client returns the still-encoded property value; a BacnetException from it goes to the
    // caller unhandled here.
    byte[] encodedValue = ((BIrmBacnetDevice) getDevice()).getClient().readProperty(address, objectId, propertyId);
    LOG.fine( () -> "readProperty raw value " + Arrays.toString(encodedValue));
    return AsnUtil.fromAsn(asnType, encodedValue, obj);
  }

  /**
   * @param honDevice
   * @return memory string of the file object, example: bac:file:1000
   */
  private String getBacnetMemoryString(BIHonDevice honDevice) {
    // Uses getFileInstanceId with the same arguments as the object identifier used for property
    // reads, so writes and reads address the same file instance.
    return "bac:" + "file" + ":" + ((BIrmBacnetDevice) honDevice).getFileInstanceId(false, true);
  }

  private BMemoryStructContainer getFwLocation(BIHonDevice honDevice) {
    BMemoryStructContainer bMemoryStructContainer = new BMemoryStructContainer();
    // Wraps the memory string as a bac-protocol memory struct, the location that writeFile
    // targets.
    bMemoryStructContainer.setBacnetMemoryStruct(BFwMemoryStruct.make(getBacnetMemoryString(honDevice), BFwProtocolEnum.bac));
    return bMemoryStructContainer;
  }

  public BString writePeripheralFirmwareToDevice(final byte[] binaries, final BSimpleJob job) {
    return BString.make(writeFile(binaries, getFwLocation(getDevice()), job));
  }
  
  /**
   * Intentionally left empty.
   */
  public void writeFirmwareFile(BBacnetObjectIdentifier bacFileObj, byte[] binaries) throws BacnetException {
  }

  /**
   * Returns the progress property value, or 0 after any failure, so a real 0 and a failed read
   * look the same to callers.
   */
  public Integer readPercentageValeFromIrm() {
    int status = 0;
    try {
      final BInteger rawPercentage = (BInteger) readPropPropertyOnFileObject(FW_DOWNLOAD_PROGRESS_DEVICE_PROPERTY,
          3, BInteger.DEFAULT);
      status = rawPercentage.getInt();
    } catch (Exception e) {
      // read failures are only logged, execution continues with 0
      LOG.log(Level.INFO, "Could not read Firmware download progress status of smart sensor devices ", e);
    }
    return status;
  }

  /**
   * Returns a single-entry map from the status to a flag telling the caller whether to read again.
   * With readPeriodically it waits on the shared lock, takes the status from the stored
   * notification if woken early, and otherwise reads the status property.
   */
  public Map<Optional<Integer>, Boolean> readPeripheralFirmwareDownloadStatusFromUnitaryDevice(boolean readPeriodically) {
    // Validate peripheral firmware download status on unitary device
    Optional<Integer> status = Optional.empty();
    boolean readFromNotification = false;

    String devName = SlotPath.unescape(getDevice().getName());
    int devAddress = getDevice().getDevAddress();

    // Building this log line calls readPercentageValeFromIrm, so every call performs an extra
    // property read on the device.
    LOG.info("@@@@ Read percentage transferred from unitary to device :::  @@@  :: " + readPercentageValeFromIrm() + " :: " + devName + " :: " + devAddress);

    if (readPeriodically) {

      LOG.info(() -> BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.SLEEP_2_AND_HALF_MINUTES",
          new Object[]{((BIrmBacnetDevice) getDevice()).getIrmConfig().getFwDownloadWaitTime()}));
      synchronized (BIrmBacnetDevice.lockObjForPeripheralFwStatusNotification) {
        boolean wait = true;
        // Both branches clear the flag, so the loop body runs exactly once.
        while (wait) {
          long startTime = System.nanoTime();
          try {
            // The timeout is in milliseconds; the wait returns early when another thread notifies
            // on the same lock. For example, a configured wait of 150 seconds gives 150000 ms.
            BIrmBacnetDevice.lockObjForPeripheralFwStatusNotification.wait(getPeripheralDownloadWaitTime());
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          long currentTime = System.nanoTime();
          // Waking before the wait time elapsed counts as a received notification; a full timeout
          // falls through to the property read below.
          if (!isPeripheralFirmwareDownloadWaitTimeExpired(startTime, currentTime)) {
            // This can still be empty when the device holds no notification info; since
            // readFromNotification is set, no property read follows and the empty status makes the
            // caller poll again.
            status = checkPeripheralFwDownloadStatusNotification();
            wait = false;
            readFromNotification = true;
          } else {
            wait = false;
          }
        }

      }
      LOG.info(() -> BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.WOKE_UP_AFTER_2_AND_HALF_MINUTES",
          new Object[]{((BIrmBacnetDevice) getDevice()).getIrmConfig().getFwDownloadWaitTime()}));
    }
    // no notification was received, read the peripheral firmware download status property
    if (!readFromNotification) {
      status = readPeripheralFwDownloadStatusFromProperty();
    }

    if (!status.isPresent()) {
      // if unable to read the firmware download status we will let calling libs to retry based on readPeriodically flag
      readPeriodically = true;
    } else {
      int statusCode = status.get();
      // Only the busy code (2) asks for another read; any other code, including the network
      // failure code 5, ends polling.
      readPeriodically = statusCode == PERIPHERAL_FW_DOWNLOAD_BUSY;
      if (readPeriodically) {
        LOG.info(() -> BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.DEVICE_IS_BUSY_WILL_WAIT", new Object[]{statusCode}));
      } else {
        LOG.info(() -> MessageFormat.format("Peripheral firmware download status was reported {0}", statusCode));
      }
    }
    Map<Optional<Integer>, Boolean> readStatus = new HashMap<>();
    readStatus.put(status, readPeriodically);
    return readStatus;
  }

  /**
   * Maps outcomes to three cases: the decoded value, the network failure code 5 for a
   * TransactionException, or empty for any other error, which makes the caller read again.
   */
  private Optional<Integer> readPeripheralFwDownloadStatusFromProperty() {
    try {
      BBacnetUnsigned value = (BBacnetUnsigned) readPropPropertyOnFileObject(PERIPHERAL_FW_DOWNLOAD_STATUS_PROPERTY,
          2, BBacnetUnsigned.DEFAULT);
      return Optional.of(value.getInt());
    } catch (TransactionException transactionException) {
      // on network issues, this will result in transaction exception
      LOG.warning( () -> " error read peripheral Network Failure Detected " + transactionException);
      return Optional.of(PERIPHERAL_FW_DOWNLOAD_NETWORK_FAILURE);
    } catch (Exception e) {
      // any other exception we would like to read again
      LOG.warning( () ->" error read peripheral firmware download status " + e);
      return Optional.empty();
    }
  }

  private Optional<Integer> checkPeripheralFwDownloadStatusNotification() {

    // The device holds the info from the last notification; without it the result is empty.
    IrmPeripheralFirmwareDownloadInfo firmwareDownloadInfo =  ((BIrmBacnetDevice) getDevice()).getPeripheralDownloadInfo();
    if (null != firmwareDownloadInfo) {
      return Optional.of(firmwareDownloadInfo.getFwDownloadStatus());
    }
    return Optional.empty();
  }

  /**
   * For example, start 0 and current 150_000_000_000 ns give 150000 ms, which with a 150-second
   * configuration counts as expired.
   */
  private boolean isPeripheralFirmwareDownloadWaitTimeExpired(long startTime, long currentTime) {
    // elapsed nanoseconds converted to milliseconds to match the wait time unit
    return ((currentTime - startTime) / 1_000_000L) >= getPeripheralDownloadWaitTime();
  }

  private int getPeripheralDownloadWaitTime()
  {
    // The configured wait time is in seconds and is converted to milliseconds here.
    return  ((BIrmBacnetDevice) getDevice()).getIrmConfig().getFwDownloadWaitTime() * 1000;
  }


  public int readFwFileDownloadStatus(BMemoryStructContainer location) {
    return 0;
  }

  /**
   * The conversion goes by ordinal, so the two status enums must keep their constants in the same
   * order.
   */
  public void setPeripheralFirmwareDownloadStatus(
      BHonPeripheralFirmwareDownloadStatus status) {
    ((BIrmBacnetDevice) getDevice()).setPeripheralFirmwareDownloadStatus(
        BPeripheralFirmwareDownloadStatusEnum.make(status.getOrdinal()));
  }


  /**
   * Checks run in a fixed order: parent checks, APDU length, firmware version, the handler's
   * proceed check, file size, then job cancellation; the first result that is not "SUCCESS" is
   * returned and nothing further runs.
   */
  @Override
  public String beforeWriteFile(String fwName, FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes) {
    String result =  super.beforeWriteFile( fwName, firmwareDownloadDeviceTaskAttributes);
    // Results are compared with "SUCCESS" ignoring case, so any other text counts as an error
    // message.
    if(!"SUCCESS".equalsIgnoreCase(result))return result;
	    		
	    BIrmBacnetDevice irmDev = (BIrmBacnetDevice) getDevice();
    String lexMsg = irmDev.getName();
    String[] lexMsgParam = getLexiconMsgParam(irmDev);

    result = checkMaxApduLength(irmDev, fwName, lexMsg, firmwareDownloadDeviceTaskAttributes);
    if(!"SUCCESS".equalsIgnoreCase(result))return result;
    result = checkFirmwareVersion(fwName, irmDev, firmwareDownloadDeviceTaskAttributes);
    if(!"SUCCESS".equalsIgnoreCase(result))return result;
	      
	      
	    FirmwareFileDownloadHandler handler = new FirmwareFileDownloadHandler(irmDev);
    result = handler.canFirmwareDownloadProceed();
    // When the handler reports a reason not to proceed (no program, brand or model not licensed,
    // no station, a commission job running), that reason is returned and nothing is written.
    if (null != result) {
      BFirmwareDownloadResult resultProceed = BFirmwareDownloadResult.makeFailed();
      resultProceed.addMessage(BFirmwareDownloadResultMessage.makeFailed(result));
      return result;
    }
	
    // The same handler supplies the binaries checked for size.
    result = checkFileSize(irmDev, handler);
    if(!"SUCCESS".equalsIgnoreCase(result))return result;
  
    // The start message is logged only after every check has passed, with the device instance
    // number and name as parameters.
    JobProgressManager.getInstance(firmwareDownloadDeviceTaskAttributes.getJob())
        .logMessage(BIrmBacnetDevice.lex.getText("BFirmwareDownloadJob.FIRMWARE_DEVICE_DOWNLOAD_START_MSG", lexMsgParam));
	    
    // cancel check, will work when running as a job
    BSimpleJob job = firmwareDownloadDeviceTaskAttributes.getJob();
    // Both canceled and canceling states stop the download; without a job this check is skipped.
    if (null != job && (job.getJobState().equals(BJobState.canceled) || job.getJobState().equals(BJobState.canceling))) {
      firmwareDownloadDeviceTaskAttributes.addToFirmwareDownloadStatusMap(fwName, BFwFileDownloadStatusEnum.fwFileUpdateFailed, BIrmBacnetDevice.lex.getText("BFirmwareDownloadJob.USER_CANCEL_MSG"));
      irmDev.sendFirmwareDownloadCancelled();
      return BIrmBacnetDevice.lex.getText("BFirmwareDownloadJob.USER_CANCEL_MSG");
    }
	    
    return "SUCCESS";

  }

  @Override
  public String afterWriteFile(String fwName, FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes) {
    // Post-write steps run only when the parent's afterWriteFile returns "SUCCESS".
    String result =  super.afterWriteFile(fwName, firmwareDownloadDeviceTaskAttributes);
    if(!"SUCCESS".equalsIgnoreCase(result))return result;
	    
	    BIrmBacnetDevice irmDev = (BIrmBacnetDevice) getDevice();
    String devName = SlotPath.escape(irmDev.getName());
    
    FirmwareFileDownloadHandler handler = new FirmwareFileDownloadHandler(irmDev);
    
	   // A Nordic BLE download only resets the BLE version and status; any other download
	   // cold-starts the device, clears the firmware-updated and device-object-updated flags,
	   // records the file version and sets a fresh retry counter of RETRY_COUNT (10).
	   if (handler.isNordicBLEFWDownload()) {
		  irmDev.setBleFirmwareVersion(BBLEStatusEnum.DEFAULT.getTag());
		  irmDev.setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.notStarted);
	    } else {
		  try {
		    irmDev.getClient().reinitializeDevice(irmDev.getAddress(),
		        BBacnetReinitializedDeviceState.coldStart, "", irmDev.getCharacterSet());
		    irmDev.setFirmwareUpdated(false);
		    irmDev.setDeviceObjectUpdated(false);
		    irmDev.setLastUploadedFwVersion(firmwareDownloadDeviceTaskAttributes.getVersion());
		    irmDev.setUploadDevObjectRetryCount(new AtomicInteger(RETRY_COUNT));
		  } catch (BacnetException e) {
		// reinitialization failed, mark the job as failed
		    JobProgressManager.getInstance(firmwareDownloadDeviceTaskAttributes.getJob())
	      .failed(BIrmBacnetDevice.lex.getText("BFirmwareDownloadJob.reinitializeDeviceFailed", new Object[]{devName}));
      }
    }
	    
    // The download status text is cleared on both paths, including after a failed
    // reinitialization.
    irmDev.setFirmwareDownloadStatus("");
	    
    return "SUCCESS";
  }

	/**
	 * Returns "SUCCESS" for non-empty binaries; an empty file sets the failure message on the BLE
	 * status or the firmware download status depending on the download kind, and an IOException
	 * becomes the device's exception message.
	 */
	private String checkFileSize(BIrmBacnetDevice irmDev, FirmwareFileDownloadHandler handler) {

	  try {
		byte[] binaries=handler.getBinaries();//checking file size
		if(binaries.length!=0)
		{
		  return "SUCCESS";
		}
		String msg=BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.FIRMWARE_FILE_UPLOAD_ERROR_MSG");
		boolean isBleFirmwareDownload = handler.isNordicBLEFWDownload();
			
		if(isBleFirmwareDownload) {
		  irmDev.setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
		}else {
		  irmDev.setFirmwareDownloadStatus(msg);
		}
		return msg;
	  } catch (IOException e) {
		BString errorMsg=irmDev.makeAndShowExceptionMsg(e);
		return errorMsg.getString();
	  }
	}

  /**
   * An exception counts the same as an incorrect length and is logged as severe; the message names
   * the device and the max APDU length expected for its protocol, and is also recorded as a failed
   * status for this file.
   */
  private String checkMaxApduLength(BIrmBacnetDevice irmDev, String fwName, String lexMsg, FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes) {
    // Check if MaxAPDULengthAccepted is correct in the protocol
    boolean isMaxAPDULengthAcceptedCorrect;
    try {
      isMaxAPDULengthAcceptedCorrect = irmDev.isMaxAPDULengthAcceptedCorrect();
    } catch (Exception e) {
      LOG.log(Level.SEVERE, e.getMessage(), e);
      isMaxAPDULengthAcceptedCorrect = false;
    }
    if (!isMaxAPDULengthAcceptedCorrect) {
      String errorText = BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED", new Object[]{lexMsg, irmDev.getMaxApduLengthBasedOnDeviceProtocol()});
      firmwareDownloadDeviceTaskAttributes.addToFirmwareDownloadStatusMap(fwName,
          BFwFileDownloadStatusEnum.fwFileUpdateFailed, errorText);
      return errorText;
    }
    return "SUCCESS";
  }

  /**
   * Files whose name contains NORDIC_FW_ skip version checks and mark the BLE download in
   * progress. Others fail when the device revision is missing or empty, or newer than the file:
   * device 3.2 with file 3.1 gives compareTo > 0 and fails, while an equal 3.1 gives 0 and passes.
   */
  private String checkFirmwareVersion(String fwName, BIrmBacnetDevice irmDev, FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes) {
    String[] lexMsgParam = getLexiconMsgParam(irmDev);
    if (!fwName.contains("NORDIC_FW_")) {
      Version fileVersion = new Version(firmwareDownloadDeviceTaskAttributes.getVersion());
      String deviceVersion = irmDev.getConfig().getDeviceObject().getFirmwareRevision();
      if (deviceVersion == null || deviceVersion.isEmpty()) {
        String errorText = BIrmBacnetDevice.lex.getText("BFirmwareDownloadJob.FIRMWARE_VERSION_MISSING_ERROR_MSG", lexMsgParam);
        firmwareDownloadDeviceTaskAttributes.addToFirmwareDownloadStatusMap(fwName,
            BFwFileDownloadStatusEnum.fwFileUpdateFailed, errorText);
        return errorText;
      }
      Version currentVersion = new Version(deviceVersion);
      if (currentVersion.compareTo(fileVersion) > 0) {
        String errorText = BIrmBacnetDevice.lex.getText("BFirmwareDownloadJob.FIRMWARE_VERSION_GREATERTHAN_ERROR_MSG", lexMsgParam);
        firmwareDownloadDeviceTaskAttributes.addToFirmwareDownloadStatusMap(fwName,
            BFwFileDownloadStatusEnum.fwFileUpdateFailed, errorText);
        return errorText;
      }
	      // The in-progress status is set here, before the later checks in beforeWriteFile run.
	      irmDev.setFirmwareDownloadStatus(BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.FIRMWARE_IN_PROGRESS"));
    } else {
      irmDev.setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.inProgress);
    }
    return "SUCCESS";
  }

  /**
   * Returns the device object's instance number and then its unescaped name, the parameter order
   * the lexicon messages receive.
   */
  private String[] getLexiconMsgParam(BIrmBacnetDevice irmDev) {
    Integer devNum = irmDev.getConfig()
        .getDeviceObject().getObjectId().getInstanceNumber();
    String devName = SlotPath.unescape(irmDev.getName());
    return new String[]{String.valueOf(devNum), devName};
  }

  /**
   * Property identifier read on the file object to get the peripheral download status code.
   */
  private static final int PERIPHERAL_FW_DOWNLOAD_STATUS_PROPERTY = 0x0458;

  /**
   * Property identifier read on the file object to get the smart sensor status string.
   */
  private static final int FW_DOWNLOAD_SMART_SENSOR_STATUS_PROPERTY = 0x0459;

  /**
   * Property identifier read on the file object to get the download progress value.
   */
  private static final int FW_DOWNLOAD_PROGRESS_DEVICE_PROPERTY = 0x45B;

  /**
   * Status code for which readPeripheralFirmwareDownloadStatusFromUnitaryDevice asks the caller to
   * read again.
   */
  private static final int PERIPHERAL_FW_DOWNLOAD_BUSY = 2;

  /**
   * Code substituted for the status when the property read fails with a TransactionException.
   */
  private static final int PERIPHERAL_FW_DOWNLOAD_NETWORK_FAILURE = 5;

  /**
   * Starting value given to the device's upload retry counter after a cold start.
   */
  private static final int RETRY_COUNT = 10;

  @Override
  public Type getType() {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BIrmFileHandler.class);

  private static final int MAX_RETRIES_FOR_FW_DOWNLOAD = 4;
  private static final int THIRTY_THOUSAND = 30000;

  private final Logger LOG = Logger.getLogger("honIrmConfig.manager");
}
