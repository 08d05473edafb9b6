/*
 * Exports a writable boolean control point as a BACnet binary output object. It adds point mode, a
 * FAL flag, an HOA integer and a saved override value to the base descriptor. Lifecycle, change
 * and status callbacks go to common* methods, and the super* methods, including
 * superWriteProperty, let that common code call back into the base class. Reads and optional
 * writes fall back to the base class when the common handler returns null. writeProperty has no
 * fallback: the common writer's result is final, and the base write runs only if that writer calls
 * superWriteProperty.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBinaryOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetBinaryOutputDescriptor;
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
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The agent registration offers this descriptor on BooleanWritable points and requires the write
 * permission.
 */
@NiagaraType(
        agent =
        @AgentOn(
                types = { "control:BooleanWritable" },
                requiredPermissions = { "w" }
        )
)
@NiagaraProperties({
        // HOA starts at 1, and niagaraOverrideValueSave starts as false with the null status.
        @NiagaraProperty(name = "pointMode", type = "BHonPointMode", defaultValue = "BHonPointMode.DEFAULT",
                flags = 5),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)",
                flags = 5),
        @NiagaraProperty(name = "HOA", type = "BInteger", defaultValue = "BInteger.make(1)",
                flags = 5),
        @NiagaraProperty(name = "niagaraOverrideValueSave", type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                flags = 5)
})
public class BHonBacnetBinaryOutputDescriptor extends BBacnetBinaryOutputDescriptor implements
        BIHonCommonBinaryOutputDescriptor
{

    //region /*+ ------------- BEGIN COMPONENT INJECTION -------------+ */

    /*-
       class BHonBacnetBinaryOutputDescriptor
       {
         properties
         {
           pointMode: BHonPointMode
             default:   BHonPointMode.DEFAULT
           pointInFAL: BBoolean
             default: BBoolean.make(false)
           HOA: BInteger
             default: BInteger.make(1)
           niagaraOverrideValueSave: BStatusBoolean
             default:   new BStatusBoolean(false,BStatus.nullStatus)
         }
       }
     */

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

    //region Property "HOA"

    /**
     * Slot for the {@code HOA} property.
     *
     * @see #getHOA
     * @see #setHOA
     */
    public static final Property HOA = newProperty(5,
            BInteger.make(1).getInt(), null);

    /**
     * Get the {@code HOA} property.
     *
     * @see #HOA
     */
    public int getHOA()
    {
        return getInt(HOA);
    }

    /**
     * Set the {@code HOA} property.
     *
     * @see #HOA
     */
    public void setHOA(int v)
    {
        setInt(HOA, v, null);
    }

    //endregion Property "HOA"

    //region Property "niagaraOverrideValueSave"

    /**
     * Slot for the {@code niagaraOverrideValueSave} property.
     *
     * @see #getNiagaraOverrideValueSave
     * @see #setNiagaraOverrideValueSave
     */
    public static final Property niagaraOverrideValueSave = newProperty(5,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code niagaraOverrideValueSave} property.
     *
     * @see #niagaraOverrideValueSave
     */
    @Override
    public BStatusBoolean getNiagaraOverrideValueSave()
    {
        // The cast holds because the slot is created with a BStatusBoolean default and its setter
        // takes only that type.
        return (BStatusBoolean) get(niagaraOverrideValueSave);
    }

    /**
     * Set the {@code niagaraOverrideValueSave} property.
     *
     * @see #niagaraOverrideValueSave
     */
    @Override
    public void setNiagaraOverrideValueSave(BStatusBoolean v)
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
    public static final Type TYPE = Sys.loadType(BHonBacnetBinaryOutputDescriptor.class);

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
        // Lets the common change handler keep the base changed behaviour, which changed below no
        // longer calls.
        super.changed(property, context);
    }

    @Override
    public void superStatusChanged()
    {
        // The base status handling runs only through this bridge, since statusChanged below goes
        // to common code.
        super.statusChanged();
    }

    @Override
    public ErrorType superWriteProperty(int pId, int ndx, byte[] val, int pri)
            throws BacnetException
    {
        // This is the only path to the base class's writeProperty, because writeProperty below
        // returns the common writer's result directly.
        return super.writeProperty(pId, ndx, val, pri);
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
    protected PropertyValue readOptionalProperty(int pId, int ndx)
    {
        // A null from the common reader means the property is not handled there, so the base class
        // answers.
        final PropertyValue propertyValue = commonReadOptionalProperty(pId, ndx);
        return propertyValue == null ? super.readOptionalProperty(pId, ndx) : propertyValue;
    }

    @Override
    protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        // Null falls back to the base writer, and any non-null error is returned as is; this class
        // checks no -1/-1 marker.
        final ErrorType errorType = commonWriteOptionalProperty(pId, ndx, val,
                pri);
        return errorType == null ? super.writeOptionalProperty(pId, ndx, val, pri) : errorType;
    }

    @Override
    protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        // No fallback: whatever the common writer returns, null included, goes straight back to
        // the BACnet layer unless that writer itself calls superWriteProperty.
        return commonWriteProperty(pId, ndx, val, pri);
    }

    @Override
    public void changed(Property property, Context context)
    {
        // Property changes go to the common handler; the base reaction runs only through
        // superChanged.
        commonChanged(property, context);
    }

    @Override
    public void statusChanged()
    {
        // Status changes go to the common handler; the base handling runs only through
        // superStatusChanged.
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
    protected PropertyValue readProperty(int pId, int ndx)
    {
        // Same rule as the optional read: null lets the base class answer.
        final PropertyValue propertyValue = commonReadProperty(pId, ndx);
        return propertyValue == null ? super.readProperty(pId, ndx) : propertyValue;
    }

    @Override
    public byte[] toAsnCharacterString(String str)
    {
        // Exposes the AsnUtil character-string encoding through the interface method.
        return AsnUtil.toAsnCharacterString(str);
    }

    @Override
    public String getDescriptorInPrefix()
    {
        // Returns the same fixed prefix on every call; changing it changes what every caller of
        // the interface method receives.
        return "bacnetValueIn";
    }

}
