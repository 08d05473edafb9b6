// Stand-in for the host's com.tridium.platform.BSystemPlatformService (host API not available here): the platform's clock.
package com.tridium.platform;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSystemPlatformService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);
  public Type getType() { return TYPE; }

  /** Reads the platform's state; here, its clock. */
  public void poll() { systemTime = BAbsTime.now(); }

  /** The platform time read by the last poll(). */
  public BAbsTime getSystemTime() { return systemTime; }

  private BAbsTime systemTime = BAbsTime.NULL;
}
