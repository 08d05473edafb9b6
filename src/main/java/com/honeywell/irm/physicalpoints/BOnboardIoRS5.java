package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BOnboardIo;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Describes the family physical points
 * NiagaraType:@javax.baja.nre.annotations.NiagaraType BOnboardIoRS5 extends BOnboardIo
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
public class BOnboardIoRS5 extends BOnboardIo {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  /**
   * @return the family Id for the on-board IO device used for this controller
   */
  @Override
  protected int getFamilyId() {
 
    // Family id 200 matches the BFbFactory.FAMILY_ID value baked into the fbType defaults of the
    // terminal blocks, so keep the two in step.
    return 200;
  }

  /**
   * @returns the number of service pins
   */
  @Override
  protected int getNumberServicePin() {
    // One service pin terminal is created by the base class for this family.
    return 1;
  }

  /**
   * @returns the number of RO
   */
  @Override
  protected int getNumberRo() {
    // These counts drive how many terminals of each kind the base class creates, so changing one
    // changes the terminal list shown for the device.
    return 4;
  }

  /**
   * @returns the number of TO
   */
  @Override
  protected int getNumberTo() {
    // Two TO terminals; a count of zero creates none of that kind.
    return 2;
  }

  /**
   * @returns the number of UI
   */
  @Override
  protected int getNumberUi() {
    return 4;
  }

  /**
   * @returns the number of AO
   */
  @Override
  protected int getNumberAo() {
    return 4;
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BOnboardIoRS5.class);

/**
 * @return the Type instance of this Object
 */
@Override
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
