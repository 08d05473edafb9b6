// Stand-in for the maker's com.honeywell.honprojectexport.checkout.Extensions (module not available here).
package com.honeywell.honprojectexport.checkout;

/** One extra named attribute of an exported device. */
public class Extensions
{
  private final String name;
  private final String protocol;
  private final String dataType;
  private final String value;

  public Extensions(String name, String protocol, String dataType, String value)
  {
    this.name = name;
    this.protocol = protocol;
    this.dataType = dataType;
    this.value = value;
  }

  public String toString() { return name + "(" + protocol + "," + dataType + ")=" + value; }
}
