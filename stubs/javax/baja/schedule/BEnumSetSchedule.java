// Stand-in for the host's javax.baja.schedule.BEnumSetSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BEnumSet;

/** Effective when one number of the date (month, weekday...) is in set; an empty set matches every date. */
public abstract class BEnumSetSchedule extends BAbstractSchedule
{
  public static final Property set = newProperty(0, BEnumSet.DEFAULT, null);

  public BEnumSet getSet() { return (BEnumSet)get(set); }
  public void setSet(BEnumSet v) { set(set, v, null); }

  boolean isEffective(LocalDateTime t) { return contains(valueOf(t)); }

  /** The number of the date that set is matched against. */
  abstract int valueOf(LocalDateTime t);

  boolean contains(int v)
  {
    int[] o = getSet().getOrdinals();
    if (o.length == 0) return true;
    for (int i : o) if (i == v) return true;
    return false;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumSetSchedule.class);
}
