// Stand-in for the host's com.tridium.bacnet.datatypes.BDiscoveryNetworks (host API not available here).
package com.tridium.bacnet.datatypes;

import javax.baja.sys.BSimple;

/** The networks a discovery asks: all, or the listed network numbers. */
public final class BDiscoveryNetworks extends BSimple
{
  private final boolean all;
  private final int[] networks;

  private BDiscoveryNetworks(boolean all, int[] networks) { this.all = all; this.networks = networks.clone(); }

  public static BDiscoveryNetworks make(boolean all, int[] networks) { return new BDiscoveryNetworks(all, networks); }

  public static final BDiscoveryNetworks DEFAULT = make(true, new int[0]);

  public boolean includes(int network)
  {
    if (all) return true;
    for (int n : networks) if (n == network) return true;
    return false;
  }

  public boolean equals(Object o)
  {
    return o instanceof BDiscoveryNetworks && ((BDiscoveryNetworks)o).all == all && java.util.Arrays.equals(((BDiscoveryNetworks)o).networks, networks);
  }
  public int hashCode() { return java.util.Arrays.hashCode(networks); }
}
