// Stand-in for the host's com.tridium.bacnet.job.BDiscoveryPointTable (host API not available here).
package com.tridium.bacnet.job;

import javax.baja.sys.BComponent;

/** The properties discovered for one object (BDiscoveryPoint children). */
public class BDiscoveryPointTable extends BComponent
{
  public BDiscoveryPoint[] getPoints() { return getChildren(BDiscoveryPoint.class); }
}
