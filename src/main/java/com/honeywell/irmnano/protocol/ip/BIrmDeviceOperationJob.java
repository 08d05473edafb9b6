package com.honeywell.irmnano.protocol.ip;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.LexiconUtil;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIrmDeviceOperationJob class contains the operation methods to perform read
 * and write of Irm devices.
 * <p>
 * Provides a check whether a read/write job is already running for a device.
 */
@NiagaraType
public abstract class BIrmDeviceOperationJob extends BHonBaseJob {
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIrmDeviceOperationJob.class);

	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

	private static final String LOG_CLASS_PREFIX = "B"
			+ BIrmDeviceOperationJob.TYPE.getTypeName();

	/**
	 * Default Constructor.
	 */
	protected BIrmDeviceOperationJob() {

	}// Constructor - END

	/**
	 * Parameterized Constructor
	 * 
	 * @param irmBacnetDevice
	 *            device the job operates on
	 */
	protected BIrmDeviceOperationJob(BIrmBacnetDevice irmBacnetDevice) {
		this.irmDevice = irmBacnetDevice;
		// A null device throws NullPointerException here. The name is captured once at
		// construction, and isReadWriteJobActiveForDevice matches against it.
		this.currentDeviceName = irmDevice.getName();

	}// Constructor - END

	private BIrmBacnetDevice irmDevice;
	private String currentDeviceName;

	private String getCurrentDeviceName() {
		return currentDeviceName;
	}// Method - END

	/**
	 * Validates Irm device before performing the task.
	 * 
	 * @see javax.baja.job.BJob#run(javax.baja.sys.Context)
	 */
	@Override
	public void run(Context context) throws Exception {
		// super.run executes before validation, and performTask runs only when the device is
		// valid.
		super.run(context);
		if (!isDeviceValid()) {
			return;
		}
		performTask();
	}// Method - END

	/**
	 * Checks if device is not null, has no commission job running and is not
	 * down.
	 * <p>
	 * Fails job if null or down.
	 * 
	 * @return true if irm device is valid
	 * @see com.honeywell.irmnano.protocol.ip.BIPSettingsOperationJob#isDeviceValid()
	 */
	public boolean isDeviceValid() {

		if (null == irmDevice) {
			failed(null);
			setJobState(BJobState.failed);
			return false;
		}

		// A running commission job only shows a message box. This job is not marked failed and
		// simply does nothing.
		if (getIrmDevice().isCommissionJobRunning()) {
			BIrmProgram.messageBox(LexiconUtil.getLexicon()
					.getText("BIrmConfig.EXCEPTION_TITLE"),
					LexiconUtil.getDisplayText(
							NanoError.JOB_OPERATION_ALREADY_RUNNING));
			return false;
		}
		// A device with an invalid status fails the job, so success() later completes it as
		// failed.
		if (!getIrmDevice().getStatus().isValid()) {
			log().failed(LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN"));
			log().failed("Please try again.");
			failed(null);
			setJobState(BJobState.failed);
			return false;
		}
		return true;
	}// Method - END

	/**
	 * On Completion
	 */
	@Override
	public void success() {
		// States set earlier by doCancel or by a failed validation take precedence here, so the
		// job completes as canceled or failed instead of succeeding.
		if (getJobState() == BJobState.canceling
				|| getJobState() == BJobState.canceled) {
			complete(BJobState.canceled);
		} else if (getJobState() == BJobState.failed) {
			complete(BJobState.failed);
		} else {
			super.success();
		}
	}// Method - END

	/**
	 * Cancel Job
	 */
	@Override
	public void doCancel(Context cx) {
		// Cancel only sets the state. Any running task keeps going unless it checks the job state
		// itself.
		setJobState(BJobState.canceled);
	}// Method - END

	/**
	 * Checks if operation is already running for the selected device.
	 * 
	 * @param deviceName
	 *            irm device
	 * @return true if job is running for the device else false
	 */
	public static boolean isReadWriteJobActiveForDevice(String deviceName) {

		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
				+ ".isReadWriteJobActiveForDevice: {"
				+ Thread.currentThread().getName() + "}";

		boolean readWriteJobRunning = false;

		BJobService srv = (BJobService) Sys.getService(BJobService.TYPE);

		// Only direct children of the job service are checked.
		BIrmDeviceOperationJob[] jobObjs = (BIrmDeviceOperationJob[]) srv
				.getChildren(BIrmDeviceOperationJob.class);

		if ((null == jobObjs) || (jobObjs.length <= 0)) {
			return readWriteJobRunning;
		}

		// Only jobs in the running state count; queued or finished jobs are ignored.
		jobObjs = Arrays.stream(jobObjs)
				.filter(obj -> (obj.getJobState() == BJobState.running))
				.toArray(BIrmDeviceOperationJob[]::new);

		for (int i = jobObjs.length - 1; i >= 0; i--) {

			BIrmDeviceOperationJob bj = jobObjs[i];

			// Device names are matched ignoring case, and the search stops at the first match.
			if (deviceName.equalsIgnoreCase(bj.getCurrentDeviceName())) {
				readWriteJobRunning = true;
				break;
			}
		}// For - END
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.log(Level.FINEST,
					MessageFormat.format("{0}: isReadWriteJobActiveForDevice={1}",
							LOG_MSG_PREFIX, readWriteJobRunning));
		}
		return readWriteJobRunning;
	}// Method - END

	public BIrmBacnetDevice getIrmDevice() {
		return irmDevice;
	}// Method - END

	public void setIrmDevice(BIrmBacnetDevice irmDevice) {
		this.irmDevice = irmDevice;
	}// Method - END

	/**
	 * Abstract method : performs background tasks in extended classes.
	 * 
	 * @throws Exception
	 *             if the task fails
	 */
	public abstract void performTask() throws Exception;

}// Class - END
