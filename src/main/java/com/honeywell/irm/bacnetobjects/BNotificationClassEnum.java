/*
 * Defines a frozen Niagara enum of four notification class choices: Urgent, Low, High and
 * UserDefined, at ordinals 0 to 3. It resolves ordinals or tags to the shared instances.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BNotificationClassEnum is used to 
 *  represent the notification class options
 */

@NiagaraType
@NiagaraEnum(range = { @Range(value = "Urgent", ordinal = 0), @Range(value = "Low", ordinal = 1),
        @Range(value = "High", ordinal = 2), @Range(value = "UserDefined", ordinal = 3) })
public final class BNotificationClassEnum extends BFrozenEnum
{


    // The ordinal order here is Urgent, Low, High, UserDefined, while BNotificationClassPackage
    // lists its names as Urgent, High, Low, User Defined, so a position in that list is not an
    // ordinal here.
    public static final int URGENT = 0;
    public static final int LOW = 1;
    public static final int HIGH = 2;
    public static final int USER_DEFINED = 3;
    
    public static final BNotificationClassEnum Urgent = new BNotificationClassEnum(URGENT);
    public static final BNotificationClassEnum Low = new BNotificationClassEnum(LOW);
    public static final BNotificationClassEnum High = new BNotificationClassEnum(HIGH);
    public static final BNotificationClassEnum UserDefined = new BNotificationClassEnum(USER_DEFINED);
    

    // Resolves through the range held by the Urgent constant; make(3) gives UserDefined.
    public static BNotificationClassEnum make(int ordinal)
    {
        return (BNotificationClassEnum)Urgent.getRange().get(ordinal, false);
    }

    public static BNotificationClassEnum make(String tag)
    {
        return (BNotificationClassEnum)Urgent.getRange().get(tag);
    }

    private BNotificationClassEnum(int ordinal)
    {
        super(ordinal);
    }

    // The annotation sets no defaultValue, and this constant makes Urgent, ordinal 0, the default.
    public static final BNotificationClassEnum DEFAULT = Urgent;

    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BNotificationClassEnum.class);  
}
