package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marks the params of a Sylk actuator, which BSylkDevice and BSylkParam tell apart by it.
 */
@NiagaraType
public interface BISylkActuatorConfig
  extends BInterface
{
  /**
   * Type by which actuator params are recognised; both actuator param classes implement it.
   */
  Type TYPE = Sys.loadType(BISylkActuatorConfig.class);
}
