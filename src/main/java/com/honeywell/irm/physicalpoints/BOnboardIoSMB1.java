package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Describes the family physical points
 * NiagaraType:@javax.baja.nre.annotations.NiagaraType BOnboardIoSMB1 extends BOnboardIo
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
public class BOnboardIoSMB1 extends BOnboardIo {

  /**
   * Provides the terminals of this on-board IO.
   *
   * <p>Terminals order column indicates the order to display each in its category</p>
   */
  @Override
  public void getTerminals(List<Integer> columnSequence, List<String> terminalCategories, List<BNanoFunctionBlock> terminalList) {

    // Unlike other families this does not call super.getTerminals, so only the UIO terminals below
    // are produced and none of the base counts apply.
    createOnBoardTerminals(columnSequence, terminalCategories, terminalList);
  }

  /**
   * Creates the terminals of the type requested
   */
  private void createOnBoardTerminals(List<Integer> columnSequence, List<String> terminalCategories, List<BNanoFunctionBlock> terminalList) {

    // Adds getNumberUio() terminals, eight here, under the UIO category at display column 0.
    createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId(),
            HardwareFunctionBlock.ID_TERMINAL_UIO.getText(),
            getNumberUio(), COLUMN_UIO, columnSequence, terminalCategories, terminalList);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  /**
   * @return the family Id for the on-board IO device used for this controller
   */
  @Override
  protected int getFamilyId() {
 
    // Same family id as the other on-board IO classes, matching the fbType high half used by the
    // terminal blocks.
    return 200;
  }

  /**
   * @returns the number of UIO
   */
  protected int getNumberUio() {
    // Eight UIO terminals; this is the only terminal kind this family creates.
    return 8;
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BOnboardIoSMB1.class);

/**
 * @return the Type instance of this Object
 */
@Override
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Position of the UIO terminal inside the terminal order column.
   */
  private static final int COLUMN_UIO = 0;
}
