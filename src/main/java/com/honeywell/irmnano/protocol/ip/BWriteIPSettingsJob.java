package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * The class that represents the job to write NTS, syslog, IP and WiFi configuration configured by user.
 */
@NiagaraType
public class BWriteIPSettingsJob
        extends BIPSettingsOperationJob
{
    @Override
    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BWriteIPSettingsJob.class);
    
    /** No arg constructor. **/
    public BWriteIPSettingsJob()
    {
    }
    
    /**
     * Instantiates a new write IP Settings job.
     *
     * @param ipSettings the IP settings
     * @param irmBacnetDevice the BACnet device
     */
    public BWriteIPSettingsJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice)
    {
        // The settings and device must be set here; performTask reads both and never checks them
        // for null.
        setIpSettings(ipSettings);
        setIrmDevice(irmBacnetDevice);
    }
    
    /**
     * @see javax.baja.job.BJob#performTask()
     */
    @Override
    public void performTask() throws Exception
    {
        // warn only records unsupported non-default values; it never fails the job.
        boolean warn = false;
        boolean isWriteIpConfigurationSuccess = false;
        // ********* Write NTS configuration
        BNetworkTimeServerConfiguration ntsConfiguration = getIpSettings().getNetworkTimeServer();
        try
        {
            // NTS is written first; any failure here rethrows, so no syslog, IP or WiFi write is
            // attempted.
            ntsConfiguration.writeNetworkTimeServerConfiguration(getIrmDevice());
            // If the command is succeded, update the status to ok.
            ntsConfiguration.updateStatus(BStatus.ok, "");
            
        }
        catch (Exception e)
        {
            // Mark the configuration as modified since the write failed.
            ntsConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
            /* Set the fault and log the failed message. */
            ntsConfiguration.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("nts.command.send.failed", new Object[]{getIrmDevice().getDeviceName()}));
            log().failed(LexiconUtil.getLexicon().getText("nts.command.send.failed", new Object[]{getIrmDevice().getDeviceName()}));
            failed(e);
            setJobState(BJobState.failed);
            // Rethrowing lets the job framework see the failure as well as the recorded failed
            // state.
            throw e;
        }
        
        // ********** Write Syslog Server Configuration
        BSyslogServerConfiguration syslogServerConfiguration = getIpSettings().getSyslogServerConfiguration();
        // Write syslog configuration to the device if syslog server configuration is supported
        if (getIrmDevice().isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53)))
        {
            try
            {
                syslogServerConfiguration.writeSyslogServerConfigToDevice(getIrmDevice());
                syslogServerConfiguration.updateStatus(BStatus.ok, "");
            }
            catch (Exception e)
            {
                syslogServerConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
                syslogServerConfiguration.updateStatus(BStatus.fault,
                        LexiconUtil.getLexicon().getText("syslog.server.command.send.failed", new Object[]{getIrmDevice().getDeviceName()}));
                log().failed(LexiconUtil.getLexicon().getText("syslog.server.command.send.failed", new Object[]{getIrmDevice().getDeviceName()}));
                failed(e);
                setJobState(BJobState.failed);
                // Rethrowing here stops the IP and WiFi writes, so the IP settings are only
                // written after NTS and syslog succeed.
                throw e;
            }
        }
        BIPConfiguration ipConfiguration = getIpSettings().getIPConfiguration();
        String featureNotSupportMsg = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED_UDP_SYSLOG,
                new Object[]{BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null), SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG});
        /*
         * Write IP configuration only if both syslog and nts configuration written successfully.
         */
        if (!getIrmDevice().isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53)))
        {
            // The fault status is set even when every value is at its default, but the write still
            // goes ahead.
            ipConfiguration.updateStatus(BStatus.fault, featureNotSupportMsg);
            // Any one of the UDP port, syslog address or syslog port holding a non-default value
            // is enough to queue the warning.
            if (!validateDefaultUdpPort(ipConfiguration).isEmpty() || 
            		!validateDefaultSyslogServerIpAddr(syslogServerConfiguration).isEmpty() || 
            		!validateDefaultPort(syslogServerConfiguration).isEmpty())
            {
                warn = true;
            }
        }
        try
        {
            // IP configuration is sent only after NTS and, where supported, syslog succeed, since
            // failures above rethrow.
            ipConfiguration.sendIPConfigurationYouAreMessage(null);
            ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            ipConfiguration.resetStatusAndFaultCause();
        }
        catch (Exception e)
        {
            // Mark the configuration as modified since the write failed.
            ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
            // Unlike the IP configuration job, the exception text is stored as the fault cause
            // here too.
            ipConfiguration.updateStatus(BStatus.fault, e.getMessage());
            log().failed(LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_WRITE_FAILED1", new Object[]{getIrmDevice().getDeviceName(), e.getMessage()}));
            failed(e);
            setJobState(BJobState.failed);
            throw e;
        }
        if(getIrmDevice().isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28))) {
        	try {
				//Write WiFi configuration parameters and set WiFi configuration status as downloaded
				BWIFIConfiguration wifi = ipConfiguration.getWifi();
				if(wifi.getSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise)) {
					//Validate WiFi certificate files (7 = root, 8 = user, 9 = private key)
					HashMap<Integer,BOrd> wifiCerts = new HashMap<Integer, BOrd>();
					wifiCerts.put(7, wifi.getRootCertificate());
					List<String> errorMessages = new ArrayList<>();
					// TLS always sends user and private key certificates; TTLS sends them only if
					// the validator accepts the pair for that EAP type.
					if(wifi.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) || (wifi.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tTLS) && 
					        BWIFIConfiguration.validateUserAndPrivateKeyCertAsPerEapType(wifi.getEapType(), wifi.getUserCertificate(), wifi.getPrivateKey(), errorMessages))) {
						wifiCerts.put(8, wifi.getUserCertificate());
						wifiCerts.put(9, wifi.getPrivateKey());
					}
					//Upload certificate files
					wifi.validateAndWriteWifiCertificateFiles(getIrmDevice(), wifiCerts);
				}
				// The WiFi settings are written after the certificates, so a failed upload skips
				// this write through the catch below.
				wifi.writeWiFiConfiguration(getIrmDevice());
        	}
        	catch (Exception e)
            {
                //WiFi Config Modified
                ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
                log().failed(LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_WRITE_FAILED1", new Object[]{getIrmDevice().getName(), e.getMessage()}));
                failed(e);
                setJobState(BJobState.failed);
                // A WiFi failure rethrows after the IP write already succeeded, leaving the device
                // with new IP settings but old WiFi settings.
                throw e;
            }
        }
		// This point is reached only when every write above succeeded, because each failure
		// rethrows.
		isWriteIpConfigurationSuccess = true;
        /* Raise IRM level warning if there exist invalid fields not supported by the device firmware version */
        if (isWriteIpConfigurationSuccess && warn)
        {
            BString message = BString.make(LexiconUtil.getLexicon().getText(WRITE_IP_SETTINGS_FINISH_WARN));
            BNotification notification = new BNotification();
            notification.add("title", BString.make(LexiconUtil.getLexicon().getText(WRITE_IP_SETTINGS_WARN)));
            notification.add("message", message);
            notification.raise(true);
            // The notification text is generic, so the firmware-specific reason is added to the
            // job log separately.
            log().message(featureNotSupportMsg);
            if(LOG.isLoggable(Level.WARNING)) {
                LOG.log(Level.WARNING, message.toString());
            }
        }
    }
    
    /**
     * Validates the default UDP port value of the IP configuration.
     *
     * @param ipConfiguration the IP configuration
     * @return the list
     */
    private List<String> validateDefaultUdpPort(BIPConfiguration ipConfiguration)
    {
        List<String> errorMessages = new ArrayList<>();
        String msg = IPConfigurationHandler.validateDefaultValue(String.valueOf(ipConfiguration.getUdpPort()),
                BIPConfiguration.udpPort.getName());
        if (!msg.isEmpty())
        {
            errorMessages.add(msg);
        }
        return errorMessages;
    }
    
    /**
     * Validates the default port value for syslog server configuration.
     *
     * @param syslogConfigurationExt the syslog configuration ext
     * @return the list
     */
    private List<String> validateDefaultPort(BSyslogServerConfiguration syslogConfigurationExt)
    {
        List<String> errorMessages = new ArrayList<>();
        // The port is turned into a string so it can use the same text-based default check as the
        // address.
        String msg = IPConfigurationHandler.validateDefaultValue(String.valueOf(syslogConfigurationExt.getSyslogServerPortId()),
                BSyslogServerConfiguration.syslogServerPortId.getName());
        if (!msg.isEmpty())
        {
            errorMessages.add(msg);
        }
        return errorMessages;
    }
    
    /**
     * Validates the default syslog server IP address value for syslog server configuration.
     *
     * @param syslogConfigurationExt the syslog configuration ext
     * @return the list
     */
    private List<String> validateDefaultSyslogServerIpAddr(BSyslogServerConfiguration syslogConfigurationExt)
    {
        List<String> errorMessages = new ArrayList<>();
        // The address is already a string and goes to the default check unchanged.
        String msg = IPConfigurationHandler.validateDefaultValue(syslogConfigurationExt.getSyslogServerIpAddr(),
                BSyslogServerConfiguration.syslogServerIpAddr.getName());
        if (!msg.isEmpty())
        {
            errorMessages.add(msg);
        }
        return errorMessages;
    }
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final String WRITE_IP_SETTINGS_WARN = "write.ipsettings.warn";
    private static final String WRITE_IP_SETTINGS_FINISH_WARN = "write.ipsettings.finished.warn";
    /* Firmware version shown in the UDP port / syslog feature-not-supported message */
    private static final Object SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG = "2.1.2.01";
}
