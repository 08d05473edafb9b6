package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the params of the wall module's sensors (temperature, humidity, CO2, PM, TVOC, air
 * quality): outputs of the device read through OUT, as BSylkOutputParam. The compilers, the
 * resource calculator and the program tell sensor values from other params by this class; the
 * alarm and TR50 hooks come from ISylkAlarmSupport and ITr50DynamicOffsetOffsetSupport.
 */
@NiagaraType
public abstract class BSylkSensorParam
  extends BSylkOutputParam
{
  @Override
  public Type getType() { return TYPE; }
  /**
   * This class adds no slots; a sensor param stores and reads its value exactly as a
   * BSylkOutputParam does.
   */
  public static final Type TYPE = Sys.loadType(BSylkSensorParam.class);
}
