package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO of the RL1644xx24NM model, using the 24V FCU defaults.
 */
@NiagaraType
public class BOnboardIoRL1644xx24NM
        extends BOnboardIoFCU24V
{
//region Type

    @Override
    public Type getType() { return TYPE; }

    /**
     * All counts come from BOnboardIoFCU24V: 4 SSR, 16 UIO and 4 RO.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoRL1644xx24NM.class);

//endregion Type

}
