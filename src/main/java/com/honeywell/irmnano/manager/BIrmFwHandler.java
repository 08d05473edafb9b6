package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.bacnet.firmware.BHonBacnetFwHandler;
import com.honeywell.devicemanager.enums.BHonPeripheralFirmwareDownloadStatus;
import com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage;
import com.honeywell.irmnano.commiss.IrmPeripheralFirmwareDownloadInfo;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.FirmwareFileDownloadHandler;
import com.honeywell.irmnano.util.SmartSensorFwDownloadStatusParser;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.stack.transport.TransactionException;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetFile;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.io.AbortException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * IRM specific firmware management functions implementation
 */
@NiagaraType
public class BIrmFwHandler extends BHonBacnetFwHandler {
  /*- IrmConfig-begin
  <type class="com.honeywell.irmnano.manager.BIrmFwHandler" superClass="com.honeywell.devicemanager.bacnet.firmware.BHonBacnetFwHandler">
  </type>
  IrmConfig-end -*/
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmFwHandler.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final int PERIPHERAL_FW_DOWNLOAD_STATUS_PROPERTY = 1112;
  private static final int FW_DOWNLOAD_SMART_SENSOR_STATUS_PROPERTY = 1113;
  private static final int PERIPHERAL_FW_DOWNLOAD_BUSY = 2;
  private static final int PERIPHERAL_FW_DOWNLOAD_NETWORK_FAILURE = 5;

  private static final int RETRY_COUNT = 10;

  /**
   * Maximum number of retries allowed in peripheral firmware download
   * handling.
   */
  private static final int MAX_RETRIES_FOR_FW_DOWNLOAD = 4;

  private static final int THIRTY_THOUSAND = 30000;
  /**
   * Calls target object to make attempt to cancel device firmware download
   *
   */
  public void sendFirmwareDownloadCancelled()
  {
    ((BIrmBacnetDevice)getDevice()).sendFirmwareDownloadCancelled();
  }

  /**
   * Determines if peripheral firmware download is supported for the device.
   * 
   * @return boolean
   */
  public boolean isPeripheralFwDownloadSupportedForOnlineDevice()
  {
    return ((BIrmBacnetDevice) getDevice())
        .isFeatureSupportedForOnlineDevice(
            BModelFeaturesEnum.peripheralFwDownload);
  }

  @Override
  public String canPeripheralFirmwareDownloadProceed(com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes firmwareDownloadDeviceTaskAttributes)
  {
    final String LOG_MSG_PREFIX = getType().getTypeName()
        + ".canPeripheralFirmwareDownloadProceed: ";
    FirmwareFileDownloadHandler handler = 
      new FirmwareFileDownloadHandler((BIrmBacnetDevice) getDevice());
    // A non-null result from the handler is an error message and is returned as is. Otherwise the
    // fixed "SUCCESS" string is returned.
    String error = handler.canFirmwareDownloadProceed();
    if(null != error)
    {
      return error;
    }
    final boolean can = true;
    LOG.info(
        () -> LOG_MSG_PREFIX + can);
    return "SUCCESS";
  }

  /**
   * Checks if certain preconditions are met before starting peripheral
   * firmware download.
   * 
   * @return errorMsg if present otherwise non-null, non-empty SUCCESS message
   */
  @Override
	public String checkPreconditionsForPeripheralDownload() {
		final String LOG_MSG_PREFIX = getType().getTypeName() + ".checkPreconditionsForPeripheralDownload: ";
		try {
			// Any exception raised while checking is reported with the same message as an
			// incorrect max APDU length.
			if (!((BIrmBacnetDevice) getDevice()).isMaxAPDULengthAcceptedCorrect()) {
				LOG.info(() -> LOG_MSG_PREFIX + "maxAPDULengthAccepted is not correct");
				return BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED");
			}
			LOG.info(() -> LOG_MSG_PREFIX + "maxAPDULengthAccepted is correct");
			return "SUCCESS";
		} catch (Exception e) {
			LOG.log(Level.WARNING, e.getMessage(), e);
			return BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.MAX_APDU_LENGTH_ACCEPTED");
		}
	}

  /**
   * Read Peripheral device firmware download status via Bacnet communication.
   * 
   * @return A list of statuses or an empty list
   */
  @Override
  public List<BPeripheralFirmwareDownloadResultMessage> readPeripheralDeviceFwDownloadStatus() {
    String fwStatus = readSmartSensorFwDownloadStatusString();
    LOG.info(() -> BIrmBacnetDevice.lex
        .getText("BIrmBacnetDevice.CONTROLLER_REPORTED_FW_DW_DEV_STATUS",
            new Object[] { fwStatus }));

    return SmartSensorFwDownloadStatusParser
        .parse(fwStatus);
  }

  /**
   * Reads the smart sensor firmware download status string from the
   * controller's file object.
   *
   * @return The smart sensor firmware download status, or an empty string
   *         if it could not be read
   */
  private String readSmartSensorFwDownloadStatusString() {
    /*
     * Read the peripheral firmware download status as a character string
     */
    String status = "";
    try {
      // Property 1113 is decoded as ASN tag 7, a character string. On any failure an empty string
      // is returned and passed to the parser.
      BString rawStatus = (BString) readPropPropertyOnFileObject(
          FW_DOWNLOAD_SMART_SENSOR_STATUS_PROPERTY,
          7, BString.DEFAULT);
      status = rawStatus.getString();
    } catch (Exception e) {
      LOG.log(Level.INFO, "Could not read Firmware Download" +
                  "status of smart sensor devices ", e);
    }

    return status;
  }

  /**
   * Reads the Bacnet Property
   *
   * @param propertyId Id of the property
   * @param asnType Asn type of the object
   * @param obj Niagara Object
   */
  private BValue readPropPropertyOnFileObject(int propertyId, int asnType, BValue obj)
      throws BacnetException
  {
    return readProperty(((BIrmBacnetDevice)getDevice()).getAddress(),
        ((BIrmBacnetDevice)getDevice()).getBacnetFileObjectIdentifier(false, true), propertyId, asnType, obj);
  }

  /**
   * Reads the Bacnet Property
   *
   * @param address Bacnet address
   * @param objectId Bacnet Object identifier
   * @param propertyId Id of the property
   * @param choiceTag Asn type of the object
   * @param obj Niagara Object
   */
  private BValue readProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId,
      int choiceTag, BValue obj)
      throws BacnetException
  {
    // The client returns the raw encoded value. It is decoded with the given tag, and obj supplies
    // the type to decode into.
    byte[] encodedValue = ((BIrmBacnetDevice)getDevice()).getClient()
        .readProperty(address,
            objectId,
            propertyId);
    LOG.fine(() -> "readProperty raw value "
        + Arrays.toString(encodedValue));
    return AsnUtil.fromAsn(choiceTag, encodedValue, obj);
  }

  @Override
  public BString writePeripheralFirmwareToDevice(byte[] binaries)
  {
    final int maxRetry = MAX_RETRIES_FOR_FW_DOWNLOAD;
    int retries = 0;
    // The loop exits only through done = true on a successful write, or through a return on
    // failure.
    for (boolean done = false; !done;)
    {
      try
      {
        BIrmBacnetDevice.printBytes("Before Download to Controller", new ByteBuffer(binaries));
        LOG.finest(() -> MessageFormat.format("Size to be downloaded: {0}",
            binaries.length));
        BBacnetObjectIdentifier bacFileObj = ((BIrmBacnetDevice)getDevice())
            .getBacnetFileObjectIdentifier(false, true);
        ((BIrmBacnetDevice)getDevice()).writeProperty(bacFileObj, 
            42,
            AsnUtil.toAsnUnsigned(BBacnetUnsigned.make(0L)));
        writeFirmwareFile(bacFileObj, binaries);
        done = true;
      }
      // buffer overflow, try again
      catch (AbortException e)
      {
        Exception exception = e;
        // Only abort reason 1 is retried after reactivating the device. Any other abort reason
        // returns an error at once.
        if (1 == e.getAbortReason())
        {
          // increase retry count
          retries++;
          // With MAX_RETRIES_FOR_FW_DOWNLOAD at 4, the fourth failure ends the loop. So at most
          // four write attempts are made, across both retry paths combined, since they share one
          // counter.
          if (retries >= maxRetry)
          {
            //  Retry limit already reached
            if (LOG.isLoggable(Level.WARNING))
            {
              LOG.log(Level.WARNING, e.getMessage(), e);
            }
            exception = new IrmProgramException(NanoError.BACNET_SEGMENT_BUFFER_OVERFLOW);
            return((BIrmBacnetDevice)getDevice()).makeAndShowExceptionMsg(exception);
          }

          LOG.info(() -> MessageFormat.format(
              "{0} {1}.doDownloadFirmware buffer overflow",
              ((BIrmBacnetDevice)getDevice()).getDisplayName(null),
              "BIrmBacnetDevice"));

          // try again
          {
            try
            {
              ((BIrmBacnetDevice)getDevice()).reactivateBacnetDevice();
            }
            catch (Exception exc)
            {
              return((BIrmBacnetDevice)getDevice()).makeAndShowExceptionMsg(exc);
            }
            final int finalRetries = retries;
            LOG.info(() -> MessageFormat.format(
                "{0} {1}.doDownloadFirmware retry[{2}]",
                ((BIrmBacnetDevice)getDevice()).getDisplayName(null),
                "BIrmBacnetDevice",
                finalRetries));
          }
        }
        else
        {
          return((BIrmBacnetDevice)getDevice()).makeAndShowExceptionMsg(exception);
        }
      } catch (BacnetException e) {
        // increase retry count
        retries++;
        // This uses the same shared retry counter as the abort path, so abort and BACnet failures
        // together are limited to four attempts.
        if (retries >= maxRetry) {
          //  Retry limit already reached
          if (LOG.isLoggable(Level.WARNING)) {
            LOG.log(Level.WARNING, e.getMessage(), e);
          }
          return ((BIrmBacnetDevice) getDevice()).makeAndShowExceptionMsg(e);
        }

        LOG.info(MessageFormat.format(
                "Firmware download failed for the device {0}, waiting for 30 seconds before retry",
                ((BIrmBacnetDevice) getDevice()).getDisplayName(null)));
        try {
          // Waits 30000 ms (30 s) before reactivating and retrying. If interrupted, the interrupt
          // flag is restored and the retry goes ahead without finishing the wait.
          Thread.sleep(THIRTY_THOUSAND);
        } catch (InterruptedException e1) {
          // ignore. The code just waits for a specific time before proceeding further.
          LOG.log(Level.INFO, "Waitng thread Interrupted!", e);
          // Restore interrupted state...
          Thread.currentThread().interrupt();
        }
        // try again
        try {
          ((BIrmBacnetDevice) getDevice()).reactivateBacnetDevice();
        } catch (Exception exc) {
          return ((BIrmBacnetDevice) getDevice()).makeAndShowExceptionMsg(exc);
        }
        LOG.info(MessageFormat.format("Retrying firmware download for the device {0}, retry count: {1}",
                ((BIrmBacnetDevice) getDevice()).getDisplayName(null),
                retries));
      }
        catch (Exception e)
      {
        if (LOG.isLoggable(Level.WARNING))
        {
          LOG.log(Level.WARNING, e.getMessage(), e);
        }
        return((BIrmBacnetDevice)getDevice()).makeAndShowExceptionMsg(e);
      }
    }
    return BString.make("SUCCESS");
  }

  @Override
  public void writeFirmwareFile(
      BBacnetObjectIdentifier bacFileObj,
      byte[] binaries
      ) throws BacnetException
  {
    BBacnetFile.writeFile((BIrmBacnetDevice)getDevice(), bacFileObj, binaries);
  }

  /**
   * To read the peripheral firmware download status
   * 
   * Reads the peripheral firmware download status when the peripheral
   * download notification is not received within the configured wait time.
   * 
   */
  public Map<Optional<Integer>, Boolean> readPeripheralFirmwareDownloadStatusFromUnitaryDevice(boolean readPeriodically)
  {
    Optional<Integer> status = Optional.empty();
    boolean readFromNotification = false;
    if(readPeriodically)
    {
      LOG.info(() -> BIrmBacnetDevice.lex.getText(
          "BIrmBacnetDevice.SLEEP_2_AND_HALF_MINUTES", new Object[]
              {
                  ((BIrmBacnetDevice)getDevice()).getIrmConfig().getFwDownloadWaitTime(),
              }));
  
      // The wait must hold the monitor of the shared lock object, otherwise Object.wait throws
      // IllegalMonitorStateException. The notifier has to notify on this same object.
      synchronized (BIrmBacnetDevice.lockObjForPeripheralFwStatusNotification)
      {
        boolean wait = true;
        while(wait)
        {
          long startTime = System.nanoTime();
          try
          {
            // The wait time is in milliseconds, for example a configured 150 seconds gives 150000.
            // A zero value makes Object.wait block until notified.
            BIrmBacnetDevice.lockObjForPeripheralFwStatusNotification.wait(
                                        getPeripheralDownloadWaitTime());
          }
          catch (final InterruptedException e)
          {
            e.printStackTrace();
          }
          long currentTime = System.nanoTime();
          // The wait ended before the configured time, so it was woken by a notification rather
          // than timing out. Only then is the notification info trusted; on timeout the status is
          // read from the device property instead.
          if(false == isPeripheralFirmwareDownloadWaitTimeExpired(startTime, currentTime))
          {
            status = checkPeripheralFwDownloadStatusNotification();
            wait = false;
            readFromNotification = true;
            
          }
          else
          {
            wait = false;
          }
        }
      }
      
      LOG.info(() -> BIrmBacnetDevice.lex.getText(
          "BIrmBacnetDevice.WOKE_UP_AFTER_2_AND_HALF_MINUTES", new Object[]
              {
                  ((BIrmBacnetDevice)getDevice()).getIrmConfig().getFwDownloadWaitTime(),
              }));
    }
    
    if(!readFromNotification)
    {
      status = readPeripheralFwDownloadStatusFromProperty();
    }
    // An empty status means the sensor download may not have started yet, so polling continues.
    if(!status.isPresent()){
      // Since the status is not updated, sensor download might have not been started.
      readPeriodically = true;
    }
    else {
      int statusCode = status.get();
      // Only the busy code (2) keeps the caller polling. Every other code, including network
      // failure (5), ends the polling loop.
      readPeriodically = ((statusCode == PERIPHERAL_FW_DOWNLOAD_BUSY) ? true : false);
      if (readPeriodically) {
        LOG.info(() -> BIrmBacnetDevice.lex.getText(
            "BIrmBacnetDevice.DEVICE_IS_BUSY_WILL_WAIT",
            new Object[] { statusCode, }));
      } else {
        LOG.info(() -> MessageFormat
            .format("Peripheral firmware download status was reported {0}", statusCode));
      }
    }
    
    // The map always holds exactly one entry: the status (possibly empty) mapped to whether the
    // caller should read again.
    Map<Optional<Integer>, Boolean> readStatus = new HashMap<>();
    readStatus.put(status, readPeriodically);
    return readStatus;
  }
  
  /**
   * Reads the peripheral device firmware download state from the
   * PERIPHERAL_FW_DOWNLOAD_STATUS_PROPERTY of the controller.
   * 
   */
  private Optional<Integer> readPeripheralFwDownloadStatusFromProperty()
  {
    try
    {
      // Property 1112 is decoded as ASN tag 2, an unsigned value.
      BBacnetUnsigned value = (BBacnetUnsigned)readPropPropertyOnFileObject(
          PERIPHERAL_FW_DOWNLOAD_STATUS_PROPERTY, 
          2, BBacnetUnsigned.DEFAULT);
      return Optional.of(value.getInt());
    }
    catch(TransactionException transactionException)
    {
      LOG.warning(
          () -> " error read peripheral Network Failure Detected "
              + transactionException);
      return Optional.of(PERIPHERAL_FW_DOWNLOAD_NETWORK_FAILURE);
    }
    catch(Exception e)
    {
      LOG.warning(
          () -> " error read peripheral firmware download status "
              + e);
    }
      return Optional.empty();
  }
  
  /**
   * Check peripheral firmware download notification status.
   * 
   * @return The status of the peripheral firmware download.
   */
  private Optional<Integer> checkPeripheralFwDownloadStatusNotification()
  {
    IrmPeripheralFirmwareDownloadInfo            firmwareDownloadInfo;
    firmwareDownloadInfo =                 ((BIrmBacnetDevice) getDevice()).getPeripheralDownloadInfo();
    if(null != firmwareDownloadInfo)
    {
      return Optional.of(firmwareDownloadInfo.getFwDownloadStatus());
    } 
    return Optional.empty();
  }

  
  /**
   * checks whether peripheral firmware download WaitTime is expired.
   * @param startTime - Start time in nanoseconds
   * @param currentTime - Current time in nanoseconds
   * @return true if the difference between current and start time greater than or equal to wait time otherwise false.
   */
  private boolean isPeripheralFirmwareDownloadWaitTimeExpired(
      final long startTime, final long currentTime)
  {
    // times are in nanoseconds, the wait time is in milliseconds
    return (((currentTime - startTime) / 1000000L) >= getPeripheralDownloadWaitTime());
  }
  
  /**
   * @return Peripheral download wait time in milliseconds.
   */
  private int getPeripheralDownloadWaitTime()
  {
    // The config value is in seconds and is converted to milliseconds, for example 150 becomes
    // 150000.
    return ((BIrmBacnetDevice) getDevice()).getIrmConfig().getFwDownloadWaitTime() * 1000;
  }
  
  /**
   * Sets current status of the Peripheral FW Download Status
   * 
   * @param status Current status.
   */
  public void setPeripheralFirmwareDownloadStatus(final BHonPeripheralFirmwareDownloadStatus status)
  {
    ((BIrmBacnetDevice) getDevice()).setPeripheralFirmwareDownloadStatus(
                                                     BPeripheralFirmwareDownloadStatusEnum.make(status.getOrdinal()));
  }

  private final Logger LOG = Logger.getLogger("honIrmConfig.manager"); 
}
