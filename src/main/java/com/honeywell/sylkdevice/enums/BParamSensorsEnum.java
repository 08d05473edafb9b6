/*
 * Defines a fixed Niagara enum selecting one of two sensors, temperature at ordinal 0 and humidity
 * at ordinal 1, both given by annotation order. The int constants, shared instances and annotation
 * range must agree, and the make methods turn an ordinal or tag back into the shared instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Positional ordinals: temperature 0, humidity 1.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range("temperature"),
    @Range("humidity")
  }

)
public final class BParamSensorsEnum
  extends BFrozenEnum
{

  public static final int TEMPERATURE= 0;
  public static final int HUMIDITY = 1;

  public static final BParamSensorsEnum temperature = new BParamSensorsEnum(TEMPERATURE);
  public static final BParamSensorsEnum humidity = new BParamSensorsEnum(HUMIDITY);

  // DEFAULT is temperature, ordinal 0.
  public static final BParamSensorsEnum DEFAULT = temperature;


  public static BParamSensorsEnum make(int ordinal)
  {
    // The range is shared by both instances; make(1) returns humidity.
    return (BParamSensorsEnum)temperature.getRange().get(ordinal, false);
  }

  public static BParamSensorsEnum make(String tag)
  {
    // make("humidity") returns the instance with ordinal 1.
    return (BParamSensorsEnum)temperature.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BParamSensorsEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BParamSensorsEnum.class);
}
