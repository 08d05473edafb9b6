package com.honeywell.irmnano.fbfactory;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

@NiagaraType
public interface BINanoFactory extends BInterface
{
    /**
     * Type handle Niagara uses to identify implementations of this interface.
     */
    Type TYPE = Sys.loadType(BINanoFactory.class);

    /**
     * The family this factory creates function blocks for.
     */
    int getFamilyId();

    /**
     * The name of the family this factory creates function blocks for.
     */
    String getFamilyName();

    /**
     * Create a Function Block of the given type for the family this factory manages.
     */
    BINanoControl createNanoFunctionBlock(int fbTypeNumber);

    /**
     * Version of the function blocks of this factory.
     */
    Version getFunctionBlockVersion();
}
