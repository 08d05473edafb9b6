package com.honeywell.sylkdevice.configuration.tr50;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device configuration of a TR50 3D smart sensor: the display settings of
 * BSmartSensorDeviceConfigDisplay, how the display switches between parameters, and which
 * parameters it shows. Written from its users (TR50Compiler, encoder, decoder).
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "parameterSwitch", type = "BEnum", defaultValue = "BParameterSwitchEnum3D.DEFAULT"),
  @NiagaraProperty(name = "parametersDisplayConfig", type = "BParametersDisplayConfig3D", defaultValue = "new BParametersDisplayConfig3D()")
})
public class BSmartSensorDeviceConfig3D
  extends BSmartSensorDeviceConfigDisplay
{
  // The slot is declared as BEnum, so setParameterSwitch accepts any enum type; only the default
  // comes from BParameterSwitchEnum3D.
  public static final Property parameterSwitch = newProperty(0, BParameterSwitchEnum3D.DEFAULT, null);
  public BEnum getParameterSwitch() { return (BEnum)get(parameterSwitch); }
  public void setParameterSwitch(BEnum v) { set(parameterSwitch, v, null); }

  // There is no setter. Callers edit the flags inside this instance in place instead of replacing
  // it.
  public static final Property parametersDisplayConfig = newProperty(0, new BParametersDisplayConfig3D(), null);
  public BParametersDisplayConfig3D getParametersDisplayConfig() { return (BParametersDisplayConfig3D)get(parametersDisplayConfig); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmartSensorDeviceConfig3D.class);
}
