// Stand-in for the host's com.tridium.platform.tcpip.BTcpIpAdapterSettings (host API not available here).
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpAdapterSettings extends BComponent
{
  public static final Property adapterId = newProperty(0, "", null);
  public static final Property ipAddress = newProperty(0, "", null);

  public static final Type TYPE = Sys.loadType(BTcpIpAdapterSettings.class);
  public Type getType() { return TYPE; }

  public String getAdapterId() { return getString(adapterId); }
  public String getIpAddress() { return getString(ipAddress); }
}
