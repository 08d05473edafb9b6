// Stand-in for the host's javax.baja.bacnet.point.BBacnetPointDeviceExt (host API not available here).
package javax.baja.bacnet.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;

/** The proxy points of a BACnet device (its control point children). */
public class BBacnetPointDeviceExt extends BDeviceExt
{
  public BControlPoint[] getPoints() { return getChildren(BControlPoint.class); }
}
