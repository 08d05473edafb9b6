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
 * NiagaraType:@javax.baja.nre.annotations.NiagaraType BOnboardIoVA423B24N extends BOnboardIo
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
public class BOnboardIoVA423B24N extends BOnboardIo {

  /**
   * Provides the terminals of this on-board IO.
   *
   * <p>Terminals order column indicates the order to display each in its category</p>
   */
  @Override
  public void getTerminals(List<Integer> columnSequence, List<String> terminalCategories, List<BNanoFunctionBlock> terminalList) {

    //Create the base on-board terminals
    super.getTerminals(columnSequence, terminalCategories, terminalList);
    // The base terminals are added first so the flow sensor terminal is appended after them,
    // placed at display column 4.
    createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getFunctionBlockId(),
            HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getText(), getNumberFlowSensor(), COLUMN_FLOW_SENSOR, columnSequence, terminalCategories, terminalList);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  /**
   * @return the family Id for the on-board IO device used for this controller
   */
  @Override
  protected int getFamilyId() {
 
    // Family id 200 must agree with the family part of each terminal block's fbType.
    return 200;
  }

  /**
   * @return the Number of service pins managed by this family
   */
  @Override
  protected int getNumberServicePin() {

    // Counts below are read by super.getTerminals to build the base terminal set.
    return 1;
  }

  /**
   * @return the Number of RO managed by this family
   */
  @Override
  protected int getNumberRo() {

    // Three RO terminals here, one fewer than the RS5 family.
    return 3;
  }

  /**
   * @return the Number of UI managed by this family
   */
  @Override
  protected int getNumberUi() {

    // Four UI terminals for this family.
    return 4;
  }

  /**
   * @return the Number of AO managed by this family
   */
  @Override
  protected int getNumberAo() {

    // Two AO terminals for this family.
    return 2;
  }

  /**
   * @returns the number of flow sensors
   */
  protected int getNumberFlowSensor() {
    // One flow sensor terminal, added by getTerminals after the base terminals.
    return 1;
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BOnboardIoVA423B24N.class);

/**
 * @return the Type instance of this Object
 */
@Override
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  /**
   * Position of the flow sensor terminal inside terminal order
   */
  private static final int COLUMN_FLOW_SENSOR = 4;
}
