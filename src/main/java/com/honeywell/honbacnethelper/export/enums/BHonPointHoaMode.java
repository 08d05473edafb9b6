package com.honeywell.honbacnethelper.export.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum class specifies the hand/off/auto modes supported by BLoop Point
 */
@NiagaraType
@Deprecated
@NiagaraEnum(
        range = {
                @Range(value = "auto", ordinal = 1),
                @Range(value = "off", ordinal = 2),
                @Range(value = "hand", ordinal = 3)
        }
)
public final class BHonPointHoaMode  extends BFrozenEnum
{
    /** Auto mode **/
    public static final int AUTO = 1;

    /** Off mode **/
    public static final int OFF = 2;

    /** Hand mode**/
    public static final int HAND = 3;

    /** Static instance of Auto mode **/
    public static final BHonPointHoaMode auto = new BHonPointHoaMode(AUTO);

    /** Static instance of off mode **/
    public static final BHonPointHoaMode off = new BHonPointHoaMode(OFF);

    /** Static instance of hand mode **/
    public static final BHonPointHoaMode hand = new BHonPointHoaMode(HAND);

    /**
     * Used to convert an int ordinal to enum hand/off/auto mode
     * @param ordinal ordinal value
     * @return BHonPointHoaMode object
     */
    public static BHonPointHoaMode make(int ordinal)  { return (BHonPointHoaMode)auto.getRange().get(ordinal, false); }

    /**
     * Used to convert an string tag to enum hand/off/auto mode
     * @param tag tag value
     * @return BHonPointHoaMode
     */
    public static BHonPointHoaMode make(String tag)   { return (BHonPointHoaMode)auto.getRange().get(tag); }

    /** Make an enum for this mode **/
    private BHonPointHoaMode(int ordinal) { super(ordinal); }

    /** Get the type for the class
     * @return Type type of class
     */
    public Type getType() { return TYPE; }

    /** Set value to Auto mode by default **/
    public static final BHonPointHoaMode DEFAULT = auto;

    /** Get the type */
    public static final Type TYPE = Sys.loadType(BHonPointHoaMode.class);

}
