// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkObject (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Common part of the network interface objects below (shared here only to keep these stand-ins small). */
public abstract class BNetworkObject extends BComponent
{
  public static final Property objectId = newProperty(0, 0, null);
  public static final Property objectName = newProperty(0, "", null);

  public int getObjectId() { return getInt(objectId); }
  public String getObjectName() { return getString(objectName); }
}
