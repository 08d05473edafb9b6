/*
 * Defines a fixed Niagara enum of override durations in which each value's ordinal equals its
 * number of hours. The range covers one through eight, then twelve, sixteen, twenty and
 * twenty-four, which makes twelve values. Each value is a singleton created at class load.
 * make(int) turns an hour count directly into the matching value, and make(String) does the same
 * for the spelled-out tag.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description This class create enum values for the property of override hours time.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "one", ordinal = 1),
                @Range(value = "two", ordinal = 2),
                @Range(value = "three", ordinal = 3),
                @Range(value = "four", ordinal = 4),
                @Range(value = "five", ordinal = 5),
                @Range(value = "six", ordinal = 6),
                @Range(value = "seven", ordinal = 7),
                @Range(value = "eight", ordinal = 8),
                @Range(value = "twelve", ordinal = 12),
                @Range(value = "sixteen", ordinal = 16),
                @Range(value = "twenty", ordinal = 20),
                @Range(value = "twentyfour", ordinal = 24)
        }
)
public final class BTR42OverrideTimeHoursEnum extends BFrozenEnum
{
    // Ordinals equal the hour counts, so the range leaves gaps: no value exists for 9 to 11, 13 to
    // 15, 17 to 19 or 21 to 23.
    public final static int ONE = 1;
    public final static int TWO = 2;
    public final static int THREE = 3;
    public final static int FOUR = 4;
    public final static int FIVE = 5;
    public final static int SIX = 6;
    public final static int SEVEN = 7;
    public final static int EIGHT = 8;
    public final static int TWELVE = 12;
    public final static int SIXTEEN = 16;
    public final static int TWENTY = 20;
    public final static int TWENTYFOUR = 24;

    // Each instance takes the constant whose value matches its tag's ordinal in the annotation. A
    // mismatch would let make(int) and make(String) disagree for the same duration.
    public static final BTR42OverrideTimeHoursEnum one = new BTR42OverrideTimeHoursEnum(ONE);
    public static final BTR42OverrideTimeHoursEnum two = new BTR42OverrideTimeHoursEnum(TWO);
    public static final BTR42OverrideTimeHoursEnum three = new BTR42OverrideTimeHoursEnum(THREE);
    public static final BTR42OverrideTimeHoursEnum four = new BTR42OverrideTimeHoursEnum(FOUR);
    public static final BTR42OverrideTimeHoursEnum five= new BTR42OverrideTimeHoursEnum(FIVE);
    public static final BTR42OverrideTimeHoursEnum six = new BTR42OverrideTimeHoursEnum(SIX);
    public static final BTR42OverrideTimeHoursEnum seven= new BTR42OverrideTimeHoursEnum(SEVEN);
    public static final BTR42OverrideTimeHoursEnum eight = new BTR42OverrideTimeHoursEnum(EIGHT);
    public static final BTR42OverrideTimeHoursEnum twelve= new BTR42OverrideTimeHoursEnum(TWELVE);
    public static final BTR42OverrideTimeHoursEnum sixteen = new BTR42OverrideTimeHoursEnum(SIXTEEN);
    public static final BTR42OverrideTimeHoursEnum twenty = new BTR42OverrideTimeHoursEnum(TWENTY);
    public static final BTR42OverrideTimeHoursEnum twentyfour= new BTR42OverrideTimeHoursEnum(TWENTYFOUR);
    // DEFAULT is one, which means a one-hour override.
    public static final BTR42OverrideTimeHoursEnum DEFAULT = one;

    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR42OverrideTimeHoursEnum make(int ordinal) {
        // For example, make(12) returns twelve, while make(10) falls in a gap and matches no
        // value.
        return (BTR42OverrideTimeHoursEnum)BTR42OverrideTimeHoursEnum.one.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR42OverrideTimeHoursEnum make(String tag) {
        // For example, make("twentyfour") returns the value whose ordinal is 24. Tags are single
        // lowercase words, so "twenty four" with a space does not match.
        return (BTR42OverrideTimeHoursEnum)BTR42OverrideTimeHoursEnum.one.getRange().get(tag);
    }

    private BTR42OverrideTimeHoursEnum(int ordinal) {
        super(ordinal);
    }

    // Returns the TYPE loaded below, which is set after all twelve instances are built.
    @Override
    public Type getType()
    {
        return TYPE;
    }

    /** A static object representing the TYPE for this Object */
    public static final Type TYPE = Sys.loadType(BTR42OverrideTimeHoursEnum.class);

}
