/*
 * Two-value Niagara enumeration, with actuator at ordinal 0 and actTravelTime at 1 in @Range
 * order; make turns an ordinal or a tag into one of the two shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkActuatorInputTypeEnum
 */
@NiagaraType
@NiagaraEnum(range = {
    @Range("actuator"), @Range("actTravelTime")
})
public final class BSylkActuatorInputTypeEnum extends BFrozenEnum
{
  // Ordinals follow the @Range list order, so these ints must track that list if tags are added or
  // reordered.
  public static final int ACTUATOR = 0;
  public static final int ACT_TRAVEL_TIME = 1;

  public static final BSylkActuatorInputTypeEnum actuator = new BSylkActuatorInputTypeEnum(ACTUATOR);
  public static final BSylkActuatorInputTypeEnum actTravelTime = new BSylkActuatorInputTypeEnum(ACT_TRAVEL_TIME);

  public static final BSylkActuatorInputTypeEnum DEFAULT = actuator;
  
  public static BSylkActuatorInputTypeEnum make(int ordinal)
  {
    return (BSylkActuatorInputTypeEnum)actuator.getRange().get(ordinal, false);
  }

  public static BSylkActuatorInputTypeEnum make(String tag)
  {
    // The tag is matched against the @Range strings; for example, "actTravelTime" gives
    // actTravelTime.
    return (BSylkActuatorInputTypeEnum)actuator.getRange().get(tag);
  }
  
  private BSylkActuatorInputTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BSylkActuatorInputTypeEnum.class);
}
