// Stand-in for the host's com.tridium.kitControl.BElapsedActiveTimeAlarmAlgorithm (host API not available here).
package com.tridium.kitControl;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the point was active too long. */
public class BElapsedActiveTimeAlarmAlgorithm extends BOffnormalAlgorithm
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BElapsedActiveTimeAlarmAlgorithm.class);
}
