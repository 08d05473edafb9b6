/*
 * Defines a fixed Niagara enum of six system modes at ordinals 0 to 5. Ordinals 1 to 5 carry the
 * same tags as the command enum earlier in this document, and ordinal 0, noSystemMode, is added to
 * stand for having no mode. Every value is a singleton created at class load. Both make methods
 * map an ordinal or a tag onto one of those shared instances through the type's range.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum class for converting system modes
 * Enum range 
 *  0: No System Mode
 *  1: Heat Only
 *  2: Cool Only
 *  3: No Auto Changeover
 *  4: Auto Changeover
 *  5: Heat Pump
 */
@NiagaraType
@NiagaraEnum(
    range = {
        @Range(value = "noSystemMode", ordinal = 0),
        @Range(value = "heatOnly", ordinal = 1),
        @Range(value = "coolOnly", ordinal = 2),
        @Range(value = "noAutoChangeover", ordinal = 3),
        @Range(value = "autoChangeover", ordinal = 4),
        @Range(value = "heatPump", ordinal = 5)
        }
)
public final class BSystemModeEnum extends BFrozenEnum
{
    // These constants must keep the same ordinal-to-tag pairs as the annotation; both factories
    // depend on that match.
    public final static int NO_SYSTEM_MODE =0;
    public final static int HEAT_ONLY=1;
    public final static int COOL_ONLY=2;
    public final static int NO_AUTO_CHANGEOVER =3;
    public final static int AUTO_CHANGEOVER = 4;
    public final static int HEAT_PUMP = 5;
    
    public static final BSystemModeEnum noSystemMode = new BSystemModeEnum(NO_SYSTEM_MODE);
    public static final BSystemModeEnum heatOnly = new BSystemModeEnum(HEAT_ONLY);
    public static final BSystemModeEnum coolOnly = new BSystemModeEnum(COOL_ONLY);
    public static final BSystemModeEnum noAutoChangeover = new BSystemModeEnum(NO_AUTO_CHANGEOVER);
    public static final BSystemModeEnum autoChangeover = new BSystemModeEnum(AUTO_CHANGEOVER);
    public static final BSystemModeEnum heatPump = new BSystemModeEnum(HEAT_PUMP);
    // DEFAULT is noSystemMode at ordinal 0, unlike the command enum, whose default sits at ordinal
    // 1.
    public static final BSystemModeEnum DEFAULT = noSystemMode;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BSystemModeEnum make(int ordinal) {
        // For example, make(0) returns noSystemMode and make(5) returns heatPump.
        return (BSystemModeEnum)BSystemModeEnum.noSystemMode.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BSystemModeEnum make(String tag) {
        // For example, make("coolOnly") returns coolOnly at ordinal 2.
        return (BSystemModeEnum)BSystemModeEnum.noSystemMode.getRange().get(tag);
    }

    private BSystemModeEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    // TYPE is assigned after every instance above, because static fields initialize in textual
    // order.
    public static final Type TYPE = Sys.loadType(BSystemModeEnum.class);
    
}
