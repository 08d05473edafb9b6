// Stand-in for the host's javax.baja.control.BEnumPoint (host API not available here).
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A control point whose out is a BStatusEnum. */
public class BEnumPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.ok), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }
  public Property getOutProperty() { return out; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
