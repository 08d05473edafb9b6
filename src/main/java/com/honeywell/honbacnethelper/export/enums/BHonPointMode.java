package com.honeywell.honbacnethelper.export.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum class specifies the modes supported by BLoop Point.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "auto", ordinal = 0),
                @Range(value = "overridden", ordinal = 1),
                @Range(value = "manual", ordinal = 2),
                @Range(value = "down", ordinal = 3),
                @Range(value = "outOfService", ordinal = 4),
                @Range(value = "disabled", ordinal = 5),
                @Range(value = "stale", ordinal = 6),
                @Range(value = "fault", ordinal = 7),
                @Range(value = "alarm", ordinal = 8),
                @Range(value = "unackedAlarm", ordinal = 9)
        }
)
public final class BHonPointMode  extends BFrozenEnum
{
    /** Auto mode **/
    public static final int AUTO = 0;

    /** Overridden mode **/
    public static final int OVERRIDDEN = 1;

    /** Manual mode **/
    public static final int MANUAL = 2;

    /** Down mode **/
    public static final int DOWN = 3;

    /** Out of service mode **/
    public static final int OUT_OF_SERVICE = 4;

    /** Disabled mode **/
    public static final int DISABLED = 5;

    /** Stale mode**/
    public static final int STALE = 6;

    /** Fault mode **/
    public static final int FAULT = 7;

    /** Alarm mode **/
    public static final int ALARM = 8;

    /** Unacked alarm mode **/
    public static final int UNACKED_ALARM = 9;


    /** Static instance of auto mode **/
    public static final BHonPointMode auto = new BHonPointMode(AUTO);

    /** Static instance of overridden mode **/
    public static final BHonPointMode overridden = new BHonPointMode(OVERRIDDEN);

    /** Static instance of manual  mode **/
    public static final BHonPointMode manual = new BHonPointMode(MANUAL);

    /** Static instance of down mode **/
    public static final BHonPointMode down = new BHonPointMode(DOWN);

    /** Static instance of out of service mode **/
    public static final BHonPointMode outOfService = new BHonPointMode(OUT_OF_SERVICE);

    /** Static instance of disabled mode **/
    public static final BHonPointMode disabled = new BHonPointMode(DISABLED);

    /** Static instance of stale mode **/
    public static final BHonPointMode stale = new BHonPointMode(STALE);

    /** Static instance of fault Point mode **/
    public static final BHonPointMode fault = new BHonPointMode(FAULT);

    /** Static instance of alarm point mode **/
    public static final BHonPointMode alarm = new BHonPointMode(ALARM);

    /** Static instance of unacked alarm mode **/
    public static final BHonPointMode unackedAlarm = new BHonPointMode(UNACKED_ALARM);

    /**
     * Used to convert an int ordinal to enum Loop Point mode
     * @param ordinal value of the enum
     * @return BHonPointMode object
     */
    public static BHonPointMode make(int ordinal)  { return (BHonPointMode)auto.getRange().get(ordinal, false); }

    /**
     * Used to convert an string tag to enum Loop Point mode
     * @param tag tag value
     * @return BHonPointMode
     */
    public static BHonPointMode make(String tag)   { return (BHonPointMode)auto.getRange().get(tag); }

    /** Make an enum for this mode **/
    private BHonPointMode(int ordinal) { super(ordinal); }

    /** Get the type
     * @return Type type object of class**/
    public Type getType() { return TYPE; }

    /** Set initial value to be auto **/
    public static final BHonPointMode DEFAULT = auto;

    /** Get the Type */
    public static final Type TYPE = Sys.loadType(BHonPointMode.class);

}
