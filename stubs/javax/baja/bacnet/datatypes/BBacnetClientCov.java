// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetClientCov (host API not available here).
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** BACnetClientCOV: a real increment, or the default increment when none is set (NaN). */
public class BBacnetClientCov extends BStruct
{
  public static final Property increment = newProperty(0, Float.NaN, null);

  public float getIncrement() { return getFloat(increment); }

  public BBacnetClientCov() {}
}
