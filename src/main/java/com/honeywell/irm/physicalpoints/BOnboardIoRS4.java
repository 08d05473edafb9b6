/*
 * Supplies only counts for the RS4 board: 4 relay outputs, 2 TO, 4 UI and 4 AO, with family 200
 * and one service pin; getTerminals is inherited unchanged from BOnboardIo.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BOnboardIo;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * RS4 series
 */
@NiagaraType
public class BOnboardIoRS4
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BOnboardIoRS4.class);

//endregion Type


    /**
     * {@inheritDoc}
     */
    protected int getFamilyId()
    {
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
     * Default 4
     *
     * @return {@inheritDoc}
     */
    @Override
    protected int getNumberRo()
    {
        return 4;
    }

    /**
     * Default 2
     *
     * @return {@inheritDoc}
     */
    protected int getNumberTo()
    {
        return 2;
    }

    /**
     * Default 4
     *
     * @return {@inheritDoc}
     */
    protected int getNumberUi()
    {
        return 4;
    }

    /**
     * Default 4
     *
     * @return {@inheritDoc}
     */
    protected int getNumberAo()
    {
        // The RS3 board returns 0 AO and the RS4 returns 4; its UI and relay output counts are
        // also one higher than RS3's 3.
        return 4;
    }

}
