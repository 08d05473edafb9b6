/*
 * Five-value Niagara enumeration of actuator outputs, with ordinals 0 to 4 in @Range order from
 * actuatorPosition to powerReport. The ints give the ordinals, each static instance is built once
 * from its int, and make returns those shared instances from an ordinal or a tag, so every lookup
 * of a value yields the same object.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BSylkActuatorOutputTypeEnum
 */
@NiagaraType
@NiagaraEnum(range = {
    @Range("actuatorPosition"), @Range("actuatorCycleCount"), @Range("actuatorStatus"), @Range("actuatorOverridden"), @Range("powerReport")
})
public final class BSylkActuatorOutputTypeEnum extends BFrozenEnum
{
  // These are kept equal to the @Range positions; powerReport is fifth in the list, so its ordinal
  // is 4.
  public static final int ACTUATOR_POSITION = 0;
  public static final int ACTUATOR_CYCLE_COUNT = 1;
  public static final int ACTUATOR_STATUS = 2;
  public static final int ACTUATOR_OVERRIDDEN = 3;
  public static final int POWER_REPORT = 4;

  public static final BSylkActuatorOutputTypeEnum actuatorPosition = new BSylkActuatorOutputTypeEnum(ACTUATOR_POSITION);
  public static final BSylkActuatorOutputTypeEnum actuatorCycleCount = new BSylkActuatorOutputTypeEnum(ACTUATOR_CYCLE_COUNT);
  public static final BSylkActuatorOutputTypeEnum actuatorStatus = new BSylkActuatorOutputTypeEnum(ACTUATOR_STATUS);
  public static final BSylkActuatorOutputTypeEnum actuatorOverridden = new BSylkActuatorOutputTypeEnum(ACTUATOR_OVERRIDDEN);
  public static final BSylkActuatorOutputTypeEnum powerReport = new BSylkActuatorOutputTypeEnum(POWER_REPORT);

  // Declared after actuatorPosition because statics initialize in textual order.
  public static final BSylkActuatorOutputTypeEnum DEFAULT = actuatorPosition;

  public static BSylkActuatorOutputTypeEnum make(int ordinal)
  {
    // make(ACTUATOR_STATUS), that is make(2), resolves to actuatorStatus.
    return (BSylkActuatorOutputTypeEnum)actuatorPosition.getRange().get(ordinal, false);
  }
  public static BSylkActuatorOutputTypeEnum make(String tag)
  {
    return (BSylkActuatorOutputTypeEnum)actuatorPosition.getRange().get(tag);
  }

  private BSylkActuatorOutputTypeEnum(int ordinal)
  {
    super(ordinal);
  }
  // TYPE comes from Sys.loadType on this class.
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkActuatorOutputTypeEnum.class);
}
