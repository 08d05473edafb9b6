// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkInput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

import javax.baja.sys.Property;

/** Network input object. */
public class BNetworkInput extends BNetworkObject
{
  public static final Property failDetectTime = newProperty(0, 0, null);
  public static final Property BFailDetect = newProperty(0, false, null);

  public int getFailDetectTime() { return getInt(failDetectTime); }
  public boolean getBFailDetect() { return getBoolean(BFailDetect); }
}
