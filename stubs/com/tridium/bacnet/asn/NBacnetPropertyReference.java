// Stand-in for the host's com.tridium.bacnet.asn.NBacnetPropertyReference (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.PropertyReference;

public class NBacnetPropertyReference implements PropertyReference
{
  private final int propertyId;
  private final int index;

  public NBacnetPropertyReference(int propertyId) { this(propertyId, -1); }
  public NBacnetPropertyReference(int propertyId, int index) { this.propertyId = propertyId; this.index = index; }

  public int getPropertyId() { return propertyId; }
  public int getPropertyArrayIndex() { return index; }
  public String toString() { return "property " + propertyId + (index >= 0 ? "[" + index + "]" : ""); }
}
