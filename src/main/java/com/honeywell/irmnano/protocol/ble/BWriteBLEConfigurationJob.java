package com.honeywell.irmnano.protocol.ble;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.protocol.ip.BIrmDeviceOperationJob;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Job class to write BLE configuration parameters to the connected controller.
 *
 */

@NiagaraType
public class BWriteBLEConfigurationJob extends BIrmDeviceOperationJob
{

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BWriteBLEConfigurationJob.class);

	private BBLEConfiguration bleSettings;

	private final String bleCommandSendFailed =
			LexiconUtil.getLexicon().getText("ble.command.send.failed");

	/**
	 * Native logger
	 */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");

	// String to prefix all log messages to help identify class name
	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();


	/**
	 * Empty constructor.
	 */
	public BWriteBLEConfigurationJob()
	{

	}

	public BWriteBLEConfigurationJob(BBLEConfiguration bleSettings, BIrmBacnetDevice irmBacnetDevice)
	  {
	    setBleSettings(bleSettings);
	    setIrmDevice(irmBacnetDevice);
	  }

	/**
	 * BLEConfiguration being written on the controller.
	 *
	 * @return BleSettings
	 */
	public BBLEConfiguration getBleSettings() {
		return bleSettings;
	}

	/**
	 * BLE config being written in BLE configuration
	 *
	 * @param bleSettings  - device BLEConfig.
	 */
	public void setBleSettings(BBLEConfiguration bleSettings) {
	  this.bleSettings = bleSettings;
	}

	@Override
	public void performTask() throws Exception {

	  final BBLEConfiguration bleConfiguration = this.getBleSettings();

		// With no settings the job fails before the lock is acquired, so nothing has to be
		// released.
		if (null == bleConfiguration) {
			log().failed(bleCommandSendFailed);
			log().failed(LexiconUtil.getLexicon().getText("NanoError.BLESETTINGS_WRITE_FAILED",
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

		// No job manager means no lock can be held; fail without creating a context.
		if (null == jobManager)
		{
			log().failed(LexiconUtil.getLexicon().getText("ble.write.jobManager.is.null",
					new Object[] { device.getName(), LOG_CLASS_PREFIX }));

			failed(null);
      setJobState(BJobState.failed);
			return;
		}

		// Create a new Nano job to occupy lock on BACnet network for the remote device
		// which is being written
		final NanoJobContext bleContext = jobManager.create(NanoJobContext.Operation.BLE_CONFIG, true, LOG,
				device.getName());

		// Unlike the read job, a successful write does not update the configuration status here.
		try {
			// Send all config parameters to the controller
			bleConfiguration.writeBLEConfiguration(device);

		}	catch (Exception e) {

			log().failed(bleCommandSendFailed);
			log().failed(LexiconUtil.getLexicon().getText("NanoError.BLESETTINGS_WRITE_FAILED",
					new Object[] { this.getIrmDevice().getName()}));
			// The exception is passed to failed while the message logs only the device name, not
			// e.getMessage().
			failed(e);
      setJobState(BJobState.failed);
			return;

		} finally {

      // Always releases the BACnet network lock, including after the early return in the catch
      // block.
      jobManager.setJobComplete(bleContext);
		}
	}
}
