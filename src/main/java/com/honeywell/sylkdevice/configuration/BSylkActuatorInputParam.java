package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.enums.BSylkActuatorInputTypeEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A value the host sends to a Sylk actuator (its command or its travel time), chosen by the input
 * type; PVIDGenerator gives it the actuator's input PVID for that type. Written from its users
 * (decoder, encoder, migrator, actuator device).
 */
@NiagaraType
@NiagaraProperty(name = "inputType", type = "BEnum", defaultValue = "BSylkActuatorInputTypeEnum.DEFAULT")
public class BSylkActuatorInputParam
  extends BSylkInputParam
  implements BISylkActuatorConfig
{
  /**
   * The input type picks both the value sent and the PVID that PVIDGenerator assigns, so changing
   * it moves the param to another PVID.
   */
  public static final Property inputType = newProperty(0, BSylkActuatorInputTypeEnum.DEFAULT, null);
  public BEnum getInputType() { return (BEnum)get(inputType); }
  public void setInputType(BEnum v) { set(inputType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkActuatorInputParam.class);
}
