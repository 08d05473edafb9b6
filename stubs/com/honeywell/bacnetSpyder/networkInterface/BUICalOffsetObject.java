// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BUICalOffsetObject (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

import javax.baja.sys.Property;

/** Calibration offset of the analog input NI object it names. */
public class BUICalOffsetObject extends BNetworkObject
{
  public static final Property correspondingAINwObjectName = newProperty(0, "", null);

  public String getCorrespondingAINwObjectName() { return getString(correspondingAINwObjectName); }
}
