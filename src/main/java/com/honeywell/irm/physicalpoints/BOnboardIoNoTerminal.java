/*
 * Abstract base for boards whose onboard IO is a flow sensor and an actuator position:
 * getTerminals lets BOnboardIo.getTerminals work on the caller's lists first, then calls
 * createIOTerminals for each of these two groups. Both group counts default to 1 and are protected
 * so a model can change them.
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
 * BOnboardIoNoTerminal.
 */
@NiagaraType
public abstract class BOnboardIoNoTerminal
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BOnboardIoNoTerminal.class);

//endregion Type

    /**
     * Flow sensor column.
     */
    private static final int COLUMN_FLOW_SENSOR = 1;

    /**
     * Actuator position column.
     */
    private static final int COLUMN_ACTUATOR_POS= 1;

    @Override
    public void getTerminals(
            List<Integer> columns,
            List<String> names,
            List<BNanoFunctionBlock> terminals)
    {
        super.getTerminals(columns, names, terminals);

        createIOTerminals(
                HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getText(), getNumberFlowSensor(),
                COLUMN_FLOW_SENSOR, columns, names, terminals);

        // COLUMN_ACTUATOR_POS and COLUMN_FLOW_SENSOR are both 1, so the two groups share the same
        // column.
        createIOTerminals(
                HardwareFunctionBlock.ID_TERMINAL_ACTUATOR_POS.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_ACTUATOR_POS.getText(), getNumberActuatorPos(),
                COLUMN_ACTUATOR_POS, columns, names, terminals);

    }


    /**
     * {@inheritDoc}
     */
    protected int getFamilyId()
    {
        // The same family value, 200, as every other board class in this package.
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
     * Get number of Flow Sensor.
     * Can be overridden by a model.
     *
     * @return Default 1.
     */
    protected int getNumberFlowSensor()
    {
        // A model that returns 0 here passes 0 as this group's count to createIOTerminals.
        return 1;
    }

    /**
     * Get number of Actuator Position.
     * Can be overridden by a model.
     *
     * @return Default 1.
     */
    protected int getNumberActuatorPos()
    {
        return 1;
    }

}
