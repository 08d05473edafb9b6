package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO of the RS0844xx24NM model, a 24V FCU with 8 UIO.
 */
@NiagaraType
public class BOnboardIoRS0844xx24NM
        extends BOnboardIoFCU24V
{
//region Type

    @Override
    public Type getType() { return TYPE; }

    /**
     * 24V FCU model. Only the UIO count differs from the base.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoRS0844xx24NM.class);

//endregion Type

    @Override
    protected int getNumberUio()
    {
        // Replaces the default of 16, so 8 UIO terminals appear in column 2.
        return 8;
    }
}
