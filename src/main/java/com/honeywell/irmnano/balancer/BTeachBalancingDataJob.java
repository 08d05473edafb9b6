/*
 * Imports balancing settings into a VAV controller. For each balancing property of a global
 * balancing object, the job resolves the mapped function block, reads its default value, converts
 * it to the controller's unit, range-checks it, stores it on the property struct and queues a
 * BACnet write for it. run checks the program, device, model and job manager, then calls
 * importBalancingObject. That method retries the collect-and-write step up to RETRY_COUNT times on
 * BacnetException and then refreshes the device's sync state.
 * getTheValuesFromApplicationToUpdateTheBalancingReport reads the same values without writing and
 * fills a name-to-value map for a report. Failures are logged to activeJob and move the job to the
 * failed state; many also set the shared isJobFailed flag, which importBalancingObject checks
 * after its loop.
 */
package com.honeywell.irmnano.balancer;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.balancer.util.BalancingUnitsUtil;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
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
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NWriteAccessSpec;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;

/**
 * Job that pushes balancing data from the application's mapped points to the controller. An
 * instance made with the no-arg constructor has no program, so run fails it at the first check.
 */
@NiagaraType
public class BTeachBalancingDataJob extends BHonBaseJob {
    /*-
     ----------------------------------------
     -              Constructor             -
     ----------------------------------------
     -*/

    public BTeachBalancingDataJob() {
    }     // No-arg constructor required for all BObjects.

    /*-
     ----------------------------------------
     -              Constructor             -
     ----------------------------------------
     -*/

    public BTeachBalancingDataJob(BIrmProgram irmProgram, BGlobalBalancingObject balancingObject, Context balancingReportGenerationContext, BJob activeJob) {
        // The program supplies the device, control manager and network that every later step uses;
        // a null program is reported as a failure by run.
        this.irmProgram = irmProgram;
        this.balancingObject = balancingObject;
        // Used only for comparison with BIrmControlManager.balancingReportGenerationContext. When
        // they match, a property with no mapped object becomes an error instead of being skipped.
        this.balancingReportGenerationContext = balancingReportGenerationContext;
        // With no enclosing job, this job logs its own failures; otherwise failure messages from
        // the helper methods go to the given job's log.
        if (null == activeJob) {
            this.activeJob = this;
        } else {
            this.activeJob = activeJob;
        }

    }

    /*-
     ----------------------------------------
     -           BObject Interface          -
     ----------------------------------------
     -*/
    public Type getType() {
        return TYPE;
    }

    /*-
     ----------------------------------------
     -      BBaseJob abstract method        -
     ----------------------------------------
     -*/
    @Override
    public void run(Context context) throws Exception {
        // The base job setup runs first. The checks below fail the job through failed(null) and
        // the failed state; only IrmProgramException from the import is rethrown.
        super.run(context);
        if (null == irmProgram || null == irmProgram.getIrmDevice()) {
            log().failed(LexiconUtil.getLexicon().getText("failed.importing.balacing.object"));
            failed(null);
            setJobState(BJobState.failed);
        } else {
            BIrmBacnetDevice device = irmProgram.getIrmDevice();
            // The device reports an unsupported brand or model by returning false, and the job
            // then fails before any job context is created.
            if (!device.checkAndShowErrorIfBrandOrModelNotSupported()) {
                log().failed(LexiconUtil.getLexicon().getText("failed.importing.balacing.object", new Object[] {device.getDeviceName()}));
                failed(null);
                setJobState(BJobState.failed);
                return;
            }

            NanoJobManager jobManager = device.getNanoJobManager();
            if (null == jobManager) {
                log().failed(LexiconUtil.getLexicon().getText("import.jobManager.is.null", new Object[]{device.getDeviceName(), LOG_CLASS_PREFIX}));
                failed(null);
                setJobState(BJobState.failed);
            } else {

                // Registers an import-balancing operation with the device's job manager; the
                // finally block marks it complete even when the import throws.
                NanoJobContext importContext = jobManager.create(NanoJobContext.Operation.IMPORT_BALANCING_OBJECTS, true, LOG, device.getName());
                try {
                    // If the control manager reports the global balancing objects as modified, the
                    // import is refused and the failure is logged to activeJob.
                    if (irmProgram.getControlManager().isGlobalBalancingObjectsModified()) {
                        String faultCause = LexiconUtil.getLexicon().getText("balancing.object.has.modified", new Object[] {activeJob});
                        activeJob.log().failed(faultCause);
                        activeJob.failed(null);
                        setJobState(BJobState.failed);
                        return;
                    }

                    importBalancingObject();
                } catch (IrmProgramException e) {
                    // The two errors raised by importBalancingObject itself get a message box;
                    // every IrmProgramException is then rethrown so the job framework sees the
                    // failure.
                    if (e.getNanoError() ==  NanoError.IMPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV) {
                        BIrmProgram.messageBox(LexiconUtil.getLexicon().getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getLexicon().getText("NanoError.IMPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV"));
                    } else if (e.getNanoError() ==  NanoError.DEVICE_DOWN) {
                        BIrmProgram.messageBox(LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN.Title"), LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN"));
                    }
                    throw e;
                } finally {
                    jobManager.setJobComplete(importContext);
                }

            }

        }

    }

    /*-
     ----------------------------------------
     -           Public Method              -
     ----------------------------------------
     -*/
    public void importBalancingObject() throws BacnetException, LocalizableRuntimeException {
        // Cached in a field because the log and fault messages of the helper methods format it.
        irmDeviceName = irmProgram.getIrmDevice().getDeviceName();
        log().add(new JobLogItem(0, BAbsTime.make(), LexiconUtil.getLexicon().getText("balancing.object.import", new Object[] {irmDeviceName}), LexiconUtil.getLexicon().getText("Started")));
        BIrmControlManager ctrlMgr = irmProgram.getControlManager();
        String deviceModelName = ctrlMgr.getModelName();
        // Only VAV models are handled; run turns the thrown error into a message box.
        if (!DeviceModelEnum.isAnyVavDevice(deviceModelName)) {
            activeJob.log().failed(LexiconUtil.getLexicon().getText("import.balancing.object.not.supported.for.nonVAV", new Object[] {irmDeviceName}));
            throw new IrmProgramException(NanoError.IMPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV);
        }


        // An invalid device status stops the import before any mapped point is read or written.
        if(!irmProgram.getIrmDevice().getStatus().isValid()) {
            activeJob.log().failed(LexiconUtil.getLexicon().getText("device.down", new Object[] {irmDeviceName}));
            throw new IrmProgramException(NanoError.DEVICE_DOWN);
        }
        progress(PROGRESS_START);
        // The firmware flag decides whether the fault cause is set. It also decides whether
        // manufacturer K factor, K factor offset, pressure offset and the three overrides are
        // collected and written.
        boolean isFwSupported = balancingObject.isFirmwareSupportsVenomObjects();
        // When the firmware cannot map those objects, the job is marked failed here but the loop
        // below still runs; isJobFailed then forces the exception after it.
        if (balancingObject.updateFaultCauseIfVenomObjectMappingIsNotSupported(isFwSupported)) {
            String faultCause = LexiconUtil.getLexicon().getText("new.balacning.object.firmware.not.supported", new Object[] {irmDeviceName});
            isJobFailed = true;
            activeJob.log().failed(faultCause);
            LOG.log(Level.SEVERE, faultCause);
            setJobState(BJobState.failed);
        }
        int i = 0;
        boolean success = false;
        // Only a BacnetException from the update step is retried; e.g. five BacnetExceptions in a
        // row leave success false. Any other exception leaves the loop and the method at once.
        while (i < RETRY_COUNT) {
            try {
                balancingObject.setUnitFacets();

                updateBalancingObjectWithValuesFromApplication(balancingObject, isFwSupported);
                // After a successful write, a communication-lost flag on the control manager is
                // cleared.
                if (!ctrlMgr.getCommunicationStatus()) {
                    ctrlMgr.setCommunicationStatus(true);
                }
                progress(PROGRESS_MID);
                success = true;
                break;
            } catch (BacnetException e) {
                String faultCause = LexiconUtil.getLexicon().getText(BALANCING_OBJECT_IMPORT_FAIL_RETRY, new Object[] {irmDeviceName});
                LOG.log(Level.SEVERE, faultCause, e);
                activeJob.log().failed(faultCause, e);
                i++;
            }

        }

        // isJobFailed covers per-property failures that were logged but skipped rather than
        // aborting the write, so a partially written import still ends as failed.
        if (!success || isJobFailed) {
            String faultCause = LexiconUtil.getLexicon().getText(BALANCING_OBJECT_IMPORT_FAIL, new Object[] {irmDeviceName});
            LOG.log(Level.SEVERE, faultCause);
            log().add(new JobLogItem(4, BAbsTime.make(), LexiconUtil.getLexicon().getText("balancing.object.import", new Object[] {irmDeviceName}), faultCause));
            setJobState(BJobState.failed);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);
        }
        // After a good import, the device's sync state is recomputed; any error from that refresh
        // is logged at FINEST only and does not fail the job.
        IrmSyncStateMonitor irmSyncStateMonitor = irmProgram.getIrmDevice().getIrmSyncStateMonitor();
        try {

            irmSyncStateMonitor.runUpdateSyncState(false, 10);
        } catch (Exception exc) {
           LOG.log(Level.FINEST, exc.getMessage(), exc);
        }

        progress(PROGRESS_DISCOVER_END);


    }

    /**
     * Returns all the properties of the global balancing object
     *
     * @param cmp
     */
    public List<BBalancingObjectStruct> getBalancingObjectStructs(BGlobalBalancingObject cmp) {
        // The returned list wraps the child array, so its size is the number of balancing property
        // structs, and it cannot grow or shrink.
        BBalancingObjectStruct[] childComponents = (BBalancingObjectStruct[]) cmp.getChildren(BBalancingObjectStruct.class);
        return Arrays.asList(childComponents);
    }

    /**
     * Report path: reads each property's mapped default value and checks it in the controller
     * unit. It stores the value on the struct in the control-manager unit and records it in the
     * map by property name, without writing to the device. Every property is tried even after a
     * failure, so the map holds a value or an error text for each mapped property.
     */
    public void getTheValuesFromApplicationToUpdateTheBalancingReport(Map<String, String> bacnetPropertyWithValue) {

        irmDeviceName = irmProgram.getIrmDevice().getDeviceName();

        BGlobalBalancingObject balancingComponent = balancingObject;
        // Units the control manager uses for flow and area; the values stored on the structs are
        // in these units.
        BUnit controlManagerFlowUnit = BalancingUnitsUtil.getAirFlowNativeUnit(irmProgram.getControlManager().getAirFlowUnit());
        BUnit controlManagerAreaUnit = BalancingUnitsUtil.getAreaNativeUnitAsUnit(irmProgram.getControlManager().getMeasurementType());

        balancingObject.setUnitFacets();
        boolean ok = true;
        BBalancingObjectStruct st = balancingComponent.getDuctArea();
        // Duct area is range-checked in square meters and stored in the control manager's area
        // unit; e.g. a mapped 0.005 m² is below 0.01 and becomes an error entry.
        BUnit unitInController = BUnit.getUnit("square meter");

        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, unitInController, controlManagerAreaUnit, OFFSET_ZERO, DUCT_AREA_LOW_RANGE, DUCT_AREA_HIGH_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getKFactor();
        // K factor, manufacturer K factor and K factor offset pass no unit, so the raw default
        // value is used with no range check.
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, null, null, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getSetPointMinFlow();
        // Flow values are converted to the control manager's flow unit both for the check and for
        // storage, and no range is applied.
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, controlManagerFlowUnit, controlManagerFlowUnit, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getSetPointMaxFlow();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, controlManagerFlowUnit, controlManagerFlowUnit, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;

        }


        st = balancingComponent.getSensedMinFlow();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, controlManagerFlowUnit, controlManagerFlowUnit, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getMeasuredMinFlow();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, controlManagerFlowUnit, controlManagerFlowUnit, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getSensedMaxFlow();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, controlManagerFlowUnit, controlManagerFlowUnit, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getMeasuredMaxFlow();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, controlManagerFlowUnit, controlManagerFlowUnit, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getDriveTime();
        // Drive time is taken in seconds with no range.
        unitInController = BUnit.getUnit("second");
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, unitInController, unitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getDamperType();
        // Damper type's default ordinal is shifted down by one before the 0..2 check; e.g. ordinal
        // 3 gives 2, while ordinal 0 gives -1 and fails.
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, null, null, OFFSET_ONE, RANGE_ZERO, RANGE_TWO)) {
            ok = false;
        }


        st = balancingComponent.getDamperControlType();
        // Damper control type is shifted down by two and must land in 0..1; e.g. ordinal 2 gives
        // 0, while ordinal 4 gives 2 and fails.
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, null, null, OFFSET_TWO, RANGE_ZERO, RANGE_ONE)) {
            ok = false;
        }

        st = balancingComponent.getManufacturerKFactor();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, null, null, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getKFactorOffset();
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, null, null, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }

        st = balancingComponent.getPressureOffset();
        unitInController = BUnit.getUnit("pascal");
        // The pressure offset is read and stored in pascal.
        if (!getTheValueFromMappedObject(bacnetPropertyWithValue, st, unitInController, unitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE)) {
            ok = false;
        }
        // Thrown only after every property has been tried, so the caller still has a fully
        // populated map.
        if (!ok) {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), "Please check the logs for more details ");
        }
    }

    /**
     * The first resolve applies the controller unit, offset and range; only a valid result updates
     * the struct in the control-manager unit. When it returns INVALID_VALUE (no mapping outside
     * the report context), the map gets no entry for that property.
     */
    private boolean getTheValueFromMappedObject(Map<String, String> bacnetPropertyWithValue, BBalancingObjectStruct st, BUnit unitInController, BUnit controlManagerAreaUnit, int offset, double lowRangeInController, double higRangeInController) throws LocalizableRuntimeException {
        try {

            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, offset, lowRangeInController, higRangeInController);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                setBalancingObjectPropertyValue(st, controlManagerAreaUnit, offset);
                if (st instanceof BBalancingObjectStructEnum) {
                    // Enum properties are reported by their state text, the others by the float
                    // value.
                    bacnetPropertyWithValue.put(st.getName(), ((BBalancingObjectStructEnum) st).getStateText().toString());
                } else {
                    bacnetPropertyWithValue.put(st.getName(), String.valueOf(st.getValue()));
                }
            }
        } catch (LocalizableRuntimeException e) {
            LOG.log(Level.SEVERE, e.toString(), e);
            // The error message takes the place of the value, with commas turned into dots.
            bacnetPropertyWithValue.put(st.getName(), e.getMessage().replace(COMMA,DOT));
            setJobState(BJobState.failed);
            isJobFailed = true;
            return false;
        }
        return true;
    }

    /*-
     ----------------------------------------
     -           Private  Methods           -
     ----------------------------------------
     -*/

    /**
     * Updates the balancing Object with the the values from application.
     *
     * @param balancingComponent
     * @param isVenomFwSupportedVersion
     * @throws BacnetException
     * @throws LocalizableRuntimeException
     */
    private void updateBalancingObjectWithValuesFromApplication(BGlobalBalancingObject balancingComponent, boolean isVenomFwSupportedVersion) throws BacnetException, LocalizableRuntimeException {
        // For each property, the struct is first set in the application unit. The value is then
        // resolved again in the controller unit with offset and range, and only a valid result is
        // encoded and queued. A failing property is logged and sets isJobFailed while the others
        // are still queued. All queued specs go out in one WritePropertyMultiple at the end.
        List<BBalancingObjectStruct> propList = getBalancingObjectStructs(balancingComponent);
        // Holding slots for the encoded specs; only the vector is sent. The fixed slots 2 and 11
        // and every value i reaches must be below the number of struct children.
        NWriteAccessSpec[] writeAccessSpecArray = new NWriteAccessSpec[propList.size()];

        // One encoder is reset before each property, so each data array holds a single encoded
        // value.
        AsnOutputStream asnOut = new AsnOutputStream();
        Vector<NWriteAccessSpec> writeAccessSpecVector = new Vector<NWriteAccessSpec>();
        byte[] data;
        // Application-side units used when storing values on the structs.
        BUnitConversion unitConversion = BUnitConversion.make(irmProgram.getControlManager().getUnitConversion());
        BUnit controlManagerFlowUnit = BalancingUnitsUtil.getAirFlowNativeUnit(irmProgram.getControlManager().getAirFlowUnit());
        // Flow values are sent to the controller in liters per second whatever the application's
        // flow unit is.
        BUnit flowUnitInController = BUnit.getUnit("liters per second");
        int i = 0;
        BUnit unitInController = null;
        // The K factor is stored and written raw, with no unit or range, and encoded as a REAL.
        BBalancingObjectStruct st = balancingComponent.getKFactor();
        try {
            setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE);

            if (Double.compare(val, INVALID_VALUE) != 0) {

                asnOut.reset();
                asnOut.writeReal(val);
                data = asnOut.toByteArray();
                i++;
                writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        // Damper type is written as an enumerated value after subtracting 1; e.g. mapped ordinal 2
        // goes out as 1.
        st = balancingComponent.getDamperType();
        unitInController = null;
        try {
            setBalancingObjectPropertyValue(st, unitInController, OFFSET_ONE);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ONE, RANGE_ZERO, RANGE_TWO);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();
                asnOut.writeEnumerated(BDynamicEnum.make((int) val));
                data = asnOut.toByteArray();
                writeAccessSpecArray[2] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[2]);

            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        st = balancingComponent.getDamperControlType();
        unitInController = null;
        try {
            setBalancingObjectPropertyValue(st, unitInController, OFFSET_TWO);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_TWO, RANGE_ZERO, RANGE_ONE);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();

                // Damper control type becomes a BACnet boolean: 0 after the offset of 2 means
                // false, 1 means true; e.g. ordinal 3 gives 1 and writes true.
                if (Double.compare(val, DEFAULT_VALUE_OF_BALANCING_DATA_PROPERTY) == 0) {
                    asnOut.writeBoolean(false);
                } else {
                    asnOut.writeBoolean(true);
                }
                data = asnOut.toByteArray();
                i++;
                writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        // Drive time is sent as an unsigned number of seconds; the int cast drops the fraction,
        // e.g. 90.7 s is written as 90.
        st = balancingComponent.getDriveTime();
        unitInController = BUnit.getUnit("second");
        try {
            setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();
                asnOut.writeUnsigned(BBacnetUnsigned.make((int) val));
                data = asnOut.toByteArray();
                i++;
                writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[i]);


            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        // Duct area is stored on the struct in whatever unit the unit-conversion setting maps
        // square meters to. It is written in square meters and must lie between 0.01 and 38.48.
        st = balancingComponent.getDuctArea();
        unitInController = BUnit.getUnit("square meter");
        try {
            BUnit desiredApplicationUnit = unitConversion.getDesiredUnit(unitInController);

            setBalancingObjectPropertyValue(st, desiredApplicationUnit, OFFSET_ZERO);

            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, DUCT_AREA_LOW_RANGE, DUCT_AREA_HIGH_RANGE);


            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();
                asnOut.writeReal(val);
                data = asnOut.toByteArray();
                i++;
                writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[i]);
            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        // Flow setpoints are stored in the control manager's flow unit and written in liters per
        // second.
        st = balancingComponent.getSetPointMaxFlow();
        try {
            setBalancingObjectPropertyValue(st, controlManagerFlowUnit, OFFSET_ZERO);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, flowUnitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();
                asnOut.writeReal(val);
                data = asnOut.toByteArray();
                i++;
                writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        st = balancingComponent.getSetPointMinFlow();
        try {
            setBalancingObjectPropertyValue(st, controlManagerFlowUnit, OFFSET_ZERO);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, flowUnitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();
                asnOut.writeReal(val);
                data = asnOut.toByteArray();
                i++;
                writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[i]);
            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        // Temperature compensation must be 0 or 1 and is sent as an unsigned value.
        st = balancingComponent.getTemperatureCompensation();
        unitInController = null;
        try {
            setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);
            double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, RANGE_ZERO, RANGE_ONE);
            if (Double.compare(val, INVALID_VALUE) != 0) {
                asnOut.reset();
                asnOut.writeUnsigned(BBacnetUnsigned.make((int) val));
                data = asnOut.toByteArray();
                writeAccessSpecArray[11] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                writeAccessSpecVector.addElement(writeAccessSpecArray[11]);

            }
        } catch (LocalizableRuntimeException ex) {
            LOG.log(Level.SEVERE, ex.toString(), ex);
            isJobFailed = true;
        }

        // Only firmware that supports these objects receives the manufacturer K factor, K factor
        // offset, pressure offset and the three override values.
        if (isVenomFwSupportedVersion) {
            st = balancingComponent.getManufacturerKFactor();
            try {
                setBalancingObjectPropertyValue(st, controlManagerFlowUnit, OFFSET_ZERO);
                // Manufacturer K factor has a lower bound of 0 and no upper bound.
                double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, flowUnitInController, OFFSET_ZERO, 0.0, NO_RANGE);
                if (Double.compare(val, INVALID_VALUE) != 0) {
                    asnOut.reset();
                    asnOut.writeReal(val);
                    data = asnOut.toByteArray();
                    i++;
                    writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                    writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

                }
            } catch (LocalizableRuntimeException ex) {
                LOG.log(Level.SEVERE, ex.toString(), ex);
                isJobFailed = true;
            }

            // K factor offset is handled like a flow value: it is stored in the control manager
            // flow unit and written in liters per second.
            st = balancingComponent.getKFactorOffset();
            try {
                setBalancingObjectPropertyValue(st, controlManagerFlowUnit, OFFSET_ZERO);
                double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, flowUnitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE);
                if (Double.compare(val, INVALID_VALUE) != 0) {
                    asnOut.reset();
                    asnOut.writeReal(val);
                    data = asnOut.toByteArray();
                    i++;
                    writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                    writeAccessSpecVector.addElement(writeAccessSpecArray[i]);
                }
            } catch (LocalizableRuntimeException ex) {
                LOG.log(Level.SEVERE, ex.toString(), ex);
                isJobFailed = true;
            }

            // Pressure offset is stored and written in pascals, with no range.
            st = balancingComponent.getPressureOffset();
            unitInController = BUnit.getUnit("pascal");
            try {
                setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);
                double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, NO_RANGE, NO_RANGE);
                if (Double.compare(val, INVALID_VALUE) != 0) {
                    asnOut.reset();
                    asnOut.writeReal(val);
                    data = asnOut.toByteArray();
                    i++;
                    writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                    writeAccessSpecVector.addElement(writeAccessSpecArray[i]);
                }
            } catch (LocalizableRuntimeException ex) {
                LOG.log(Level.SEVERE, ex.toString(), ex);
                isJobFailed = true;
            }
            // The override mask is read once for the three overrides below. A BacnetException from
            // this read is not caught here and sends the whole attempt back to the retry loop.
            int vavSysTypeValue = getVavSysTypeValue();
            st = balancingComponent.getReheatOvrd();
            // Percent with range 0..100 applies to all three overrides; unitInController is not
            // changed again for the next two.
            unitInController = BUnit.getUnit("percent");
            try {
                setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);
                double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, RANGE_ZERO, RANGE_HUNDREAD);
                // An override is written only when its bit in the mask is set; e.g. mask 5 (bits 0
                // and 2) writes properties 642 and 638 but skips 640.
                if (Double.compare(val, INVALID_VALUE) != 0 && isBacnetObjectIsAssignedInController(st, vavSysTypeValue)) {
                    asnOut.reset();
                    asnOut.writeUnsigned(BBacnetUnsigned.make((int) val));
                    data = asnOut.toByteArray();
                    i++;
                    writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                    writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

                }
            } catch (LocalizableRuntimeException ex) {
                LOG.log(Level.SEVERE, ex.toString(), ex);
                isJobFailed = true;
            }

            st = balancingComponent.getPeriphheatOvrd();
            try {
                setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);

                double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, RANGE_ZERO, RANGE_HUNDREAD);

                if (Double.compare(val, INVALID_VALUE) != 0 && isBacnetObjectIsAssignedInController(st, vavSysTypeValue)) {
                    asnOut.reset();
                    asnOut.writeUnsigned(BBacnetUnsigned.make((int) val));
                    data = asnOut.toByteArray();
                    i++;
                    writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                    writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

                }
            } catch (LocalizableRuntimeException ex) {
                LOG.log(Level.SEVERE, ex.toString(), ex);
                isJobFailed = true;
            }

            st = balancingComponent.getVavFanSpdOvrd();
            try {
                setBalancingObjectPropertyValue(st, unitInController, OFFSET_ZERO);
                double val = resolveAndGetDefaultValueFromMappedBacnetObject(st, unitInController, OFFSET_ZERO, RANGE_ZERO, RANGE_HUNDREAD);

                if (Double.compare(val, INVALID_VALUE) != 0 && isBacnetObjectIsAssignedInController(st, vavSysTypeValue)) {
                    asnOut.reset();
                    asnOut.writeUnsigned(BBacnetUnsigned.make((int) val));
                    data = asnOut.toByteArray();
                    i++;
                    writeAccessSpecArray[i] = new NWriteAccessSpec(BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), st.getPropertyId(), data);
                    writeAccessSpecVector.addElement(writeAccessSpecArray[i]);

                }
            } catch (LocalizableRuntimeException ex) {
                LOG.log(Level.SEVERE, ex.toString(), ex);
                isJobFailed = true;
            }
        }

        ((BBacnetNetwork) (Object) irmProgram.getIrmDevice().getNetwork()).getBacnetComm()
                .writePropertyMultiple(irmProgram.getIrmDevice().getAddress(), writeAccessSpecVector);
    }

    // Reads property 643 of the balancing object: a bit mask of the assigned override outputs.
    private int getVavSysTypeValue() throws BacnetException {
        // A plain ReadProperty on the same object type and instance that the writes target.
        byte[] b = ((BBacnetNetwork) (Object) irmProgram.getIrmDevice().getNetwork()).getBacnetComm()
                .readProperty(irmProgram.getIrmDevice().getAddress(), BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER), 643);
        // The reply bytes are decoded as one unsigned integer.
        AsnInputStream asnIn = new AsnInputStream();
        asnIn.setBuffer(b);
        BBacnetUnsigned value = asnIn.readUnsigned();
        return value.getInt();
    }

    /**
     * Maps each override's property id to a bit: 642 to bit 2, 640 to bit 1 and 638 to bit 0. Any
     * other property id gives false.
     */
    private boolean isBacnetObjectIsAssignedInController(BBalancingObjectStruct st, int vavSysTypeValue) {
        return ((st.getPropertyId() == 642) && (vavSysTypeValue & BIT_TWO_MASK) != 0) ||
                ((st.getPropertyId() == 640) && (vavSysTypeValue & BIT_ONE_MASK) != 0) ||
                ((st.getPropertyId() == 638) && (vavSysTypeValue & BIT_ZERO_MASK) != 0);
    }

    /**
     * @param st
     * @param controlManagerUnit
     * @param offset
     * @throws LocalizableRuntimeException
     */
    private void setBalancingObjectPropertyValue(BBalancingObjectStruct st, BUnit controlManagerUnit, int offset) throws LocalizableRuntimeException {

        // A valid value is stored as a float; enum structs also get the matching state, keeping
        // their existing range.
        double val = resolveMappingOrdAndGetValueAsPerControlManagerUnits(st, controlManagerUnit, offset);
        if (Double.compare(val, INVALID_VALUE) != 0) {
            st.setValue((float) val);
            if (st instanceof BBalancingObjectStructEnum) {
                ((BBalancingObjectStructEnum) st).setStateText(BDynamicEnum.make((int) val, ((BBalancingObjectStructEnum) st).getStateText().getRange()));
            }
        } else {
            // With no valid value (status not ok or nothing mapped), the struct is reset to 0 and
            // enum structs to the default enum.
            st.setValue((float) DEFAULT_VALUE_OF_BALANCING_DATA_PROPERTY);
            // The state text is replaced only when it is not already the default.
            if (st instanceof BBalancingObjectStructEnum && !((BBalancingObjectStructEnum) st).getStateText().getEnum().equals(BDynamicEnum.DEFAULT)) {
                ((BBalancingObjectStructEnum) st).setStateText(BDynamicEnum.DEFAULT);
            }
        }
    }

    /**
     * Converts from the control manager's air-flow unit to liters per second; e.g. if that unit
     * were cubic feet per minute, 100 would become about 47.2.
     */
    private double getConvertedFlowValueFromApplicationToControllerSpecficUnit(double value) {
        BUnit toUnit = BUnit.getUnit("liters per second");
        BUnit fromUnit = BalancingUnitsUtil.getAirFlowNativeUnit(irmProgram.getControlManager().getAirFlowUnit());
        return (fromUnit.convertTo(toUnit, value));
    }

    // On Success, sets the status of the job to completed
    @Override
    public void success() {

        // A cancel request or an earlier failure takes precedence, so a job that logged errors
        // without throwing still completes as failed.
        if (getJobState() == BJobState.canceling || getJobState() == BJobState.canceled) {
            complete(BJobState.canceled);
        } else if (getJobState() == BJobState.failed) {
            complete(BJobState.failed);
        } else {
            log().add(new JobLogItem(3, BAbsTime.make(), LexiconUtil.getLexicon().getText("balancing.object.import", new Object[] {irmDeviceName}), LexiconUtil.getLexicon().getText(SUCCESS)));
            super.success();
        }

    }

    /**
     * Only the state changes; the running import goes on, and success later completes the job as
     * canceled.
     */
    public void doCancel(Context cx) {
        setJobState(BJobState.canceled);
    }

    /**
     * @param st                    balacing object struct node
     * @param toUnit                if the toUnit is present we need to convert the value in controller unit to desired unit, else we set the actual value from mapped point.
     * @param offset                value subtracted from the raw point value when no unit is given.
     * @param lowRangeInController  low point of value in controller.
     * @param highRangeInController high point of value in controller.
     * @return
     * @throws LocalizableRuntimeException
     */
    private double resolveAndGetDefaultValueFromMappedBacnetObject(BBalancingObjectStruct st, BUnit toUnit, int offset, double lowRangeInController, double highRangeInController) throws LocalizableRuntimeException {
        // Strict read used before a write or a report entry. A non-ok mapping status is an error
        // here, whereas resolveMappingOrdAndGetValueAsPerControlManagerUnits just returns
        // INVALID_VALUE.
        double returnValue = INVALID_VALUE;
        String faultCause = null;
        try {
            if (!st.getMappingStatus().equals(BStatus.ok)) {
                faultCause = LexiconUtil.getLexicon().getText("mapping.status.fault", new Object[] {st.getName(), irmDeviceName});
                isJobFailed = true;
                activeJob.log().failed(faultCause);
                LOG.log(Level.SEVERE, faultCause);
                setJobState(BJobState.failed);
                // This exception is caught by the catch below and rethrown with the same message.
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);
            }
            returnValue = getDefaultValueFromMappedBacnetObject(st, toUnit, offset, lowRangeInController, highRangeInController);

            return returnValue;

        } catch (Exception e) {
            // An exception without a message, such as a failed cast of the resolved target, gets a
            // generic resolving message that is logged here. Existing messages are passed on
            // unchanged.
            faultCause = e.getMessage();
            if (null == faultCause) {
                faultCause = LexiconUtil.getLexicon().getText("failed.resolving.ord", new Object[] {st.getName(), irmDeviceName});
                activeJob.log().failed(faultCause);
                LOG.log(Level.SEVERE, faultCause);
            }
            setJobState(BJobState.failed);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);

        }
    }

    /**
     * @param st                    balacing object struct node
     * @param toUnit                if the toUnit is present we need to convert the value in controller unit to desired unit, else we set the actual value from mapped point.
     * @param offset                value subtracted from the raw point value when no unit is given.
     * @param lowRangeInController  low point of value in controller.
     * @param highRangeInController high point of value in controller.
     * @return
     * @throws LocalizableRuntimeException
     */
    private double getDefaultValueFromMappedBacnetObject(BBalancingObjectStruct st, BUnit toUnit, int offset, double lowRangeInController, double highRangeInController) throws LocalizableRuntimeException {

        double returnValue = INVALID_VALUE;
        try {
            // Only a mapped struct is read. If the resolved target is not a BNanoFunctionBlock,
            // the cast fails into the caller's generic handler.
            if (BOrd.NULL != st.getObjectMapping()) {

                BNanoFunctionBlock fb = (BNanoFunctionBlock) st.getObjectMapping().resolve(st).get();

                if (null == toUnit) { // no unit given: take the raw value shifted by the offset
                    double defaultValue = getDefaultValue(fb);
                    // E.g. an enum default ordinal of 3 with offset 1 gives 2; a point with no
                    // default parameter gives -1 minus the offset.
                    returnValue = defaultValue - offset;
                } else {
                    returnValue = getDefaultValue(fb);
                    // The function block's own engineering unit decides the conversion. With a
                    // real unit, the value is converted from it to toUnit; with no units, the
                    // control manager's conversion rules apply instead.
                    BBacnetEngineeringUnits bu = BBacnetEngineeringUnits.make(fb.getFBUnitOrdinal());
                    BUnit fromUnit = bu.getNiagaraUnits();
                    if (!bu.equals(BBacnetEngineeringUnits.noUnits)) {
                        returnValue = convertValueAsPerBacnetObjectUnit(st, toUnit, returnValue, fromUnit);
                    } else {
                        returnValue = convertValueAsPerControlManagerUnits(st, toUnit, returnValue);
                    }
                }
                // The range is checked after conversion, so the bounds are in toUnit, or in raw
                // units when toUnit is null.
                validateTheValueInMappedObject(st, lowRangeInController, highRangeInController, returnValue);
            } else {
                // With no mapping, the value stays INVALID_VALUE and callers skip the property;
                // only in the report context is this an error.
                String warningMsg = LexiconUtil.getLexicon().getText("no.object.mapped", new Object[] {st.getName(), irmDeviceName});
                LOG.log(Level.SEVERE, warningMsg);
                activeJob.log().message(warningMsg);
                if (null != balancingReportGenerationContext && balancingReportGenerationContext.equals(BIrmControlManager.balancingReportGenerationContext)) {
                    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), warningMsg);
                }

            }
        } catch (LocalizableRuntimeException e) {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), e.getMessage());   // handled by the callers of this method
        }
        return returnValue;
    }

    private void validateTheValueInMappedObject(BBalancingObjectStruct st, double lowRangeInController, double highRangeInController, double returnValue) {
        // NO_RANGE on either side turns that bound off; e.g. with bounds 0 and 2, the values -1
        // and 3 fail while 0, 1 and 2 pass.
        if ((double) Double.compare(lowRangeInController, NO_RANGE) != 0 && (returnValue < lowRangeInController) || (double) Double.compare(highRangeInController, NO_RANGE) != 0 && returnValue > highRangeInController) {
            String faultCause = LexiconUtil.getLexicon().getText("value.out.of.range", new Object[] {st.getName(), irmDeviceName});
            LOG.log(Level.SEVERE, faultCause);
            activeJob.log().failed(faultCause);
            setJobState(BJobState.failed);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);

        }
    }

    /**
     * Lenient read used to fill the struct. A non-ok status or missing mapping returns
     * INVALID_VALUE, no range check is done, and a block with no units is returned unconverted.
     */
    private double resolveMappingOrdAndGetValueAsPerControlManagerUnits(BBalancingObjectStruct st, BUnit controlManagerUnit, int offset) throws LocalizableRuntimeException {

        double returnValue = INVALID_VALUE;
        String faultCause = null;

        try {
            if (st.getMappingStatus().equals(BStatus.ok)) {
                if (BOrd.NULL != st.getObjectMapping()) {
                    BNanoFunctionBlock fb = (BNanoFunctionBlock) st.getObjectMapping().resolve(st).get();
                    if (null == controlManagerUnit) {                   // no unit given: take the raw value shifted by the offset
                        double defaultValue = getDefaultValue(fb);
                        returnValue = defaultValue - offset;
                    } else {
                        returnValue = getDefaultValue(fb);
                        BBacnetEngineeringUnits bu = BBacnetEngineeringUnits.make(fb.getFBUnitOrdinal());
                        BUnit bacnetPointUnit = bu.getNiagaraUnits();
                        if (!bu.equals(BBacnetEngineeringUnits.noUnits)) {
                            returnValue = convertValueAsPerBacnetObjectUnit(st, controlManagerUnit, returnValue, bacnetPointUnit);
                        }
                    }

                } else {
                    String warningMsg = LexiconUtil.getLexicon().getText("no.object.mapped", new Object[] {st.getName(), irmDeviceName});
                    // Logged at FINEST; the strict read on the same struct logs a missing mapping
                    // at SEVERE.
                    LOG.log(Level.FINEST, warningMsg);
                    activeJob.log().message(warningMsg);
                }
            }

            return returnValue;

        } catch (Exception e) {
            faultCause = e.getMessage();
            if (null == faultCause) {
                faultCause = LexiconUtil.getLexicon().getText("failed.resolving.ord", new Object[] {st.getName(), irmDeviceName});
                activeJob.log().failed(faultCause);
                LOG.log(Level.SEVERE, faultCause);
            }
            setJobState(BJobState.failed);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);

        }
    }

    private double convertValueAsPerBacnetObjectUnit(BBalancingObjectStruct st, BUnit toUnit, double pointValue, BUnit fromUnit) {
        // Conversion needs matching dimensions; e.g. a block in pascals mapped to a flow property
        // fails instead of producing a number.
        if (fromUnit.getDimension().equals(toUnit.getDimension())) {
            double convertedValue = fromUnit.convertTo(toUnit, pointValue);
            return convertedValue;
        } else {
            String faultCause = LexiconUtil.getLexicon().getText("failed.converting.value", new Object[] {fromUnit, toUnit, st.getName(), irmDeviceName});
            LOG.log(Level.SEVERE, faultCause);
            activeJob.log().failed(faultCause);
            setJobState(BJobState.failed);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), faultCause);
        }
    }

    private double convertValueAsPerControlManagerUnits(BBalancingObjectStruct st, BUnit toUnit, double pointValue) {
        double returnVal;
        // Flow properties are converted from the control manager flow unit to liters per second;
        // all others use the control manager's own conversion to toUnit.
        if (balancingObject.isFlowTypeProperty(st)) {
            double convertedValue = getConvertedFlowValueFromApplicationToControllerSpecficUnit(pointValue);
            returnVal = convertedValue;
        } else {
            double convertedValue = irmProgram.getControlManager().convertTOSpecificationUnit(toUnit, pointValue);
            returnVal = convertedValue;
        }
        return returnVal;
    }

    /**
     * @param nanoFb
     * @return the default value of the function block, or -1 if none is found
     */

    private double getDefaultValue(BNanoFunctionBlock nanoFb) {
        // Writable BACnet objects hold their default in RelinquishDefault, all other objects in
        // DefaultValue.
        Type type = nanoFb.getType();
        BIrmParameter defaultValueParameter = null;
        BValue parameterValue = null;
        if (ComponentHelper.isBacnetWritableObject(nanoFb.nx().getNanoFBType().getTypeId())) {
            parameterValue = nanoFb.get("RelinquishDefault");
        } else {
            parameterValue = nanoFb.get("DefaultValue");
        }
        if (parameterValue instanceof BIrmParameter) {
            defaultValueParameter = (BIrmParameter) parameterValue;
        }
        // Analog points give their float and enum or boolean points their ordinal. Anything else,
        // or a missing parameter, gives -1, which is not INVALID_VALUE and so is treated as a real
        // value.
        if (null != defaultValueParameter && ComponentHelper.isAnalogPoint(type)) {
            BFloat value = (BFloat) defaultValueParameter.getValue();
            return value.getFloat();
        } else if (null != defaultValueParameter && (ComponentHelper.isEnumPoint(type) || ComponentHelper.isBooleanPoint(type))) {
            BDynamicEnum dyEnum = (BDynamicEnum) defaultValueParameter.getValue();
            return dyEnum.getOrdinal();

        }

        return -1;

    }

    /*-
     ----------------------------------------
     -           Private Variables          -
     ----------------------------------------
     -*/
    public static final Type TYPE = Sys.loadType(BTeachBalancingDataJob.class);
    private BIrmProgram irmProgram = null;
    private BGlobalBalancingObject balancingObject = null;
    private Context balancingReportGenerationContext = null;
    /**
     * Job that receives the failure log entries: this job or the enclosing one.
     */
    private BJob activeJob = null;
    /**
     * Object type and instance of the controller object that every read and write targets.
     */
    private static final int BALANCING_OBJECT_OBJECT_TYPE = 134;
    private static final int BALANCING_OBJECT_INSTANCE_NUMBER = 1;
    private static final String BALANCING_OBJECT_IMPORT_FAIL_RETRY = "failed.importing.balancing.object.retry";
    private static final String BALANCING_OBJECT_IMPORT_FAIL = "failed.importing.balacing.object";
    private static final Logger LOG = Logger.getLogger("honIrmConfig.balancer");
    /**
     * Number of attempts at the collect-and-write step before the import fails.
     */
    private static final int RETRY_COUNT = 5;
    /**
     * Progress percentages reported at start, after a successful write, and after the sync-state
     * refresh.
     */
    private static final int PROGRESS_START = 0;
    private static final int PROGRESS_MID = 50;
    private static final int PROGRESS_DISCOVER_END = 95;
    private static final String BALANCING_OBJECT_IMPORT = "balancing.object.import";
    private static final String SUCCESS = "Success";
    /**
     * Sentinel meaning no value. It is compared with Double.compare, so a mapped value of exactly
     * -10000 is also treated as missing.
     */
    private static final int INVALID_VALUE = -10000;
    /**
     * Offsets subtracted from raw default values when no unit is given.
     */
    private static final int OFFSET_ZERO = 0;
    private static final int OFFSET_ONE = 1;
    private static final int OFFSET_TWO = 2;
    /**
     * Sentinel bound that switches off the low or high range check.
     */
    private static final int NO_RANGE = -65535;
    private static final int RANGE_DEVICE_INSTANCE = 4194303;
    private static final int RANGE_HUNDREAD = 100;
    private static final double RANGE_ZERO = 0.00;
    private static final double RANGE_ONE = 1.0;
    private static final double RANGE_TWO = 2.0;
    /**
     * Duct area bounds, in square meters.
     */
    private static final double DUCT_AREA_LOW_RANGE = 0.01;
    private static final double DUCT_AREA_HIGH_RANGE = 38.48;
    /**
     * Used to turn commas into dots in error texts placed in the report map.
     */
    private static final String COMMA = ",";
    private static final String DOT = ".";
    /**
     * Set at the start of both entry points and used in every log and fault message.
     */
    private String irmDeviceName = null;
    private static final double ZERO = 0.0;
    /**
     * Value given to structs with no valid source, and the false/true boundary for damper control
     * type.
     */
    private static final double DEFAULT_VALUE_OF_BALANCING_DATA_PROPERTY = ZERO;
    /**
     * Passed to the log message shown when the device has no job manager.
     */
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
    /**
     * Bits of the override mask, paired with property ids in isBacnetObjectIsAssignedInController.
     */
    private static final int BIT_TWO_MASK = 0x4;
    private static final int BIT_ONE_MASK = 0x2;
    private static final int BIT_ZERO_MASK = 0x1;

    /**
     * Set by per-property failures and by the firmware check; importBalancingObject fails the job
     * when it is set after the loop. Nothing shown resets it to false.
     */
    private boolean isJobFailed = false;

}
