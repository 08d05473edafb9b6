package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO of the RL1684xx24NM model, a 24V FCU with 8 SSR.
 */
@NiagaraType
public class BOnboardIoRL1684xx24NM
        extends BOnboardIoFCU24V
{
//region Type

    @Override
    public Type getType() { return TYPE; }

    /**
     * Same as the 24V FCU base except for the SSR count.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoRL1684xx24NM.class);

//endregion Type

    @Override
    protected int getNumberSSR()
    {
        // Replaces the default of 4, so 8 SSR terminals appear in column 1.
        return 8;
    }
}
