// Stand-in for the host's com.tridium.bacnet.asn.NWriteAccessSpec (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

/** One property value to write in a WritePropertyMultiple. */
public class NWriteAccessSpec
{
  private final BBacnetObjectIdentifier objectId;
  private final int propertyId;
  private final byte[] value;

  public NWriteAccessSpec(BBacnetObjectIdentifier objectId, int propertyId, byte[] value)
  {
    this.objectId = objectId; this.propertyId = propertyId; this.value = value;
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  public int getPropertyId() { return propertyId; }
  public byte[] getValue() { return value; }
}
