/*
 * Holds one controller's Bluetooth (BLE) settings as Niagara properties and moves them to and from
 * the device. The settings are an enabled flag, an eight-digit passcode and a passcode validity
 * window. A write validates the settings, builds a set-local-interface command from them, sends it
 * through the device's active protocol service, then polls the BACnet device object until its BLE
 * value agrees. A read runs the matching get command and decodes a little-endian byte record back
 * into the properties. status, faultCause and configurationSyncStatus record each outcome, and the
 * two shared Context objects mark internal sets so changed() does not treat them as user edits.
 */
package com.honeywell.irmnano.protocol.ble;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BBLEStatusEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchOperationJob;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoCmdLocalInterfaceInfoBLE;
import com.honeywell.irmnano.protocol.NanoCmdSetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType

@NiagaraProperties(
    {
        // Six properties: the first three are read-only results of validation, writes and reads;
        // the last three are the user-editable settings sent to the device.
        @NiagaraProperty(
            name = "status",
            type = "BStatus",
            defaultValue = "BStatus.ok",
            flags = Flags.READONLY),
        @NiagaraProperty(
            name = "faultCause",
            type = "BString",
            defaultValue = "",
            flags = Flags.READONLY,
            facets = @Facet(name ="BFacets.FIELD_WIDTH", value = "100")),
        @NiagaraProperty(
            name = "configurationSyncStatus",
            type = "BDownloadedStatusEnum",
            defaultValue = "BDownloadedStatusEnum.DEFAULT",
            flags =  Flags.READONLY),
        @NiagaraProperty(
            name = "bluetoothStatus",
            type = "boolean",
            defaultValue = "true",
            facets = { @Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Disabled\")"),
                       @Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"Enabled\")")}),
        @NiagaraProperty(
            name = "bluetoothPasscode",
            type = "BString",
            defaultValue = "BString.make(BBLEConfiguration.DEFAULT_PASSCODE)",
            facets = {@Facet(name = "BFacets.FIELD_WIDTH", value = "10")}
        ),
        @NiagaraProperty(
            name = "bluetoothPasscodeValidity",
            type = "BBLEPasscodeValidity",
            defaultValue = "new BBLEPasscodeValidity()"
        )
       
    })

    /*
    .name: bluetoothStatus
    This property represents whether bluetooth status is Enabled or not.
    Note: Default value is true
    .name: bluetoothPasscode
    This property represents passcode for bluetooth connection.
    Note: Default value is "00000000"
    .name: bluetoothPasscodeValidity
    This property represents Passcode Validity for Bluetooth connection.
    */
@NiagaraActions(
    {
        // Each action dispatches to the do-method of the same name below; generatePasscode only
        // changes the local property and does not contact the device.
        @NiagaraAction(
            name = "writeBLEConfigurationToDevice"
        ),
        @NiagaraAction(
            name = "readBLEConfigurationFromDevice"
        ),
        @NiagaraAction(
            name = "generatePasscode"
        )
    }
)


public class BBLEConfiguration extends BComponent {
    // Placeholder passcode: it is written back whenever Bluetooth is disabled and rejected by
    // validateBluetoothPasscode whenever Bluetooth is enabled, so enabling requires choosing or
    // generating another passcode.
    public static final String DEFAULT_PASSCODE = "00000000";  // 8 zero's
	
public BStatus getStatus() { return (BStatus)get(status); }
public void setStatus(BStatus v) { set(status, v, null); }
public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);


public String getFaultCause() { return getString(faultCause); }
public void setFaultCause(String v) { setString(faultCause, v, null); }

// Holds the lexicon text or exception message of the last failure; updateStatus sets it to an
// empty string on success.
public static final Property faultCause = newProperty(Flags.READONLY, "", BFacets.make(BFacets.FIELD_WIDTH, 100));

public BDownloadedStatusEnum getConfigurationSyncStatus() { return (BDownloadedStatusEnum)get(configurationSyncStatus); }
public void setConfigurationSyncStatus(BDownloadedStatusEnum v) { set(configurationSyncStatus, v, null); } 
// configurationInSync follows a confirmed write or a successful startup read,
// configurationModified follows local validation or a failed write, and configurationOutOfSync
// follows a failed read.
public static final Property configurationSyncStatus = newProperty(Flags.READONLY, BDownloadedStatusEnum.DEFAULT, null);




public boolean getBluetoothStatus() { return getBoolean(bluetoothStatus); }
public void setBluetoothStatus(boolean v) { setBoolean(bluetoothStatus, v, null); }
// The facets only change the displayed text; on the wire the flag becomes BLEENABLE or BLEDISABLE.
public static final Property bluetoothStatus = newProperty(0, true, BFacets.make(BFacets.make(BFacets.FALSE_TEXT, BString.make("Disabled")), BFacets.make(BFacets.TRUE_TEXT, BString.make("Enabled"))));

public String getBluetoothPasscode() { return getString(bluetoothPasscode); }
public void setBluetoothPasscode(String v) { setString(bluetoothPasscode, v, null); }
public static final Property bluetoothPasscode = newProperty(0, BString.make(DEFAULT_PASSCODE), BFacets.make(BFacets.FIELD_WIDTH, 10));

public BBLEPasscodeValidity getBluetoothPasscodeValidity() { return (BBLEPasscodeValidity)get(bluetoothPasscodeValidity); }
public void setBluetoothPasscodeValidity(BBLEPasscodeValidity v) { set(bluetoothPasscodeValidity, v, null); }
public static final Property bluetoothPasscodeValidity = newProperty(0, new BBLEPasscodeValidity(), null);


/**
 * Actions.
 */
public void writeBLEConfigurationToDevice() { invoke(writeBLEConfigurationToDevice, null, null); }
public static final Action writeBLEConfigurationToDevice = newAction(0, null);

public void readBLEConfigurationFromDevice() { invoke(readBLEConfigurationFromDevice, null, null); }
public static final Action readBLEConfigurationFromDevice = newAction(0, null);

public void generatePasscode() { invoke(generatePasscode, null, null); }
public static final Action generatePasscode = newAction(0, null);
////////////////////////////////////////////////////////////////
////  TYPE MANAGEMENT AND BOILERPLATE METHODS ////////////////
////////////////////////////////////////////////////////////////

/**
 * Return the type for this instance.
 * @return Type the desired Type.
 */
@Override
public Type getType() { return TYPE; }

/**
 * Type management for this instance.
 */
public static final Type TYPE = Sys.loadType(BBLEConfiguration.class);

private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
private static final String BLE_COMMAND_SEND_FAILED= "ble.command.send.failed";
private static final String BLE_COMMAND_READ_FAILED= "ble.command.read.failed";
private static final String BLE_STATUS_DOESNT_MATCH = "ble.status.doesnt.match.DeviceObj";

// Marker contexts compared by identity in changed(): values set under them come from reads or
// resets and must not trigger revalidation or status changes.
public static final Context readBLESettingsConext = new BasicContext();
public static final Context writeBLESettingsConext = new BasicContext();
// Shared by the passcode length check, the byte copy when decoding, and the range of generated
// passcodes.
private static final int PASSCODELENGTH = 8;
// With the inclusive loop bound in updateBLEStatusForColoumn this gives six polls of the device
// object, one second apart.
private static final int RETRY_COUNT = 5;
// BMonth ordinals start at 0 while the device counts months from 1, so january (ordinal 0) is sent
// as 1 and a received 1 becomes ordinal 0.
private static final int MONTHINDEX = 1;
// These values are also compared, as text "1" or "0", with the BLE value read from the BACnet
// device object.
private static final int BLEENABLE = 0x01;
private static final int BLEDISABLE = 0x00;
// TEN and NINE build the passcode range in generateRandomPasscode; NINE is also the buffer offset
// where the validity record starts.
private static final int TEN= 10;
private static final int NINE= 9;
private static final String BLE_FIRMWARE_VERSION_FAILED= "failed.ble.firmware.version";
private static final int TWENTY_TWENTY = 2020;
private static final Logger LOG_BLE_FW_VERSION = Logger.getLogger("honIrmConfig.bleFwVersion");

// **************************************************************
// Callbacks overrides
// **************************************************************

/**
 * On a running station at steady state, revalidates the configuration when the
 * bluetooth status or passcode is changed by the user. Changes made while reading
 * or writing the settings, or while decoding, are ignored.
 *
 * @param property This is the property being modified
 * @param context Can indicate the source of this event
 */
@Override
 public void changed(Property property, Context context)
 {
     // Outside a running station at steady state, for example while loading, no revalidation
     // happens.
     if (Sys.isStation() && Sys.atSteadyState() && isRunning())
     {
         // Returns before super.changed, so internal sets also skip the base handling.
         if (context == readBLESettingsConext || context == writeBLESettingsConext || context == Context.decoding)
         {
             return; // do nothing
         }
         
         super.changed(property, context);
         
         // updateStatus sets these without a context, so they arrive here; skipping them stops
         // validateConfigurationAndUpdateStatus from triggering itself again through its own
         // status update.
         if (property == faultCause || property == status || property == configurationSyncStatus)
         {
             // do nothing
         }
         else if (property.equals(bluetoothStatus) ||
                  property.equals(bluetoothPasscode)
        )
         {
             // The boolean result is discarded; the outcome is recorded in status and faultCause,
             // and configurationSyncStatus becomes configurationModified either way.
             validateConfigurationAndUpdateStatus();
         }
    }
 }
 
 // Used when Bluetooth is disabled: restores the placeholder passcode and collapses the validity
 // to one fixed moment, with start equal to end, all under writeBLESettingsConext so changed()
 // ignores them.
 private void resetPasscodeAndValidityToDefaults()
 {
    set(bluetoothPasscode, BString.make(DEFAULT_PASSCODE), writeBLESettingsConext);
    
    final BAbsTime time = BAbsTime.make(2020, BMonth.january, 1);
    getBluetoothPasscodeValidity().set(BBLEPasscodeValidity.startDate, time, writeBLESettingsConext);
    getBluetoothPasscodeValidity().set(BBLEPasscodeValidity.endDate, time, writeBLESettingsConext);
 }

// Checks run in order and the first failure wins: empty, non-digits, wrong length, then the
// placeholder. Example: "1234" passes the digit check and fails on length with
// BLE_PASSCODE_UPDATE_FAILED2; "00000000" passes both and fails with BLE_PASSCODE_UPDATE_FAILED1.
private void validateBluetoothPasscode()
{
    final String blueToothPasscodeStr = getBluetoothPasscode();
    if (blueToothPasscodeStr.isEmpty())
       throw new IrmProgramException(NanoError.BLE_PASSCODE_CANT_BE_EMPTY);
    
    String regex = "[0-9]+";
    final Pattern p = Pattern.compile(regex);
    final Matcher m = p.matcher(blueToothPasscodeStr);
    
    if (!m.matches())
    {
        throw new IrmProgramException(NanoError.BLE_PASSCODE_UPDATE_FAILED);
    }
 
    if (blueToothPasscodeStr.length() !=  PASSCODELENGTH)
        throw new IrmProgramException(NanoError.BLE_PASSCODE_UPDATE_FAILED2);
    
   
    if (blueToothPasscodeStr.equals(DEFAULT_PASSCODE))
        throw new IrmProgramException(NanoError.BLE_PASSCODE_UPDATE_FAILED1);
}

/**
* Thread method.
* To write BLE configuration on the online device
* @Category method Actions
*/

public void fireWriteBLEConfiguration(BIrmBacnetDevice irmDevice) throws Exception
{
    // Log prefix carries the thread name and device name so messages from concurrent jobs can be
    // told apart.
    final String LOG_MSG_PREFIX = "B" + TYPE.getTypeName() + ".fireWriteBLEConfiguration:{" + Thread.currentThread().getName() + "}'" + irmDevice.getName() + "'";

    try
    {
        // Refuses to start while another comms operation or job is active on this device, so this
        // write does not overlap another exchange on the same protocol service.
        if (irmDevice.getNanoJobManager().isCommsOperationActive() || irmDevice.isJobRunning())
        {
            throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);               
        }
        
        writeBLEConfiguration(irmDevice);
    }
    catch (InterruptedException e)
    {
        // Only interruption is logged here; any other exception propagates unlogged, and both pass
        // through the finally block.
        if (LOG.isLoggable(Level.SEVERE)) 
            LOG.log(Level.SEVERE, MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX, e, BIrmBatchOperationJob.isCommJobRunning()));

        throw e;
    }
   
    finally
    {
        if (LOG.isLoggable(Level.FINEST)) 
            LOG.log(Level.FINEST, MessageFormat.format("{0} end BLE confing to controller ok={1}", LOG_MSG_PREFIX, false));

        // Runs on success, failure and interruption alike, so the batch job always learns that
        // this task has ended.
        BIrmBatchOperationJob.taskFinished();
    }
}

/**
* To write configuration to online device
* @Category method  Actions
*/
public void writeBLEConfiguration(BIrmBacnetDevice irmDevice) throws Exception
{
    // The same feature test guards reads, firmware updates and the startup read; a failed write
    // leaves the state as configurationModified, while a failed read marks it
    // configurationOutOfSync.
    if ( !irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(30)))
    {
       final String errorMsg = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[]{BModelFeaturesEnum.bleConfiguration.getTag()});
       LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(errorMsg));
       updateStatus(BStatus.fault, errorMsg, BDownloadedStatusEnum.configurationModified);
       throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[]{BModelFeaturesEnum.bleConfiguration.getTag()});
    }

    // Validation also resets passcode and validity to the placeholders when Bluetooth is disabled,
    // so a disabled write sends those reset values.
    if (!validateConfigurationAndUpdateStatus())
    {
        LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(BLE_COMMAND_SEND_FAILED));
        throw new IrmProgramException(NanoError.CONFIGURATION_NOT_CORRECT_FOR_BLE);               
    }
    
    // The time-delta check applies only when Bluetooth is enabled. When
    // validateStationAndControllerTimeDelta returns true, the write stops with a fault and nothing
    // is sent.
    if (isBlueToothStatusEnabled())
    {
        final boolean isPasscodeTimeVlaidationPassed = getBluetoothPasscodeValidity().validateStationAndControllerTimeDelta(irmDevice);
    
        if (isPasscodeTimeVlaidationPassed)
        {
            final String errorMsg = LexiconUtil.getLexicon().getText("NanoError.CONTROLLER_STATION_TIME_DOESNT_MATCH");
            LOG.log(Level.SEVERE, errorMsg);
            LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(BLE_COMMAND_SEND_FAILED));
            updateStatus(BStatus.fault, errorMsg, BDownloadedStatusEnum.configurationModified);
            throw new IrmProgramException(NanoError.CONTROLLER_STATION_TIME_DOESNT_MATCH);
        }
    }

    // Built from the properties as they stand after validation.
    NanoCmdSetLocalInterfaceInfo setLocalInterfaceInfoNanoCmdObject = getBLEConfigurationNanoCommand();
    
    BINanoProtocolService nanoProtocol = irmDevice.getActiveProtocolService();
 
    NanoCmdSetLocalInterfaceInfo nanoCmdSetLocalInterfaceInfo = (NanoCmdSetLocalInterfaceInfo) nanoProtocol.runCommandWait(setLocalInterfaceInfoNanoCmdObject);
 
    final int reqStatus = nanoCmdSetLocalInterfaceInfo.getRequestStatus();
    // Request status 0 counts as accepted, and the device object is then polled, which can still
    // turn the outcome into a fault. Any other value records a fault without throwing.
    if (reqStatus == 0)
    {
        updateStatus(BStatus.ok, "", BDownloadedStatusEnum.configurationInSync);
        updateBLEStatusForColoumn(irmDevice);
    }
    else
    {
        updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(BLE_COMMAND_SEND_FAILED), BDownloadedStatusEnum.configurationModified);
    }

}

// Polls the device object's BLE value until it matches bluetoothStatus, then copies the status,
// passcode and validity dates into the device's own BLE fields. A mismatch after the last poll, or
// any exception, sets a fault and throws.
public void updateBLEStatusForColoumn(BIrmBacnetDevice irmDevice) throws Exception
{
    final BBacnetDeviceObject bacnetDeviceObject = irmDevice.getConfig().getDeviceObject();
    for (int retryCount = 0; retryCount <= RETRY_COUNT; retryCount++)
    {
        try
        {
            // The pause comes before every read, including the first, giving the device time to
            // apply the write; six attempts take at least six seconds.
            Thread.sleep(1000);
            final Property bleStatus = bacnetDeviceObject.getProperty("proprietary1031");
            bacnetDeviceObject.readProperty(bleStatus);
            final BValue bleValue = bacnetDeviceObject.get(bleStatus);
            int newBleObj;
            BBLEStatusEnum bleStatusEnum;
            if(getBluetoothStatus())
            {
                newBleObj = BLEENABLE;
                bleStatusEnum = BBLEStatusEnum.Enabled;
            }
            else
            {
                newBleObj = BLEDISABLE;
                bleStatusEnum = BBLEStatusEnum.Disabled;
            }
        
            // A match copies this component's settings to the device and ends the loop; a mismatch
            // before the last attempt simply polls again.
            if(bleValue.toString().equals(String.valueOf(newBleObj)))
            {
                irmDevice.setBleStatus(bleStatusEnum);
                irmDevice.setBlePasscode(getBluetoothPasscode());
                irmDevice.setBleStartDate(getBluetoothPasscodeValidity().getStartDate());
                irmDevice.setBleEndDate(getBluetoothPasscodeValidity().getEndDate());
                break;
            }
            else if(retryCount < RETRY_COUNT)
            {
                continue;
            }
            else
            {
                // Reached only on the sixth mismatch (retryCount equal to RETRY_COUNT).
                LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(BLE_STATUS_DOESNT_MATCH));
                updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(BLE_STATUS_DOESNT_MATCH), BDownloadedStatusEnum.configurationModified);
                throw new IrmProgramException(NanoError.BLESETTINGS_WRITE_FAILED, "", new Object[]{irmDevice.getName()}); 
            }
        
        }
        catch(Exception ex)
        {
            // Catches everything in an attempt, including the exception just thrown on the last
            // attempt and any read or sleep failure, so a read error ends the polling at once
            // instead of being retried.
            final String msg = ex.getMessage() + "cannot get getBLEConfigurationResult as BLE status does not match with Device Object";
            LOG.log(Level.SEVERE, msg);
            updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(BLE_COMMAND_SEND_FAILED), BDownloadedStatusEnum.configurationModified);
            throw ex;
        }
    }
}

/**
 * Updates the BLE firmware version of the device from its device object.
 * @Category method for getting bluetooth firmware version.
 * 
 */

public void updateBLEFirmwareVersion(BIrmBacnetDevice irmDevice)throws InterruptedException
{
    final boolean supportedDevices =  irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(30));
    final BBacnetDeviceObject bacnetDeviceObject = irmDevice.getConfig().getDeviceObject();
    // Uses the value the device object already holds under that name; unlike the BLE status poll,
    // no readProperty is issued first.
    final BValue firmwareVersion = bacnetDeviceObject.get("proprietary1272");
    if (LOG_BLE_FW_VERSION.isLoggable(Level.FINEST))
        LOG_BLE_FW_VERSION.finest("updateBLEFirmwareVersion : Is device supported : "+supportedDevices);
    
    try
    {
        if(supportedDevices && null != firmwareVersion)
        {
            final String bleFW = firmwareVersion.toString();
            if (LOG_BLE_FW_VERSION.isLoggable(Level.FINEST))
                LOG_BLE_FW_VERSION.finest("BLE firmware version in updateBLEFirmwareVersion is : "+bleFW + "for " + irmDevice.getName());
            irmDevice.setBleFirmwareVersion(bleFW);                  
        }
        else
        {
            if (LOG_BLE_FW_VERSION.isLoggable(Level.FINEST))
                LOG_BLE_FW_VERSION.finest("BLE firmware version in updateBLEFirmwareVersion is set to default version" + "for " + irmDevice.getName());

            // An unsupported device or a missing value gets the default tag rather than keeping an
            // older version string.
            irmDevice.setBleFirmwareVersion(BBLEStatusEnum.DEFAULT.getTag());
        }
                
    }
    catch(Exception ex)
    {
        // Failures inside the try are only logged at FINEST and not rethrown; the feature check
        // and the device object lookup above sit outside the try.
        final String msg = LexiconUtil.getLexicon().getText(BLE_FIRMWARE_VERSION_FAILED);
        LOG.log(Level.FINEST, msg, ex);
    }
}
/**
* Builds the command that writes the BLE status, passcode and passcode validity to the controller.
* @return NanoCmdSetLocalInterfaceInfo
*/
public NanoCmdSetLocalInterfaceInfo getBLEConfigurationNanoCommand()
{
    // The command carries only the date parts; the hour and minute of the stored validity dates
    // are not sent.
    final BAbsTime startDate =getBluetoothPasscodeValidity().getStartDate();
    final BAbsTime endDate = getBluetoothPasscodeValidity().getEndDate();
       
    final NanoCmdLocalInterfaceInfoBLE localInterfaceInfo = new NanoCmdLocalInterfaceInfoBLE();

    localInterfaceInfo.setPortEnabled(getBluetoothStatus() ? BLEENABLE : BLEDISABLE);
    localInterfaceInfo.setBluetoothPasscode(getBluetoothPasscode());
    localInterfaceInfo.setStartDay(startDate.getDay());
    // Example: a start date in march has ordinal 2, so 3 is sent.
    localInterfaceInfo.setStartMonth(startDate.getMonth().getOrdinal() + MONTHINDEX); // Ordinals start from 0
    localInterfaceInfo.setStartYear(startDate.getYear());
    // Validity always covers whole days: it starts at 00:00 on the start day and ends at 23:59 on
    // the end day.
    localInterfaceInfo.setStartHour(0);
    localInterfaceInfo.setStartMin(0);
    localInterfaceInfo.setEndDay((endDate.getDay()));
    localInterfaceInfo.setEndMonth(endDate.getMonth().getOrdinal() + MONTHINDEX); // Ordinals start from 0
    localInterfaceInfo.setEndYear(endDate.getYear());
    localInterfaceInfo.setEndHour(23);
    localInterfaceInfo.setEndMin(59);
    // Uses the same two leading arguments as the get command in getBLEConfigurationResult.
    return new NanoCmdSetLocalInterfaceInfo(5, 0, localInterfaceInfo);
}

public static byte[] getBLEConfigurationResult(BIrmBacnetDevice irmDevice)
{
    if (null == irmDevice)
    {
        // An empty array, never null, signals no data. readBLEConfiguration treats an empty result
        // as a failed read and keeps the current settings.
        return new byte[0];
    }

    BINanoProtocolService nanoProtocolService = irmDevice.getActiveProtocolService();

    try
    {
        // Returns the command's raw data undecoded for readBLEConfiguration to parse; any failure
        // is logged and wrapped in IllegalStateException.
        NanoCmdGetLocalInterfaceInfo nanoCmdGetLocalInterface = (NanoCmdGetLocalInterfaceInfo) nanoProtocolService.runCommandWait(new NanoCmdGetLocalInterfaceInfo(5, 0));
        return nanoCmdGetLocalInterface.getData();
    }
    catch(Exception e)
    {
        final String msg = e.getMessage() + "cannot get getBLEConfigurationResult";
        LOG.log(Level.FINEST, msg);
        
        throw new IllegalStateException("cannot get getBLEConfigurationResult", e);
    }
}

/**
* To read configuration from online device
* @Category method  Actions
*/
public void readBLEConfiguration(BIrmBacnetDevice irmDevice)
{
    // A failed read marks the state configurationOutOfSync, unlike the write path, which uses
    // configurationModified.
    if ( !irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(30)))
    {
       final String errorMsg = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[]{BModelFeaturesEnum.bleConfiguration.getTag()});
       LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(errorMsg));
       updateStatus(BStatus.fault, errorMsg,  BDownloadedStatusEnum.configurationOutOfSync);
       throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[]{BModelFeaturesEnum.bleConfiguration.getTag()});
    }

    // Called before the try, so a command failure leaves this method as that IllegalStateException
    // without passing through the catch below.
    final byte[] bleConfigResult = getBLEConfigurationResult(irmDevice);
    try
    {
        // An empty result is a failed read: the catch below marks it out of sync and throws.
        if (null != bleConfigResult && bleConfigResult.length > 0)
        {
            // Little-endian order matters only for the two-byte years read in
            // processPasscodeValidityRead; single bytes are unaffected.
            ByteBuffer buffer = new ByteBuffer(bleConfigResult);
            buffer.setBigEndian(false);
            
            final BBLEConfiguration bleConfig = irmDevice.getBLEConfiguration();             

            // Byte 0 is the enable flag; any value other than BLEENABLE or BLEDISABLE leaves the
            // status unchanged.
            int bleStatus = buffer.readByte();
            if (bleStatus == BLEENABLE)
            {
               bleConfig.set(bluetoothStatus, BBoolean.make(true), readBLESettingsConext);
               irmDevice.setBleStatus(BBLEStatusEnum.Enabled);
            }
            else if (bleStatus == BLEDISABLE)
            {
               bleConfig.set(bluetoothStatus, BBoolean.make(false), readBLESettingsConext);
               irmDevice.setBleStatus(BBLEStatusEnum.Disabled);
            }

            // Bytes 1 to 8 are the passcode text, copied from the array rather than through the
            // buffer; a result shorter than nine bytes throws here and ends in the catch below.
            byte[] blePasscode = new byte[PASSCODELENGTH];
            System.arraycopy(bleConfigResult, 1, blePasscode, 0,  PASSCODELENGTH);
            final String value = new String(blePasscode, StandardCharsets.UTF_8);

            set(bluetoothPasscode, BString.make(value),  readBLESettingsConext);
            irmDevice.setBlePasscode(value);
          
            // The buffer has advanced only past byte 0, so it is moved to offset 9 (1 flag byte
            // plus 8 passcode bytes), where the validity record starts.
            buffer.seek(NINE);

            processPasscodeValidityRead(buffer,  irmDevice);
        }
        else
        {
            throw new IllegalStateException("no data");
        }

    }
    catch(Exception ex)
    {
        // Every decoding failure ends here: fault status, configurationOutOfSync, then the
        // exception is rethrown wrapped.
        final String msg = ex.getMessage() + "cannot get getBLEConfigurationResult";
        LOG.log(Level.SEVERE, msg);
        updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(BLE_COMMAND_READ_FAILED),  BDownloadedStatusEnum.configurationOutOfSync);
        throw new IllegalStateException("cannot get getBLEConfigurationResult", ex);
    }
}


// Reads two six-byte records, start then end, each holding day, month, a two-byte year, hour and
// minute. They occupy bytes 9 to 20, so a complete result is 21 bytes long.
private void processPasscodeValidityRead(ByteBuffer buffer,  BIrmBacnetDevice irmDevice)
{

    try
    {
        int day = buffer.readByte();
        int month = buffer.readByte();
        short year = buffer.readShort();
        int hour = buffer.readByte();
        int minute = buffer.readByte();
        BAbsTime startDate;
        // All-zero day, month and year means no date was set and maps to BAbsTime.DEFAULT; hour
        // and minute play no part in this test.
        if(day == 0 && month == 0 && year == 0)
        {
            startDate = BAbsTime.DEFAULT;
        }
        else
        {
            // Example: a month byte of 12 becomes BMonth.make(11), december. Hour and minute are
            // kept as received, unlike the write side, which always sends 00:00 and 23:59.
            startDate = BAbsTime.make(year, BMonth.make(month - MONTHINDEX), day, hour, minute);
        }
        
        
        // The start date is applied before the end record is read, so a failure on the end record
        // leaves the new start in place.
        getBluetoothPasscodeValidity().set(BBLEPasscodeValidity.startDate, startDate, readBLESettingsConext);
        irmDevice.setBleStartDate(startDate);
        day = buffer.readByte();
        month = buffer.readByte();
        year = buffer.readShort();
        hour = buffer.readByte();
        minute = buffer.readByte();
        BAbsTime endDate;
        if(day == 0 && month == 0 && year == 0)
        {
            endDate = BAbsTime.DEFAULT;
        }
        else
        {
            endDate = BAbsTime.make(year, BMonth.make(month - MONTHINDEX), day, hour, minute);
        }
        
        getBluetoothPasscodeValidity().set(BBLEPasscodeValidity.endDate, endDate, readBLESettingsConext);       
        irmDevice.setBleEndDate(endDate);
    }
    catch(IOException ex)
    {
        // Only buffer IOExceptions are handled here; this sets the same fault as
        // readBLEConfiguration and rethrows, and that method's catch wraps the exception again.
        final String msg =  ex.getMessage() + "cannot get getBLEConfigurationResult as Passcode Validity read is failed ";
        LOG.log(Level.SEVERE, msg);
        updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(BLE_COMMAND_READ_FAILED),  BDownloadedStatusEnum.configurationOutOfSync);
        throw new IllegalStateException(msg, ex);
    }

}


/**
* Update status
* @Category method  Actions
*/
public void updateStatus(BStatus status, String faultCause, BDownloadedStatusEnum synchStatus)
{
    // Sets use no context, so changed() receives them and skips them by property.
    setStatus(status);
    setFaultCause(faultCause);
    setConfigurationSyncStatus(synchStatus);
}


public void setConfigurationDownloadedStatusToModified()
{

    // Only an in-sync state moves to modified; out-of-sync and default are left as they are, so a
    // failed read stays visible.
    if (getConfigurationSyncStatus().equals(BDownloadedStatusEnum.configurationInSync))
    {
        setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
    }
}

/**
* To write BLE  settings to Nano device
* @Category method  Action
*/
public void doWriteBLEConfigurationToDevice()
{
    // first get the irmBacnetDevice 
    BIrmBacnetDevice irmBacnetDevice = BIrmProgram.getIrmBacnetDevice(this);

    // Returns without any message when no device is found for this component.
    if (null == irmBacnetDevice)
    {
        return;
    }

    irmBacnetDevice.checkIfJobIsAlreadyRunning();
    
    if (!irmBacnetDevice.checkAndShowErrorIfBrandOrModelNotSupported())
    {
        return;
    }    
    
    // The job runs the device exchange, so the action itself does not wait for communication.
    new BWriteBLEConfigurationJob(this, irmBacnetDevice).submit(null);
}
/**
* Read BLE settings from Nano device.
* @Category method  Action
*/
public void doReadBLEConfigurationFromDevice()
{
    // first get the irmBacnetDevice
    BIrmBacnetDevice irmBacnetDevice = BIrmProgram.getIrmBacnetDevice(this);

    if (null == irmBacnetDevice)
    {
        return;
    }

    irmBacnetDevice.checkIfJobIsAlreadyRunning();
    
    if (!irmBacnetDevice.checkAndShowErrorIfBrandOrModelNotSupported())
    {
        return;
    }

    new BReadBLEConfigurationJob(this, irmBacnetDevice).submit(null);
}
      

public void doGeneratePasscode()
{
    // Generation is offered only when Bluetooth is enabled; otherwise a message box explains why
    // no passcode was made.
    if (isBlueToothStatusEnabled())
    {
        generateRandomPasscode();
    }
    else   
    {
        BIrmProgram.messageBox(null, new Exception(lex.getText("BBLEConfiguration.PASSWORD_WILL_NOT_BE_GENERATED")));
    }
}

/**
 * For generating random passcode of 8 digit numeric value
 */
public void generateRandomPasscode()
{
    // 10^7 = 10000000 and nextInt(90000000) yields 0..89999999, so the result lies in
    // 10000000..99999999. That is always eight digits with a nonzero first digit, which also rules
    // out the placeholder. Example: a draw of 0 gives "10000000".
    int newPasscode = (int) Math.pow(TEN, PASSCODELENGTH - 1);
    newPasscode = newPasscode + new SecureRandom().nextInt(NINE * newPasscode); // nextInt upper bound is exclusive
    setBluetoothPasscode(Integer.toString(newPasscode));
}

/**
 * For validating the BLE configuration
 * 
 */
public void validateConfiguration()
{
    // When enabled, failures come from the passcode checks or from validatePasscodeValidity; when
    // disabled, nothing is checked and the settings are reset instead.
    if (isBlueToothStatusEnabled())
    {       
        validateBluetoothPasscode();
        getBluetoothPasscodeValidity().validatePasscodeValidity();
    }
    else
    {
        resetPasscodeAndValidityToDefaults();
    }
}

// Wraps validateConfiguration for callers that need a flag. On failure the exception message
// becomes faultCause, and either way the state is marked configurationModified.
public boolean validateConfigurationAndUpdateStatus()
{
   try
    {
        validateConfiguration();
        updateStatus(BStatus.ok, "", BDownloadedStatusEnum.configurationModified);
    }
    catch(Exception ex)
    {
        updateStatus(BStatus.fault, ex.getMessage(), BDownloadedStatusEnum.configurationModified);
        return false;
    }

    return true;
}

public void uploadBLEConfigOnDeviceStartupAndMatch(BIrmBacnetDevice irmBacnetDevice)
{
    // Skipped while local edits are marked configurationModified, so unsent changes are not
    // overwritten by values read from the device.
    if (
        irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(30))
        && (getConfigurationSyncStatus() != BDownloadedStatusEnum.configurationModified)
    )
    { 
        try
        {
            readBLEConfiguration(irmBacnetDevice);
            // Reached only when readBLEConfiguration read and applied the device's settings; a failed
            // or empty read throws and is marked out of sync below.
            updateStatus(BStatus.ok, "", BDownloadedStatusEnum.configurationInSync);
        }
        catch (Exception e)
        {
            // The exception is absorbed here; the failure is visible only through status,
            // faultCause and configurationOutOfSync.
            updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(BLE_COMMAND_READ_FAILED), BDownloadedStatusEnum.configurationOutOfSync);
        }
    }
}

private boolean isBlueToothStatusEnabled()
{
    return getBluetoothStatus();
}

// Lexicon of this class, used for the message shown when generation is refused.
private static final Lexicon lex = Lexicon.make(BBLEConfiguration.class);


}
