/*
 * Defines a fixed Niagara enum of five system commands, heat-only through heat pump, at ordinals 1
 * to 5 with no value at ordinal 0. Each value is a singleton built once when the class loads. Both
 * make methods resolve an ordinal or a tag against the range formed by those singletons, so a
 * caller always gets back one of the five shared instances rather than a new object.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum of system commands
 * Enum range
 *  1 : Heat-only
 *  2 : Cool-only
 *  3 : No auto changeover
 *  4 : Auto changeover
 *  5 : Heat Pump
 */

@NiagaraType
@NiagaraEnum (
    range = {
        @Range(value = "heatOnly", ordinal = 1),
        @Range(value = "coolOnly", ordinal = 2),
        @Range(value = "noAutoChangeover", ordinal = 3),
        @Range(value = "autoChangeover", ordinal = 4),
        @Range(value = "heatPump", ordinal = 5)
        }
)

public final class BSystemCommandEnum extends BFrozenEnum
{
    // Each constant must equal the ordinal given to the same tag in the annotation, because
    // make(int) and make(String) both look values up through that one range.
    public final static int HEAT_ONLY=1;
    public final static int COOL_ONLY=2;
    public final static int NO_AUTO_CHANGEOVER =3;
    public final static int AUTO_CHANGEOVER = 4;
    public final static int HEAT_PUMP = 5;
    
    public static final BSystemCommandEnum heatOnly = new BSystemCommandEnum(HEAT_ONLY);
    public static final BSystemCommandEnum coolOnly = new BSystemCommandEnum(COOL_ONLY);
    public static final BSystemCommandEnum noAutoChangeover = new BSystemCommandEnum(NO_AUTO_CHANGEOVER);
    public static final BSystemCommandEnum autoChangeover = new BSystemCommandEnum(AUTO_CHANGEOVER);
    public static final BSystemCommandEnum heatPump = new BSystemCommandEnum(HEAT_PUMP);
    // DEFAULT is heatOnly at ordinal 1, since this range has no value at ordinal 0.
    public static final BSystemCommandEnum DEFAULT = heatOnly;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BSystemCommandEnum make(int ordinal) {
        // Any instance can supply the range, as all instances of the type share one; for example,
        // make(4) returns autoChangeover and make(1) returns heatOnly.
        return (BSystemCommandEnum)BSystemCommandEnum.heatOnly.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BSystemCommandEnum make(String tag) {
        // The tag is matched against the annotation's names, so make("heatPump") returns heatPump
        // at ordinal 5.
        return (BSystemCommandEnum)BSystemCommandEnum.heatOnly.getRange().get(tag);
    }

    private BSystemCommandEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BSystemCommandEnum.class);

}
