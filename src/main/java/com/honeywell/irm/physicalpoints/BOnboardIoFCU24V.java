/*
 * Abstract base for 24 V FCU boards: getTerminals first lets BOnboardIo.getTerminals work on the
 * caller's lists, then adds solid state relay outputs in column 1 and UIO in column 2 through
 * createIOTerminals. The counts come from protected getters that models override; the RL1684xx24NM
 * model raises SSR to 8 and the RS0844xx24NM model lowers UIO to 8.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract class BOnboardIoFCU24V.
 */
@NiagaraType
public abstract class BOnboardIoFCU24V
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BOnboardIoFCU24V.class);

//endregion Type
    /**
     * SSR column.
     */
    private static final int COLUMN_SSR = 1;
    /**
     * UIO column
     */
    private static final int COLUMN_UIO = 2;


    @Override
    public void getTerminals(
            List<Integer> columns,
            List<String> names,
            List<BNanoFunctionBlock> terminals)
    {
        // Called before the SSR and UIO calls, so the base class handles the lists first.
        super.getTerminals(columns, names, terminals);

        // SSR outputs reuse the binary output block id and are told apart by the SSR label and
        // their column.
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_SSR.getText(), getNumberSSR(),
                COLUMN_SSR, columns, names, terminals);
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_UIO.getText(), getNumberUio(),
                COLUMN_UIO, columns, names, terminals);
    }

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
     * Get number of ssr.
     * Can be overridden by a model.
     *
     * @return Default 4.
     */
    protected int getNumberSSR()
    {
        return 4;
    }

    /**
     * Get number of uio.
     * Can be overridden by a model.
     *
     * @return Default 16.
     */
    protected int getNumberUio()
    {
        return 16;
    }

    @Override
    protected int getNumberRo()
    {
        return 4;
    }
}
