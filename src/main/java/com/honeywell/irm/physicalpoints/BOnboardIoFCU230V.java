package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract class BOnboardIoFCU230V.
 */
@NiagaraType
public abstract class BOnboardIoFCU230V
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    /**
     * Base onboard IO for 230V FCU models. Models change the counts by overriding the getNumber
     * methods.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoFCU230V.class);

//endregion Type
    /**
     * UIO column.
     */
    private static final int COLUMN_UIO = 2;
    /**
     * CO column
     */
    private static final int COLUMN_CO  = 3;


    /**
     * Adds the UIO and CO terminals to the base terminals.
     */
    @Override
    public void getTerminals(
            List<Integer> columns,
            List<String> names,
            List<BNanoFunctionBlock> terminals)
    {
        // The base terminals come first, then the UIO terminals in column 2, then the CO terminals
        // in column 3.
        super.getTerminals(columns, names, terminals);

        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_UIO.getText(), getNumberUio(),
                COLUMN_UIO, columns, names, terminals);

        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_CO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_CO.getText(), getNumberCo(),
                COLUMN_CO, columns, names, terminals);
    }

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
     * Get default number of uio.
     * Can be overridden by a model.
     *
     * @return Default 16.
     */
    protected int getNumberUio()
    {
        // The RS0844xx230NM model overrides this default with 8.
        return 16;
    }

    /**
     * Get default number of co.
     * Can be overridden by a model.
     *
     * @return Default 4.
     */
    protected int getNumberCo()
    {
        // 4 CO terminals in column 3.
        return 4;
    }

    @Override
    protected int getNumberRo()
    {
        // 4 relay outputs, used by the base terminal list.
        return 4;
    }
}
