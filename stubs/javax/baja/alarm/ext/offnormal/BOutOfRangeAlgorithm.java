// Stand-in for the host's javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm (host API not available here).
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the value is outside lowLimit..highLimit (with deadband). */
public class BOutOfRangeAlgorithm extends BOffnormalAlgorithm
{
  public static final Property highLimit = newProperty(0, 100.0, null);
  public static final Property lowLimit = newProperty(0, 0.0, null);
  public static final Property deadband = newProperty(0, 0.0, null);
  public double getHighLimit() { return getDouble(highLimit); }
  public double getLowLimit() { return getDouble(lowLimit); }
  public double getDeadband() { return getDouble(deadband); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeAlgorithm.class);
}
