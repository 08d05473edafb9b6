// Stand-in for the host's javax.baja.bacnet.config.BBacnetConfigDeviceExt (host API not available here).
package javax.baja.bacnet.config;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Property;

/** The BACnet objects of a device, the device object first. */
public class BBacnetConfigDeviceExt extends BDeviceExt
{
  public static final Property deviceObject = newProperty(0, new BBacnetDeviceObject(), null);

  public BBacnetDeviceObject getDeviceObject() { return (BBacnetDeviceObject)get(deviceObject); }
}
