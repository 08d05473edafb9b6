/*
 * Defines a frozen Niagara enum for the two choices of the To Normal Time Delay parameter,
 * EnableToNormalDelay at 0 and UseTimeDelay at 1. ToNormalTimeDelayFEHandler uses the display tags
 * of these two constants when it turns the stored delay value into text.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BToNormalTimeDelayEnum is used to
 * represent the option in the To Normal Time Delay parameter
 */
@NiagaraType
@NiagaraEnum(range={@Range(value="EnableToNormalDelay",ordinal=0),
                    @Range(value="UseTimeDelay",ordinal=1)},
            defaultValue="EnableToNormalDelay")
public final class BToNormalTimeDelayEnum extends BFrozenEnum
{

    // These ordinals equal the toNormalTimeDelayEnum numbers that ToNormalTimeDelayFEHandler
    // writes into its JSON: 1 when the stored delay is Float.MAX_VALUE and 0 for any other delay.
    public static final int ENABLE_TO_NORMAL_DELAY = 0;
    public static final int USE_TIME_DELAY = 1;

    public static final BToNormalTimeDelayEnum EnableToNormalDelay = new BToNormalTimeDelayEnum(ENABLE_TO_NORMAL_DELAY);
    public static final BToNormalTimeDelayEnum UseTimeDelay = new BToNormalTimeDelayEnum(USE_TIME_DELAY);

    // make(0) returns EnableToNormalDelay through the range of this type.
    public static BToNormalTimeDelayEnum make(int ordinal)
    {
        return (BToNormalTimeDelayEnum)EnableToNormalDelay.getRange().get(ordinal, false);
    }

    public static BToNormalTimeDelayEnum make(String tag)
    {
        return (BToNormalTimeDelayEnum)EnableToNormalDelay.getRange().get(tag);
    }

    private BToNormalTimeDelayEnum(int ordinal)
    {
        super(ordinal);
    }

    public static final BToNormalTimeDelayEnum DEFAULT = EnableToNormalDelay;

    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BToNormalTimeDelayEnum.class);  
}
