/*
 * Reads one block of properties from a single BACnet object (type 134, instance 1) on the
 * program's device and copies each decoded value into the matching slot of a balancing object, and
 * through that slot's object mapping into the default value of a mapped function block. run checks
 * the program, device and job manager, registers the export with the job manager, calls
 * exportBalancingObject, and always marks the export complete in its finally block.
 * exportBalancingObject checks preconditions, builds the property list and retries the read, then
 * hands the response to updateBacnetPropertiesForBalancingObjects. That method decodes each
 * property by id and passes the value to resolveAndUpdateMappedBacnetObjectDefaultValue and
 * updateMappedBacnetObjectDefaultValue. The methods share the isJobFailed flag and irmDeviceName,
 * and send log output to activeJob while job state is set on this job.
 */
package com.honeywell.irmnano.balancer;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.balancer.util.BalancingUnitsUtil;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BEditModeEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.IrmSyncStateMonitor;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.NBacnetPropertyReference;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.io.AsnException;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * This class represents the job which learns the balancing object data from
 * thermostat points to balancing object.
 */

@NiagaraType
public class BLearnBalancingDataJob extends BHonBaseJob {

	public static final Type TYPE = Sys.loadType(BLearnBalancingDataJob.class);

	/**
	 * Program whose device is read and whose control manager supplies model, unit and status
	 * information; when null, run fails before any read.
	 */
	private BIrmProgram irmProgram = null;
	/**
	 * Component that receives the decoded values; each of its struct slots may carry an ord to a
	 * function block that also gets updated.
	 */
	private BGlobalBalancingObject balancingObject = null;
	/**
	 * When this equals the control manager's report-generation context, mapped function blocks are
	 * left untouched and a modified-objects condition is thrown instead of only logged.
	 */
	private Context balancingReportGenerationContext = null;
	/**
	 * Object type and instance below form the single object identifier passed to
	 * readPropertyMultiple.
	 */
	private static final int BALANCING_OBJECT_OBJECT_TYPE = 134;
	private static final int BALANCING_OBJECT_INSTANCE_NUMBER = 1;
	/**
	 * Lexicon keys; the retry key is logged on each failed attempt, the other on final failure.
	 */
	private static final String BALANCING_OBJECT_EXPORT_FAIL_RETRY = "failed.exporting.balancing.object.retry";
	private static final String BALANCING_OBJECT_EXPORT_FAIL = "failed.exporting.balacing.object";
	private static final Logger LOG = Logger.getLogger("honIrmConfig.balancer");
	/**
	 * Upper bound on readPropertyMultiple attempts; a BacnetException starts the next attempt at
	 * once, with no delay between attempts.
	 */
	private static final int RETRY_COUNT = 5;
	/**
	 * An application-tagged BACnet REAL encodes as one tag byte plus four data bytes, so property
	 * 623 is only decoded when its encoded value has exactly this length.
	 */
	private static final int FLOAT_DATA_SIZE = 5;

	/**
	 * Progress percentages reported in order: start of reading, property list built, response
	 * received, and successful end.
	 */
	private static final int PROGRESS_START = 0;
	private static final int PROGRESS_AFTER_INIT = 5;
	private static final int PROGRESS_MID = 50;
	private static final int PROGRESS_DISCOVER_END = 95;

	private static final String BALANCING_OBJECT_EXPORT = "balancing.object.export";
	private static final String SUCCESS = "Success";
	private static final String FAILED = "Failed";

	/**
	 * Added to a value before it is written as a function block default; for example, damper type
	 * 2 with OFFSET_ONE is written as 3.
	 */
	private static final int OFFSET_ZERO = 0;
	private static final int OFFSET_ONE = 1;
	private static final int OFFSET_TWO = 2;
	/**
	 * Job that receives log entries and failed calls; it is this job unless the constructor was
	 * given another one, while setJobState always acts on this job.
	 */
	private BJob activeJob = null;
	/**
	 * Set by the firmware check or by any property or mapping failure; once true,
	 * exportBalancingObject ends in its failure branch even after a good read.
	 */
	private boolean isJobFailed = false;
	/**
	 * Filled at the start of exportBalancingObject and used in every log text; it remains null if
	 * run stops before that point.
	 */
	private String irmDeviceName = null;

	/**
	 * Used only as an argument of the job-manager-missing message.
	 */
	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
	/**
	 * Keeps the low three bits of the value read for property 643.
	 */
	private static final int VAV_SYS_TYPE_MASK = 0x07;

	/**
	 * Leaves every field null, so run fails at its first check unless the fields are set some
	 * other way.
	 */
	public BLearnBalancingDataJob() {
	}

	public BLearnBalancingDataJob(BIrmProgram irmProgram, BGlobalBalancingObject balancingObject,
			Context balancingReportGenerationContext, BJob activeJob) {
		this.irmProgram = irmProgram;
		this.balancingObject = balancingObject;
		this.balancingReportGenerationContext = balancingReportGenerationContext;
		// A null activeJob makes this job its own log target, so later calls on activeJob never
		// dereference null.
		if (null == activeJob)
			this.activeJob = this;
		else
			this.activeJob = activeJob;
	}

	@Override
	public void run(Context context) throws Exception {

		// Base run is called first, before any precondition check.
		super.run(context);

		// Each failure below logs, calls failed and sets the failed state, then returns without
		// throwing, so success() later completes the job as failed.
		if ((null == irmProgram) || (null == irmProgram.getIrmDevice())) {
			log().failed(LexiconUtil.getLexicon().getText(BLearnBalancingDataJob.BALANCING_OBJECT_EXPORT_FAIL));
			failed(null);
			setJobState(BJobState.failed);
			return;
		}

		// The device call reports whether brand and model are supported; on false, the export is
		// abandoned the same way as a missing device.
		if (!irmProgram.getIrmDevice().checkAndShowErrorIfBrandOrModelNotSupported()) {
			log().failed(LexiconUtil.getLexicon().getText(BLearnBalancingDataJob.BALANCING_OBJECT_EXPORT_FAIL));
			failed(null);
			setJobState(BJobState.failed);
			return;
		}

		BIrmBacnetDevice device = irmProgram.getIrmDevice();
		// The job manager is needed to register the export; without it nothing is read.
		NanoJobManager jobManager = device.getNanoJobManager();
		if (null == jobManager) {
			log().failed(LexiconUtil.getLexicon().getText("export.jobManager.is.null",
					new Object[] { device.getName(), LOG_CLASS_PREFIX }));
			failed(null);
			setJobState(BJobState.failed);
			return;
		}
		// Registers an export-balancing-objects operation for this device; the finally block below
		// must always close it with setJobComplete.
		NanoJobContext exportContext = jobManager.create(NanoJobContext.Operation.EXPORT_BALANCING_OBJECTS, true, LOG,
				device.getName());

		try {
			exportBalancingObject();
		} catch (IrmProgramException e) {
			// specify a custom exception message related to this operation
			if (e.getNanoError() == NanoError.EXPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV) {
				// Both known errors get a user-facing message box, then the exception is rethrown
				// so the job itself still fails.
				BIrmProgram.messageBox(
						LexiconUtil.getLexicon().getText("BIrmConfig.EXCEPTION_TITLE"),
						LexiconUtil.getLexicon()
								.getText("NanoError.EXPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV"));
			}
			else if (e.getNanoError() == NanoError.DEVICE_DOWN) {
				BIrmProgram.messageBox(
						LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN"+".Title"),
						LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN"));
			}
			// Other IrmProgramException values are rethrown without a message box; BacnetException
			// and runtime exceptions pass straight through this catch.
			throw e;
		} finally {
			// mark the job as completed
			jobManager.setJobComplete(exportContext);
		}

	}

	/**
	 * This is the main function that learns the balancing object properties
	 * values from third party thermostat and update non bacnet type of nano
	 * points in balancing object.
	 * 
	 * @throws BacnetException
	 * @throws IrmProgramException
	 * @throws LocalizableRuntimeException
	 */
	public void exportBalancingObject() throws BacnetException, IrmProgramException, LocalizableRuntimeException {

		// Captured first so every later log text, including the modified-objects message, can name
		// the device.
		irmDeviceName = irmProgram.getIrmDevice().getDeviceName();

		// Pending edits to the balancing objects block the export, because reading would overwrite
		// them.
		if (irmProgram.getControlManager().isGlobalBalancingObjectsModified()) {
			String faultCause = LexiconUtil.getLexicon().getText("balancing.object.has.modified",
					new Object[] { activeJob });
			// Failure goes to activeJob's log, while the failed state is set on this job; outside
			// report generation the method then returns normally.
			this.activeJob.log().failed(faultCause);
			this.activeJob.failed(null);
			setJobState(BJobState.failed);

			// if called from balancing report, throw exception
			if ((null != balancingReportGenerationContext)
					&& balancingReportGenerationContext.equals(BIrmControlManager.balancingReportGenerationContext))
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);

			return;
		}

		// Start entry on this job's own log, even when activeJob is another job.
		log().add(new JobLogItem(0, BAbsTime.make(),
				LexiconUtil.getLexicon().getText(BALANCING_OBJECT_EXPORT, new Object[] { irmDeviceName }),
				LexiconUtil.getLexicon().getText("Started")));
		BIrmControlManager ctrlMgr = irmProgram.getControlManager();

		String deviceModelName = ctrlMgr.getModelName();
		// Only VAV models are read; run turns this exception into a message box.
		if (!DeviceModelEnum.isAnyVavDevice(deviceModelName)) {
			this.activeJob.log().failed(LexiconUtil.getLexicon()
					.getText("balancing.object.not.supported.for.nonVAV", new Object[] { irmDeviceName }));
			throw new IrmProgramException(NanoError.EXPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV);
		}

		/*
		 * If device is not up we would not be able to read its values and also
		 * remote points will not get updated.
		 */

		if (!irmProgram.getIrmDevice().getStatus().isValid()) {
			// Logged before throwing so the job log holds the device name; run shows the
			// DEVICE_DOWN message box.
			this.activeJob.log().failed(LexiconUtil.getLexicon().getText("device.down", new Object[] { irmDeviceName }));
			throw new IrmProgramException(NanoError.DEVICE_DOWN);
		}

		// Progress is only reported once all precondition checks have passed.
		progress(PROGRESS_START);

		// Firmware version checks
		boolean isFwSupportedForVenomeObjects = balancingObject.isFirmwareSupportsVenomObjects();
		// A true result marks the job failed but does not stop here: the read still runs with only
		// the base property list, and the final failure branch is taken because isJobFailed is
		// true.
		if (balancingObject.updateFaultCauseIfVenomObjectMappingIsNotSupported(isFwSupportedForVenomeObjects)) {
			String faultCause = LexiconUtil.getLexicon()
					.getText("new.balacning.object.firmware.not.supported", new Object[] { irmDeviceName });
			isJobFailed = true;
			this.activeJob.log().failed(faultCause);
			LOG.log(Level.SEVERE, faultCause);
			setJobState(BJobState.failed);
		}

		// Base property ids read from every device; the order here is the order of the request,
		// not the order the switch below depends on.
		Vector<NBacnetPropertyReference> balanceObjProps = new Vector<NBacnetPropertyReference>();
		// Old balancing object properties.
		balanceObjProps.add(new NBacnetPropertyReference(600));
		balanceObjProps.add(new NBacnetPropertyReference(601));
		balanceObjProps.add(new NBacnetPropertyReference(602));
		balanceObjProps.add(new NBacnetPropertyReference(603));
		balanceObjProps.add(new NBacnetPropertyReference(604));
		balanceObjProps.add(new NBacnetPropertyReference(606));
		balanceObjProps.add(new NBacnetPropertyReference(607));
		balanceObjProps.add(new NBacnetPropertyReference(608));
		balanceObjProps.add(new NBacnetPropertyReference(609));
		balanceObjProps.add(new NBacnetPropertyReference(610));
		balanceObjProps.add(new NBacnetPropertyReference(611));
		balanceObjProps.add(new NBacnetPropertyReference(612));
		balanceObjProps.add(new NBacnetPropertyReference(613));
		balanceObjProps.add(new NBacnetPropertyReference(614));
		balanceObjProps.add(new NBacnetPropertyReference(615));
		balanceObjProps.add(new NBacnetPropertyReference(616));
		balanceObjProps.add(new NBacnetPropertyReference(618));
		balanceObjProps.add(new NBacnetPropertyReference(620));
		balanceObjProps.add(new NBacnetPropertyReference(621));
		balanceObjProps.add(new NBacnetPropertyReference(622));
		balanceObjProps.add(new NBacnetPropertyReference(623));
		balanceObjProps.add(new NBacnetPropertyReference(624));
		balanceObjProps.add(new NBacnetPropertyReference(626));
		balanceObjProps.add(new NBacnetPropertyReference(627));
		balanceObjProps.add(new NBacnetPropertyReference(629));
		balanceObjProps.add(new NBacnetPropertyReference(630));
		balanceObjProps.add(new NBacnetPropertyReference(631));
		balanceObjProps.add(new NBacnetPropertyReference(632));
		balanceObjProps.add(new NBacnetPropertyReference(633));
		balanceObjProps.add(new NBacnetPropertyReference(634));

		// Venome balancing object properties ->
		if (isFwSupportedForVenomeObjects) {
			// The nine extended ids are only requested when the firmware supports them, so their
			// cases below never see data otherwise.
			balanceObjProps.add(new NBacnetPropertyReference(635));
			balanceObjProps.add(new NBacnetPropertyReference(636));
			balanceObjProps.add(new NBacnetPropertyReference(637));
			balanceObjProps.add(new NBacnetPropertyReference(638));
			balanceObjProps.add(new NBacnetPropertyReference(639));
			balanceObjProps.add(new NBacnetPropertyReference(640));
			balanceObjProps.add(new NBacnetPropertyReference(641));
			balanceObjProps.add(new NBacnetPropertyReference(642));
			balanceObjProps.add(new NBacnetPropertyReference(643));
		}

		// Progress after building the request, before any network traffic.
		progress(PROGRESS_AFTER_INIT);

		// Retry 5 times in case of failures.

		boolean success = false;
		Vector resultVector = null;
		// Stops at the first attempt that returns a non-null result; with five failures in a row
		// resultVector stays null.
		for (int retryCount = 0; retryCount < RETRY_COUNT; retryCount++) {
			try {
				// Reset so the null check after the loop reflects only the last attempt.
				resultVector = null;
				// One readPropertyMultiple request for all listed properties of the object
				// identifier, sent to the device's address through its network's BACnet
				// communication.
				resultVector = ((BBacnetNetwork) irmProgram.getIrmDevice().getNetwork()).getBacnetComm()
						.readPropertyMultiple(irmProgram.getIrmDevice().getAddress(),
								BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER),
								balanceObjProps);
				// A null result without an exception counts as a failed attempt and the loop tries
				// again.
				if (resultVector != null) {
					progress(PROGRESS_MID);
					// Update
					balancingObject.setUnitFacets();
					// One stream is reused for every property;
					// updateBacnetPropertiesForBalancingObjects calls setBuffer before each
					// decode.
					AsnInputStream asnIn = new AsnInputStream();
					// The boolean result is not used here; property failures show up through
					// isJobFailed instead.
					updateBacnetPropertiesForBalancingObjects(resultVector, balancingObject, asnIn);

					// the device answered, so mark its communication as up
					if (!ctrlMgr.getCommunicationStatus()) {
						// A successful read proves the device answers, so a communication status
						// that was down is set to up.
						ctrlMgr.setCommunicationStatus(true);
					}
					success = true;
					break;
				}
			} catch (BacnetException e) {
				// Each failed attempt is logged to both the logger and activeJob's log before the
				// next try.
				String faultCause = LexiconUtil.getLexicon().getText(BALANCING_OBJECT_EXPORT_FAIL_RETRY,
						new Object[] { irmDeviceName });
				LOG.log(Level.SEVERE, faultCause, e);
				this.activeJob.log().failed(faultCause, e);

			}
		}

		// All attempts failed; run does not catch BacnetException, so it propagates after
		// setJobComplete runs.
		if (null == resultVector) {
			throw new BacnetException(
					LexiconUtil.getLexicon().getText(BALANCING_OBJECT_EXPORT_FAIL, new Object[] { irmDeviceName }));

		} else if (success && !isJobFailed) {
			// Success case
			IrmSyncStateMonitor irmSyncStateMonitor = irmProgram.getIrmDevice().getIrmSyncStateMonitor();
			// Sync-state failures are only logged at FINEST and never fail a read that already
			// succeeded.
			try {
				// The sync-state refresh only runs when the teaching mode is on demand.
				if ((null != ctrlMgr) && ctrlMgr.getTeachingMode().equals(BEditModeEnum.onDemand))
					irmSyncStateMonitor.runUpdateSyncState(false, 10);
			} catch (Exception e) {
				LOG.log(Level.FINEST, e.toString(), e);
			}
			// Reached only with a response, success set and no failure flagged along the way.
			progress(PROGRESS_DISCOVER_END);

		} else {
			// Reached with a response when isJobFailed was set by the firmware check or by a
			// property or mapping failure, or when success was not set.
			String faultCause = LexiconUtil.getLexicon().getText(BALANCING_OBJECT_EXPORT_FAIL,
					new Object[] { irmDeviceName });

			LOG.log(Level.SEVERE, faultCause);
			log().add(new JobLogItem(4, BAbsTime.make(),
					LexiconUtil.getLexicon().getText(BALANCING_OBJECT_EXPORT, new Object[] { irmDeviceName }),
					faultCause));
			setJobState(BJobState.failed);
			// Thrown after the failed state is set, so run rethrows it and the caller sees the
			// failure.
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);

		}

	}

	/**
	 * This is the main function that learns the balancing object properties
	 * values from third party thermostat and update non bacnet type of nano
	 * points in balancing object.
	 * 
	 * @param resultVector
	 *            : result vector created during balancing object export
	 * @param balancingComponent
	 *            : balancing object
	 * @param asnIn
	 *            : data input stream
	 * @return true if every property was read without an exception
	 * @throws AsnException
	 * @throws LocalizableRuntimeException
	 */
	public boolean updateBacnetPropertiesForBalancingObjects(Vector resultVector, BGlobalBalancingObject balancingComponent,
			AsnInputStream asnIn) throws AsnException, LocalizableRuntimeException {

		// ret tracks exceptions only; isUpdateObjectsPassed tracks the mapping update of the
		// current property.
		boolean ret = true;
		// Kept across iterations, so an exception raised before getPropertyId is logged with the
		// previous property's id.
		int propID = -1;
		// Not reset per property; when a property matches no case, or a guarded case is skipped,
		// the log line below reuses the previous property's result.
		boolean isUpdateObjectsPassed = true;

		// Results are handled in response order, and each one is wrapped in its own try so one bad
		// property does not stop the others.
		Iterator iterator = resultVector.iterator();
		while (iterator.hasNext()) {
			try {

				NReadPropertyResult readpropertyresult = (NReadPropertyResult) iterator.next();
				propID = readpropertyresult.getPropertyId();
				byte[] encodedValue = readpropertyresult.getPropertyValue();
				// Points the shared stream at this property's bytes; each case then reads exactly
				// one primitive from it.
				asnIn.setBuffer(encodedValue);

				// Enum-like properties set the value and rebuild the state text from the same
				// ordinal with the existing range, so display text follows the new ordinal.
				if (propID == 600) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getDeviceBalanceState().setValue(val);
					// Keep the enum state text in line with the new value
					balancingComponent.getDeviceBalanceState().setStateText(
							javax.baja.sys.BDynamicEnum.make(val, balancingComponent.getDeviceBalanceState().getStateText().getRange()));
					// The same number is passed as raw and converted value and no unit is passed,
					// so the mapped block gets the ordinal plus the offset.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDeviceBalanceState(), val, val, null,
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 601) {
					// K factor is stored and mapped as a plain float with no unit conversion.
					BFloat value = asnIn.readFloat();
					float val = value.getFloat();
					balancingComponent.getKFactor().setValue(val);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getKFactor(), val, val, null,
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 602) {
					// Read as a BACnet enumerated, unlike 600 and 603, which are read as unsigned.
					int value = asnIn.readEnumerated();
					balancingComponent.getDamperType().setValue(value);
					balancingComponent.getDamperType().setStateText(BDynamicEnum.make(
							value, balancingComponent.getDamperType().getStateText().getRange()));
					// OFFSET_ONE: a damper type of 0 becomes 1 in the mapped function block.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDamperType(), value, value, null,
							BLearnBalancingDataJob.OFFSET_ONE);
				}

				else if (propID == 603) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getDamperControlType().setValue(val);
					balancingComponent.getDamperControlType().setStateText(BDynamicEnum.make(
							val, balancingComponent.getDamperControlType().getStateText().getRange()));
					// OFFSET_TWO: a damper control type of 1 becomes 3 in the mapped function
					// block.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDamperControlType(), val, val, null,
							BLearnBalancingDataJob.OFFSET_TWO);
				}

				else if (propID == 604) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getDriveTime().setValue(val);
					// The unit "second" lets the mapped block receive the value converted into its
					// own time unit.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDriveTime(), val, val,
							BUnit.getUnit("second"), BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 606) {
					// The device reports square meters; the slot gets the value in the application
					// unit chosen by the control manager.
					BFloat value = asnIn.readFloat();
					// duct area is in square meter
					double convertedValue = irmProgram.getControlManager()
							.convertTOApplicationUnit(BUnit.getUnit("square meter"),
									value.getFloat());

					balancingComponent.getDuctArea().setValue((float) convertedValue);
					// The raw value is passed for unit conversion and the converted one as
					// fallback; for example, 0.5 m² sent to a block in square feet becomes about
					// 5.38.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDuctArea(), value.getFloat(), convertedValue,
							BUnit.getUnit("square meter"), BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 607) {
					// Flow properties arrive in liters per second and are stored in the configured
					// air-flow unit; the mapped block gets its own conversion from the raw value.
					BFloat value = asnIn.readFloat();

					// For example, 100 L/s becomes about 211.9 if the configured unit maps to
					// cubic feet per minute.
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getMeasuredMaxFlow().setValue(convertedValue);

					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getMeasuredMaxFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 608) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getMeasuredMinFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getMeasuredMinFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 609) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getSetPointMaxFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSetPointMaxFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 610) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getSetPointMinFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSetPointMinFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 611) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getDeviceZeroedState().setValue(val);
					balancingComponent.getDeviceZeroedState().setStateText(BDynamicEnum.make(
							val, balancingComponent.getDeviceZeroedState().getStateText().getRange()));
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDeviceZeroedState(), val, val, null,
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 612) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getTemperatureCompensation().setValue(val);
					balancingComponent.getTemperatureCompensation().setStateText(BDynamicEnum.make(
							val, balancingComponent.getTemperatureCompensation().getStateText().getRange()));
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getTemperatureCompensation(), val, val,
							null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 613) {
					int value = asnIn.readEnumerated();
					balancingComponent.getBalancingMethod().setValue(value);
					balancingComponent.getBalancingMethod().setStateText(BDynamicEnum.make(
							value, balancingComponent.getBalancingMethod().getStateText().getRange()));
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getBalancingMethod(), value, value,
							null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 614) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getSetPointSingleFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSetPointSingleFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 615) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getMeasuredSingleFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getMeasuredSingleFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 616) {
					BFloat value = asnIn.readFloat();
					// Corrected K factor is stored and mapped unconverted, like 601.
					balancingComponent.getCorrectedKFactor().setValue(value.getFloat());
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getCorrectedKFactor(), value.getFloat(),
							value.getFloat(), null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 618) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getCurrentSensedAirFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getCurrentSensedAirFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 620) {
					BFloat value = asnIn.readFloat();
					// Percent passes through unchanged unless the mapped block uses another unit
					// of the same dimension.
					balancingComponent.getDamperManualPosition().setValue(value.getFloat());
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDamperManualPosition(), value.getFloat(),
							value.getFloat(), BUnit.getUnit("percent"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 621) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getDamperManualFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getDamperManualFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 622) {
					int value = asnIn.readEnumerated();
					balancingComponent.getBalancingType().setValue(value);
					balancingComponent.getBalancingType().setStateText(BDynamicEnum.make(
							value, balancingComponent.getBalancingType().getStateText().getRange()));
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getBalancingType(), value, value,
							null, BLearnBalancingDataJob.OFFSET_ONE);
				}

				else if (propID == 623) {
					// Any other length is skipped without decoding, and the log line below then
					// reuses the previous result flag.
					if (encodedValue.length == FLOAT_DATA_SIZE) {
						BFloat value = asnIn.readFloat();
						balancingComponent.getDamperPosition().setValue(value.getFloat());
						balancingComponent.getDamperPosition().setValue(value.getFloat());

						isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
								balancingComponent.getDamperPosition(), value.getFloat(),
								value.getFloat(), BUnit.getUnit("percent"),
								BLearnBalancingDataJob.OFFSET_ZERO);
					}
				}

				else if (propID == 624) {
					// The boolean is turned into ordinal 1 or 0 so it fits the enum slot and its
					// state text.
					boolean val = asnIn.readBoolean();
					int value = val ? 1 : 0;
					balancingComponent.getClearBalance().setValue(value);
					balancingComponent.getClearBalance().setStateText(BDynamicEnum.make(
							value, balancingComponent.getClearBalance().getStateText().getRange()));
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getClearBalance(), value, value,
							null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 626) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getSensedMaxFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSensedMaxFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 627) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getSensedMinFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSensedMinFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 629) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getSensedSingleFlow().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSensedSingleFlow(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 630) {
					BFloat value = asnIn.readFloat();
					balancingComponent.getSetpointTolerance().setValue(value.getFloat());
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSetpointTolerance(), value.getFloat(),
							value.getFloat(), null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 631) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					// Unsigned status values are stored without rebuilding state text and mapped
					// without unit or offset.
					balancingComponent.getSyncDirection().setValue(value.getInt());
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSyncDirection(), value.getInt(),
							value.getInt(), null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 632) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					balancingComponent.getZeroProcessStatus().setValue(value.getInt());
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getZeroProcessStatus(), value.getInt(),
							value.getInt(), null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 633) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					balancingComponent.getSyncStatus().setValue(value.getInt());
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getSyncStatus(), value.getInt(),
							value.getInt(), null, BLearnBalancingDataJob.OFFSET_ZERO);
				}

				else if (propID == 634) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					balancingComponent.getActionElapsedTime().setValue(value.getInt());
					// Elapsed time is given the unit "second" so a mapped block in minutes gets a
					// converted value.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getActionElapsedTime(), value.getInt(),
							value.getInt(), BUnit.getUnit("second"), BLearnBalancingDataJob.OFFSET_ZERO);
				}

				// Venome balancing object properties ->
				else if (propID == 635) {
					// Extended properties: this and 636 are treated as flows in liters per second
					// and converted like the other flows.
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getManufacturerKFactor().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getManufacturerKFactor(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				} else if (propID == 636) {
					BFloat value = asnIn.readFloat();
					Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
					balancingComponent.getKFactorOffset().setValue(convertedValue);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getKFactorOffset(), value.getFloat(),
							convertedValue, BUnit.getUnit("liters per second"),
							BLearnBalancingDataJob.OFFSET_ZERO);
				} else if (propID == 637) {
					BFloat value = asnIn.readFloat();
					float val = value.getFloat();
					balancingComponent.getPressureOffset().setValue(val);
					// Pressure offset is stored unconverted; only the mapped block gets a
					// conversion from pascal.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getPressureOffset(), val, val,
							BUnit.getUnit("pascal"), BLearnBalancingDataJob.OFFSET_ZERO);
				} else if ((propID == 638) && (null != encodedValue) && (encodedValue.length > 0)) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getReheatOvrd().setValue(val);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getReheatOvrd(), val, val,
							BUnit.getUnit("percent"), BLearnBalancingDataJob.OFFSET_ZERO);
				} else if ((propID == 639) && (null != encodedValue) && (encodedValue.length > 0)) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getReheatEffPos().setValue(val);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getReheatEffPos(), val, val,
							BUnit.getUnit("percent"), BLearnBalancingDataJob.OFFSET_ZERO);
				} else if ((propID == 640) && (null != encodedValue)
						&& (encodedValue.length > 0)) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getPeriphheatOvrd().setValue(val);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getPeriphheatOvrd(), val, val,
							BUnit.getUnit("percent"), BLearnBalancingDataJob.OFFSET_ZERO);
				} else if ((propID == 641) && (null != encodedValue)
						&& (encodedValue.length > 0)) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getPeriphheatEffPos().setValue(val);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getPeriphheatEffPos(), val, val,
							BUnit.getUnit("percent"), BLearnBalancingDataJob.OFFSET_ZERO);
				} else if ((propID == 642) && (null != encodedValue)
						&& (encodedValue.length > 0)) {
					BBacnetUnsigned value = asnIn.readUnsigned();
					int val = value.getInt();
					balancingComponent.getVavFanSpdOvrd().setValue(val);
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getVavFanSpdOvrd(), val, val,
							BUnit.getUnit("percent"), BLearnBalancingDataJob.OFFSET_ZERO);
				} else if (propID == 643) {
					// Extended system type; only the masked value is stored and mapped.
					BBacnetUnsigned value = asnIn.readUnsigned();
					int intVal = value.getInt();
					// only the last three bits of the value are considered
					int val = intVal & VAV_SYS_TYPE_MASK;
					balancingComponent.getVavSysType().setValue(val);
					balancingComponent.getVavSysType().setStateText(BDynamicEnum.make(
							val, balancingComponent.getVavSysType().getStateText().getRange()));
					// OFFSET_ONE: masked value 5 becomes 6 in the mapped function block.
					isUpdateObjectsPassed = resolveAndUpdateMappedBacnetObjectDefaultValue(
							balancingComponent.getVavSysType(), val, val,
							null, BLearnBalancingDataJob.OFFSET_ONE);
				}

				// One log entry per result: success when the mapping update passed, failure
				// otherwise.
				if (isUpdateObjectsPassed)
					this.activeJob.log().add(new JobLogItem(0, BAbsTime.make(),
							LexiconUtil.getLexicon().getText("balancing.object.export.property",
									new Object[] { propID, irmDeviceName }),
							LexiconUtil.getLexicon().getText(SUCCESS)));
				else
					this.activeJob.log()
							.add(new JobLogItem(4, BAbsTime.make(),
									LexiconUtil.getLexicon().getText("failed.exporting.property.value",
											new Object[] { propID, irmDeviceName }),
									LexiconUtil.getLexicon().getText(FAILED)));

			} catch (Exception e) {
				// Any decode or update exception fails this property and flags the whole job, and
				// then the loop continues with the next result.
				ret = false;
				isJobFailed = true;
				String faultCause = LexiconUtil.getLexicon().getText("failed.exporting.property.value",
						new Object[] { String.valueOf(propID), irmDeviceName });
				LOG.log(Level.SEVERE, faultCause, e);
				this.activeJob.log().failed(faultCause, e);

			}
		}
		// False if at least one property threw; mapping failures alone leave it true.
		return ret;
	}

	/**
	 * Resolves the mapped BA object and then updates its default value
	 * 
	 * @param st
	 *            : BBalancingObjectStruct Object of mapped balancing object
	 * @param value
	 *            : original value read from thermostat
	 * @param convertedValue
	 *            : converted value read from thermostat
	 * @param fromUnit
	 *            : from unit
	 * @param offset
	 *            : value offset to be applied while updating its default value
	 * @return boolean
	 *            : success/failure flag for update operation
	 * @throws LocalizableRuntimeException
	 */
	private boolean resolveAndUpdateMappedBacnetObjectDefaultValue(BBalancingObjectStruct st, double value, double convertedValue,
			BUnit fromUnit, int offset) throws LocalizableRuntimeException {
		// If balancing report is being generated,do not interfere.
		if ((null != balancingReportGenerationContext)
				&& balancingReportGenerationContext.equals(BIrmControlManager.balancingReportGenerationContext))
			return true;

		// Report generation returns earlier, so from here on mapped blocks are actually written.
		String faultCause = null;

		try {
			// Only slots whose mapping status is ok are written; any other status fails the
			// property and the job.
			if (st.getMappingStatus().equals(BStatus.ok)) {
				// Failures inside the update are already logged and thrown as
				// LocalizableRuntimeException, which the catch below turns into false.
				this.updateMappedBacnetObjectDefaultValue(st, value, convertedValue, fromUnit, offset);
				return true;
			} else {
				// Names the slot and the device in the fault text.
				faultCause = LexiconUtil.getLexicon().getText("mapping.status.fault", new Object[] { st.getName(), irmDeviceName });
				this.activeJob.log().failed(faultCause);
				isJobFailed = true;
				setJobState(BJobState.failed);
				return false;
			}

		} catch (LocalizableRuntimeException e) {
			// The update already logged the cause and set the failed state, so only the flag and
			// the result are set here.
			isJobFailed = true;
			return false;
		}
	}

	/**
	 * Updates IRM Nano FB's default value after resolving BOrd
	 * 
	 * @param st
	 *            : BBalancingObjectStruct Object of mapped balancing object
	 * @param value
	 *            : original value read from thermostat
	 * @param convertedValue
	 *            : converted value read from thermostat
	 * @param fromUnit
	 *            : from unit
	 * @param offset
	 *            : value offset to be applied while updating its default value
	 * @throws LocalizableRuntimeException
	 */
	private void updateMappedBacnetObjectDefaultValue(BBalancingObjectStruct st, double value, double convertedValue,
			BUnit fromUnit, int offset) throws LocalizableRuntimeException {
		// These stay null until the mapping resolves.
		BUnit toUnit = null;
		BNanoFunctionBlock fb = null;
		String faultCause = null;

		try {
			// A slot without a mapping is not an error: a message is logged and nothing is
			// written.
			if (st.getObjectMapping() != BOrd.NULL) {
				// The ord is resolved relative to the slot itself; the cast assumes the target is
				// a nano function block, and a wrong type ends in the catch below.
				fb = (BNanoFunctionBlock) st.getObjectMapping().resolve(st).get();

				// With no source unit, the value is written as is plus the offset.
				if (fromUnit == null) {
					double val = value + offset;
					ComponentHelper.updateDefaultValue(val, fb);
				} else {

					/*
					 * Get the application units used in function block.
					 */
					toUnit = BBacnetEngineeringUnits.make(fb.getFBUnitOrdinal()).getNiagaraUnits();
					/*
					 * Convert only when both units share a dimension.
					 */
					if (fromUnit.getDimension().equals(toUnit.getDimension())) {
						// Converts the raw device value, not the application-unit value, straight
						// into the block's unit.
						double convValue = fromUnit.convertTo(toUnit, value);
						// For example, 0.5 m² to a square-foot block with offset 0 gives about
						// 5.38.
						double effVal = convValue + offset;
						ComponentHelper.updateDefaultValue(effVal, fb);
					} else {
						/*
						 * If dimensions are not equal throw an exception only
						 * when nanoPoint has units
						 */
						if (!toUnit.equals(BBacnetEngineeringUnits.noUnits.getNiagaraUnits())) {
							// A dimension mismatch against a block that has real units cannot be
							// resolved.
							faultCause = LexiconUtil.getLexicon().getText(
									"failed.converting.value",
									new Object[] { fromUnit, toUnit, st.getName(),
											irmDeviceName });

							// This exception is caught by the catch below, which logs its message
							// and rethrows it with the same text.
							throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);
						}
						// A block with no units gets the application-unit value, such as a flow
						// already converted by getConvertedFlowValue.
						double effVal = convertedValue + offset;
						ComponentHelper.updateDefaultValue(effVal, fb);
					}
				}

			} else {
				// Logged at FINEST and as a plain message on activeJob, so an unmapped slot does
				// not fail the job.
				String warningMsg = LexiconUtil.getLexicon().getText("no.object.mapped", new Object[] { st.getName(), irmDeviceName });
				LOG.log(Level.FINEST, warningMsg);

				this.activeJob.log().message(warningMsg);
			}
		} catch (Exception e) {
			// Any failure, including ord resolution or the cast, ends here.
			faultCause = e.getMessage();
			// A fallback text about ord resolution is used when the exception carries no message.
			if (null == faultCause)
				faultCause = LexiconUtil.getLexicon().getText("failed.resolving.ord", new Object[] { st.getName(), irmDeviceName });
			LOG.log(Level.SEVERE, faultCause, e);
			this.activeJob.log().failed(faultCause);
			setJobState(BJobState.failed);
			// Rethrown so resolveAndUpdateMappedBacnetObjectDefaultValue can set isJobFailed and
			// return false.
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);

		}
	}

	/**
	 * Gets the converted flow value
	 * 
	 * @param value
	 *            : original value read from thermostat
	 * @return double: converted value
	 */
	private double getConvertedFlowValue(float value) {
		// The source unit is fixed at liters per second for every flow property.
		BUnit fromUnit = BUnit.getUnit("liters per second");
		// The target is the native unit matching the control manager's configured air-flow unit.
		BUnit desiredApplicationUnit = BalancingUnitsUtil
				.getAirFlowNativeUnit(irmProgram.getControlManager().getAirFlowUnit());
		// Widened to double; callers cast back to float before storing.
		return (double) (fromUnit.convertTo(desiredApplicationUnit, value));
	}

	@Override
	public void success() {

		// Cancellation takes priority over both the failed and the success outcome.
		if (getJobState() == BJobState.canceling || getJobState() == BJobState.canceled) {
			complete(BJobState.canceled);
		} else if (getJobState() == BJobState.failed) {
			// Covers export paths that set the failed state without throwing, such as the
			// modified-objects check.
			complete(BJobState.failed);
		} else {
			// Logs the overall success entry before handing over to the base success handling.
			log().add(new JobLogItem(3, BAbsTime.make(),
							LexiconUtil.getLexicon().getText(BALANCING_OBJECT_EXPORT, new Object[] { irmDeviceName }),
							LexiconUtil.getLexicon().getText(SUCCESS)));
			super.success();
		}
	}

	/**
	 * Only sets the state; success() then completes the job as canceled.
	 */
	public void doCancel(Context cx) {
		setJobState(BJobState.canceled);
	}

	/**
	 * Returns the type loaded once into TYPE.
	 */
	@Override
	public Type getType() {

		return TYPE;
	}

}
