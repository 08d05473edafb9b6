// Stand-in for the host's javax.baja.status.BStatusEnum (host API not available here).
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An enum value with a status; the value is kept as a BDynamicEnum (ordinal and range of the given enum). */
public class BStatusEnum extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BStatusEnum() {}
  public BStatusEnum(BEnum v) { setValue(v); }
  public BStatusEnum(BEnum v, BStatus s) { setValue(v); setStatus(s); }

  public BDynamicEnum getValue()
  {
    BEnum e = (BEnum)get(value);
    return e instanceof BDynamicEnum ? (BDynamicEnum)e : BDynamicEnum.make(e);
  }
  public void setValue(BEnum v) { set(value, v, null); }
  public BEnum getEnum() { return (BEnum)get(value); }

  public Property getValueProperty() { return value; }

  public String valueToString(Context cx) { return getValue().toString(cx); }

  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
  public Type getType() { return TYPE; }
}
