// Stand-in for the host's com.tridium.bacnet.asn.NReadAccessResult (host API not available here).
package com.tridium.bacnet.asn;

import java.util.Vector;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

/** The results (NReadPropertyResult) for one object of a ReadPropertyMultiple. */
public class NReadAccessResult
{
  private final BBacnetObjectIdentifier objectId;
  private final Vector<NReadPropertyResult> results;

  public NReadAccessResult(BBacnetObjectIdentifier objectId, Vector<NReadPropertyResult> results)
  {
    this.objectId = objectId;
    this.results = results;
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  public Vector<NReadPropertyResult> getListOfResults() { return results; }
}
