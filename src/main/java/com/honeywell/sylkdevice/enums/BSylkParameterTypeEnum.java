/*
 * Fixed Niagara enumeration of eight tags, with ordinals 0 to 7 in @Range order from
 * valueFromController to time. The ints carry those ordinals, each static instance wraps one of
 * them, and make returns the shared instance for an ordinal or an exact tag.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkParameterTypeEnum
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range("valueFromController"), @Range("valueFromWallModule"), @Range("networkSetpoint"), @Range("temperatureFromWallModule"), @Range("cO2FromWallModule"), @Range("humidityFromWallModule"), @Range("sensorOffsetValue"), @Range("time")
})
public final class BSylkParameterTypeEnum extends BFrozenEnum
{
  public static final int VALUE_FROM_CONTROLLER = 0;
  public static final int VALUE_FROM_WALL_MODULE = 1;
  public static final int NETWORK_SETPOINT = 2;
  public static final int TEMPERATURE_FROM_WALL_MODULE = 3;
  // The int name C_O2FROM_WALL_MODULE is spelled differently from the tag cO2FromWallModule, and
  // only the tag works with make(String).
  public static final int C_O2FROM_WALL_MODULE = 4;
  public static final int HUMIDITY_FROM_WALL_MODULE = 5;
  public static final int SENSOR_OFFSET_VALUE = 6;
  // TIME, 7, is the last ordinal, so a tag appended after time would take 8.
  public static final int TIME = 7;

  public static final BSylkParameterTypeEnum valueFromController = new BSylkParameterTypeEnum(VALUE_FROM_CONTROLLER);
  public static final BSylkParameterTypeEnum valueFromWallModule = new BSylkParameterTypeEnum(VALUE_FROM_WALL_MODULE);
  public static final BSylkParameterTypeEnum networkSetpoint = new BSylkParameterTypeEnum(NETWORK_SETPOINT);
  public static final BSylkParameterTypeEnum temperatureFromWallModule = new BSylkParameterTypeEnum(TEMPERATURE_FROM_WALL_MODULE);
  // Built from ordinal 4, matching the fifth @Range entry.
  public static final BSylkParameterTypeEnum cO2FromWallModule = new BSylkParameterTypeEnum(C_O2FROM_WALL_MODULE);
  public static final BSylkParameterTypeEnum humidityFromWallModule = new BSylkParameterTypeEnum(HUMIDITY_FROM_WALL_MODULE);
  public static final BSylkParameterTypeEnum sensorOffsetValue = new BSylkParameterTypeEnum(SENSOR_OFFSET_VALUE);
  public static final BSylkParameterTypeEnum time = new BSylkParameterTypeEnum(TIME);
  
  // DEFAULT is valueFromController, ordinal 0, and it sits below that field so that static
  // initialization has already created it.
  public static final BSylkParameterTypeEnum DEFAULT = valueFromController;
  
  public static BSylkParameterTypeEnum make(int ordinal)
  {
    // make(HUMIDITY_FROM_WALL_MODULE), that is make(5), returns humidityFromWallModule.
    return (BSylkParameterTypeEnum)valueFromController.getRange().get(ordinal, false);
  }
  
  public static BSylkParameterTypeEnum make(String tag)
  {
    return (BSylkParameterTypeEnum)valueFromController.getRange().get(tag);
  }

  private BSylkParameterTypeEnum(int ordinal)
  {
    super(ordinal);
  }
  
  // TYPE, loaded below by Sys.loadType, is the same for every instance.
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BSylkParameterTypeEnum.class);
}
