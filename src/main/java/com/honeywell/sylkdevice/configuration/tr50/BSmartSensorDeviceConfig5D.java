package com.honeywell.sylkdevice.configuration.tr50;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device configuration of a TR50 5D smart sensor: the display settings of
 * BSmartSensorDeviceConfigDisplay, how the display switches between parameters, and which
 * parameters it shows. Written from its users (TR50Compiler, encoder, decoder).
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "parameterSwitch", type = "BEnum", defaultValue = "BParameterSwitchEnum5D.DEFAULT"),
  @NiagaraProperty(name = "parametersDisplayConfig", type = "BParametersDisplayConfig5D", defaultValue = "new BParametersDisplayConfig5D()")
})
public class BSmartSensorDeviceConfig5D
  extends BSmartSensorDeviceConfigDisplay
{
  // The slot is declared as BEnum, so setParameterSwitch accepts any enum type; only the default
  // comes from BParameterSwitchEnum5D.
  public static final Property parameterSwitch = newProperty(0, BParameterSwitchEnum5D.DEFAULT, null);
  public BEnum getParameterSwitch() { return (BEnum)get(parameterSwitch); }
  public void setParameterSwitch(BEnum v) { set(parameterSwitch, v, null); }

  // There is no setter. Callers edit the six flags of this BParametersDisplayConfig5D in place,
  // and the getter casts to that type.
  public static final Property parametersDisplayConfig = newProperty(0, new BParametersDisplayConfig5D(), null);
  public BParametersDisplayConfig5D getParametersDisplayConfig() { return (BParametersDisplayConfig5D)get(parametersDisplayConfig); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmartSensorDeviceConfig5D.class);
}
