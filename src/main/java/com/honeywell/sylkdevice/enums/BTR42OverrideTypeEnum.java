/*
 * Defines a fixed Niagara enum of three override types: timed override in hours, network bypass
 * time only, and override disabled at the wall module. Their ordinals are 0 to 2 in listed order.
 * Each value is a singleton created at class load. Both make methods resolve an ordinal or a tag
 * to one of those shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum of the override types for TR42 devices
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("timedOverrideInHours"),
                @Range("useNetworkBypassTimeOnly"),
                @Range("disabledInWallmodule"),
                  }
    )
public final class BTR42OverrideTypeEnum extends BFrozenEnum
{
    // The annotation gives no ordinals, so they follow list position from 0. These constants
    // repeat that order.
    public final static int TIMED_OVERRIDE_IN_HOURS =0;
    public final static int USE_NETWORK_BYPASS_TIME_ONLY = 1;
    public final static int DISABLED_IN_WALLMODULE = 2;
    
    public static final BTR42OverrideTypeEnum timedOverrideInHours= new BTR42OverrideTypeEnum(TIMED_OVERRIDE_IN_HOURS);
    public static final BTR42OverrideTypeEnum useNetworkBypassTimeOnly= new BTR42OverrideTypeEnum(USE_NETWORK_BYPASS_TIME_ONLY);
    public static final BTR42OverrideTypeEnum disabledInWallmodule= new BTR42OverrideTypeEnum(DISABLED_IN_WALLMODULE);
    // DEFAULT is timedOverrideInHours, the first entry, at ordinal 0.
    public static final BTR42OverrideTypeEnum DEFAULT = timedOverrideInHours;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR42OverrideTypeEnum make(int ordinal) {
        // For example, make(1) returns useNetworkBypassTimeOnly and make(2) returns
        // disabledInWallmodule.
        return (BTR42OverrideTypeEnum)BTR42OverrideTypeEnum.timedOverrideInHours.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR42OverrideTypeEnum make(String tag) {
        return (BTR42OverrideTypeEnum)BTR42OverrideTypeEnum.timedOverrideInHours.getRange().get(tag);
    }

    private BTR42OverrideTypeEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    // TYPE is assigned once all three instances exist.
    public static final Type TYPE = Sys.loadType(BTR42OverrideTypeEnum.class);


}
