package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIPSettingsOperationJob class contains the operation methods to perform read
 * and write IP Setting.
 * <p>
 * Provides ip setting variable as class variable.
 */
@NiagaraType
public abstract class BIPSettingsOperationJob
		extends BIrmDeviceOperationJob {
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIPSettingsOperationJob.class);

	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

	private static final String LOG_CLASS_PREFIX = "B"
			+ BIPSettingsOperationJob.TYPE.getTypeName();

	/**
	 * Default constructor.
	 * <p>
	 * Used by the framework for (re)instantiating objects.
	 * </p>
	 */
	public BIPSettingsOperationJob() {

	}// Constructor - END

	/**
	 * Parameterized Constructor
	 * 
	 * @param ip
	 *            : ip settings
	 * @param irmBacnetDevice
	 *            : device the job operates on
	 */
	public BIPSettingsOperationJob(BIPSettings ip,
			BIrmBacnetDevice irmBacnetDevice) {
		// The device is stored through the setter rather than through the base constructor that
		// takes a device.
		setIpSettings(ip);
		setIrmDevice(irmBacnetDevice);

	}// Constructor - END

	/**
	 * IP variable
	 */
	private BIPSettings ipSettings;

	/**
	 * Validate device associated with job
	 * 
	 * @return true if the device and its ip settings are valid
	 */
	@Override
	public boolean isDeviceValid() {
		// Base checks run first. When they fail, the base has already failed the job or shown a
		// message, so nothing more is logged here.
		boolean isDeviceValid = super.isDeviceValid();
		if (!isDeviceValid) {
			return false;
		}

		// Missing settings are logged, then the job is failed through both failed(null) and the
		// failed state. That way success() later completes it as failed.
		if (null == ipSettings) {
			log().failed(LexiconUtil.getLexicon()
					.getText("NanoError.INVALID_IP_SETTINGS",
							new Object[] { getIrmDevice().getName() }));
			log().failed("Please try again.");
			failed(null);
			setJobState(BJobState.failed);
			isDeviceValid = false;
		}

		return isDeviceValid;
	}// Method - END

	/**
	 * Getter method - ipSettings
	 * 
	 * @return the ipSettings
	 */
	public BIPSettings getIpSettings() {
		return ipSettings;
	}// Method - END

	/**
	 * Setter method - ipSettings
	 * 
	 * @param ipSettings
	 *            the ipSettings to set
	 */
	public void setIpSettings(BIPSettings ipSettings) {
		this.ipSettings = ipSettings;
	}// Method - END

}// Class - END
