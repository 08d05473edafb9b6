package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoCmdLocalInterfaceInfoSyslogServer;
import com.honeywell.irmnano.protocol.NanoCmdSetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MasterSyncOperationHelper;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "masterSyncEnabled",
                type = "baja:Boolean",
                defaultValue = "BBoolean.TRUE"
        ),
        @NiagaraProperty(
                name = "status",
                type = "BStatus",
                defaultValue = "BStatus.ok",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "faultCause",
                type = "BString",
                defaultValue = "",
                flags = Flags.READONLY,
                facets = @Facet(name = "BFacets.FIELD_WIDTH", value = "100")
        ),
        @NiagaraProperty(
                name = "configurationSyncStatus",
                type = "BDownloadedStatusEnum",
                defaultValue = "BDownloadedStatusEnum.DEFAULT",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "syslogServerIpAddr",
                type = "BString",
                defaultValue = "0.0.0.0"
        ),
        @NiagaraProperty(
                name = "syslogServerPortId",
                type = "baja:Integer",
                defaultValue = "BInteger.make(514)",
                facets = {
                        @Facet(name = "BFacets.MIN", value="0"),
                        @Facet(name = "BFacets.MAX", value="65535")
                }
        )
})
@NiagaraActions({
        @NiagaraAction(name = "writeSyslogServerConfigurationToDevice"),
        @NiagaraAction(name = "readSyslogServerConfigurationFromDevice")
})
public class BSyslogServerConfiguration extends BComponent {

    /*-
    class<BSyslogServerConfiguration>
     |  masterSyncEnabled<masterSyncEnabled>
     |  status<status> ro
     |  faultCause<faultCause>  ro
     |  configurationSyncStatus<configurationSyncStatus> ro
     |  syslogServerIpAddr<syslogServerIpAddr>
     |  syslogServerPortId<syslogServerPortId>
     |  writeSyslogServerConfigurationToDevice()
     |  readSyslogServerConfigurationFromDevice()
     |  slot:0
     */

    private static final int SYSLOG_IPADDR_INDEX = 0;
    private static final int SYSLOG_IPADDR_INDEX1 = 1;
    private static final int SYSLOG_IPADDR_INDEX2 = 2;
    private static final int SYSLOG_IPADDR_INDEX3 = 3;
    private static final int SYSLOG_PORT_INDEX = 4;
    private static final int SYSLOG_PORT_INDEX1 = 5;
    private static final int FOUR = 4;
    public static final String STRING_END_CHARACTER = "\u0000";
    public static final String SYSLOG_SERVER_CONFIGURATION = "honIrmConfig:SyslogServerConfiguration";
    public static final int SYSLOG_ADDRESS_LENGTH = 120;
    private static final String IP_ADDR_SEPARATOR = ".";
    private static final String SYSLOG_SERVER_COMMAND_SEND_FAILED = "syslog.server.command.send.failed";

    /**
     * Returns the flag to indicate whether the value of the network settings component will be used as default value for the device during a new device creation.
     */
    public boolean getMasterSyncEnabled() {
        return getBoolean(masterSyncEnabled);
    }

    /**
     * Sets the flag to indicate whether the value of the network settings component will be used as default value for the device during a new device creation.
     */
    public void setMasterSyncEnabled(boolean v) {
        setBoolean(masterSyncEnabled, v, null);
    }

    /**
     * Slot for the {@code masterSyncEnabled} property.
     */
    public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);

    /**
     * Displays the status of reading or writing of field components.
     */
    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    /**
     * Displays the status of reading or writing of field components.
     */
    public void setStatus(BStatus v) {
        set(status, v, null);
    }

    /**
     * Slot for the {@code status} property.
     * Displays the status of reading or writing of field components.
     */
    public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

    /**
     * Fault cause if the status is in fault.
     */
    public String getFaultCause() {
        return getString(faultCause);
    }

    /**
     * Fault cause if the status is in fault.
     */
    public void setFaultCause(String v) {
        setString(faultCause, v, null);
    }

    /**
     * Slot for the {@code faultCause} property.
     * Fault cause if the status is in fault.
     */
    public static final Property faultCause = newProperty(Flags.READONLY, "", BFacets.make(BFacets.FIELD_WIDTH, 100));

    /**
     * Displays the configuration sync status
     */
    public BDownloadedStatusEnum getConfigurationSyncStatus() {
        return (BDownloadedStatusEnum) get(configurationSyncStatus);
    }

    /**
     * Displays the configuration sync status
     */
    public void setConfigurationSyncStatus(BDownloadedStatusEnum v) {
        set(configurationSyncStatus, v, null);
    }

    /**
     * Slot for the {@code configurationSyncStatus} property.
     * Displays the configuration sync status
     */
    public static final Property configurationSyncStatus = newProperty(Flags.READONLY, BDownloadedStatusEnum.DEFAULT, null);


    /**
     * IP Address of Syslog server
     */
    public String getSyslogServerIpAddr() {
        return getString(syslogServerIpAddr);
    }

    /**
     * IP Address of Syslog server
     */
    public void setSyslogServerIpAddr(String v) {
        setString(syslogServerIpAddr, v, null);
    }

    /**
     * Slot for the {@code syslogServerIpAddr} property.
     * IP Address of Syslog server
     */
    public static final Property syslogServerIpAddr = newProperty(0, "0.0.0.0", null);

    /**
     * Port ID of Syslog server
     */
    public int getSyslogServerPortId() {
        return getInt(syslogServerPortId);
    }

    /**
     * Port ID of Syslog server
     */
    public void setSyslogServerPortId(int v) {
        setInt(syslogServerPortId, v, null);
    }

    /**
     * Slot for the {@code syslogServerPortId} property.
     * Port ID of Syslog server
     */
    public static final Property syslogServerPortId = newProperty(0, BInteger.make(514).getInt(), BFacets.make(BFacets.make(BFacets.MIN,0), BFacets.make(BFacets.MAX,65535)));


    /**
     * Write Syslog configuration Properties to the device
     */
    public void writeSyslogServerConfigurationToDevice() {
        invoke(writeSyslogServerConfigurationToDevice, null, null);
    }

    /**
     * Slot for the {@code writeSyslogServerConfigurationToDevice} action.
     * Write Syslog configuration Properties to the device
     */
    public static final Action writeSyslogServerConfigurationToDevice = newAction(0, null);

    /**
     * Read Syslog configuration Properties from the device
     */
    public void readSyslogServerConfigurationFromDevice() {
        invoke(readSyslogServerConfigurationFromDevice, null, null);
    }

    /**
     * Slot for the {@code readSyslogServerConfigurationFromDevice} action.
     * Read Syslog configuration Properties from the device
     */
    public static final Action readSyslogServerConfigurationFromDevice = newAction(0, null);

    //region Type
    @Override
    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSyslogServerConfiguration.class);
    //endregion Type

    @Override
    public void changed(Property property, Context context) {
        if(Sys.isStation() && isRunning() && Sys.atSteadyState()) {
            if (property == syslogServerIpAddr) {
                List<String> errorMessages = validateSyslogServerAddress(getSyslogServerIpAddr());
                if(errorMessages.isEmpty()) {
                    updateStatus(BStatus.ok, "");
                } else {
                    updateStatus(BStatus.fault, errorMessages.get(0));
                }
                BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
                refreshNotify.raise(true);
                setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
            }
        }
    }

    /**
     * Writes the syslog server Ip address and port number to the device.
     */

    public void writeSyslogServerConfigToDevice(BIrmBacnetDevice irmDevice) throws Exception {
        NanoCmdSetLocalInterfaceInfo nanoCmdSetLocalInterfaceInfo;

        List<String> errorMessages = validateSyslogServerAddress(getSyslogServerIpAddr());

        if (!errorMessages.isEmpty()) {
            throw new IrmProgramException(NanoError.INVALID_IPADDRESS_RANGE, "", new Object[]{syslogServerIpAddr.getDefaultDisplayName(null)});
        }

        nanoCmdSetLocalInterfaceInfo = getSyslogServerConfigurationNanoCommand(irmDevice);
        LOG.log(Level.FINEST, MessageFormat.format("Interface type: {0}", nanoCmdSetLocalInterfaceInfo.getInterfaceType()));

        //sending the nano command to write Syslog configuration properties
        BINanoProtocolService nanoProtocol = irmDevice.getActiveProtocolService();

        //Wait for the command's response
        NanoCmdSetLocalInterfaceInfo nanoCmdWaitSetLocalInterfaceInfo = (NanoCmdSetLocalInterfaceInfo)nanoProtocol.runCommandWait(nanoCmdSetLocalInterfaceInfo);
        int reqStatus = nanoCmdWaitSetLocalInterfaceInfo.getRequestStatus();

        if (reqStatus == 0) {
            irmDevice.runSetToolsMetaData();
            updateStatus(BStatus.ok, "");
            setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
        }
        else {
            updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(SYSLOG_SERVER_COMMAND_SEND_FAILED));
            throw new IrmProgramException(NanoError.SYSLOG_SERVER_WRITE_FAILED, "", new Object[]{irmDevice.getName()});
        }

    }

    private NanoCmdSetLocalInterfaceInfo getSyslogServerConfigurationNanoCommand(BIrmBacnetDevice irmBacnetDevice) {
        String addressAsValue;
        int portAsValue;

        addressAsValue = irmBacnetDevice.getIpSettings().getSyslogServerConfiguration().getSyslogServerIpAddr();
        portAsValue = irmBacnetDevice.getIpSettings().getSyslogServerConfiguration().getSyslogServerPortId();

        LOG.log(Level.FINEST, MessageFormat.format("Syslog server configuration details sent for device {0} are Ip Address : {1}, port Id : {2} "
        ,irmBacnetDevice.getDeviceName(), addressAsValue, portAsValue));

        // Set-Syslog-Server-Address Nano command type-specific data
        NanoCmdLocalInterfaceInfoSyslogServer localInterfaceInfo = new NanoCmdLocalInterfaceInfoSyslogServer();
        localInterfaceInfo.setAddress(addressAsValue);
        localInterfaceInfo.setPort(portAsValue);
        if (addressAsValue.isEmpty()) {
            return new NanoCmdSetLocalInterfaceInfo(1 << 0 | 1 << 1 | 1 << 2, 1, localInterfaceInfo);
        }
        return new NanoCmdSetLocalInterfaceInfo(1 << 0 | 1 << 1 | 1 << 2, 0, localInterfaceInfo);
    }

    public void updateStatus(BStatus status, String faultCause)
    {
        setStatus(status);

        setFaultCause(faultCause);
    }

    public static List<String> validateSyslogServerAddress(String serverAddress){

        List<String> errorMessages = new ArrayList<>();
        Map<String, String> validateIPConfigMsgs = IPConfigurationHandler.validateIpAddressSignature(serverAddress, syslogServerIpAddr.getDefaultDisplayName(null));
        for (Map.Entry<String, String> entry : validateIPConfigMsgs.entrySet()) {
            errorMessages.add(entry.getKey());
        }
        return errorMessages;
    }

    public static List<String> validateSyslogServerPort(String portId){

        List<String> errorMessages = new ArrayList<>();
        String validateUdpPortMsg = IPConfigurationHandler.validatePort(portId, syslogServerPortId.getDefaultDisplayName(null));
        if (!validateUdpPortMsg.isEmpty()) {
            errorMessages.add(validateUdpPortMsg);
        }
        return errorMessages;
    }

    public void readSyslogServerConfiguration( BIrmBacnetDevice irmDevice) {

        if(!irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))){
            String s = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[]{BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null)});
            updateStatus(BStatus.fault, s);
            LOG.log(Level.SEVERE, s);
            throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[]{BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null)});
        }
        //Get Syslog server configuration result from the device
        byte[] syslogServerResult = getSyslogServerResult(irmDevice);
        ByteBuffer buff=new ByteBuffer(syslogServerResult);

        buff.setBigEndian(false);

        if(null != syslogServerResult && syslogServerResult.length > FOUR){

            String syslogServerIpAddress = Byte.toUnsignedInt(syslogServerResult[SYSLOG_IPADDR_INDEX])+ IP_ADDR_SEPARATOR +
                    Byte.toUnsignedInt(syslogServerResult[SYSLOG_IPADDR_INDEX1]) + IP_ADDR_SEPARATOR +
                    Byte.toUnsignedInt(syslogServerResult[SYSLOG_IPADDR_INDEX2])+ IP_ADDR_SEPARATOR +
                    Byte.toUnsignedInt(syslogServerResult[SYSLOG_IPADDR_INDEX3]);

            if(LOG.isLoggable(Level.FINEST)){
                LOG.log(Level.FINEST, MessageFormat.format("IPAddress : {0}", syslogServerIpAddress));

                LOG.log(Level.FINEST, MessageFormat.format("Bytes read for syslog server IP Address from device {0} are {1}, {2}, {3} "
                ,irmDevice.getDeviceName(), syslogServerResult[SYSLOG_IPADDR_INDEX], syslogServerResult[SYSLOG_IPADDR_INDEX1], syslogServerResult[SYSLOG_IPADDR_INDEX2]
                ,syslogServerResult[SYSLOG_IPADDR_INDEX3]));
            }
            set(getProperty(syslogServerIpAddr.getName()), BString.make(syslogServerIpAddress), BIPSettings.readIPSettingsConext);

        }
        if((null != syslogServerResult && syslogServerResult.length > FOUR) || syslogServerResult.length > FOUR+1){
            int port = 0;
            try {
                buff.seek(SYSLOG_PORT_INDEX);
                port = buff.readUnsignedShort();
            } catch (IOException e) {
                e.printStackTrace();
            }
            set(getProperty(syslogServerPortId.getName()), BInteger.make(port), BIPSettings.readIPSettingsConext);
        }
        boolean isGetToolsMetaDataSuccess = irmDevice.runGetToolsMetaDataDetails();
        if (!isGetToolsMetaDataSuccess) {
            throw new IrmProgramException(NanoError.TOOLS_META_DATA_NOT_FOUND);
        }
    }

    private byte[] getSyslogServerResult(BIrmBacnetDevice irmDevice) {
        if(null == irmDevice){
            return new byte[0];
        }
        BINanoProtocolService nanoProtocolService = irmDevice.getActiveProtocolService();
        try{
            NanoCmdGetLocalInterfaceInfo nanoCmdLocalInterfaceInfo =  (NanoCmdGetLocalInterfaceInfo)nanoProtocolService.runCommandWait(new NanoCmdGetLocalInterfaceInfo(1 << 0 | 1 << 1 | 1 << 2, 0));
            return nanoCmdLocalInterfaceInfo.getData();
        } catch (Exception e) {
            LOG.log(Level.FINEST, String.format("cannot get getSyslogServerResult %s", e.getMessage()));
            throw new IllegalStateException("cannot get getSyslogServerResult", e);
        }
    }
    
    private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");


    public void doWriteSyslogServerConfigurationToDevice() {
        BIPSettings ipSettings = ComponentHelper.getIPSettingsComponent(this);
        if(null != ipSettings) {
            BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
            if(null == device) return;
            device.checkIfJobIsAlreadyRunning();
            if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){return;}
            BWriteSyslogServerConfigurationJob writeSyslogServerConfigurationJob = new BWriteSyslogServerConfigurationJob(ipSettings, device);
            writeSyslogServerConfigurationJob.submit(null);
        }
    }

    public void doReadSyslogServerConfigurationFromDevice() {
        BIPSettings ipSettings = ComponentHelper.getIPSettingsComponent(this);
        if(null != ipSettings) {
            BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
            if(null == device) return;
            device.checkIfJobIsAlreadyRunning();
            if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){return;}
            BReadSyslogServerConfigurationJob readSyslogServerConfigurationJob = new BReadSyslogServerConfigurationJob(ipSettings, device);
            readSyslogServerConfigurationJob.submit(null);
        }
    }

    public void uploadSyslogServerConfigOnDeviceStartupAndMatch(BIrmBacnetDevice irmBacnetDevice) {
            if(irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))){
                if (getConfigurationSyncStatus() != BDownloadedStatusEnum.configurationModified && getConfigurationSyncStatus() != BDownloadedStatusEnum.notApplicable) {
                    try {
                        readSyslogServerConfiguration(irmBacnetDevice);
                        setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
                        updateStatus(BStatus.ok, "");
                    } catch (Exception e) {
                        setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
                        updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("ip.config.read.failed"));
                    }
                }
            }
    }

    public void syncSyslogServerConfiguration(BIrmBacnetDevice targetDevice) {
        BSyslogServerConfiguration targetSyslogServerConfig = targetDevice.getIpSettings().getSyslogServerConfiguration();
        if (targetSyslogServerConfig.getMasterSyncEnabled() && this.getMasterSyncEnabled()) {
            MasterSyncOperationHelper.syncFromSrcComponentParametersToTargetComponentParameters(this, targetSyslogServerConfig, Arrays.asList(targetSyslogServerConfig.getProperty("syslogServerIpAddr")), Arrays.asList(this.getProperty("syslogServerIpAddr")));
            MasterSyncOperationHelper.syncFromSrcComponentParametersToTargetComponentParameters(this, targetSyslogServerConfig, Arrays.asList(targetSyslogServerConfig.getProperty("syslogServerPortId")), Arrays.asList(this.getProperty("syslogServerPortId")));
        }
    }

    public void setConfigurationDownloadedStatusToModified() {
        if(getConfigurationSyncStatus().equals(BDownloadedStatusEnum.configurationInSync)){
            setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
        }
    }
}
