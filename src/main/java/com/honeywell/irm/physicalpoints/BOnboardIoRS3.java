package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BOnboardIo;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * RS3 series
 */
@NiagaraType
public class BOnboardIoRS3
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    /**
     * RS3 onboard IO. It uses the base terminal list with the counts below.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoRS3.class);

//endregion Type


    /**
     * {@inheritDoc}
     */
    protected int getFamilyId()
    {
        // 200 matches the family value used in the sensor fbType high bits.
        return 200;
    }

    /**
     * {@inheritDoc}
     */
    protected int getNumberServicePin()
    {
        return 1;
    }

    /**
     * Default 3
     *
     * @return {@inheritDoc}
     */
    @Override
    protected int getNumberRo()
    {
        // 3 relay outputs.
        return 3;
    }

    /**
     * Default 2
     *
     * @return {@inheritDoc}
     */
    protected int getNumberTo()
    {
        // 2 TO terminals.
        return 2;
    }

    /**
     * Default 3
     *
     * @return {@inheritDoc}
     */
    protected int getNumberUi()
    {
        // 3 universal inputs.
        return 3;
    }

    /**
     * RS not have AO so it return 0.
     *
     * @return 0 default
     */
    protected int getNumberAo()
    {
        // 0 analog outputs, since this model has none.
        return 0;
    }

}
