// Stand-in for the host's com.tridium.bacnet.job.BDiscoveryDevice (host API not available here).
package com.tridium.bacnet.job;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** A device found by a device discovery. */
public class BDiscoveryDevice extends BComponent
{
  public static final Property address = newProperty(0, BBacnetAddress.DEFAULT, null);
  public static final Property deviceObjectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT_DEVICE, null);
  public static final Property modelName = newProperty(0, "", null);
  public static final Property vendorId = newProperty(0, 0, null);

  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }
  public BBacnetObjectIdentifier getDeviceObjectId() { return (BBacnetObjectIdentifier)get(deviceObjectId); }
  public String getModelName() { return getString(modelName); }
  public void setModelName(String v) { setString(modelName, v, null); }
  public int getVendorId() { return getInt(vendorId); }
}
