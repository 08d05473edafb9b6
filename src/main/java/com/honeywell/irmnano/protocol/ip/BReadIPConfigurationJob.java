/*
 * Reads the device's WiFi and IP configuration into the IP settings under a registered job
 * context, then notifies views to refresh. performTask first checks that an IP configuration
 * exists and that the device has a job manager, failing the job and returning early if either is
 * missing. It then opens a NanoJobContext, reads the configuration, and marks it in sync. On an
 * exception it instead marks it out of sync and sets a fault status. Both the IP settings and the
 * device must be set, normally through the two-argument constructor, before performTask runs.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <code>BReadIPConfigurationJob</code>
 * This class reads the IP configuration for the IRM BACnet device
 */

@NiagaraType
public class BReadIPConfigurationJob extends BIPSettingsOperationJob
{
	@Override
	public Type getType() { 
		return TYPE; 
	}
	
	public static final Type TYPE = Sys.loadType(BReadIPConfigurationJob.class);
	
	/** Initialize our logger. */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
	
	/** Class name for logging */
	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();	

	/**
	 * Job for reading of IP Configuration from device
	 */
	public BReadIPConfigurationJob() {}
	
	/**
	 * Matches ipsettings with device
	 * @param ipSettings BIPSettings component provided.
	 * @param irmBacnetDevice BIrmBacnetDevice device which is assigned.
	 */
	public BReadIPConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice) {
		// performTask dereferences both values without a null check, so a job built with the
		// no-argument constructor needs them set before it runs.
		setIpSettings(ipSettings);
		setIrmDevice(irmBacnetDevice);
	}

	@Override
	public void performTask() {	
		
		BIPConfiguration ipConfiguration = getIpSettings().getIPConfiguration();
		// This fails before any job context exists, so returning here skips the finally block and
		// there is nothing to complete.
		if(null == ipConfiguration) {
			log().failed(LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_READ_FAILED", new Object[] {getIrmDevice().getName()}));
			log().failed("Please try again.");
			failed(null);
			setJobState(BJobState.failed);
			return;
		}
		
		BIrmBacnetDevice device = getIrmDevice();
		NanoJobManager jobManager = device.getNanoJobManager();
		if (null == jobManager) {
			log().failed(LexiconUtil.getLexicon().getText("ip.read.jobManager.is.null", new Object[] {device.getName(), LOG_CLASS_PREFIX}));
			failed(null);
			setJobState(BJobState.failed);
			return;
		}
		// The context created here is released only in the finally block below.
		NanoJobContext readIpContext = jobManager.create(NanoJobContext.Operation.IP_CONFIG_READ, true, LOG, device.getName());
		try {
			ipConfiguration.readAndUpdateWiFiAndIPConfigurationAsPerDevice();
			// Sync status and the cleared fault are set only if the read returned without
			// throwing.
			ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
			ipConfiguration.resetStatusAndFaultCause();
		} catch (Exception e) {
			ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
			log().failed(LexiconUtil.getLexicon().getText("NanoError.IPSETTINGS_READ_FAILED1", new Object[] {getIrmDevice().getName(), e.getMessage()}));
			ipConfiguration.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("ip.config.read.failed"));
			failed(e);
			setJobState(BJobState.failed);
		} finally {
			// Runs on both success and failure, so views refresh and the job context is always
			// completed once it has been created.
			BIrmRefreshNotification refreshNotify =  new BIrmRefreshNotification();
			refreshNotify.raise(true);
			jobManager.setJobComplete(readIpContext);
		}
	}
}
