// Stand-in for the host's com.tridium.bacnet.job.BDiscoveryPoint (host API not available here).
package com.tridium.bacnet.job;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;

/** A point found by a point discovery: a property of an object. */
public class BDiscoveryPoint extends BComponent
{
  public static final Property objectName = newProperty(0, "", null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, "presentValue", null);
  public static final Property propertyArrayIndex = newProperty(0, "", null);
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property writable = newProperty(0, false, null);
  public static final Property description = newProperty(0, "", null);

  public BDiscoveryPoint() {}

  public BDiscoveryPoint(String objectName, BBacnetObjectIdentifier objectId, String propertyId, String propertyArrayIndex,
                         BFacets facets, boolean writable)
  {
    setString(BDiscoveryPoint.objectName, objectName, null);
    set(BDiscoveryPoint.objectId, objectId, null);
    setString(BDiscoveryPoint.propertyId, propertyId, null);
    setString(BDiscoveryPoint.propertyArrayIndex, propertyArrayIndex == null ? "" : propertyArrayIndex, null);
    set(BDiscoveryPoint.facets, facets == null ? BFacets.NULL : facets, null);
    setBoolean(BDiscoveryPoint.writable, writable, null);
  }

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
}
