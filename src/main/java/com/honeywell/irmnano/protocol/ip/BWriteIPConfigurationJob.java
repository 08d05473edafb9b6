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
 * The class that represents the job to write the IP configuration to the device.
 */
@NiagaraType
public class BWriteIPConfigurationJob
        extends BIPSettingsOperationJob
{
    @Override
    public Type getType()
    {
        // Niagara resolves a component's type through this method, so it must return the TYPE
        // registered for this class.
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BWriteIPConfigurationJob.class);
    
    /** No arg constructor **/
    public BWriteIPConfigurationJob()
    {
    }
    
    /**
     * Instantiates a new write IP configuration job.
     *
     * @param ipSettings the IP settings
     * @param irmBacnetDevice the bacDevice
     */
    public BWriteIPConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice)
    {
        setIpSettings(ipSettings);
        setIrmDevice(irmBacnetDevice);
    }
    
    /**
     * @see javax.baja.job.BJob#performTask()
     */
    @Override
    public void performTask()
    {
        // A missing IP configuration ends the job at once, before any feature check or device
        // write is tried.
        BIPConfiguration ipConfiguration = getIpSettings().getIPConfiguration();
        boolean warn = false;
        boolean isWriteIpConfigurationSuccess = false;
        /*
         * If IP Configuration is NULL then return with failure
         */
        if (null == ipConfiguration)
        {
            log().failed(
                    LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_WRITE_FAILED", new Object[]{getIrmDevice().getDeviceName()}));
            log().failed("Please try again.");
            // failed is given null because there is no exception to report for a missing
            // configuration.
            failed(null);
            setJobState(BJobState.failed);
            return;
        }
        // The message is built before the feature check because it is used twice: as the fault
        // cause here and in the log at the end.
        String featureNotSupportMsg = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED_UDP_SYSLOG,
                new Object[]{BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null), SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG});
        /*
         * Validates whether syslog server configuration is supported or not for given FW version
         */
        if (!getIrmDevice().isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53)))
        {
            // Without the feature, the status is set to fault, but the write still goes ahead;
            // only a warning is queued.
            ipConfiguration.updateStatus(BStatus.fault, featureNotSupportMsg);
            // A warning is queued only when the UDP port holds a value other than its default,
            // since that value cannot reach this firmware.
            if (!validateDefaultUdpPort(ipConfiguration).isEmpty())
            {
                warn = true;
            }
        }
        try
        {
            /*
             * Write IP configuration parameters and set IP status as downloaded
             */
            ipConfiguration.sendIPConfigurationYouAreMessage(null);
            ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            /*Set the status ok, if the write operation is successful.*/
            ipConfiguration.resetStatusAndFaultCause();
        }
        catch (Exception e)
        {
            //Ip Config Modified
            ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
            // The job is failed here but does not return, so the WiFi write below is still tried
            // after an IP write failure.
            log().failed(LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_WRITE_FAILED1", new Object[]{getIrmDevice().getName(), e.getMessage()}));
            failed(e);
            setJobState(BJobState.failed);
        }
        // WiFi is written only for devices that report the feature; without it, the IP write alone
        // decides the outcome.
        if(getIrmDevice().isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28))) {
        	try {
				//Write WiFi configuration parameters and set WiFi configuration status as downloaded
				BWIFIConfiguration wifi = ipConfiguration.getWifi();
				// Certificate files are uploaded only for WPA2 Enterprise; other security types
				// write the WiFi settings directly.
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
                // Unlike the IP write failure, a WiFi failure returns here, so no finish warning
                // is raised.
                return;
            }
        }
		// This point is reached even after a failed IP write, so the warning can still follow a
		// failed job.
		isWriteIpConfigurationSuccess = true;
        /* Raise IRM level warning if there exist invalid fields not supported by the device firmware version */
        if (isWriteIpConfigurationSuccess && warn) {
            BString message = BString.make(LexiconUtil.getLexicon().getText(WRITE_IPCONFIGURATION_FINISH_WARN));
            BNotification notification = new BNotification();
            notification.add("title", BString.make(LexiconUtil.getLexicon().getText(WRITE_IPCONFIGURATION_WARN)));
            notification.add("message", message);
            // The notification is raised only after a completed run, so the user is told about
            // unsupported values only once.
            notification.raise(true);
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
        // The port is turned into a string because the default-value check compares text with the
        // property name's default.
        String msg = IPConfigurationHandler.validateDefaultValue(String.valueOf(ipConfiguration.getUdpPort()),
                BIPConfiguration.udpPort.getName());
        if (!msg.isEmpty())
        {
            errorMessages.add(msg);
        }
        return errorMessages;
    }
    /**
     * This is shared with the settings job through the same logger name, so both warnings land in
     * one log.
     */
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final String WRITE_IPCONFIGURATION_WARN = "write.ipconfiguration.warn";
    private static final String WRITE_IPCONFIGURATION_FINISH_WARN = "write.ipconfiguration.finished.warn";
    /* Firmware version shown in the UDP port / syslog feature-not-supported message */
    private static final Object SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG = "2.1.2.01";
}
