/*
 * Runs as a Niagara job that reads one BACnet balancing object (object type 134, instance 1) from
 * a device in a single ReadPropertyMultiple request. run first checks that a program and device
 * exist, that the model is a compact VAV and that the device status is valid, and then calls
 * readBalancingObject. That method removes any earlier balancing component, retries the read up to
 * five times, decodes every returned property into a new BBalancingObject with area and flow
 * converted to the project's units, and stores it under the control manager slot
 * "BalancingObject". The states set along the way are read back by success to choose how the job
 * completes.
 */
package com.honeywell.irmnano.balancer;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.balancer.util.BalancingUnitsUtil;
import com.honeywell.irmnano.manager.BIrmProgram;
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
import javax.baja.bacnet.io.AsnException;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * This class is used for reading the balancing object values in Flow balancing. Also Gets the data available
 * on Balancing Page.
 * 
 */
@NiagaraType
public class BReadBalancingObjectValuesJob extends BHonBaseJob {

    /**
     * Returns the Niagara type of this job.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BReadBalancingObjectValuesJob.class);

    /**
     * Stays null when the no-argument constructor is used, in which case run takes its failure
     * branch.
     */
    private BIrmProgram irmProgram = null;

    /**
     * IIR_DEVICE_BALANCE_STATE     Property Identifier value
     */
    private static final int DEVICE_BALANCE_STATE = 600;
    /**
     *  IIR_VAV_K_FACTOR               Property Identifier value
     */
    private static final int K_FACTOR = 601;
    /**
     * IIR_DAMPER_TYPE                  Property Identifier value
     */
    private static final int DAMPER_TYPE = 602;
    /**
     * IIR_DAMPER_CONTROL_TYPE         Property Identifier value
     */
    private static final int DAMPER_CONTROL_TYPE = 603;
    /**
     * IIR_DRIVE_TIME                  Property Identifier value
     */
    private static final int DRIVE_TIME = 604;
    /**
     * IIR_DUCT_AREA----               Property Identifier value
     */
    private static final int DUCT_AREA = 606;
    /**
     * IIR_MEASURED_MAX_FLOW            Property Identifier value
     */
    private static final int MEASURED_MAX_FLOW = 607;
    /**
     * IIR_MEASURED_MIN_FLOW            Property Identifier value
     */
    private static final int MEASURED_MIN_FLOW = 608;
    /**
     * IIR_SETPOINT_MAX_FLOW            Property Identifier value
     */
    private static final int SETPOINT_MAX_FLOW = 609;
    /**
     * IIR_SETPOINT_MIN_FLOW            Property Identifier value
     */
    private static final int SETPOINT_MIN_FLOW = 610;
    /**
     * IIR_DEVICE_ZEROED_STATE         Property Identifier value
     */
    private static final int DEVICE_ZEROED_STATE = 611;
    /**
     * IIR_DAMPER_TEMP_COMPENSATION     Property Identifier value
     */
    private static final int TEMP_COMPENSATION = 612;
    /**
     * IIR_BALANCING_METHOD            Property Identifier value
     */
    private static final int BALANCING_METHOD = 613;
    /**
     * IIR_SETPOINT_SINGLE_FLOW        Property Identifier value
     */
    private static final int SETPOINT_SINGLE_FLOW = 614;
    /**
     * IIR_MEASURED_SINGLE_FLOW        Property Identifier value
     */
    private static final int MEASURED_SINGLE_FLOW = 615;
    /**
     * IIR_VAV_CORRECTED_K_FACTOR      Property Identifier value
     */
    private static final int CORRECTED_K_FACTOR = 616;
    /**
     * IIR_CURRENT_SENSED_AIRFLOW      Property Identifier value
     */
    private static final int CURRENT_SENSED_AIRFLOW = 618;
    /**
     * IIR_DAMPER_MANUAL_POSITION      Property Identifier value
     */
    private static final int DAMPER_MANUAL_POSITION = 620;
    /**
     * IIR_DAMPER_MANUAL_FLOW          Property Identifier value
     */
    private static final int DAMPER_MANUAL_FLOW = 621;
    /**
     * IIR_BALANCING_TYPE              Property Identifier value
     */
    private static final int BALANCING_TYPE = 622;
    /**
     * IIR_DAMPER_POSISTION            Property Identifier value
     */
    private static final int DAMPER_POSITION = 623;
    /**
     * IIR_CLEAR_BALANCE               Property Identifier value
     */
    private static final int CLEAR_BALANCE = 624;
    /**
     * IIR_SENSED_MAX_FLOW             Property Identifier value
     */
    private static final int SENSED_MAX_FLOW = 626;
    /**
     * IIR_SENSED_MIN_FLOW             Property Identifier value
     */
    private static final int SENSED_MIN_FLOW = 627;
    /**
     * IIR_SENSED_SINGLE_FLOW          Property Identifier value
     */
    private static final int SENSED_SINGLE_FLOW = 629;
    /**
     * IIR_SETPOINT_TOLERANCE          Property Identifier value
     */
    private static final int SETPOINT_TOLERANCE = 630;
    /**
     * IIR_SYNC_DIRECTION              Property Identifier value
     */
    private static final int SYNC_DIRECTION = 631;
    /**
     * Zero_Process_Status              Property Identifier value
     */
    private static final int ZERO_PROCESS_STATUS = 632;
    /**
     * IIR_SYNC_STATUS                 Property Identifier value
     */
    private static final int SYNC_STATUS = 633;
    /**
     * IIR_ACTION_ELAPSED_TIME         Property Identifier value
     */
    private static final int ACTION_ELAPSED_TIME = 634;

    /**
     * Balancing Object Type Code
     */
    private static final int BALANCING_OBJECT_OBJECT_TYPE = 134;

    /**
     * Balancing Object Instance Number
     */
    private static final int BALANCING_OBJECT_INSTANCE_NUMBER = 1;

    /**
     * Slot of Balancing Object in Control Manager
     */
    private static final String BALANCING_OBJECT_SLOT = "BalancingObject";

    /**
     * Balancing Object Property Read Failure Retry Message
     */
    private static final String BALANCING_OBJECT_READ_FAIL_RETRY = "failed.reading.balacing.object.retry";

    /**
     * Balancing Object Property Read Failure Message
     */
    private static final String BALANCING_OBJECT_READ_FAIL = "failed.reading.balacing.object";
    /**
     * An <code>Logger</code> instance.
     */
    private static final Logger LOG = Logger.getLogger("honIrmConfig.balancer");

    /**
     * Number of Attempts to Read Balancing Object in Device
     */
    private static final int RETRY_COUNT = 5;

    /**
     * Encoded size in bytes of a float value
     */
    private static final int FLOAT_DATA_SIZE = 5;

    /**
     * Start Progress Percentage of Job
     */
    private static final int PROGRESS_START = 0;

    /**
     * Start Progress Percentage of Job after Initialization
     */
    private static final int PROGRESS_AFTER_INIT = 5;

    /**
     * Job Progress Percentage after Reading Objects
     */
    private static final int PROGRESS_MID = 50;

    /**
     * Finish Progress Percentage after Reading all Objects
     */
    private static final int PROGRESS_DISCOVER_END = 95;

    /**
     * Description "Balancing Object Reading" for Lexicon
     */
    private static final String BALANCING_OBJECT_READ = "balancing.object.read";

    /**
     * "Success" Message for Lexicon
     */
    private static final String SUCCESS = "Success";

    /**
     * Default Constructor of the class BReadBalancingObjectValuesJob.
     */
    public BReadBalancingObjectValuesJob() {
    }

    /**
     * Constructor
     * 
     * @param irmProgram BIrmProgram
     */
    public BReadBalancingObjectValuesJob(BIrmProgram irmProgram) {
        // Not checked here; run checks for null before any device access.
        this.irmProgram = irmProgram;
    }

    /**
     * Method to start Job Execution.
     * 
     * @param context {@link Context} object
     */
    @Override
    public void run(Context context) throws Exception {

        // preparing the log object
        super.run(context);
        // A missing program or a missing device both lead to the else branch, which logs a failure
        // and sets the job state to failed.
        if (null != irmProgram && null != irmProgram.getIrmDevice()) {
            // Balancing is only supported for VAV Controllers
            if (!DeviceModelEnum.isCompactVavDevice(irmProgram.getControlManager().getModelName())) {
                log().add(
                        new JobLogItem(4, BAbsTime.make(),
                                LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ), LexiconUtil
                                        .getLexicon().getText("balancing.object.not.supported.for.nonVAV")));
                BIrmProgram.messageBox(LexiconUtil.getLexicon().getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil
                        .getLexicon().getText("balancing.object.not.supported.for.nonVAV"));
                failed(null);
            	return;
            }

            // Reading a device whose status is not valid is not attempted; the job fails and the
            // user sees a dialog.
            if (!irmProgram.getIrmDevice().getStatus().isValid()) {
                log().add(
                        new JobLogItem(4, BAbsTime.make(),
                                LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ), LexiconUtil.getLexicon()
                                        .getText("NanoError.DEVICE_DOWN")));
                failed(null);
                BIrmProgram.messageBox(LexiconUtil.getLexicon().getText("NanoError.DEVICE_DOWN.Title"), LexiconUtil
                        .getLexicon().getText("NanoError.DEVICE_DOWN"));
                return;
            }
            // Reached only after the model and status checks both pass.
            readBalancingObject();
        } else {
            log().failed(LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ_FAIL));
            failed(null);
            setJobState(BJobState.failed);
        }

    }

    /**
     * Method to Read Balancing Objects.
     * 
     * @throws BacnetException - {@link BacnetException}
     */
    public void readBalancingObject() throws BacnetException {

        log().add(
                new JobLogItem(0, BAbsTime.make(), LexiconUtil.getLexicon().getText(
                        BALANCING_OBJECT_READ), LexiconUtil.getLexicon().getText("Started")));
        progress(PROGRESS_START);

        // The order only shapes the request, because each result is decoded by its own property id
        // rather than by its position in this list.
        Vector<NBacnetPropertyReference> balanceObjProps = new Vector<>();

        balanceObjProps.add(new NBacnetPropertyReference(DEVICE_BALANCE_STATE));
        balanceObjProps.add(new NBacnetPropertyReference(K_FACTOR));
        balanceObjProps.add(new NBacnetPropertyReference(DAMPER_TYPE));
        balanceObjProps.add(new NBacnetPropertyReference(DAMPER_CONTROL_TYPE));
        balanceObjProps.add(new NBacnetPropertyReference(DRIVE_TIME));
        balanceObjProps.add(new NBacnetPropertyReference(DUCT_AREA));
        balanceObjProps.add(new NBacnetPropertyReference(MEASURED_MAX_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(MEASURED_MIN_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(SETPOINT_MAX_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(SETPOINT_MIN_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(DEVICE_ZEROED_STATE));
        balanceObjProps.add(new NBacnetPropertyReference(TEMP_COMPENSATION));
        balanceObjProps.add(new NBacnetPropertyReference(BALANCING_METHOD));
        balanceObjProps.add(new NBacnetPropertyReference(SETPOINT_SINGLE_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(MEASURED_SINGLE_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(CORRECTED_K_FACTOR));
        balanceObjProps.add(new NBacnetPropertyReference(CURRENT_SENSED_AIRFLOW));
        balanceObjProps.add(new NBacnetPropertyReference(DAMPER_MANUAL_POSITION));
        balanceObjProps.add(new NBacnetPropertyReference(DAMPER_MANUAL_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(BALANCING_TYPE));
        balanceObjProps.add(new NBacnetPropertyReference(DAMPER_POSITION));
        balanceObjProps.add(new NBacnetPropertyReference(CLEAR_BALANCE));
        balanceObjProps.add(new NBacnetPropertyReference(SENSED_MAX_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(SENSED_MIN_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(SENSED_SINGLE_FLOW));
        balanceObjProps.add(new NBacnetPropertyReference(SETPOINT_TOLERANCE));
        balanceObjProps.add(new NBacnetPropertyReference(SYNC_DIRECTION));
        balanceObjProps.add(new NBacnetPropertyReference(ZERO_PROCESS_STATUS));
        balanceObjProps.add(new NBacnetPropertyReference(SYNC_STATUS));
        balanceObjProps.add(new NBacnetPropertyReference(ACTION_ELAPSED_TIME));


        // Any component from an earlier run is removed first, so adding the new one under the same
        // name does not collide, and a failed read leaves no stale values behind.
        if (null != irmProgram.getControlManager().get(BALANCING_OBJECT_SLOT)) {
            irmProgram.getControlManager().remove(BALANCING_OBJECT_SLOT);
        }

        progress(PROGRESS_AFTER_INIT);

        // Stays null after the loop only if every attempt threw or returned null, which is how the
        // failure check below tells the outcome.
        Vector resultVector = null;

        // Up to five attempts with no delay between them; the first non-null result breaks out,
        // while a null result without an exception simply moves on to the next attempt.
        for (int retryCount = 0; retryCount < RETRY_COUNT; retryCount++) {
            try {
                resultVector = null;
                resultVector = ((BBacnetNetwork) irmProgram.getIrmDevice().getNetwork()).getBacnetComm()
                        .readPropertyMultiple(irmProgram.getIrmDevice().getAddress(),
                                BBacnetObjectIdentifier.make(BALANCING_OBJECT_OBJECT_TYPE, BALANCING_OBJECT_INSTANCE_NUMBER),
                                balanceObjProps);
                if (null != resultVector) {
                	progress(PROGRESS_MID);
                    // A new component is built on each successful read, and its unit facets are
                    // set before any value is stored.
                    BBalancingObject balancingObject = new BBalancingObject();
                    setUnitFacets(balancingObject);
                    AsnInputStream asnIn = new AsnInputStream();

                    // The boolean result is ignored, so failures on individual properties are only
                    // logged and the component is still added.
                    updateBacnetPropertiesForBalancingObjects(resultVector, balancingObject, asnIn);
                    // The component is attached only after it has been fully populated.
                    irmProgram.getControlManager().add(BALANCING_OBJECT_SLOT, balancingObject);
                    break;
                }

            } catch (BacnetException e) {
                LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ_FAIL_RETRY), e);
                log().failed(LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ_FAIL_RETRY), e);
            }

        }
        // An exception on the last attempt also leaves the vector null, so reaching the retry
        // limit without a result marks the job failed.
        if (null == resultVector) {
            LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ_FAIL));
            log().add(
                    new JobLogItem(4, BAbsTime.make(), LexiconUtil.getLexicon().getText(
                            BALANCING_OBJECT_READ), LexiconUtil.getLexicon().getText(BALANCING_OBJECT_READ_FAIL)));
            failed(null);
            setJobState(BJobState.failed);
        }

        // Progress is set to 95 whether or not the read succeeded.
        progress(PROGRESS_DISCOVER_END);

    }

    /**
     * <p>Sets the units of Area and Flow to units selected in Project Preferences
     * 
     * @param balancingObject {@link BBalancingObject}
     */
    private void setUnitFacets(BBalancingObject balancingObject) {
        // Starts from the component's existing facets so that keys other than units are kept.
        BFacets facetExistingArea = (BFacets) balancingObject.getAreaFacets();
        BUnit areaUnit = BalancingUnitsUtil.getAreaNativeUnitAsUnit(irmProgram.getControlManager()
                .getMeasurementType());
        // BFacets.make returns new facets with the "units" key added or replaced, which are then
        // written back to the area facets slot.
        BFacets newUnitsArea = BFacets.make(facetExistingArea, "units", areaUnit);
        balancingObject.setFacets(BBalancingObject.areaFacets, newUnitsArea);

        BFacets facetExistingFlow = (BFacets) balancingObject.getFlowFacets();
        // The flow unit comes from the control manager's air flow preference, the same source
        // getConvertedFlowValue uses, so the displayed units match the converted numbers.
        BUnit flowUnit = BalancingUnitsUtil.getAirFlowNativeUnit(irmProgram.getControlManager().getAirFlowUnit());
        BFacets newUnitsFlow = BFacets.make(facetExistingFlow, "units", flowUnit);
        balancingObject.setFacets(BBalancingObject.flowFacets, newUnitsFlow);
    }

    /**
     * <p>Method to Update the Balancing Object Values
     * 
     * @param resultVector Vector
     * @param balancingComponent {@link BBalancingObject}
     * @param asnIn AsnInputStream
     * @return boolean
     * @throws AsnException
     */
    private boolean updateBacnetPropertiesForBalancingObjects(Vector resultVector,
            BBalancingObject balancingComponent, AsnInputStream asnIn) throws AsnException {
        // Becomes false as soon as any single property fails to decode, but the loop keeps going
        // through the remaining results.
        boolean ret = true;
        // Declared outside the try so the catch can name the failing property; it still holds the
        // previous id, or -1, if next() or the cast fails.
        int propID = -1;
        Iterator iterator = resultVector.iterator();
        while (iterator.hasNext()) {
            try {
                NReadPropertyResult readpropertyresult = (NReadPropertyResult) iterator.next();
                propID = readpropertyresult.getPropertyId();
                // Each result carries its value as raw encoded bytes, and the single
                // AsnInputStream is reused by pointing it at each new buffer.
                byte[] encodedValue = (byte[]) readpropertyresult.getPropertyValue();
                asnIn.setBuffer(encodedValue);
                // Unmatched ids fall through every branch and are still logged as successfully
                // read.
                if (propID == DEVICE_BALANCE_STATE) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setDeviceBalanceState(value);
                } else if (propID == K_FACTOR) {
                    // readFloat is cast to BFloat; if the device returns another type, the cast
                    // throws and the catch logs that property.
                    BFloat value = (BFloat) asnIn.readFloat();
                    balancingComponent.setKFactor(value.getFloat());
                } else if (propID == DAMPER_TYPE) {
                    int value = asnIn.readEnumerated();
                    balancingComponent.setDamperType(value);
                } else if (propID == DAMPER_CONTROL_TYPE) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setDamperControlType(value);
                } else if (propID == DRIVE_TIME) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setDriveTime(value);
                } else if (propID == DUCT_AREA) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    // The device reports duct area in square meters, which the control manager
                    // converts to the application's area unit.
                    double convertedValue = irmProgram.getControlManager().convertTOApplicationUnit(
                            BUnit.getUnit("square meter"), value.getFloat());
                    balancingComponent.setDuctArea((float) convertedValue);
                } else if (propID == MEASURED_MAX_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    // Flows arrive in liters per second; with a preference of cubic feet per
                    // minute, for example, a reading of 100 becomes about 211.9 before being
                    // narrowed to float.
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setMeasuredMaxFlow(convertedValue);
                } else if (propID == MEASURED_MIN_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setMeasuredMinFlow(convertedValue);
                } else if (propID == SETPOINT_MAX_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setSetPointMaxFlow(convertedValue);
                } else if (propID == SETPOINT_MIN_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setSetPointMinFlow(convertedValue);
                } else if (propID == DEVICE_ZEROED_STATE) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setDeviceZeroedState(value);
                } else if (propID == TEMP_COMPENSATION) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setTemperatureCompensation(value);
                } else if (propID == BALANCING_METHOD) {
                    int value = asnIn.readEnumerated();
                    balancingComponent.setBalancingMethod(value);
                } else if (propID == SETPOINT_SINGLE_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setSetPointSingleFlow(convertedValue);
                } else if (propID == MEASURED_SINGLE_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setMeasuredSingleFlow(convertedValue);
                } else if (propID == CORRECTED_K_FACTOR) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    // K factors are stored as read, with no unit conversion.
                    balancingComponent.setCorrectedKFactor(value.getFloat());
                } else if (propID == CURRENT_SENSED_AIRFLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setCurrentSensedAirFlow(convertedValue);
                } else if (propID == DAMPER_MANUAL_POSITION) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    // Manual position is not a flow value, so it is stored without conversion.
                    balancingComponent.setDamperManualPosition(value.getFloat());
                } else if (propID == DAMPER_MANUAL_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setDamperManualFlow(convertedValue);
                } else if (propID == BALANCING_TYPE) {
                    int value = asnIn.readEnumerated();
                    balancingComponent.setBalancingType(value);
                } else if (propID == DAMPER_POSITION) {
                    // A float tagged in the standard BACnet encoding takes five bytes, one tag
                    // byte plus four value bytes; any other length, such as a shorter non-float
                    // value, leaves the damper position unset and is still logged as a success.
                    if (encodedValue.length == FLOAT_DATA_SIZE) {
                        BFloat value = (BFloat) asnIn.readFloat();
                        balancingComponent.setDamperPosition(value.getFloat());
                    }
                } else if (propID == CLEAR_BALANCE) {
                    // Clear balance is the only boolean property in the set.
                    boolean value = asnIn.readBoolean();
                    balancingComponent.setClearBalance(value);
                } else if (propID == SENSED_MAX_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setSensedMaxFlow(convertedValue);
                } else if (propID == SENSED_MIN_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setSensedMinFlow(convertedValue);
                } else if (propID == SENSED_SINGLE_FLOW) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    Float convertedValue = (float) getConvertedFlowValue(value.getFloat());
                    balancingComponent.setSensedSingleFlow(convertedValue);
                } else if (propID == SETPOINT_TOLERANCE) {
                    BFloat value = (BFloat) asnIn.readFloat();
                    balancingComponent.setSetpointTolerance(value.getFloat());
                } else if (propID == SYNC_DIRECTION) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    // Sync direction, zero process status, sync status and elapsed time are read
                    // as BACnet unsigned values and stored as int.
                    balancingComponent.setSyncDirection(value.getInt());
                } else if (propID == ZERO_PROCESS_STATUS) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setZeroProcessStatus(value.getInt());
                } else if (propID == SYNC_STATUS) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setSyncStatus(value.getInt());
                } else if (propID == ACTION_ELAPSED_TIME) {
                    BBacnetUnsigned value = asnIn.readUnsigned();
                    balancingComponent.setActionElapsedTime(value.getInt());
                } 
                // One log entry is added per returned property, so a full read adds thirty
                // entries.
                log().add(
                        new JobLogItem(0, BAbsTime.make(), "Reading value for Property Id:" + propID,
                                LexiconUtil.getLexicon().getText(SUCCESS)));

            } catch (Exception e) {
                ret = false;
                LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("failed.reading.property.value",

                new Object[] { String.valueOf(propID) }), e);
                log().failed(
                        LexiconUtil.getLexicon().getText("failed.reading.property.value", new Object[] {
                            String.valueOf(propID) }), e);
            }
        }
        return ret;
    }

    /**
     * Returns AirFlow Value in Application Unit
     * 
     * @param value AirFlow Value in Liters per Second
     * @return double
     */
    private double getConvertedFlowValue(final float value) {
        // The unit is looked up by name in the Niagara unit database; this source unit matches
        // what the device reports for flows.
        BUnit fromUnit = BUnit.getUnit("liters per second");
        BUnit desiredApplicationUnit = BalancingUnitsUtil.getAirFlowNativeUnit(irmProgram.getControlManager()
                .getAirFlowUnit());

        // Returns a double, and the callers narrow it to float.
        return fromUnit.convertTo(desiredApplicationUnit, value);
    }

    // /////////////////////////////////////////////////////////////////
    // success
    // /////////////////////////////////////////////////////////////////
    /**
     * This method is called when the job is completed. This maintains the job in log, and the status of the job.
     */
    @Override
    public void success() {

        // Checked in order: cancellation first, then a failure recorded by run or
        // readBalancingObject, and only otherwise a success entry followed by normal completion.
        if (getJobState() == BJobState.canceling || getJobState() == BJobState.canceled) {
            complete(BJobState.canceled);
        } else if (getJobState() == BJobState.failed) {
            complete(BJobState.failed);
        } else

        {
            log().add(
                    new JobLogItem(3, BAbsTime.make(), LexiconUtil.getLexicon().getText(
                            BALANCING_OBJECT_READ), LexiconUtil.getLexicon().getText(SUCCESS)));
            super.success();
        }

    }

    /**
     * Cancels the job by setting its state to canceled.
     */
    public void doCancel(Context cx) {
        // Only the state changes here; a read already in progress continues, and success later
        // completes the job as canceled.
        setJobState(BJobState.canceled);
    }

}
