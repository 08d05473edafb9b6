/*
 * Adds a stateText slot to the inherited balancing object, holding an enum-category value as a
 * BDynamicEnum next to the float value, mapping, status and master-sync slots of
 * BBalancingObjectStruct. The make overloads set the property ID with either an object mapping
 * plus enum, or an enum plus master-sync flag and optional slot flags. Mapping validation and
 * change handling are inherited, and toString reports the ID, float value and state text.
 */
package com.honeywell.irmnano.balancer;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Balancing Object comprises value of balancing object, property Id,Balancing point parent and object mapping
 *
 * for category enum value is stored as state text
 */
@NiagaraType
@NiagaraProperty(
    name="stateText",
    type="BDynamicEnum",
    defaultValue="BDynamicEnum.DEFAULT",
    flags=1
)
public class BBalancingObjectStructEnum extends BBalancingObjectStruct
{

    //region Property "stateText"

    /**
     * Slot for the {@code stateText} property.
     * @see #getStateText
     * @see #setStateText
     */
    @SuppressWarnings("unchecked")
    public static final Property stateText = newProperty(1, BDynamicEnum.DEFAULT, null);

    /**
     * Get the {@code stateText} property.
     * @see #stateText
     */
    public BDynamicEnum getStateText() { return (BDynamicEnum)get(stateText); }

    /**
     * Set the {@code stateText} property.
     * @see #stateText
     */
    public void setStateText(BDynamicEnum v) { set(stateText, v, null); }

    //endregion Property "stateText"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBalancingObjectStructEnum.class);

    //endregion Type

    public static BBalancingObjectStructEnum make(int propertyID, BOrd objectMapping, BDynamicEnum dynEnum)
    {
        // This instance is new and not yet mounted, so isRunning() is false and the inherited
        // changed() returns before any mapping validation or manager notification.
        BBalancingObjectStructEnum balancingObjectEnum = new BBalancingObjectStructEnum();
        balancingObjectEnum.setPropertyId(propertyID);
        balancingObjectEnum.setObjectMapping(objectMapping);
        balancingObjectEnum.setStateText(dynEnum);
        return balancingObjectEnum;
    }

    public static BBalancingObjectStructEnum make(int propertyID, BDynamicEnum value)
    {
        BBalancingObjectStructEnum balancingObjectEnum = new BBalancingObjectStructEnum();
        balancingObjectEnum.setPropertyId(propertyID);
        balancingObjectEnum.setStateText(BDynamicEnum.make(value));
        balancingObjectEnum.getStateText().getRange();
        return balancingObjectEnum;
    }

    public static BBalancingObjectStructEnum make(int propertyID, BDynamicEnum value, boolean masterSyncEnabled)
    {
        BBalancingObjectStructEnum balancingObjectEnum = new BBalancingObjectStructEnum();
        balancingObjectEnum.setPropertyId(propertyID);
        balancingObjectEnum.setStateText(value);
        balancingObjectEnum.setMasterSyncEnabled(masterSyncEnabled);

        return balancingObjectEnum;
    }

    /**
     * The flags argument is a Niagara slot-flag bitmask applied only to this instance's
     * masterSyncEnabled slot, for example to make that slot read-only or hidden.
     */
    public static BBalancingObjectStructEnum make(int propertyID, BDynamicEnum value, boolean isMasterSyncEnabled, int flags)
    {
        BBalancingObjectStructEnum balancingObjectEnum = new BBalancingObjectStructEnum();
        balancingObjectEnum.setPropertyId(propertyID);
        balancingObjectEnum.setStateText(value);
        balancingObjectEnum.setMasterSyncEnabled(isMasterSyncEnabled);
        balancingObjectEnum.setFlags(masterSyncEnabled, flags);

        return balancingObjectEnum;
    }
/*
 *ToString
 */

    @Override
    public String toString(Context cx)
    {
        // For property ID 7, value 0.0 and a state text displaying "Open", this yields "ID:
        // 7_Value: 0.0(Open)". Unlike the parent's toString, it never looks up units through the
        // parent, so its output does not depend on a BGlobalBalancingObject parent.
        String s = "ID: "+((Integer)getPropertyId()).toString()+"_";
        s += "Value: "+getValue()+"(";
        s += getStateText()+")";
        return s;

    }
}
