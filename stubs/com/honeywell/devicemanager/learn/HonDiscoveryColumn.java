// Stand-in for the maker's com.honeywell.devicemanager.learn.HonDiscoveryColumn (module not available here).
package com.honeywell.devicemanager.learn;

import javax.baja.sys.Property;

/** A column of the device manager's discovery table: its label, the discovered property and flags. */
public class HonDiscoveryColumn
{
  private final String displayName;
  private final Property property;
  private final int flags;

  public HonDiscoveryColumn(String displayName, Property property, int flags)
  {
    this.displayName = displayName;
    this.property = property;
    this.flags = flags;
  }
}
