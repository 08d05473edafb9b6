// Stand-in for the host's com.tridium.bacnet.asn.NReadAccessSpec (host API not available here).
package com.tridium.bacnet.asn;

import java.util.Vector;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.PropertyReference;

/** One object and the properties to read from it in a ReadPropertyMultiple. */
public class NReadAccessSpec
{
  private final BBacnetObjectIdentifier objectId;
  private final Vector<PropertyReference> refs = new Vector<>();

  public NReadAccessSpec(BBacnetObjectIdentifier objectId, int propertyId)
  {
    this.objectId = objectId;
    refs.add(new NBacnetPropertyReference(propertyId));
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  public Vector<PropertyReference> getListOfPropertyReferences() { return refs; }
}
