/*
 * Describes the onboard terminals of a thermostat board: getTerminals passes the caller's three
 * lists to createOnBoardTerminals, which calls createIOTerminals once per terminal group with a
 * function block id, a label, a count and a display column. The groups are requested in the order
 * UI, UIO, relay outputs, temperature sensor and humidity sensor, with counts taken from the small
 * getters below. Unlike the FCU base classes in this package, it does not start from
 * super.getTerminals.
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
 * BOnboardIOSMBThermostat.
 */
@NiagaraType
public class BOnboardIOSMBThermostat
        extends BOnboardIo
{
//region Type

    public Type getType() { return TYPE; }


    public static final Type TYPE = Sys.loadType(BOnboardIOSMBThermostat.class);

//endregion Type
    /**
     * UI Column.
     **/
    private static final int COLUMN_UI    = 0;
    /**
     * UIO Column.
     **/
    private static final int COLUMN_UIO   = 1;
    /**
     * Relay Output Column.
     **/
    private static final int COLUMN_RO_TO = 2;
    /**
     * Sensor Column
     **/
    private static final int COLUMN_SENSOR = 3;


    /**
     * {@inheritDoc}
     */
    protected int getFamilyId()
    {
        // 200 matches the high half of the sensor blocks' fbType: the humidity sensor's 13107402
        // is 200 << 16 | 202.
        return 200;
    }

    /**
     * {@inheritDoc}
     */
    protected int getNumberServicePin()
    {
        return 1;
    }


    @Override
    public void getTerminals(
            List<Integer> columns,
            List<String> names,
            List<BNanoFunctionBlock> terminals)
    {
        createOnBoardTerminals(columns, names, terminals);
    }

    //region "private methods"
    /**
     * Number of sensors of each kind.
     *
     * @return 1
     */
    private int getNumberOfSensors()
    {
        // The temperature and humidity sensor groups both use this count, so changing it changes
        // both at once.
        return 1;
    }

    @Override
    protected int getNumberRo()
    {
        return 8;
    }

    protected int getNumberUi()
    {
        return 7;
    }

	/**
	 * Private, so unlike the protected counts a subclass cannot change it; it gives 2 UIO in
	 * column 1.
	 */
	private int getNumberUIO() {
		return 2;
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
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UI.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_UI.getText(), getNumberUi(),
                COLUMN_UI, columns, names, terminals);

		createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId(),
				HardwareFunctionBlock.ID_TERMINAL_UIO.getText(), getNumberUIO(),
				COLUMN_UIO, columns, names, terminals);

        // Relay outputs are created with the binary output block id but labelled with the RO text.
        createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId(),
                HardwareFunctionBlock.ID_TERMINAL_RO.getText(), getNumberRo(),
                COLUMN_RO_TO, columns, names, terminals);

        // The temperature sensor and the humidity sensor below both go in COLUMN_SENSOR (3), one
        // of each.
        createIOTerminals
                (HardwareFunctionBlock.ID_TERMINAL_TEMPERATURE_SENSOR.getFunctionBlockId(),
                        HardwareFunctionBlock.ID_TERMINAL_TEMPERATURE_SENSOR.getText(),
                        getNumberOfSensors(), COLUMN_SENSOR, columns, names, terminals);

        createIOTerminals
                (HardwareFunctionBlock.ID_TERMINAL_HUMIDITY_SENSOR.getFunctionBlockId(),
                        HardwareFunctionBlock.ID_TERMINAL_HUMIDITY_SENSOR.getText(),
                        getNumberOfSensors(), COLUMN_SENSOR, columns, names, terminals);
    }
//endregion


}
