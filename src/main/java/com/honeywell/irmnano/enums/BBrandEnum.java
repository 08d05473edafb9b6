/*
 * Defines a Niagara frozen enum with seven fixed values, tagged hbs through smb, with ordinals 0
 * to 6. Each int constant fixes an ordinal, the @Range list ties each tag to its ordinal, and one
 * singleton instance exists per ordinal. The make factories turn an ordinal or a tag back into one
 * of those singletons, and TYPE registers the class with the Niagara type system.
 */
package com.honeywell.irmnano.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBrandEnum
 *
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "hbs", ordinal = BBrandEnum.HBS),
                @Range(value = "trend", ordinal = BBrandEnum.TREND),
                @Range(value = "sbc", ordinal = BBrandEnum.SBC),
                @Range(value = "alerton", ordinal = BBrandEnum.ALERTON),
                @Range(value = "centraline", ordinal = BBrandEnum.CENTRALINE),
                @Range(value = "webs", ordinal = BBrandEnum.WEBS),
                @Range(value = "smb", ordinal = BBrandEnum.SMB)
        },
        defaultValue = "webs"
)
public final class BBrandEnum extends BFrozenEnum {

    // These ordinals must stay equal to the ones the @Range list names, because the annotation
    // reads these constants. A new value needs a constant, a Range entry and an instance.
    public static final int HBS = 0;
    public static final int TREND = 1;
    public static final int SBC = 2;
    public static final int ALERTON = 3;
    public static final int CENTRALINE = 4;
    public static final int WEBS = 5;
    public static final int SMB = 6;
    public static final BBrandEnum hbs = new BBrandEnum(HBS);
    public static final BBrandEnum trend = new BBrandEnum(TREND);
    public static final BBrandEnum sbc = new BBrandEnum(SBC);
    public static final BBrandEnum alerton = new BBrandEnum(ALERTON);
    public static final BBrandEnum centraline = new BBrandEnum(CENTRALINE);
    public static final BBrandEnum webs = new BBrandEnum(WEBS);
    public static final BBrandEnum smb = new BBrandEnum(SMB);

    // Any instance reaches the same type-wide range, so hbs serves only as a handle to it; make(3)
    // returns alerton and make("webs") returns webs.
    public static BBrandEnum make(int ordinal) {
        return (BBrandEnum) hbs.getRange().get(ordinal, false);
    }

    public static BBrandEnum make(String tag) {
        return (BBrandEnum) hbs.getRange().get(tag);
    }

    private BBrandEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BBrandEnum.class);

    // Matches the annotation's defaultValue, webs at ordinal 5.
    public static final BBrandEnum DEFAULT = webs;
}
