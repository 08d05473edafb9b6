/*
 * Frozen enum of Modbus device models, generic, tr50 and tr100, with ordinals 0 to 2 and generic
 * as the default. Factory methods return the shared static constants, found by ordinal or by tag
 * through the range of the generic constant.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The explicit ordinals in the annotation must stay equal to the int constants below, and the
 * default tag must match DEFAULT.
 */
@NiagaraType
@NiagaraEnum(
range = {
    @Range(value = "generic", ordinal = 0),
    @Range(value = "tr50", ordinal = 1),
    @Range(value = "tr100", ordinal = 2),
},
defaultValue = "generic"
)
public final class BModbusDeviceModelEnum extends BFrozenEnum {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.honeywell.irmnano.manager.BModbusDeviceModelEnum(2696956387)1.0$ @*/

  public static final int GENERIC = 0;
  public static final int TR_50 = 1;
  public static final int TR_100 = 2;

  // Each constant is created once from its int ordinal and then shared.
  public static final BModbusDeviceModelEnum generic = new BModbusDeviceModelEnum(GENERIC);
  public static final BModbusDeviceModelEnum tr50 = new BModbusDeviceModelEnum(TR_50);
  public static final BModbusDeviceModelEnum tr100 = new BModbusDeviceModelEnum(TR_100);

  public static BModbusDeviceModelEnum make(int ordinal) {
    // Resolves an ordinal to its constant, for example make(1) returns tr50.
    return (BModbusDeviceModelEnum) generic.getRange().get(ordinal, false);
  }

  public static BModbusDeviceModelEnum make(String tag) {
    // Tags use the range names rather than the int constant names, so make("tr100") returns tr100.
    return (BModbusDeviceModelEnum) generic.getRange().get(tag);
  }

  // The constructor is private, so only the three declared models can exist.
  private BModbusDeviceModelEnum(int ordinal) {
    super(ordinal);
  }

  // DEFAULT is the generic instance itself.
  public static final BModbusDeviceModelEnum DEFAULT = generic;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusDeviceModelEnum.class);

 /*@ $com.honeywell.irmnano.manager.BModbusDeviceModelEnum(2696956387)1.0$ @*/
  /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
