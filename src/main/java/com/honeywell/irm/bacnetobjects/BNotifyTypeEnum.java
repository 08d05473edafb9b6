/*
 * Defines a frozen Niagara enum with two notify type choices, Alarm at ordinal 0 and Event at
 * ordinal 1, and resolves ordinals or tags to the shared instances.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNotifyTypeEnum is used to 
 * represent the Notify Type param values
 */
@NiagaraType
@NiagaraEnum(range={@Range(value="Alarm",ordinal=0),@Range(value="Event",ordinal=1)})
public final class BNotifyTypeEnum extends BFrozenEnum
{

    public static final int ALARM = 0;
    public static final int EVENT = 1;


    public static final BNotifyTypeEnum Alarm = new BNotifyTypeEnum(ALARM);
    public static final BNotifyTypeEnum Event = new BNotifyTypeEnum(EVENT);

    // Resolves through the range held by the Alarm constant; make(1) returns Event.
    public static BNotifyTypeEnum make(int ordinal)
    {
        return (BNotifyTypeEnum)Alarm.getRange().get(ordinal, false);
    }

    public static BNotifyTypeEnum make(String tag)
    {
        return (BNotifyTypeEnum)Alarm.getRange().get(tag);
    }

    private BNotifyTypeEnum(int ordinal)
    {
        super(ordinal);
    }

    // Alarm, ordinal 0 and the first entry of the annotation range, is the default.
    public static final BNotifyTypeEnum DEFAULT = Alarm;

    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BNotifyTypeEnum.class);  
}
