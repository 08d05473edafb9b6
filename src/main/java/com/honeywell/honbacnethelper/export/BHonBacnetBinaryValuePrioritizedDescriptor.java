/*
 * Exports a writable boolean control point as a BACnet prioritized binary value object, and adds
 * hidden point-mode, FAL and saved-override state to the base descriptor. Lifecycle hooks, change
 * and status callbacks, and BACnet reads and writes all go first to the shared common* logic of
 * the implemented interface. The overrides here never call super themselves, so the super* methods
 * are the only way to reach the base-class behaviour. Reads and writes use the common result when
 * it handles the request; otherwise the base descriptor answers.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBinaryValuePrioritizedDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetBinaryValuePrioritizedDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonBacnetBinaryValuePrioritizedDescriptor.
 *
 */
@NiagaraType(agent=
@AgentOn(types="control:BooleanWritable",
    requiredPermissions="w")
    )
@NiagaraProperties
        ({
                // The annotation and the static Property fields below declare the same three
                // hidden read-only slots, so names, types, defaults and flags must be kept aligned
                // in both places.
                @NiagaraProperty(
                name = "pointMode",
                type = "BHonPointMode",
                defaultValue =  "BHonPointMode.DEFAULT",
                flags = Flags.READONLY | Flags.HIDDEN
        ),
                @NiagaraProperty(
                        name = "pointInFAL",
                        type = "BBoolean",
                        defaultValue = "BBoolean.make(false)",
                        flags = Flags.READONLY | Flags.HIDDEN
                ),
                @NiagaraProperty(
                        name = "niagaraOverrideValueSave",
                        type = "baja:StatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                        flags = Flags.READONLY | Flags.HIDDEN
                )
        })
public class BHonBacnetBinaryValuePrioritizedDescriptor extends BBacnetBinaryValuePrioritizedDescriptor implements BIHonCommonBinaryValuePrioritizedDescriptor
{

    ////////////////////////////////////////////////////////////////
    // PointMode and point in FAL properties

/*
 * Used to indicate "mode" of point
 */
    public static final Property pointMode = newProperty(Flags.READONLY | Flags.HIDDEN, BHonPointMode.DEFAULT, null);

    // The cast relies on the slot holding a BHonPointMode, which the default and setPointMode
    // ensure; the setter passes a null context.
    public BHonPointMode getPointMode() { return (BHonPointMode) get(pointMode); }
    @Override
    public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }

/*
 * Used to indicate that point is in FAL
 */
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, BBoolean.make(false).getBoolean(), null);

    // Stored as a primitive boolean slot that starts false.
    public boolean getPointInFAL() { return getBoolean(pointInFAL); }
    @Override
    public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }


    ///////////////////////////////////////////////////////////////////////////
    // NiagaraOverrideValueSave property
    ///////////////////////////////////////////////////////////////////////////


    /*
     * Saved Niagara override value
     */
    public static final Property niagaraOverrideValueSave = newProperty(Flags.READONLY | Flags.HIDDEN, new BStatusBoolean(false, BStatus.nullStatus), null);

    @Override
    public BStatusBoolean getNiagaraOverrideValueSave() {
        // The default is false with BStatus.nullStatus until setNiagaraOverrideValueSave stores
        // another value.
        return (BStatusBoolean) get(niagaraOverrideValueSave);
    }

    @Override
    public void setNiagaraOverrideValueSave(BStatusBoolean v) {
        set(niagaraOverrideValueSave, v, null);
    }

    @Override
    public Type getType() {return TYPE;}
    /*
     * Slot for the <code>Type</code> static initializer.
     */
    public static final Type TYPE = Sys.loadType(BHonBacnetBinaryValuePrioritizedDescriptor.class);

    ///////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////

    /**
     * Called when component added to station database
     */
    @Override
    public void started() throws Exception {
        // The common start logic receives this descriptor and its inherited description; the base
        // started() runs only if that logic calls superStarted().
        commonStarted(this, description);
    }

    /**
     * Called for entire tree
     */
    @Override
    public void descendantsStarted() throws Exception {
        // As with started(), the base version runs only through superDescendantsStarted().
        commonDescendantsStarted();
    }

    /**
     * Called for entire tree
     */
    @Override
    public void stationStarted() throws Exception {
        // The base stationStarted() is likewise reached only through superStationStarted().
        commonStationStarted();
    }

    // Each super* bridge below calls the base-class method that the matching override in this
    // class bypasses, so the common logic can still run the inherited behaviour.
    @Override
    public void superStarted()
            throws Exception {
        super.started();
    }

    @Override
    public void superDescendantsStarted()
            throws Exception {
        super.descendantsStarted();
    }

    @Override
    public void superStationStarted()
            throws Exception {
        super.stationStarted();
    }

    @Override
    public void superChanged(Property property, Context context) {
        super.changed(property, context);
    }

    @Override
    public void superStatusChanged() {
        super.statusChanged();
    }

    @Override
    public void superAddOptionalProps(Vector props) {
        super.addOptionalProps(props);
    }

    @Override
    public boolean checkLicense() {
        // Delegates to the checkLicense overload that takes the descriptor, passing this instance.
        return checkLicense(this);
    }

    @Override
    public BAlarmSourceExt getAlarmExt() {
        // Returns the inherited alarm extension unchanged, exposing it through the interface.
        return super.getAlarmExt();
    }

    ///////////////////////////////////////////////////////////////////
    // BACnet optional properties
    ///////////////////////////////////////////////////////////////////

    @Override
    protected void addOptionalProps(Vector props) {
        // The common logic builds the optional property list and can add the base entries through
        // superAddOptionalProps.
        commonAddOptionalProps(props);
    }

    @Override
    protected PropertyValue readOptionalProperty(int propertyId, int index) {
        PropertyValue value = commonReadOptionalProperty(propertyId, index);
        // A null common result hands the read to the base descriptor; any other value is returned
        // as is.
        return value == null ? super.readOptionalProperty(propertyId, index) : value;
    }




    ////////////////////////////////////////////////////////////////
    // BACnet writes
    ////////////////////////////////////////////////////////////////



    @Override
    protected ErrorType writeOptionalProperty(int propertyId, int index, byte[] value, int priority)
            throws BacnetException {
        // Only the -1/-1 marker falls through to the base writer, and a null result is returned
        // unchanged. For example, class 5 with code -1 goes back to the client, because both
        // fields must be -1.
        ErrorType errorType = commonWriteOptionalProperty(propertyId, index, value, priority);

        // an error of class -1 and code -1 means the common code did not handle the write
        return errorType != null && errorType.getErrorClass() == -1 && errorType.getErrorCode() == -1
                ? super.writeOptionalProperty(propertyId, index, value, priority)
                : errorType;
    }



    @Override
    protected ErrorType writeProperty(int pid, int index, byte[] data, int priority)
            throws BacnetException {
        ErrorType errorType = commonWriteProperty(pid, index, data, priority);
        // Here null is the not-handled signal: the base writeProperty then receives the same
        // arguments.
        return errorType == null ? super.writeProperty(pid, index, data, priority) : errorType;
    }

    /**
     * Status changed.
     */
    @Override
    public void statusChanged() {
        // The base statusChanged() runs only via superStatusChanged().
        commonStatusChanged();
    }

    ////////////////////////////////////////////////////////////////
    //common methods
    ////////////////////////////////////////////////////////////////

    @Override
    public void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint) {
        // Supplies getName() as the third argument of the three-argument overload.
        updateStatusValueLocalCopyAndLog(status, sourcePoint, getName());
    }

    @Override
    public BStatusValue getBacnetValueInSlot(String slotName) {
        // Passes this descriptor with the slot name to the two-argument overload.
        return getBacnetValueInSlot(slotName, this);
    }

    @Override
    public void changed(Property property, Context context) {
        // The base changed() is skipped here; the common handler reaches it through superChanged.
        commonChanged(property, context);
    }

    @Override
    protected PropertyValue readProperty(int propertyId, int propertyIndex) {
        // Same fallback as readOptionalProperty: null from the common reader sends the read to the
        // base descriptor.
        PropertyValue propertyValue = commonReadProperty(propertyId, propertyIndex);
        return propertyValue == null ? super.readProperty(propertyId, propertyIndex) : propertyValue;
    }

    @Override
    public byte[] toAsnCharacterString(String str) {
        // Encodes the string with the BACnet stack's ASN.1 character-string encoder for use by the
        // interface code.
        return AsnUtil.toAsnCharacterString(str);
    }

}
