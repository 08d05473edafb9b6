// Stand-in for the host's com.tridium.bacnet.stack.server.BBacnetExportFolder (host API not available here).
package com.tridium.bacnet.stack.server;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** A folder in the export table; it may stand for a BACnet object itself (its object id). */
public class BBacnetExportFolder extends BComponent
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
}
