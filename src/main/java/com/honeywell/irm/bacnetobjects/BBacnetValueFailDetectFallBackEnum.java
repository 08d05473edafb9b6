/*
 * Defines a fixed three-choice enum for what a fail-detect fallback should use: an invalid value,
 * the last known good value or a fixed value. The int constants give the ordinals that the range
 * annotation and the constant instances share, and both make methods resolve through the enum's
 * range rather than building new instances.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum
(
        range = {
                @Range(value = "InvalidValue", ordinal = BBacnetValueFailDetectFallBackEnum.INVALID_VALUE),
                @Range(value = "LastKnownGoodValue", ordinal = BBacnetValueFailDetectFallBackEnum.LAST_KNOWN_GOOD_VALUE),
                @Range(value = "FixedValue", ordinal = BBacnetValueFailDetectFallBackEnum.FIXED_VALUE)
        }
)
public final class BBacnetValueFailDetectFallBackEnum
        extends BFrozenEnum
{
    // Private, so the three constants below are the only instances.
    private BBacnetValueFailDetectFallBackEnum(int ordinal)
    {
        super(ordinal);
    }

    public static BBacnetValueFailDetectFallBackEnum make(int ordinal)
    {
        // Any member's range covers all three choices, so looking up through InvalidValue finds
        // every ordinal from 0 to 2.
        return (BBacnetValueFailDetectFallBackEnum)InvalidValue.getRange().get(ordinal, false);
    }

    public static BBacnetValueFailDetectFallBackEnum make(String tag)
    {
        return (BBacnetValueFailDetectFallBackEnum)InvalidValue.getRange().get(tag);
    }

    // These ordinals are referenced by the range annotation, so changing one changes the meaning
    // of stored selections.
    public static final int INVALID_VALUE = 0;
    public static final int LAST_KNOWN_GOOD_VALUE = 1;
    public static final int FIXED_VALUE = 2;
    public static final BBacnetValueFailDetectFallBackEnum InvalidValue = new BBacnetValueFailDetectFallBackEnum(INVALID_VALUE);
    public static final BBacnetValueFailDetectFallBackEnum LastKnownGoodValue = new BBacnetValueFailDetectFallBackEnum(LAST_KNOWN_GOOD_VALUE);
    public static final BBacnetValueFailDetectFallBackEnum FixedValue = new BBacnetValueFailDetectFallBackEnum(FIXED_VALUE);

    // Ordinal 0, used as the initial fallback selection and range of the numeric value block.
    public static final BBacnetValueFailDetectFallBackEnum DEFAULT = InvalidValue;

    //region Type
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BBacnetValueFailDetectFallBackEnum.class);
    //endregion Type

}
