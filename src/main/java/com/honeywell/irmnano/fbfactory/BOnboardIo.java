package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;

import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Class BOnboardIo.
 */
@NiagaraType
public class BOnboardIo extends BComponent {

	
	@Override
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BOnboardIo.class);

	/** The Constant INTEGER_ZERO. */
	private static final int INTEGER_ZERO = 0;
	
	/** The Constant COLUMN_SERVICE_PIN. */
	private static final int COLUMN_SERVICE_PIN = 0;
	
	/** The Constant COLUMN_RO_TO. */
	private static final int COLUMN_RO_TO = 1;
	
	/** The Constant COLUMN_UI. */
	private static final int COLUMN_UI = 2;
	
	/** The Constant COLUMN_AO. */
	private static final int COLUMN_AO = 3;	
	
	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

	/*
	 * @see javax.baja.sys.BComponent#isParentLegal(javax.baja.sys.BComponent)
	 */
	public boolean isParentLegal(BComponent parentComp) {

		// Outside a station, such as in offline tools, any parent is allowed.
		if (!Sys.isStation()) {
			return true;
		}

		if ((parentComp instanceof BIrmFolder) && ((BIrmFolder) parentComp).getFolderType() == NanoFolderType.TERMINALS) {
			return true;
		}

		// In a station only a terminals folder is a legal parent; every other parent throws
		// instead of returning false.
		throw new IrmProgramException(NanoError.NO_PERMISSION_FB_CREATE, null, new Object[] { this, parentComp.getName() });

	}


	
	/**
	 * Gets the terminals.
	 *
	 * @param columns the columns
	 * @param names the names
	 * @param terminals the terminals
	 */
	public void getTerminals(List<Integer> columns, List<String> names, List<BNanoFunctionBlock> terminals) {
		// Column indexes group terminals for display; RO and TO share column 1.
		createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_SERVICE_PIN.getFunctionBlockId(), HardwareFunctionBlock.ID_TERMINAL_SERVICE_PIN.getText(), getNumberServicePin(), COLUMN_SERVICE_PIN, columns, names,
				terminals);
		// RO and TO both use the BO block id and differ only in display text.
		createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId(), HardwareFunctionBlock.ID_TERMINAL_RO.getText(), getNumberRo(), COLUMN_RO_TO, columns, names, terminals);
		createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId(), HardwareFunctionBlock.ID_TERMINAL_TO.getText(), getNumberTo(), COLUMN_RO_TO, columns, names, terminals);
		createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UI.getFunctionBlockId(), HardwareFunctionBlock.ID_TERMINAL_UI.getText(), getNumberUi(), COLUMN_UI, columns, names, terminals);
		createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_AO.getFunctionBlockId(), HardwareFunctionBlock.ID_TERMINAL_AO.getText(), getNumberAo(), COLUMN_AO, columns, names, terminals);
	}

	/**
	 * Creates the IO terminals.
	 *
	 * @param functionBlockId the function block id
	 * @param displayText the display text
	 * @param count the count
	 * @param column the column
	 * @param columns the columns
	 * @param names the names
	 * @param terminals the terminals
	 */
	protected void createIOTerminals(int functionBlockId, String displayText, int count, int column, List<Integer> columns, List<String> names, List<BNanoFunctionBlock> terminals) {
		if (LOG.isLoggable(Level.FINER)) {
			LOG.log(Level.FINER, MessageFormat.format("make FunctionBlock[{0}]: {1} x {2} times", functionBlockId, displayText, count));
		}
		for (int i = 0; i < count; i++) {
			// Blocks the factory does not return as BNanoFunctionBlock are skipped, so fewer than
			// count entries may be added while the three lists stay the same length.
			BINanoControl block = NanoFbFactory.createNanoFunctionBlock(getFamilyId(), functionBlockId);
			if (block instanceof BNanoFunctionBlock) {
				columns.add(column);
				// Onboard sensor terminals keep the bare text, the rest are numbered from 1, as in
				// "UI_1", "UI_2".
				if (((BNanoFunctionBlock)block).isOnboardSensorType()) {
					names.add(displayText);
				} else {
					names.add(displayText + "_" + (i + 1));
				}
				terminals.add((BNanoFunctionBlock) block);
			}
		}
	}
	
	/**
	 * Gets the family id.
	 *
	 * @return the family id
	 */
	protected int getFamilyId() {
		// The family id and every terminal count are 0 in this class, so getTerminals adds nothing
		// unless a subclass overrides them.
		return INTEGER_ZERO;
	}	
	
	/**
	 * Gets the number of service pin.
	 *
	 * @return the number of service pin
	 */
	protected int getNumberServicePin() {
		return INTEGER_ZERO;
	}
	
	/**
	 * Gets the number of Ro.
	 *
	 * @return the numberRo
	 */
	protected int getNumberRo() {
		return INTEGER_ZERO;
	}
	
	/**
	 * Gets the number of To.
	 *
	 * @return the numberTo
	 */	
	protected int getNumberTo() {
		return INTEGER_ZERO;
	}
	
	/**
	 * Gets the number of Ui.
	 *
	 * @return the numberUi
	 */	
	protected int getNumberUi() {
		return INTEGER_ZERO;
	}
	
	/**
	 * Gets the number of Ao.
	 *
	 * @return the numberAo
	 */	
	protected int getNumberAo() {
		return INTEGER_ZERO;
	}
}
