package com.honeywell.irmnano.protocol.ble;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.protocol.ip.BIrmDeviceOperationJob;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Job class to read BLE configuration parameters from the connected controller.
 *
 */

@NiagaraType
public class BReadBLEConfigurationJob extends BIrmDeviceOperationJob
{

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BReadBLEConfigurationJob.class);

	private BBLEConfiguration bleSettings;

	private final String bleCommandreadFailed =
			LexiconUtil.getLexicon().getText("ble.command.read.failed");

	/**
	 * Native logger
	 */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");

	// String to prefix all log messages to help identify class name
	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

	/**
	 * Empty constructor.
	 */
	public BReadBLEConfigurationJob()
	{

	}

	/**
	 * BLEConfiguration being read from controller.
	 *
	 * @return BleSettings
	 */
	public BBLEConfiguration getBleSettings() {
		return bleSettings;
	}

	/**
	 * BLE config being read into by this job
	 *
	 * @param bleSettings  - device BLEConfig.
	 */
	public void setBleSettings(BBLEConfiguration bleSettings) {
	  this.bleSettings = bleSettings;
	}

  public BReadBLEConfigurationJob(BBLEConfiguration bleSettings, BIrmBacnetDevice irmBacnetDevice)
  {
    setBleSettings(bleSettings);
    setIrmDevice(irmBacnetDevice);
  }

	@Override
	public void performTask(){

    final BBLEConfiguration bleConfiguration = this.getBleSettings();

		// Without settings there is nothing to read into. The job is marked failed before the
		// network lock is taken, so no context needs releasing.
		if (null == bleConfiguration) {
			// This message repeats bleCommandreadFailed before the detailed error.
			log().failed(bleCommandreadFailed);
			log().failed(LexiconUtil.getLexicon().getText("NanoError.BLESETTINGS_READ_FAILED",
					new Object[] { this.getIrmDevice().getName()}));
			log().failed("Please try again.");
			failed(null);
      setJobState(BJobState.failed);
			return;
		}

		// Get the device this job operates on
		final BIrmBacnetDevice device = this.getIrmDevice();

		// Get parent's nanoJobManager
		final NanoJobManager jobManager = device.getNanoJobManager();

		// Fails before creating a job context, so setJobComplete is never reached on this path.
		if (null == jobManager)
		{
			log().failed(LexiconUtil.getLexicon().getText("ble.read.jobManager.is.null",
					new Object[] { device.getName(), LOG_CLASS_PREFIX }));

			failed(null);
      setJobState(BJobState.failed);
			return;
		}

		// Create a new Nano job to occupy lock on BACnet network for the remote device
		// which is being read
		final NanoJobContext bleContext = jobManager.create(NanoJobContext.Operation.BLE_CONFIG, true, LOG,
				device.getName());

		// Once the context is created, every path must go through the finally block so the network
		// lock is released.
		try
		{
			// Read BLE configuration
		  bleConfiguration.readBLEConfiguration(device);

      // Update status and set downloaded status as configuration in sync
      bleConfiguration.updateStatus(BStatus.ok, "", BDownloadedStatusEnum.configurationInSync);

		} catch (Exception e){

			// On failure the configuration is flagged as fault and out of sync, so stale values
			// are not reported as in sync.
			log().failed(LexiconUtil.getLexicon().getText("ble.command.read.failed"));

			// Update status and set downloaded status as configuration out of sync
			bleConfiguration.updateStatus(BStatus.fault, bleCommandreadFailed, BDownloadedStatusEnum.configurationOutOfSync);

			log().failed(LexiconUtil.getLexicon().getText("NanoError.BLESETTINGS_READ_FAILED1",
				new Object[] { this.getIrmDevice().getName(), e.getMessage()}));

			failed(e);
      setJobState(BJobState.failed);
			return;
		} finally {

		  // Runs on both success and failure, including after the early return in the catch block.
		  jobManager.setJobComplete(bleContext);
		}
	}
}
