/*
 * Refreshes a device's IP-related settings in three independent steps: first IP and WiFi
 * configuration, then the network time server, then the syslog server, the last only when the
 * device supports that feature. Each step has its own try block. A failure marks only that group
 * out of sync, logs it and fails the job, and the remaining steps still run. No job-manager
 * context is used here. A refresh notification is raised at the end in every case.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <code>BReadIPSettingsJob</code>
 * This class reads the IP settings for the IRM BACnet device
 */

@NiagaraType
public class BReadIPSettingsJob extends BIPSettingsOperationJob
{
	@Override
	public Type getType() { 
		return TYPE; 
	}
	
	public static final Type TYPE = Sys.loadType(BReadIPSettingsJob.class);
	
	/**
	 * Job for reading of IP Configuration from device
	 */
	public BReadIPSettingsJob() {}
	
	/**
	 * Matches ipsettings with device
	 * @param ipSettings BIPSettings component provided.
	 * @param irmBacnetDevice BIrmBacnetDevice device which is assigned.
	 */
	public BReadIPSettingsJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice) {
		setIpSettings(ipSettings);
		setIrmDevice(irmBacnetDevice);
	}

	@Override
	public void performTask() {	
		// Each group below is read in its own try block, so an IP read failure does not stop the
		// time server or syslog reads.
		BIPConfiguration ipConfiguration = getIpSettings().getIPConfiguration();
		try {
			ipConfiguration.readAndUpdateWiFiAndIPConfigurationAsPerDevice();
			ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
			ipConfiguration.resetStatusAndFaultCause();
		} catch (Exception e) {
			ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
			log().failed(LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_READ_FAILED1", new Object[] {getIrmDevice().getName(), e.getMessage()}));
			// If several groups fail, failed and setJobState are called once per failing group.
			failed(e);
			setJobState(BJobState.failed);
		}
		
		BNetworkTimeServerConfiguration ntsConfiguration = getIpSettings().getNetworkTimeServer();
		try {
			// On success the time server's status and fault cause are left as the read set them.
			// Only the sync status is updated here.
			ntsConfiguration.readNetworkTimeServerConfiguration(getIrmDevice());
			ntsConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
		} catch (Exception e) {
			ntsConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
			log().failed(LexiconUtil.getLexicon().getText("NanoError.NTS_READ_FAILED1", new Object[] {getIrmDevice().getName(), e.getMessage()}));
			failed(e);
			setJobState(BJobState.failed);
		}

		// When the device does not report feature 53 as supported, the syslog configuration is
		// neither read nor given a new sync status.
		if (getIrmDevice().isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53)))
		{
			BSyslogServerConfiguration syslogServerConfiguration = getIpSettings().getSyslogServerConfiguration();
			try {
				syslogServerConfiguration.readSyslogServerConfiguration(getIrmDevice());
				syslogServerConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
				// Unlike the time server step, a successful syslog read also resets status to ok
				// with an empty fault cause.
				syslogServerConfiguration.updateStatus(BStatus.ok, "");
			} catch (Exception e) {
				syslogServerConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
				log().failed(LexiconUtil.getLexicon().getText("NanoError.SYSLOG_SERVER_READ_FAILED1", new Object[] {getIrmDevice().getName(), e.getMessage()}));
				failed(e);
				setJobState(BJobState.failed);
			}
		}

		// Every read's exception is caught above, so the refresh is raised whether the reads
		// succeeded or failed.
		BIrmRefreshNotification refreshNotify =  new BIrmRefreshNotification();
		refreshNotify.raise(true);
	}
}
