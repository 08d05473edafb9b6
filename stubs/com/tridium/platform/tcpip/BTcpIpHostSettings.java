// Stand-in for the host's com.tridium.platform.tcpip.BTcpIpHostSettings (host API not available here).
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The host's TCP/IP settings; "adapters" holds one BTcpIpAdapterSettings per network adapter. */
public class BTcpIpHostSettings extends BComponent
{
  public static final Property adapters = newProperty(0, new BComponent(), null);

  public static final Type TYPE = Sys.loadType(BTcpIpHostSettings.class);
  public Type getType() { return TYPE; }

  public BComponent getAdapters() { return (BComponent)get(adapters); }
}
