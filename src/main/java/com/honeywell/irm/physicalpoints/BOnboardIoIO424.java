package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOnboardIoIO424.
 */
@NiagaraType
public class BOnboardIoIO424
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    /**
     * IO424 onboard IO. It lists only BI, RO and UIO terminals and does not call the base terminal
     * list.
     */
    public static final Type TYPE = Sys.loadType(BOnboardIoIO424.class);

//endregion Type
    /**
     * Column of Binary Inputs.
     */
    private static final int COLUMN_BI    = 0;
    /**
     * Column of Relais Outputs.
     */
    private static final int COLUMN_RO_TO = 1;
    /**
     * Column of UIO.
     */
    private static final int COLUMN_UIO   = 2;

    @Override
    public void getTerminals(
            List<Integer> columns,
            List<String> names,
            List<BNanoFunctionBlock> terminals)
    {
        // The base getTerminals is skipped, so the lists hold only the three groups built below.
        createOnBoardTerminals(columns, names, terminals);
    }

    /**
     * Generate onboard terminals.
     *
     * @param columns stores the information in which column the FB is located.
     * @param names   Stores the terminal names.
     * @param terminals Terminals child.
     */
    private void createOnBoardTerminals(
            List<Integer> columns,
            List<String> names,
            List<BNanoFunctionBlock> terminals)
    {
        // The order is BI in column 0, RO in column 1, then UIO in column 2.
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BI.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_BI.getText(), getNumberBi(),
                COLUMN_BI, columns, names, terminals);
        
        // The relay outputs use the binary output block id with RO display text.
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_RO.getText(), getNumberRo(),
                COLUMN_RO_TO, columns, names, terminals);
        
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_UIO.getText(), getNumberUio(),
                COLUMN_UIO, columns, names, terminals);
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
     * Get the number of BI.
     *
     * @return 2 (standard)
     */
    protected int getNumberBi()
    {
        // 2 binary inputs.
        return 2;
    }

    /**
     * Get Number of UIO.
     *
     * @return 4 standard
     */
    protected int getNumberUio()
    {
        // 4 UIO terminals.
        return 4;
    }

    /**
     * Get Number of RO.
     *
     * @return 4 standard
     */
    @Override
    protected int getNumberRo()
    {
        // 4 relay outputs.
        return 4;
    }
}
