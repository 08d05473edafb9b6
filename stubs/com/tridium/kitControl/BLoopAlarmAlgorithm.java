// Stand-in for the host's com.tridium.kitControl.BLoopAlarmAlgorithm (host API not available here).
package com.tridium.kitControl;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when a loop's controlled value strays from its setpoint. */
public class BLoopAlarmAlgorithm extends BOffnormalAlgorithm
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoopAlarmAlgorithm.class);
}
