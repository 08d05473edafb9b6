/*
 * Defines a fixed Niagara enum for a compression choice: segger, zlib or noCompression, with
 * segger as the default. The ordinals are set explicitly in @Range and are not contiguous.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "segger", ordinal = 0),
                @Range(value = "zlib", ordinal = 1),
                @Range(value = "noCompression", ordinal = 100)
        },
        defaultValue = "segger"
)
@SuppressWarnings("PMD")
public final class BCompressionTypeEnum extends BFrozenEnum
{
    public static final int SEGGER = 0;
    public static final int ZLIB = 1;
    // noCompression is ordinal 100, not 2, so make(100) returns it while make(2) matches no
    // member. The int constants must stay equal to the ordinals in @Range.
    public static final int NO_COMPRESSION = 100;
    public static final BCompressionTypeEnum segger = new BCompressionTypeEnum(SEGGER);
    public static final BCompressionTypeEnum zlib = new BCompressionTypeEnum(ZLIB);
    public static final BCompressionTypeEnum noCompression = new BCompressionTypeEnum(NO_COMPRESSION);

    // Looks the ordinal up in the range of segger, which holds all three members.
    public static BCompressionTypeEnum make(int ordinal)
    {
        return (BCompressionTypeEnum)segger.getRange().get(ordinal, false);
    }
    public static BCompressionTypeEnum make(String tag)
    {
        return (BCompressionTypeEnum)segger.getRange().get(tag);
    }

    private BCompressionTypeEnum(int ordinal)
    {
        super(ordinal);
    }

    // Defaults to segger, ordinal 0, as set by defaultValue in the annotation.
    public static final BCompressionTypeEnum DEFAULT = segger;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    /**
     * Returns the Type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCompressionTypeEnum.class);

}
