// Stand-in for the host's javax.baja.schedule.BDateRangeSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The dates from start to end (both included); open parts of start and end match any value. */
public class BDateRangeSchedule extends BAbstractSchedule
{
  public static final Property start = newProperty(0, new BDateSchedule(), null);
  public static final Property end = newProperty(0, new BDateSchedule(), null);

  public BDateSchedule getStart() { return (BDateSchedule)get(start); }
  public void setStart(BDateSchedule v) { set(start, v, null); }
  public BDateSchedule getEnd() { return (BDateSchedule)get(end); }
  public void setEnd(BDateSchedule v) { set(end, v, null); }

  boolean isEffective(LocalDateTime t)
  {
    int d = key(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
    BDateSchedule s = getStart(), e = getEnd();
    int from = key(s.getYear() < 0 ? t.getYear() : s.getYear(), s.getMonth() < 0 ? 0 : s.getMonth(), s.getDay() < 0 ? 1 : s.getDay());
    int to = key(e.getYear() < 0 ? t.getYear() : e.getYear(), e.getMonth() < 0 ? 11 : e.getMonth(), e.getDay() < 0 ? 31 : e.getDay());
    // an open-year range that wraps the year end (e.g. December to January)
    if (s.getYear() < 0 && e.getYear() < 0 && to < from) return d >= from || d <= to;
    return d >= from && d <= to;
  }

  private static int key(int y, int m, int d) { return (y * 12 + m) * 32 + d; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDateRangeSchedule.class);
}
