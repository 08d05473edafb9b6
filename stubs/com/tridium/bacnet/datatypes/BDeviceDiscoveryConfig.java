// Stand-in for the host's com.tridium.bacnet.datatypes.BDeviceDiscoveryConfig (host API not available here).
package com.tridium.bacnet.datatypes;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** Which devices a discovery (Who-Is) asks: networks and a device instance range. */
public class BDeviceDiscoveryConfig extends BStruct
{
  public static final Property networks = newProperty(0, BDiscoveryNetworks.DEFAULT, null);
  public static final Property deviceLowLimit = newProperty(0, 0, null);
  public static final Property deviceHighLimit = newProperty(0, BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER - 1, null);

  public BDiscoveryNetworks getNetworks() { return (BDiscoveryNetworks)get(networks); }
  public void setNetworks(BDiscoveryNetworks v) { set(networks, v, null); }
  public int getDeviceLowLimit() { return getInt(deviceLowLimit); }
  public void setDeviceLowLimit(int v) { setInt(deviceLowLimit, v, null); }
  public int getDeviceHighLimit() { return getInt(deviceHighLimit); }
  public void setDeviceHighLimit(int v) { setInt(deviceHighLimit, v, null); }
}
