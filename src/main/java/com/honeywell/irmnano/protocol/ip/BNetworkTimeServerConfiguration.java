package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoCmdLocalInterfaceInfoNTP;
import com.honeywell.irmnano.protocol.NanoCmdSetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MasterSyncOperationHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @file : BNetworkTimeServerConfiguration.java
 * @brief : This class is used to configure the network time server
 */
@NiagaraType
//------------------------------------------------------------------------------

/*
 Define the properties of the network time server configuration component
 masterSyncEnabled : a boolean value which is enabled means master sync enabled on this component
      status : the status of the property
    faultcause : fault message for the property
configurationSyncStatus : the configuration status ( In-Sync / Out-of-Sync /Modified )
   Address     : the location of the NTS server
*/
@NiagaraProperty(
    name = "masterSyncEnabled",
    type = "baja:Boolean",
    defaultValue = "BBoolean.TRUE",
    flags = 0
)
@NiagaraProperty(
        name = "status",
        type = "BStatus",
        defaultValue = "BStatus.ok",
        flags = Flags.READONLY
)
@NiagaraProperty(
        name = "faultCause",
        type = "BString",
        defaultValue = "",
        flags = Flags.READONLY,
        facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "100")}
)
@NiagaraProperty(
    name = "configurationSyncStatus",
        type = "BDownloadedStatusEnum",
        defaultValue = "BDownloadedStatusEnum.DEFAULT",
    flags = Flags.READONLY
)
@NiagaraProperty(
        name = "Address",
        type = "BString",
        defaultValue = ""
)
//  Action
@NiagaraActions({
        @NiagaraAction(
                name = "writeNTSConfigurationToDevice"
        ),
        @NiagaraAction(
                name = "readNTSConfigurationFromDevice"
        )
})
public class BNetworkTimeServerConfiguration extends BComponent {
    //------------------------------------------------------------------------------

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //--------------------------------------------------------------------------
    // m_masterSyncEnabled
    //--------------------------------------------------------------------------

    /**
    * Slot for the <code>masterSyncEnabled</code> property
    */
    public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);

    /**
    * Get the <code>masterSyncEnabled</code> property
    */
    public boolean getMasterSyncEnabled()                { return getBoolean(masterSyncEnabled); }

    /**
    * Set the <code>masterSyncEnabled</code> property
    */
    public void setMasterSyncEnabled(boolean v)          { setBoolean(masterSyncEnabled, v, null); }

    //--------------------------------------------------------------------------
    // m_status
    //--------------------------------------------------------------------------

    public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

    /**
    * Get the <code>status</code> property
    */
    public BStatus getStatus()                      { return (BStatus)get(status); }

    /**
    * Set the <code>status</code> property
    */
    public void setStatus(BStatus v)                { set(status, v, null); }
    //--------------------------------------------------------------------------
    // m_faultCause
    //--------------------------------------------------------------------------

    public static final Property faultCause = newProperty(Flags.READONLY, "", BFacets.make("fieldWidth", 100));

    /**
    * Get the <code>faultCause</code> property
    */
    public String getFaultCause()                      { return getString(faultCause); }

    /**
    * Set the <code>faultCause</code> property
    */
    public void setFaultCause(String v)                { setString(faultCause, v, null); }
    //--------------------------------------------------------------------------
    // m_configurationSyncStatus
    //--------------------------------------------------------------------------

    /**
    * Slot for the <code>configurationSyncStatus</code> property
    */
    public static final Property configurationSyncStatus = newProperty(Flags.READONLY, BDownloadedStatusEnum.DEFAULT, null);

    /**
    * Get the <code>configurationSyncStatus</code> property
    */
    public BDownloadedStatusEnum getConfigurationSyncStatus()                { return (BDownloadedStatusEnum)get(configurationSyncStatus); }

    /**
    * Set the <code>configurationSyncStatus</code> property
    */
    public void setConfigurationSyncStatus(BDownloadedStatusEnum v)          { set(configurationSyncStatus, v, null); }

    //--------------------------------------------------------------------------
    // m_Address
    //--------------------------------------------------------------------------

    /**
     * Slot for the <code>Address</code> property
     */
    public static final Property Address = newProperty(0, "", null);

    /**
     * Get the <code>Address</code> property
     */
    public String getAddress() {
        return getString(Address);
    }

    /**
     * Set the <code>Address</code> property
     */
    public void setAddress(String v) {
        setString(Address, v, null);
    }

    //------------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    // m_writeNTSConfigurationToDevice
    //--------------------------------------------------------------------------

    public static final Action writeNTSConfigurationToDevice = newAction(0, null);

    public void writeNTSConfigurationToDevice()          { invoke(writeNTSConfigurationToDevice, null, null); }

    //--------------------------------------------------------------------------
    // m_readNTSConfigurationFromDevice
    //--------------------------------------------------------------------------

    public static final Action readNTSConfigurationFromDevice = newAction(0, null);

    public void readNTSConfigurationFromDevice()          { invoke(readNTSConfigurationFromDevice, null, null); }

    //------------------------------------------------------------------------------

    /**
   * Get the <code>Type</code> for this class.
   */
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNetworkTimeServerConfiguration.class);
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
    public static final String STRING_END_CHARACTER = "\u0000";

    /**
     * Tag in module for this feature
     */
    public static final String NETWORK_TIME_SERVER_CONFIGURATION = "honIrmConfig:NetworkTimeServerConfiguration";

    /**
     * Maximum length of the NTPS address
     */
    public static final int NTS_ADDRESS_LENGTH = 120;

    private static final String NTS_COMMAND_SEND_FAILED = "nts.command.send.failed";

    /**
     * @param property : Property which is changed in NTS configuration
     * @param context  : Special information about the property transaction
     * @brief : Method to handle the getChanged event
     */
    public void changed(Property property, Context context) {
        //Only handle changes in a running station at steady state

        if (!Sys.isStation() || !Sys.atSteadyState()) {
            return;
        }
        super.changed(property, context);
        if (context == BIPSettings.readIPSettingsConext || property == configurationSyncStatus || property == status || property == faultCause) {
            return;
        }
        if (property == Address) {
            List<String> errorMessages = new ArrayList<>();
            String serverAddress = this.getAddress();
            if (null != serverAddress && !serverAddress.isEmpty()) {
                errorMessages = validateNTSAddress(serverAddress);
            }
            if (errorMessages.isEmpty()) {
                updateStatus(BStatus.ok, "");
            } else {
                updateStatus(BStatus.fault, errorMessages.get(0));
            }
        }

        setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
    }

    /**
     * Set the status and faultCause property of the component
     *
     * @param status     : status to set
     * @param faultCause : fault cause to set
     */
    public void updateStatus(BStatus status, String faultCause) {
        setStatus(status);
        setFaultCause(faultCause);
    }

    /**
     * @param serverAddress : Address of the NTP Server
     * @brief : Method to validate the Network Time Server Address
     */
    public static List<String> validateNTSAddress(String serverAddress) {
        List<String> errorMessages = new ArrayList<>();
        String validateNTSLen = validateNTSLength(serverAddress);
        if (null != validateNTSLen && !validateNTSLen.isEmpty()) {
            errorMessages.add(validateNTSLen);
        }
        return errorMessages;

    }

    /**
     * @param serverAddress : Server address to validate with
     * @brief : Method to validate the Network Time Server Address length
     */
    private static String validateNTSLength(String serverAddress) {
        String msg = "";
        if (null != serverAddress && !serverAddress.isEmpty()) {
            if (serverAddress.length() > NTS_ADDRESS_LENGTH) {
                msg = LexiconUtil.getLexicon().getText("nts.invalid.address.length",
                        new Object[]{
                                Address.getName(), String.valueOf(NTS_ADDRESS_LENGTH)
                        });
            }
        }
        return msg;
    }


    /**
     * Method to write NTS configuration to the device
     *
     * @param irmDevice : The device to which the configuration has to be written
     */
    public void writeNetworkTimeServerConfiguration(BIrmBacnetDevice irmDevice) throws Exception {
        if (!irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(24))) {
            String message = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[]{BModelFeaturesEnum.networkTimeServer.getTag()});
            updateStatus(BStatus.fault, message);
            LOG.log(Level.SEVERE, message);
            throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[]{BModelFeaturesEnum.networkTimeServer.getTag()});
        }
        List<String> validateMessage = validateNTSAddress(getAddress());
        if (!validateMessage.isEmpty()) {
            LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(NTS_COMMAND_SEND_FAILED), irmDevice.getDeviceName());
            throw new IrmProgramException(NanoError.CONFIGURATION_NOT_CORRECT_FOR_NTS);
        }
        NanoCmdSetLocalInterfaceInfo nanoCmdSetLocalInterfaceInfo = getNetworkTimeServerConfigurationNanoCommand(irmDevice);
        BINanoProtocolService nanoProtocol = irmDevice.getActiveProtocolService();
        NanoCmdSetLocalInterfaceInfo nanoCmdWaitSetLocalInterfaceInfo = (NanoCmdSetLocalInterfaceInfo) nanoProtocol.runCommandWait(nanoCmdSetLocalInterfaceInfo);
        int reqStatus = nanoCmdWaitSetLocalInterfaceInfo.getRequestStatus();
        if (reqStatus == 0) {
            irmDevice.runSetToolsMetaData();
            this.updateStatus(BStatus.ok, "");
            setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            // to get ntp sync status
            readNTPSyncStatus(irmDevice);
        } else {
            this.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(NTS_COMMAND_SEND_FAILED));
            throw new IrmProgramException(NanoError.NTS_WRITE_FAILED, "", new Object[]{irmDevice.getName()});
        }

    }

    /**
     * Prepares the Nano command with Network Time Server configuration
     *
     * @param irmBacnetDevice :  The device to which the configuration has to be written
     * @return NanoCommand : The command to set NTS configuration
     */
    private NanoCmdSetLocalInterfaceInfo getNetworkTimeServerConfigurationNanoCommand(BIrmBacnetDevice irmBacnetDevice) {
        String addressAsValue = irmBacnetDevice.getIpSettings().getNetworkTimeServer().getAddress();

        NanoCmdLocalInterfaceInfoNTP localInterfaceInfo = new NanoCmdLocalInterfaceInfoNTP();
        localInterfaceInfo.setAddress(addressAsValue + STRING_END_CHARACTER);
        if (addressAsValue.isEmpty()) {
            return new NanoCmdSetLocalInterfaceInfo(4, 1, localInterfaceInfo);
        } else {
            return new NanoCmdSetLocalInterfaceInfo(4, 0, localInterfaceInfo);
        }
    }


    /**
     * Method to get the configured Network Time Server address from the device
     *
     * @param irmDevice The device from where the configuration has to be fetched
     */
    public void readNetworkTimeServerConfiguration(BIrmBacnetDevice irmDevice) {
        if (!irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(24))) {
            String message = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[]{BModelFeaturesEnum.networkTimeServer.getTag()});
            updateStatus(BStatus.fault, message);
            LOG.log(Level.SEVERE, message);
            throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[]{BModelFeaturesEnum.networkTimeServer.getTag()});
        }
        byte[] networkTimeServerResult = getNetworkTimeServerResult(irmDevice);
        if (null != networkTimeServerResult && networkTimeServerResult.length > 0) {
            String networkTimeServerAddress = new String(networkTimeServerResult, StandardCharsets.UTF_8);
            networkTimeServerAddress = networkTimeServerAddress.replace(STRING_END_CHARACTER, "");
            //Setting the NTP Server Address
            set(getProperty(Address.getName()), BString.make(networkTimeServerAddress), BIPSettings.readIPSettingsConext);
            boolean isGetToolsMetaDataSuccess = irmDevice.runGetToolsMetaDataDetails();
            if( !isGetToolsMetaDataSuccess )
            {
                throw new IrmProgramException( NanoError.TOOLS_META_DATA_NOT_FOUND  );
            }
            // to get ntp sync status
            readNTPSyncStatus(irmDevice);

        }
    }

    /**
     * Method to get the configured Network Time Server address from the device
     *
     * @param irmDevice The device from where the configuration has to be fetched
     * @return byte
     */
    private byte[] getNetworkTimeServerResult(BIrmBacnetDevice irmDevice) {
        if (null == irmDevice) {
            return new byte[0];
        }
        BINanoProtocolService nanoProtocolService = irmDevice.getActiveProtocolService();
        try {
            NanoCmdGetLocalInterfaceInfo nanoCmdPingDevice = (NanoCmdGetLocalInterfaceInfo) nanoProtocolService.runCommandWait(new NanoCmdGetLocalInterfaceInfo(4, 0));
            return nanoCmdPingDevice.getData();
        } catch (Exception e) {
            LOG.log(Level.FINEST, e.getMessage() + "cannot get getNetworkTimeServerResult");
            throw new IllegalStateException("cannot get getNetworkTimeServerResult", e);
        }
    }


    /**
     * Set state as dirty ONLY when the previous state is synced
     */
    public void setConfigurationDownloadedStatusToModified() {
        if (getConfigurationSyncStatus().equals(BDownloadedStatusEnum.configurationInSync)) {
            setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
        }
    }

    /**
     * Intial validation for network time server configuration write from ui action
     */
    public void doWriteNTSConfigurationToDevice() {
        BIPSettings ipSettings = ComponentHelper.getIPSettingsComponent(this);
        if (null != ipSettings) {
            BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
            if (null == device) {
                return;
            }
            device.checkIfJobIsAlreadyRunning();
            if (!device.checkAndShowErrorIfBrandOrModelNotSupported()) {
                return;
            }
            BWriteNTSConfigurationJob bWriteNTSConfigurationJob = new BWriteNTSConfigurationJob(ipSettings, device);
            bWriteNTSConfigurationJob.submit(null);
        }

    }

    /**
     * Intial validation for network time server configuration read from ui action
     */
    public void doReadNTSConfigurationFromDevice() {
        BIPSettings ipSettings = ComponentHelper.getIPSettingsComponent(this);
        if (null != ipSettings) {
            BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
            if (null == device) {
                return;
            }
            device.checkIfJobIsAlreadyRunning();
            if (!device.checkAndShowErrorIfBrandOrModelNotSupported()) {
                return;
            }
            BReadNTSConfigurationJob bReadNTSConfigurationJob = new BReadNTSConfigurationJob(ipSettings, device);
            bReadNTSConfigurationJob.submit(null);
        }
    }

    /**
     * sync the parameters in source i.e network time server component to  target network time server component
     *
     * @param irmDevice : The target device controller
     */
    public void syncNtpConfiguration(BIrmBacnetDevice irmDevice) {
        BNetworkTimeServerConfiguration targetNtp = irmDevice.getIpSettings().getNetworkTimeServer();
        if (targetNtp.getMasterSyncEnabled() && this.getMasterSyncEnabled()) {
            MasterSyncOperationHelper.syncFromSrcComponentParametersToTargetComponentParameters(this, targetNtp, Arrays.asList(targetNtp.getProperty("Address")), Arrays.asList(this.getProperty("Address")));
        }
    }

    /**
     * Method to read configuration when the device comes Online / App Startup
     *
     * @param irmBacnetDevice
     */
    public void uploadNTSConfigOnDeviceStartupAndMatch(BIrmBacnetDevice irmBacnetDevice) {
        if (!irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(24)) || getConfigurationSyncStatus() == (BDownloadedStatusEnum.configurationModified) || getConfigurationSyncStatus() == (BDownloadedStatusEnum.notApplicable)
        ) {
            return;
        }
        try {
            readNetworkTimeServerConfiguration(irmBacnetDevice);
            setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            this.updateStatus(BStatus.ok, "");
        } catch (Exception e) {
            setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
            this.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("nts.config.read.failed"));
        }
    }

    private static final int WAIT_TIME = 300; //in milliseconds

    /**
     * Method to know whether the controller is in ntp sync state or during ntp sync process
     *
     * @param irmDevice : the device whose proprietary1033 property has to be read
     */
    private void readNTPSyncStatus(BIrmBacnetDevice irmDevice) {
        if(null == irmDevice){
            return;
        }
        try {
            Thread.sleep(WAIT_TIME);
            Property ntpSyncStatus = irmDevice.getConfig().getDeviceObject().getProperty("proprietary1033");
            if (null != ntpSyncStatus) {
                irmDevice.getConfig().getDeviceObject().readProperty(ntpSyncStatus);
            }
        } catch (InterruptedException e) {
            LOG.log(Level.FINEST, e.getMessage(),e);
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            LOG.log(Level.FINEST, e.getMessage(),e);
        }
    }
}
