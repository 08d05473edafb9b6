// Stand-in for the host's javax.baja.status.BStatusNumeric (host API not available here).
package javax.baja.status;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusNumeric extends BStatusValue
{
  public static final Property value = newProperty(0, 0d, null);

  public BStatusNumeric() {}
  public BStatusNumeric(double v) { setValue(v); }
  public BStatusNumeric(double v, BStatus s) { setValue(v); setStatus(s); }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }
  public double getNumeric() { return getValue(); }

  public Property getValueProperty() { return value; }

  /** Value with the precision facet of the context (if any). */
  public String valueToString(Context cx)
  {
    BObject p = cx == null ? null : cx.getFacet("precision");
    double v = getValue();
    if (p == null || Double.isNaN(v) || Double.isInfinite(v)) return String.valueOf(v);
    return String.format("%." + Math.max(0, Integer.parseInt(p.toString())) + "f", v);
  }

  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
  public Type getType() { return TYPE; }
}
