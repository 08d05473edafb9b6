// Stand-in for the host's javax.baja.control.BBooleanWritable (host API not available here).
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A writable boolean point: out follows the highest priority input (in1 first) that is not null, else fallback. */
public class BBooleanWritable extends BBooleanPoint
{
  public static final Property in1 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusBoolean(false, BStatus.ok), null);

  public BStatusBoolean getFallback() { return (BStatusBoolean)get(fallback); }
  public void setFallback(BStatusBoolean v) { set(fallback, v, null); }

  /**
   * Unlike Niagara's BBooleanWritable, this stub has no override or emergency actions that write
   * levels 8 and 1, and no minActiveTime or minInactiveTime, so out switches as soon as the
   * winning input changes.
   */
  public void onExecute(BStatusValue out, Context cx)
  {
    for (int level = 1; level <= 16; level++)
    {
      BStatusValue in = (BStatusValue)get("in" + level);
      if (in != null && !in.getStatus().isNull())
      {
        out.setValueValue(in.getValueValue());
        // levels 1 and 8 are the manual (operator) priorities
        out.setStatus((level == 1 || level == 8) && in.getStatus().isOk() ? BStatus.overridden : in.getStatus());
        return;
      }
    }
    out.setValueValue(getFallback().getValueValue());
    out.setStatus(getFallback().getStatus());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
}
