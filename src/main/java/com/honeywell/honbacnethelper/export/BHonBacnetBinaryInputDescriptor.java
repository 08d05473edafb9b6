/*
 * Exports a boolean control point as a BACnet binary input object and adds a point-mode slot and a
 * FAL flag to the base descriptor. Start-up, change, status and property read and write calls go
 * to common* methods. The super* methods let that common code reach the base class versions. Reads
 * and optional writes treat a null from the common handler as not handled and fall back to the
 * base class.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBinaryInputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetBinaryInputDescriptor;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The agent registration offers this descriptor on BooleanPoint points and requires the write
 * permission.
 */
@NiagaraType(
        agent =
        @AgentOn(
                types = { "control:BooleanPoint" },
                requiredPermissions = { "w" }
        )
)
@NiagaraProperties({
        @NiagaraProperty(name = "pointMode", type = "BHonPointMode", defaultValue = "BHonPointMode.DEFAULT",
                flags = 5),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)",
                flags = 5)
})
public class BHonBacnetBinaryInputDescriptor extends BBacnetBinaryInputDescriptor implements
        BIHonCommonBinaryInputDescriptor
{

    //region /*+ ------------- BEGIN COMPONENT INJECTION -------------+ */

    /*-
       class BHonBacnetBinaryInputDescriptor
       {
         properties
         {
           pointMode: BHonPointMode
             default:   BHonPointMode.DEFAULT
           pointInFAL: BBoolean
             default: BBoolean.make(false)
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
            BBoolean.make(false).getBoolean(), null);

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

    //region Type

    @Override
    public Type getType()
    {
        return TYPE;
    }

    // Sys.loadType registers the class with the Niagara type system, and getType returns this same
    // instance.
    public static final Type TYPE = Sys.loadType(BHonBacnetBinaryInputDescriptor.class);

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
        // Lets the common change handler run the base changed logic, since changed below does not
        // call super.
        super.changed(property, context);
    }

    @Override
    public void superStatusChanged()
    {
        // The statusChanged override hands off to common code, so the base status handling runs
        // only through this bridge.
        super.statusChanged();
    }

    @Override
    public boolean checkLicense()
    {
        // Delegates to the checkLicense overload that takes a component, passing this descriptor.
        return checkLicense(this);
    }

    @Override
    public boolean isCommandable()
    {
        // Returns the base class's answer unchanged.
        return super.isCommandable();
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
    public void stationStarted() throws Exception {
        commonStationStarted();
    }

    @Override
    protected PropertyValue readOptionalProperty(int pId, int ndx) {
        // A null from the common reader means the property id and index are not handled there, so
        // the base class answers.
        final PropertyValue propertyValue = commonReadOptionalProperty(pId, ndx);
        return propertyValue == null ? super.readOptionalProperty(pId, ndx) : propertyValue;
    }

    @Override
    protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {
        // In this class null falls back to the base writer and any non-null error is returned as
        // is; no -1/-1 marker is checked.
        final ErrorType errorType = commonWriteOptionalProperty(pId, ndx, val, pri);
        return errorType == null ? super.writeOptionalProperty(pId, ndx, val, pri) : errorType;
    }

    @Override
    public void changed(Property property, Context context) {
        // Property changes go to the common handler; the base reaction runs only through
        // superChanged.
        commonChanged(property, context);
    }

    @Override
    protected PropertyValue readProperty(int pId, int ndx) {
        // Same rule as the optional read: null lets the base class answer.
        final PropertyValue propertyValue = commonReadProperty(pId, ndx);
        return propertyValue == null ? super.readProperty(pId, ndx) : propertyValue;
    }

    protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        // Unlike the optional write, the common writer also receives this descriptor.
        final ErrorType errorType = commonWriteProperty(pId, ndx, val,
                pri, this);
        return errorType == null ? super.writeOptionalProperty(pId, ndx, val, pri) : errorType;
    }

    @Override
    public void statusChanged()
    {
        // Status changes go to the common handler; the base handling runs only through
        // superStatusChanged.
        commonStatusChanged();
    }

    public BOutOfServiceExt getOosExt()
    {
        // The out-of-service extension comes from the common helper, which is given this
        // descriptor, not from the base class.
        return commonGetOosExt(this);
    }

    @Override
    public BAlarmSourceExt getAlarmExt()
    {
        // Returns the base class's alarm extension unchanged.
        return super.getAlarmExt();
    }

    @Override
    public byte[] toAsnCharacterString(String str) {
        // Exposes the AsnUtil character-string encoding through the interface method.
        return AsnUtil.toAsnCharacterString(str);
    }
}
