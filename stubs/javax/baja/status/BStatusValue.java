// Stand-in for the host's javax.baja.status.BStatusValue (host API not available here).
package javax.baja.status;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A value paired with a status; subclasses declare the "value" property. */
public abstract class BStatusValue extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus s) { set(status, s, null); }

  public void setStatusFault(boolean b) { setStatus(BStatus.makeFault(getStatus(), b)); }
  public void setStatusNull(boolean b) { setStatus(BStatus.makeNull(getStatus(), b)); }
  public void setStatusOverridden(boolean b) { setStatus(BStatus.makeOverridden(getStatus(), b)); }

  public abstract Property getValueProperty();
  public BValue getValueValue() { return get(getValueProperty()); }
  public void setValueValue(BValue v) { set(getValueProperty(), v, null); }

  /** The value as text (facets from the context when given). */
  public String valueToString(Context cx) { return getValueValue().toString(cx); }

  public String toString(Context cx) { return valueToString(cx) + " " + getStatus(); }
  public String toString() { return toString(null); }

  /** A status value (status ok) holding the given simple value. */
  public static BStatusValue make(BObject v)
  {
    if (v instanceof BEnum) return new BStatusEnum((BEnum)v);
    if (v instanceof BBoolean) return new BStatusBoolean(((BBoolean)v).getBoolean(), BStatus.ok);
    if (v instanceof BNumber) return new BStatusNumeric(((BNumber)v).getDouble());
    throw new IllegalArgumentException("No status value for " + v);
  }

  public static final Type TYPE = Sys.loadType(BStatusValue.class);
  public Type getType() { return TYPE; }
}
