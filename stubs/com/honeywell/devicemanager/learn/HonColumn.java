// Stand-in for the maker's com.honeywell.devicemanager.learn.HonColumn (module not available here).
package com.honeywell.devicemanager.learn;

/** A column of the device manager's device table: the device property it shows, its label and flags (2 = hidden). */
public class HonColumn
{
  private final String propName;
  private final String displayName;
  private int flags;

  public HonColumn(String propName, String displayName, int flags)
  {
    this.propName = propName;
    this.displayName = displayName;
    this.flags = flags;
  }

  public String getPropName() { return propName; }
  public int getFlags() { return flags; }
  public void setFlags(int flags) { this.flags = flags; }
}
