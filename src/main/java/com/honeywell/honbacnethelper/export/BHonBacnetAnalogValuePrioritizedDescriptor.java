/*
 * Exports a writable numeric control point as a BACnet analog value object with a priority array.
 * It adds four persisted slots to the base descriptor: point mode, a FAL flag, a display precision
 * and a saved override value. Each lifecycle and change callback goes to a matching common* method
 * instead of the base class. The super* methods are the only way that common code reaches the base
 * class versions, so the base started, changed and similar logic runs only when the common code
 * calls them. Property reads and writes try the common handler first and fall back to the base
 * class by the rule each method states.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonAnalogValuePrioritizedDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetAnalogValuePrioritizedDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The agent registration offers this descriptor on NumericWritable points and requires the write
 * permission.
 */
@NiagaraType(
        agent =
        @AgentOn(
                types = { "control:NumericWritable" },
                requiredPermissions = { "w" }
        )
)
@NiagaraProperties({
        // pointPrecision defaults to 2, and niagaraOverrideValueSave starts as value 0 with the
        // null status.
        @NiagaraProperty(name = "pointMode", type = "BHonPointMode", defaultValue = "BHonPointMode.DEFAULT",
                flags = 5),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)",
                flags = 5),
        @NiagaraProperty(name = "pointPrecision", type = "baja:Integer", defaultValue = "BInteger.make(2)",
                flags = 5),
        @NiagaraProperty(name = "niagaraOverrideValueSave", type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
                flags = 5)
})
public class BHonBacnetAnalogValuePrioritizedDescriptor
        extends BBacnetAnalogValuePrioritizedDescriptor implements BIHonCommonAnalogValuePrioritizedDescriptor
{

    /*-
       class BHonBacnetAnalogValuePrioritizedDescriptor
       {
         properties
         {
           pointMode: BHonPointMode
             default:   BHonPointMode.DEFAULT
           pointInFAL: BBoolean
             default: BBoolean.make(false)
           pointPrecision: BInteger
             default: BInteger.make(2)
           niagaraOverrideValueSave: BStatusNumeric
             default:   new BStatusNumeric(0,BStatus.nullStatus)
         }
       }
     */

    //region /*+ ------------- BEGIN COMPONENT INJECTION -------------+ */
    //region Property "pointMode"

    /**
     * Slot for the {@code pointMode} property.
     *
     * @see #getPointMode
     * @see #setPointMode
     */
    public static final Property pointMode = newProperty(5,
            BHonPointMode.DEFAULT, null);

    /**
     * Get the {@code pointMode} property.
     *
     * @see #pointMode
     */
    public BHonPointMode getPointMode()
    {
        return (BHonPointMode) get(pointMode);
    }

    /**
     * Set the {@code pointMode} property.
     *
     * @see #pointMode
     */
    @Override
    public void setPointMode(BHonPointMode v)
    {
        set(pointMode, v, null);
    }

    //endregion Property "pointMode"

    //region Property "pointInFAL"

    /**
     * Slot for the {@code pointInFAL} property.
     *
     * @see #getPointInFAL
     * @see #setPointInFAL
     */
    public static final Property pointInFAL = newProperty(5,
            BBoolean.make(false).getBoolean(),
            null);

    /**
     * Get the {@code pointInFAL} property.
     *
     * @see #pointInFAL
     */
    public boolean getPointInFAL()
    {
        return getBoolean(pointInFAL);
    }

    /**
     * Set the {@code pointInFAL} property.
     *
     * @see #pointInFAL
     */
    @Override
    public void setPointInFAL(boolean v)
    {
        setBoolean(pointInFAL, v, null);
    }

    //endregion Property "pointInFAL"

    //region Property "pointPrecision"

    /**
     * Slot for the {@code pointPrecision} property.
     *
     * @see #getPointPrecision
     * @see #setPointPrecision
     */
    public static final Property pointPrecision = newProperty(5,
            BInteger.make(2).getInt(), null);

    /**
     * Get the {@code pointPrecision} property.
     *
     * @see #pointPrecision
     */
    public int getPointPrecision()
    {
        return getInt(pointPrecision);
    }

    /**
     * Set the {@code pointPrecision} property.
     *
     * @see #pointPrecision
     */
    @Override
    public void setPointPrecision(int v)
    {
        setInt(pointPrecision, v, null);
    }

    //endregion Property "pointPrecision"

    //region Property "niagaraOverrideValueSave"

    /**
     * Slot for the {@code niagaraOverrideValueSave} property.
     *
     * @see #getNiagaraOverrideValueSave
     * @see #setNiagaraOverrideValueSave
     */
    public static final Property niagaraOverrideValueSave = newProperty(5,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    /**
     * Get the {@code niagaraOverrideValueSave} property.
     *
     * @see #niagaraOverrideValueSave
     */
    @Override
    public BStatusNumeric getNiagaraOverrideValueSave()
    {
        // The cast holds because the slot is created with a BStatusNumeric default and its setter
        // takes only that type.
        return (BStatusNumeric) get(niagaraOverrideValueSave);
    }

    /**
     * Set the {@code niagaraOverrideValueSave} property.
     *
     * @see #niagaraOverrideValueSave
     */
    @Override
    public void setNiagaraOverrideValueSave(BStatusNumeric v)
    {
        set(niagaraOverrideValueSave, v, null);
    }

    //endregion Property "niagaraOverrideValueSave"

    //region Type

    @Override
    public Type getType()
    {
        return TYPE;
    }

    // Sys.loadType registers the class with the Niagara type system, and getType returns this same
    // instance.
    public static final Type TYPE = Sys.loadType(BHonBacnetAnalogValuePrioritizedDescriptor.class);

    //endregion Type

    //endregion /*+ ------------- END COMPONENT INJECTION ---------------+ */

    @Override
    public void superStarted() throws Exception
    {
        // The started override below does not call super, so this bridge is the only way the base
        // start-up logic runs.
        super.started();
    }

    @Override
    public void superDescendantsStarted() throws Exception
    {
        super.descendantsStarted();
    }

    @Override
    public void superStationStarted() throws Exception
    {
        super.stationStarted();
    }

    @Override
    public void superChanged(Property property, Context context)
    {
        // The changed override below replaces the base handler, so the common change logic uses
        // this bridge to keep the base behaviour.
        super.changed(property, context);
    }

    @Override
    public void superStatusChanged()
    {
        super.statusChanged();
    }

    @Override
    public void superAddOptionalProps(Vector vector)
    {
        // Lets the common optional-property routine add the base class's optional BACnet
        // properties to the same vector.
        super.addOptionalProps(vector);
    }

    @Override
    public void superValidate()
    {
        // The base validation runs only through this bridge, because validate below hands
        // validation to the common routine.
        super.validate();
    }

    @Override
    public boolean checkLicense()
    {
        // Delegates to the checkLicense overload that takes a component, passing this descriptor.
        return checkLicense(this);
    }

    @Override
    public BAlarmSourceExt getAlarmExt()
    {
        return super.getAlarmExt();
    }

    @Override
    public void started() throws Exception
    {
        // Passes this descriptor and its inherited description field to the common start-up
        // routine instead of running the base started.
        commonStarted(this, this.description);
    }

    @Override
    public void descendantsStarted() throws Exception
    {
        commonDescendantsStarted();
    }

    @Override
    public void stationStarted() throws Exception
    {
        commonStationStarted();
    }

    @Override
    protected void addOptionalProps(Vector vector)
    {
        // The list of optional BACnet properties is built by the common routine; the base entries
        // are added only if that routine calls superAddOptionalProps.
        commonAddOptionalProps(vector);
    }

    @Override
    protected PropertyValue readOptionalProperty(int pId, int ndx)
    {
        // A null from the common reader means it does not handle this property id and index, so
        // the base class answers; any non-null value is returned as is.
        final PropertyValue propertyValue = commonReadOptionalProperty(pId, ndx);
        return propertyValue == null ? super.readOptionalProperty(pId, ndx) : propertyValue;
    }

    // An error of class -1 and code -1 hands the write on to the base class
    @Override
    protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        // A null result is returned unchanged, so the base writer is not called; any error other
        // than the marker also goes straight back to the BACnet layer.
        final ErrorType errorType = commonWriteOptionalProperty(pId, ndx, val,
                pri);
        return errorType != null && errorType.getErrorClass() == -1 && errorType.getErrorCode() == -1 ?
                super.writeOptionalProperty(pId, ndx, val, pri) : errorType;
    }

    @Override
    public void statusChanged()
    {
        commonStatusChanged();
    }

    @Override
    public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue, BControlPoint sourcePoint)
    {
        // Supplies this component's slot name as the third argument of the three-argument
        // overload.
        updateStatusValueLocalCopyAndLog(statusValue, sourcePoint, getName());
    }

    @Override
    public BStatusValue getBacnetValueInSlot(String bacnetSlot)
    {
        // Forwards to the two-argument overload, passing this descriptor along with the slot name.
        return getBacnetValueInSlot(bacnetSlot, this);
    }

    @Override
    protected void validate()
    {
        // Validation is done by the common routine; base validation runs only if it calls
        // superValidate.
        commonValidate();
    }

    @Override
    protected PropertyValue readProperty(int pId, int ndx)
    {
        // Same rule as the optional read: null from the common reader lets the base class answer.
        final PropertyValue propertyValue = commonReadProperty(pId, ndx);
        return propertyValue == null ? super.readProperty(pId, ndx) : propertyValue;
    }

    @Override
    protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        // Here null, not the -1/-1 marker, hands the write to the base class, so this method and
        // writeOptionalProperty treat a null result in opposite ways.
        final ErrorType errorType = commonWriteProperty(pId, ndx, val,
                pri);
        return errorType == null ? super.writeProperty(pId, ndx, val, pri) : errorType;
    }

    @Override
    public void changed(Property property, Context context)
    {
        // Property changes go to the common handler; the base reaction runs only through
        // superChanged.
        commonChanged(property, context);
    }

    @Override
    public byte[] toAsnCharacterString(String str)
    {
        // Exposes the AsnUtil character-string encoding through the interface method so callers
        // get the encoded bytes for a string.
        return AsnUtil.toAsnCharacterString(str);
    }
}
