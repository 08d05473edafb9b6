package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.configuration.BSylkParam;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A program block that wraps a Sylk component: a Sylk param (BSylkParamFunctionBlock) or an enum
 * schedule (irm BEnumSchedule); each implementer gives the one it wraps, the other is null.
 * Written from SylkUtil, PVIDGenerator and TR50Compiler, which unwrap through it.
 */
@NiagaraType
public interface BISylkComponentWrapper
  extends BInterface
{
  Type TYPE = Sys.loadType(BISylkComponentWrapper.class);

  /**
   * Defaults to null, so each implementer overrides only the getter for what it wraps; callers
   * must check for null.
   */
  default BSylkParam getSylkParam()
  {
    return null;
  }

  /**
   * Null unless the wrapper holds a schedule; a param wrapper leaves this default in place.
   */
  default BEnumSchedule getEnumSchedule()
  {
    return null;
  }
}
