// Stand-in for the host's com.tridium.kitControl.BLoopPoint (host API not available here).
package com.tridium.kitControl;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A numeric point computed by a control loop; loopEnable switches the loop on. */
public class BLoopPoint extends BNumericPoint
{
  public static final Property loopEnable = newProperty(0, new BStatusBoolean(true, BStatus.ok), null);
  public BStatusBoolean getLoopEnable() { return (BStatusBoolean)get(loopEnable); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoopPoint.class);
}
