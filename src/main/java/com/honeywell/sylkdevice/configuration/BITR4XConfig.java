package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marks the params and configs that the TR4X wall modules support; the devices and compilers pick them by it.
 */
@NiagaraType
public interface BITR4XConfig
  extends BInterface
{
  /**
   * Type by which TR4X-capable params and configs are recognised.
   */
  Type TYPE = Sys.loadType(BITR4XConfig.class);
}
