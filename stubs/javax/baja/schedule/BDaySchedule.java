// Stand-in for the host's javax.baja.schedule.BDaySchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Comparator;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The time spans of one day (its BTimeSchedule children). */
public class BDaySchedule extends BAbstractSchedule
{
  public void add(BTime start, BTime finish, BStatusValue value) { add(new BTimeSchedule(start, finish, value)); }

  public void add(BTimeSchedule t) { add("time?", t, null); }

  /** The time spans sorted by start time. */
  public BTimeSchedule[] getTimesInOrder()
  {
    BTimeSchedule[] r = getChildren(BTimeSchedule.class);
    Arrays.sort(r, Comparator.comparingLong(t -> t.getStart().getTimeOfDayMillis()));
    return r;
  }

  /** The span in effect at that time of day, or null. */
  BTimeSchedule at(LocalDateTime t)
  {
    for (BTimeSchedule s : getTimesInOrder()) if (s.isEffective(t)) return s;
    return null;
  }

  boolean isEffective(LocalDateTime t) { return at(t) != null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaySchedule.class);
}
