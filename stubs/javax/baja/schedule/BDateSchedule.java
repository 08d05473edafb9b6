// Stand-in for the host's javax.baja.schedule.BDateSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BEnumSet;

/** A date pattern: day of month, month, year and weekday; each part left empty matches any date. */
public class BDateSchedule extends BAbstractSchedule
{
  public static final Property day = newProperty(0, new BDayOfMonthSchedule(), null);
  public static final Property month = newProperty(0, new BMonthSchedule(), null);
  public static final Property year = newProperty(0, new BYearSchedule(), null);
  public static final Property weekday = newProperty(0, new BWeekdaySchedule(), null);

  public BDateSchedule() {}

  /** A date; a negative day or year, or a null month, leaves that part open. */
  public BDateSchedule(int day, BMonth month, int year)
  {
    if (day >= 0) getDaySchedule().setSet(BEnumSet.make(new int[] { day }));
    if (month != null) getMonthSchedule().setSet(BEnumSet.make(new int[] { month.getOrdinal() }));
    if (year >= 0)
    {
      getYearSchedule().setAlwaysEffective(false);
      getYearSchedule().setYear(year);
    }
  }

  public BDayOfMonthSchedule getDaySchedule() { return (BDayOfMonthSchedule)get(day); }
  public BMonthSchedule getMonthSchedule() { return (BMonthSchedule)get(month); }
  public BYearSchedule getYearSchedule() { return (BYearSchedule)get(year); }
  public BWeekdaySchedule getWeekdaySchedule() { return (BWeekdaySchedule)get(weekday); }

  /** The (first) day of month, or -1 if any day. */
  public int getDay() { return first(getDaySchedule().getSet()); }

  /** The (first) month, 0 = January, or -1 if any month. */
  public int getMonth() { return first(getMonthSchedule().getSet()); }

  /** The year, or -1 if every year. */
  public int getYear() { return getYearSchedule().getAlwaysEffective() ? -1 : getYearSchedule().getYear(); }

  private static int first(BEnumSet s) { int[] o = s.getOrdinals(); return o.length == 0 ? -1 : o[0]; }

  boolean isEffective(LocalDateTime t)
  {
    return getDaySchedule().isEffective(t) && getMonthSchedule().isEffective(t)
      && getYearSchedule().isEffective(t) && getWeekdaySchedule().isEffective(t);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDateSchedule.class);
}
