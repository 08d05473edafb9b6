/*
 * Supplies only counts for the RLx board: 4 relay outputs, 4 TO, 10 UI and 6 AO, plus family 200
 * and one service pin. It has no getTerminals override, so getTerminals is inherited unchanged
 * from BOnboardIo.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BOnboardIo;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * RLx series
 */
@NiagaraType
public class BOnboardIoRLx
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BOnboardIoRLx.class);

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
     * Default 4
     *
     * @return {@inheritDoc}
     */
    protected int getNumberTo()
    {
        return 4;
    }

    /**
     * Default 10
     *
     * @return {@inheritDoc}
     */
    protected int getNumberUi()
    {
        return 10;
    }

    /**
     * Default 6
     *
     * @return {@inheritDoc}
     */
    protected int getNumberAo()
    {
        // The highest AO count among the board classes here; the RS4 and RS3 boards return 4 and
        // 0.
        return 6;
    }

}
