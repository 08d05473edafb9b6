/*
 * Frozen enum naming the balancing category, with airFlowBalancing at ordinal 1 and rfu at ordinal
 * 2. No value uses ordinal 0. Both make methods look the value up in the enum's range by ordinal
 * or by tag, and DEFAULT is airFlowBalancing.
 */
package com.honeywell.irmnano.balancer;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BalancingTypeEnum class for balancing category.
 */

@NiagaraType
@NiagaraEnum(
    range={
        @Range(value="airFlowBalancing", ordinal=1),
        @Range(value="rfu", ordinal=2)
    },
    defaultValue="airFlowBalancing"
)

public final class BBalancingTypeEnum extends BFrozenEnum
{
    public static BBalancingTypeEnum make(int ordinal)
    {
        // Ordinals start at 1, so make(1) returns airFlowBalancing and make(2) returns rfu.
        return (BBalancingTypeEnum)airFlowBalancing.getRange().get(ordinal, false);
    }
    /* ------------------------------------------------------------
 *                          make
 *   ------------------------------------------------------------ */
    public static BBalancingTypeEnum make(String tag)
    {
        // Lookup is by tag, the same text as the Range value, so make("rfu") returns the rfu
        // constant.
        return (BBalancingTypeEnum)airFlowBalancing.getRange().get(tag);
    }



    //region Ranges

    public static final int AIR_FLOW_BALANCING = 1;
    public static final int RFU                = 2;


    // These constructor ordinals must match the @Range ordinals above, because the range built
    // from the annotation maps them to these instances.
    public static final BBalancingTypeEnum airFlowBalancing     = new BBalancingTypeEnum(AIR_FLOW_BALANCING);
    public static final BBalancingTypeEnum rfu                  = new BBalancingTypeEnum(RFU);



    //endregion Ranges

    //region Construction

    private BBalancingTypeEnum(int ordinal)
    {
        super(ordinal);
    }
    /* ------------------------------------------------------------
       Fields
     ------------------------------------------------------------ */

    public static final BBalancingTypeEnum DEFAULT = airFlowBalancing;

    //endregion Construction

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBalancingTypeEnum.class);
}
