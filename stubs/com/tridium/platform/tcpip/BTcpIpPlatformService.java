// Stand-in for the host's com.tridium.platform.tcpip.BTcpIpPlatformService (host API not available here): the platform's TCP/IP settings.
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService extends BComponent
{
  public static final Property settings = newProperty(0, new BTcpIpHostSettings(), null);

  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
  public Type getType() { return TYPE; }

  public BTcpIpHostSettings getSettings() { return (BTcpIpHostSettings)get(settings); }

  /** The host reads the settings from its platform daemon; the stand-in platform's settings are the ones held here. */
  public void loadPlatformServiceProperties() {}
}
