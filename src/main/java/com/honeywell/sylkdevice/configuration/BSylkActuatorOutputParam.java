package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.enums.BSylkActuatorOutputTypeEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A value a Sylk actuator reports (position, cycle count, status, override, power), chosen by the
 * output type; PVIDGenerator gives it the actuator's output PVID for that type. Written from its
 * users (decoder, encoder, migrator, actuator device).
 */
@NiagaraType
@NiagaraProperty(name = "outputType", type = "BEnum", defaultValue = "BSylkActuatorOutputTypeEnum.DEFAULT")
public class BSylkActuatorOutputParam
  extends BSylkOutputParam
  implements BISylkActuatorConfig
{
  /**
   * The output type picks both the reported value and the PVID that PVIDGenerator assigns, so
   * changing it moves the param to another PVID.
   */
  public static final Property outputType = newProperty(0, BSylkActuatorOutputTypeEnum.DEFAULT, null);
  public BEnum getOutputType() { return (BEnum)get(outputType); }
  public void setOutputType(BEnum v) { set(outputType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkActuatorOutputParam.class);
}
