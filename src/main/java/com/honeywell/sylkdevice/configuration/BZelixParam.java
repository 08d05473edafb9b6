package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Placeholder for a point of a migrated Zelix IO that has no Sylk device: the migrator adds its
 * in/OUT and pin slots dynamically, and the devices, params and home screens leave it out (its
 * device is always "None"). Written from those users.
 */
@NiagaraType
public class BZelixParam
  extends BSylkParam
{
  /**
   * There are no frozen slots. The in/OUT and pin slots are dynamic, so they must be looked up by
   * name.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZelixParam.class);
}
