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
 * NiagaraType:@javax.baja.nre.annotations.NiagaraType BOnboardIoVAV extends BOnboardIo
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
public abstract class BOnboardIoVAV extends BOnboardIo {

  /**
   * Provides the terminals of this on-board IO.
   *
   * <p>Terminals order column indicates the order to display each in its category</p>
   */
  @Override
  public void getTerminals(List<Integer> columnSequence, List<String> terminalCategories, List<BNanoFunctionBlock> terminalList) {

    //Create the base on-board terminals
    super.getTerminals(columnSequence, terminalCategories, terminalList);

    // SSR terminals use the BO function block id with the SSR label text, so they are built as
    // binary outputs but shown under the SSR category.
    createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId(),
            HardwareFunctionBlock.ID_TERMINAL_SSR.getText(),
            getNumberSSR(), COLUMN_SSR, columnSequence, terminalCategories, terminalList);

    // UIO terminals go at column 2, after SSR at column 1.
    createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId(),
            HardwareFunctionBlock.ID_TERMINAL_UIO.getText(),
            getNumberUio(), COLUMN_UIO, columnSequence, terminalCategories, terminalList);

    // Flow sensor and actuator position both use column 3, so they share a display position within
    // their categories.
    createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getFunctionBlockId(),
            HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getText(), getNumberFlowSensor(), COLUMN_FLOW_SENSOR, columnSequence, terminalCategories, terminalList);

    // Added last, after the base terminals and the other extra kinds, so list order follows this
    // call order.
    createIOTerminals(HardwareFunctionBlock.ID_TERMINAL_ACTUATOR_POS.getFunctionBlockId(),
            HardwareFunctionBlock.ID_TERMINAL_ACTUATOR_POS.getText(),
            getNumberActuatorPos(), COLUMN_ACTUATOR_POS, columnSequence, terminalCategories, terminalList);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  /**
   * @return the family Id for the on-board IO device used for this controller
   */
  @Override
  protected int getFamilyId() {
 
    // Family id shared by the concrete VAV subclasses that inherit this without overriding it.
    return 200;
  }

  /**
   * @return the Number of service pins managed by this family
   */
  @Override
  protected int getNumberServicePin() {

    // One service pin, created by the base class in super.getTerminals.
    return 1;
  }

  /**
   * @returns the number of SSR
   */
  protected int getNumberSSR() {
    // Five SSR terminals, created as BO function blocks.
    return 5;
  }

  /**
   * @returns the number of UIO
   */
  protected int getNumberUio() {
    // Seven UIO terminals for VAV devices.
    return 7;
  }

  /**
   * @returns the number of flow sensors
   */
  protected int getNumberFlowSensor() {
    // One flow sensor terminal.
    return 1;
  }

  /**
   * @returns the number of actuator positions
   */
  protected int getNumberActuatorPos() {
    // One actuator position terminal.
    return 1;
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BOnboardIoVAV.class);

/**
 * @return the Type instance of this Object
 */
@Override
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Position of the flow terminal inside terminal order
   */
  private static final int COLUMN_FLOW_SENSOR = 3;

  /**
   * Position of the actuator position terminal inside terminal order
   */
  private static final int COLUMN_ACTUATOR_POS = 3;

  /**
   * Position of the SSR terminal inside terminal order
   */
  private static final int COLUMN_SSR = 1;

  /**
   * Position of the UIO terminal inside terminal order
   */
  private static final int COLUMN_UIO = 2;

}
