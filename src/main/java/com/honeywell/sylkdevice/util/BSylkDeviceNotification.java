package com.honeywell.sylkdevice.util;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * Notification raised by BSystemStatus when the Sylk device limits change; it carries the ord of
 * the system status that raised it besides the values the caller adds. Written from that caller.
 */
@NiagaraType
@NiagaraProperty(name = "systemStatusOrd", type = "BOrd", defaultValue = "BOrd.NULL")
public class BSylkDeviceNotification
  extends BNotification
{
  /**
   * Slot 0 with no flags; BOrd.NULL marks a notification that has not been given the ord of the
   * system status that raised it.
   */
  public static final Property systemStatusOrd = newProperty(0, BOrd.NULL, null);

  /**
   * Set with a null context, so the change goes through the normal property change path.
   */
  public void setSystemStatusOrd(BOrd v) { set(systemStatusOrd, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceNotification.class);
}
