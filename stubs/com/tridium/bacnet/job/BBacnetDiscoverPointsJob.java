// Stand-in for the host's com.tridium.bacnet.job.BBacnetDiscoverPointsJob (host API not available here).
package com.tridium.bacnet.job;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;

/**
 * Finds the points of a device: run adds BDiscoveryPoint children; doDiscover tells the properties of
 * one found object, doDiscoverFacets its facets. Drivers override these.
 */
public class BBacnetDiscoverPointsJob extends BJob
{
  public void doRun(Context cx) throws Exception
  {
    run(cx);
    if (getJobState().isRunning()) complete(BJobState.success);
  }

  public void run(Context cx) {}

  public BDiscoveryPointTable doDiscover(BDiscoveryPoint point) { return makeDiscoveryPointTable(new BDiscoveryPoint[] { point }); }

  public BFacets doDiscoverFacets(BBacnetObjectIdentifier objectId) { return BFacets.NULL; }

  public BDiscoveryPointTable makeDiscoveryPointTable(BDiscoveryPoint[] points)
  {
    BDiscoveryPointTable t = new BDiscoveryPointTable();
    for (BDiscoveryPoint p : points) t.add(null, p.newCopy());
    return t;
  }
}
