package com.honeywell.irmnano.manager;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDateTime;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet-specific backup details. Every property uses flag 1, the same flags value passed to
 * newProperty below.
 */
@NiagaraType
@NiagaraProperties(
        {
                // The default object identifier is built as BBacnetObjectIdentifier.make(512, 0),
                // with instance number 0.
                @NiagaraProperty(
                        name = "boid",
                        type = "baja:BacnetObjectIdentifier",
                        defaultValue = "BBacnetObjectIdentifier.make(512,0)",
                        flags = 1
                ),
                @NiagaraProperty(
                        name = "eventstate",
                        type = "baja:BacnetEventState",
                        defaultValue = "BBacnetEventState.make(0)",
                        flags = 1
                ),
                @NiagaraProperty(
                        name = "timestampOffNormal",
                        type = "baja:BacnetTimeStamp",
                        defaultValue = "new BBacnetTimeStamp(new BBacnetDateTime())",
                        flags = 1
                ),
                @NiagaraProperty(
                        name = "timestampFault",
                        type = "baja:BacnetTimeStamp",
                        defaultValue = "new BBacnetTimeStamp(new BBacnetDateTime())",
                        flags = 1
                ),
                @NiagaraProperty(
                        name = "timestampNormal",
                        type = "baja:BacnetTimeStamp",
                        defaultValue = "new BBacnetTimeStamp(new BBacnetDateTime())",
                        flags = 1
                ),
                @NiagaraProperty(
                        name = "ackedTransitions",
                        type = "baja:BacnetBitString",
                        defaultValue = "BBacnetBitString.make(DEFAULT_BIT_STRING)",
                        flags = 1
                ),
        })
@SuppressWarnings("PMD")
public class BBACnetNanoFBBackupDetails extends BNanoFBBackupDetails
{
    // Three bits, one for each acknowledged transition: off-normal, fault and normal. All start
    // unacknowledged.
    private static final boolean[] DEFAULT_BIT_STRING = {false,false,false};

    //region Property "boid"

    /**
     * Slot for the {@code boid} property.
     * @see #getBoid
     * @see #setBoid
     */
    public static final Property boid = newProperty(1, BBacnetObjectIdentifier.make(512,0), null);

    /**
     * Get the {@code boid} property.
     * @see #boid
     */
    public BBacnetObjectIdentifier getBoid() { return (BBacnetObjectIdentifier)get(boid); }

    /**
     * Set the {@code boid} property.
     * @see #boid
     */
    public void setBoid(BBacnetObjectIdentifier v) { set(boid, v, null); }

    //endregion Property "boid"

    //region Property "eventstate"

    /**
     * Slot for the {@code eventstate} property.
     * @see #getEventstate
     * @see #setEventstate
     */
    public static final Property eventstate = newProperty(1, BBacnetEventState.make(0), null);

    /**
     * Get the {@code eventstate} property.
     * @see #eventstate
     */
    public BBacnetEventState getEventstate() { return (BBacnetEventState)get(eventstate); }

    /**
     * Set the {@code eventstate} property.
     * @see #eventstate
     */
    public void setEventstate(BBacnetEventState v) { set(eventstate, v, null); }

    //endregion Property "eventstate"

    //region Property "timestampOffNormal"

    /**
     * Slot for the {@code timestampOffNormal} property.
     * @see #getTimestampOffNormal
     * @see #setTimestampOffNormal
     */
    public static final Property timestampOffNormal = newProperty(1, new BBacnetTimeStamp(new BBacnetDateTime()), null);

    /**
     * Get the {@code timestampOffNormal} property.
     * @see #timestampOffNormal
     */
    public BBacnetTimeStamp getTimestampOffNormal() { return (BBacnetTimeStamp)get(timestampOffNormal); }

    /**
     * Set the {@code timestampOffNormal} property.
     * @see #timestampOffNormal
     */
    public void setTimestampOffNormal(BBacnetTimeStamp v) { set(timestampOffNormal, v, null); }

    //endregion Property "timestampOffNormal"

    //region Property "timestampFault"

    /**
     * Slot for the {@code timestampFault} property.
     * @see #getTimestampFault
     * @see #setTimestampFault
     */
    public static final Property timestampFault = newProperty(1, new BBacnetTimeStamp(new BBacnetDateTime()), null);

    /**
     * Get the {@code timestampFault} property.
     * @see #timestampFault
     */
    public BBacnetTimeStamp getTimestampFault() { return (BBacnetTimeStamp)get(timestampFault); }

    /**
     * Set the {@code timestampFault} property.
     * @see #timestampFault
     */
    public void setTimestampFault(BBacnetTimeStamp v) { set(timestampFault, v, null); }

    //endregion Property "timestampFault"

    //region Property "timestampNormal"

    /**
     * Slot for the {@code timestampNormal} property.
     * @see #getTimestampNormal
     * @see #setTimestampNormal
     */
    public static final Property timestampNormal = newProperty(1, new BBacnetTimeStamp(new BBacnetDateTime()), null);

    /**
     * Get the {@code timestampNormal} property.
     * @see #timestampNormal
     */
    public BBacnetTimeStamp getTimestampNormal() { return (BBacnetTimeStamp)get(timestampNormal); }

    /**
     * Set the {@code timestampNormal} property.
     * @see #timestampNormal
     */
    public void setTimestampNormal(BBacnetTimeStamp v) { set(timestampNormal, v, null); }

    //endregion Property "timestampNormal"

    //region Property "ackedTransitions"

    /**
     * Slot for the {@code ackedTransitions} property.
     * @see #getAckedTransitions
     * @see #setAckedTransitions
     */
    public static final Property ackedTransitions = newProperty(1, BBacnetBitString.make(DEFAULT_BIT_STRING), null);

    /**
     * Get the {@code ackedTransitions} property.
     * @see #ackedTransitions
     */
    public BBacnetBitString getAckedTransitions() { return (BBacnetBitString)get(ackedTransitions); }

    /**
     * Set the {@code ackedTransitions} property.
     * @see #ackedTransitions
     */
    public void setAckedTransitions(BBacnetBitString v) { set(ackedTransitions, v, null); }

    //endregion Property "ackedTransitions"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // The timestamp defaults are built from a default BBacnetDateTime, so they hold no real event
    // time until one is set.
    public static final Type TYPE = Sys.loadType(BBACnetNanoFBBackupDetails.class);

    //endregion Type

}
