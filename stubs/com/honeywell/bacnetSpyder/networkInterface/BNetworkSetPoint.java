// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkSetPoint (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Network setpoint object. */
public class BNetworkSetPoint extends BNetworkObject
{
  public static final Property PresentValue = newProperty(0, new BStatusNumeric(), null);
}
