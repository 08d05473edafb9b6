package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO of the RL1644xx230NM model, using the 230V FCU defaults.
 */
@NiagaraType
public class BOnboardIoRL1644xx230NM
        extends BOnboardIoFCU230V
{
//region Type

    @Override
    public Type getType() { return TYPE; }

    /**
     * All counts come from BOnboardIoFCU230V: 16 UIO, 4 CO and 4 RO.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoRL1644xx230NM.class);

//endregion Type

}
