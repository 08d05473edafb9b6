package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BSylkJob;

import java.io.IOException;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This job handles the SylkDevice ping. It starts the ping on the control manager, waits 2 mins for it to
 * complete and then passes the model and version details of each Sylk device to the ping handler.
 */
@NiagaraType

public class BSylkDevicesPingJob extends BSylkJob {

	/* Generated Code Block, Do Not Modify */

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BSylkDevicesPingJob.class);
	/* End of Generated Code Block */

	public BSylkDevicesPingJob() {

	}

	// Holder for BIrmProgram instance
	private BIrmProgram irmProgram;

	/**
	 * Each device takes 15 bytes in the ping result, and a single leading byte comes before the
	 * first record.
	 */
	private static final int SYLK_PING_RECORD_SIZE = 15; // size of the single SylkDevice record

	private static final int SYLK_DEVICE_MODEL_INDEX_IN_FILE_0 = 5; // BYTE index

	private static final int SYLK_DEVICE_MAJOR_VERSION_INDEX_IN_FILE_0 = 4; // BYTE index

	private static final int SYLK_DEVICE_MINOR_VERSION_INDEX_IN_FILE_0 = 10; // BYTE index

	//~Constructors------------------------------------------------------------------------------
	public BSylkDevicesPingJob(final BIrmProgram irmProgram) {
		this.irmProgram = irmProgram;
	}

	//~Public Methods----------------------------------------------------------------------------
	/**
	 * The subclass must override this method to provide the
	 * actual work for the job. If this method completes normally
	 * the job is marked as successfully complete, otherwise the job
	 * fails.
	 */
	@Override
	public void run(final Context cx) throws Exception {
		// Without a program there is no control manager, so the job fails right away and never
		// starts the ping.
		if (null == irmProgram) {

			log().failed(LexiconUtil.getLexicon().getText("irmprogram.not.found"));
			failed(null);
			setJobState(BJobState.failed);
			return;
		}
		final BIrmControlManager controlManager = irmProgram.getControlManager();
		byte[] pingSylkDevicesResult = null;
		byte[] deviceDetails;
		// The array has 16 slots so slot n can match Sylk address n; slot 0 is always left at 0.
		final float[] allSylkDeviceTypeFromBB = new float[16];
		final int numberOfLoops = 20;
		int i = 0;
		try {
			// The subscription and the disabled model selection are both undone in the finally
			// block, even when the ping fails.
			irmProgram.addSubscriptionForIrmProgram(irmProgram);
			controlManager.startPingSylkDevices();
			controlManager.disableTheModelSelectionOnControlManager();

			// Twenty passes of 6 seconds give the 2 minute wait, and progress rises 5 each pass to
			// reach 100.
			for (i = 0; i < numberOfLoops; i++) {
				setProgress(5 * (i + 1));
				Thread.currentThread();
				Thread.sleep(6000); // 6 second delay
				if (getJobState() == BJobState.canceled) {
					return;
				}
			}

			// get the Latest Sylk Ping Result and update the NV property of SylkDevice
			pingSylkDevicesResult = controlManager.getPingSylkDevicesResult();
			// Fill the result array in the byte array
			final ByteBuffer pingSylkDevicesResultBuffer = new ByteBuffer();
			pingSylkDevicesResultBuffer.write(pingSylkDevicesResult);

			// Addresses 1 to 15 read records 0 to 14, so the result must hold at least 15 * 15 + 1
			// = 226 bytes, or the seek fails.
			for (int sylkAddress = 1; sylkAddress <= 15; sylkAddress++) {
				deviceDetails = getSylkDeviceDetails(sylkAddress - 1, pingSylkDevicesResultBuffer);
				final ByteBuffer bb = new ByteBuffer();
				bb.write(deviceDetails);
				// The four bytes are 0, model, major and minor, read as one float, so the handler
				// gets these packed bits, not a numeric value.
				allSylkDeviceTypeFromBB[sylkAddress] = bb.readFloat();
			}
			SylkDevicePingHandler.handleSylkDevicesPing(irmProgram, allSylkDeviceTypeFromBB);
		}
		catch (Exception e) {
			log().failed(LexiconUtil.getLexicon().getText("sylk.ping.failed"));
			log().failed(e.getMessage());
			failed(e);
			setJobState(BJobState.failed);
			// This sets the interrupt flag after any exception, not just an interrupted sleep.
			Thread.currentThread().interrupt();
		}
		finally {
			irmProgram.removeTheSubscriptionOnIrmProgram(irmProgram);
			controlManager.enableTheModelSelectionOnControlManager();
		}

	}

	private byte[] getSylkDeviceDetails(final int loop, final ByteBuffer pingSylkDevicesResultBuffer) throws IOException {
		// Byte 0 stays zero, so the packed float carries just model, major and minor.
		final byte[] deviceDetails = new byte[4];
		// move the current position of the buffer to face the record that has the details
		pingSylkDevicesResultBuffer.seek(loop * SYLK_PING_RECORD_SIZE + 1 + SYLK_DEVICE_MODEL_INDEX_IN_FILE_0);
		deviceDetails[1] = pingSylkDevicesResultBuffer.readByte();
		pingSylkDevicesResultBuffer.seek(loop * SYLK_PING_RECORD_SIZE + 1 + SYLK_DEVICE_MAJOR_VERSION_INDEX_IN_FILE_0);
		deviceDetails[2] = pingSylkDevicesResultBuffer.readByte();
		pingSylkDevicesResultBuffer.seek(loop * SYLK_PING_RECORD_SIZE + 1 + SYLK_DEVICE_MINOR_VERSION_INDEX_IN_FILE_0);
		deviceDetails[3] = pingSylkDevicesResultBuffer.readByte();
		return deviceDetails;
	}

	@Override
	public void success() {
		// A job that was cancelled or marked failed inside run must keep that state rather than be
		// reported as successful.
		if ((getJobState() == BJobState.canceling) || (getJobState() == BJobState.canceled)) {
			complete(BJobState.canceled); // a cancelled job is not marked as successful
		}
		else {
			if (getJobState() == BJobState.failed) {
				complete(BJobState.failed);
			}
			else {
				super.success();
			}
		}
	}

	@Override
	public void doCancel(Context cx) {
		// This only sets the state; the wait loop in run checks it after each pause and stops.
		this.setJobState(BJobState.canceled);
	}
}
