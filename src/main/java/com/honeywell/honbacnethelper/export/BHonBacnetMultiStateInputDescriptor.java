/*
 * Exports an enum control point as a BACnet multi-state input object, with hidden point-mode and
 * FAL flags and a read-only state text array. Lifecycle hooks, change and status callbacks, and
 * BACnet reads and writes go first to the shared common* logic. Each read or write falls back to
 * the base descriptor when the common call returns null. The super* methods let that logic run the
 * base behaviour the overrides skip, and getOosExt gets the out-of-service extension through the
 * common code.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateInputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BBacnetMultiStateInputDescriptor;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This tracks the custom Honeywell BACnet descriptors for multi state input
 *
 */
@NiagaraType(agent=
@AgentOn(
         types={"control:EnumPoint"}, 
         requiredPermissions="w"
)
)
@NiagaraProperties({
        // The annotation and the static Property fields below declare the same three slots, so
        // names, defaults and flags must stay aligned.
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
                name = "stateText",
                type = "BBacnetArray",
                defaultValue = "new BBacnetArray()",
                flags = Flags.READONLY
        )
})
public class BHonBacnetMultiStateInputDescriptor extends BBacnetMultiStateInputDescriptor
    implements BIHonCommonMultiStateInputDescriptor {

    ////////////////////////////////////////////////////////////////
    // PointMode and pointInFAL properties
    ////////////////////////////////////////////////////////////////

/*
 * Used to indicate "mode" of point
 */
    public static final Property pointMode = newProperty(Flags.READONLY | Flags.HIDDEN, BHonPointMode.DEFAULT, null);

    public BHonPointMode getPointMode() { return (BHonPointMode) get(pointMode); }
    @Override
    public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }

/*
 * Used to indicate that point is in FAL
 */
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, BBoolean.make(false).getBoolean(), null);

    public boolean getPointInFAL() { return getBoolean(pointInFAL); }
    @Override
    public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }


    /**
     * Multi state text labels.
     */
    public static final Property stateText = newProperty(Flags.READONLY, new BBacnetArray(), null);

    // Holds the state labels as a BACnet array, empty by default.
    @Override
    public BBacnetArray getStateText() { return (BBacnetArray)get(stateText); }
    @Override
    public void setStateText(BBacnetArray v) { set(stateText,v,null); }

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
/*
 * Slot for the <code>Type</code> static initializer.
 */
    public static final Type TYPE = Sys.loadType(BHonBacnetMultiStateInputDescriptor.class);


    ///////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////

    @Override
    public void started() throws Exception{
        // The common start logic gets this descriptor and its inherited description; the base
        // started() runs only via superStarted().
        commonStarted(this, description);
    }

    @Override
    public void descendantsStarted() throws Exception {
        // The base descendantsStarted() and stationStarted() likewise run only through their
        // super* bridges.
        commonDescendantsStarted();
    }

    @Override
    public void stationStarted() throws Exception {
        commonStationStarted();
    }

    @Override
    public void superStarted()
            throws Exception
    {
        // Each bridge calls the base method that its matching override replaces, so the common
        // code can still run the inherited behaviour.
        super.started();
    }

    @Override
    public void superDescendantsStarted()
            throws Exception
    {
        super.descendantsStarted();
    }

    @Override
    public void superStationStarted()
            throws Exception
    {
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
    public boolean checkLicense() {
        // Uses the checkLicense overload that takes the descriptor as its argument.
        return checkLicense(this);
    }

    @Override
    public boolean isCommandable() {
        // Returns the base commandable flag, exposing it to the common interface.
        return super.isCommandable();
    }

    @Override
    public BAlarmSourceExt getAlarmExt() {
        return super.getAlarmExt();
    }


    ///////////////////////////////////////////////////////////////////
    // BACnet optional properties
    ///////////////////////////////////////////////////////////////////

    @Override
    protected PropertyValue readOptionalProperty(int propertyId, int index) {
        // A null from the common reader leaves the optional property to the base descriptor.
        PropertyValue value = commonReadOptionalProperty(propertyId, index);
        return value == null ? super.readOptionalProperty(propertyId, index) : value;
    }

    ///////////////////////////////////////////////////////////////////
    // BACnet write
    ///////////////////////////////////////////////////////////////////

    @Override
    protected ErrorType writeOptionalProperty(int propertyId, int index, byte[] value, int priority)
            throws BacnetException
    {
        ErrorType errorType = commonWriteOptionalProperty(propertyId, index, value, priority);

        // Null is the only fall-through signal here. Any non-null ErrorType is returned as is, so
        // class -1 with code -1 goes back to the caller rather than on to the base writer.
        return errorType == null
            ? super.writeOptionalProperty(propertyId, index, value, priority)
            : errorType;
    }

    @Override
    protected ErrorType writeProperty(int propertyId, int index, byte[] value, int priority)
        throws BacnetException
    {
        ErrorType errorType = commonWriteProperty(propertyId, index, value, priority);

        // Same null fall-through as the optional write: the base writeProperty gets identical
        // arguments only when the common writer returns null.
        return errorType == null
            ? super.writeProperty(propertyId, index, value, priority)
            : errorType;
    }

    ///////////////////////////////////////////////////////////////////
    // BACnet read
    ///////////////////////////////////////////////////////////////////

    @Override
    protected PropertyValue readProperty(int propertyId, int index) {
        // The common reader goes first; null means the base descriptor reads the property.
        PropertyValue value = commonReadProperty(propertyId, index);
        return value == null ? super.readProperty(propertyId, index) : value;
    }

    @Override
    public void changed(Property property, Context context) {
        // The common handler reaches the base changed() through superChanged.
        commonChanged(property, context);
    }

    @Override
    public void statusChanged() {
        // The base statusChanged() runs only if superStatusChanged is called.
        commonStatusChanged();
    }

    ////////////////////////////////////////////////////////////////
    //common methods
    ////////////////////////////////////////////////////////////////

    public BOutOfServiceExt getOosExt() {
        // Passes this descriptor to the common lookup of its out-of-service extension.
        return commonGetOosExt(this);
    }

    @Override
    public byte[] toAsnCharacterString(String str)
    {
        // Encodes text with the BACnet stack's ASN.1 character-string encoder for the interface
        // code.
        return AsnUtil.toAsnCharacterString(str);
    }
}
