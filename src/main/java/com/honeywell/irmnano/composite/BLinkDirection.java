package com.honeywell.irmnano.composite;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum Ranges
 *
 * in - denotes that the value will be link in type.
 * out - denotes that the value will be link out type.
 */
@NiagaraType
@NiagaraEnum(
    range = {
        @Range(value = "in", ordinal = 0),
        @Range(value = "out", ordinal = 1)
    },
    defaultValue = "in"
)
public final class BLinkDirection extends BFrozenEnum {

    // Ordinals must stay equal to the @Range ordinals in the annotation above.
    public static final int IN = 0;
    public static final int OUT = 1;

    /** Factory method with ordinal. */
    public static BLinkDirection make(int ordinal) {
        // With false, an unknown ordinal is not created on the fly; what the range returns then is
        // up to its get.
        return (BLinkDirection)in.getRange().get(ordinal, false);
    }

    /** Factory method with tag. */
    public static BLinkDirection make(String tag) {
        // The tag must be "in" or "out", as declared in the annotation.
        return (BLinkDirection)in.getRange().get(tag);
    }

    /** Private constructor. */
    private BLinkDirection(int ordinal) {
        super(ordinal);
    }

    public static final BLinkDirection in = new BLinkDirection(IN);
    public static final BLinkDirection out = new BLinkDirection(OUT);
    // Matches the annotation's defaultValue "in".
    public static final BLinkDirection DEFAULT = in;

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BLinkDirection.class);
}
