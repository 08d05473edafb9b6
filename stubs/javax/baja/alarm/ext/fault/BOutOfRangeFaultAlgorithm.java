// Stand-in for the host's javax.baja.alarm.ext.fault.BOutOfRangeFaultAlgorithm (host API not available here).
package javax.baja.alarm.ext.fault;

import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Fault when the value is outside lowLimit..highLimit. */
public class BOutOfRangeFaultAlgorithm extends BFaultAlgorithm
{
  public static final Property highLimit = newProperty(0, 100.0, null);
  public static final Property lowLimit = newProperty(0, 0.0, null);
  public double getHighLimit() { return getDouble(highLimit); }
  public double getLowLimit() { return getDouble(lowLimit); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeFaultAlgorithm.class);
}
