// Stand-in for the host's javax.baja.schedule.BWeekAndDaySchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BEnumSet;

/** Dates given by month(s), week(s) of the month and weekday(s). */
public class BWeekAndDaySchedule extends BAbstractSchedule
{
  public static final Property months = newProperty(0, new BMonthSchedule(), null);
  public static final Property weeksOfMonth = newProperty(0, new BWeekOfMonthSchedule(), null);
  public static final Property weekdays = newProperty(0, new BWeekdaySchedule(), null);

  public BMonthSchedule getMonths() { return (BMonthSchedule)get(months); }
  public void setMonths(BMonthSchedule v) { set(months, v, null); }
  public BWeekOfMonthSchedule getWeeksOfMonth() { return (BWeekOfMonthSchedule)get(weeksOfMonth); }
  public void setWeeksOfMonth(BWeekOfMonthSchedule v) { set(weeksOfMonth, v, null); }
  public BWeekdaySchedule getWeekdays() { return (BWeekdaySchedule)get(weekdays); }
  public void setWeekdays(BWeekdaySchedule v) { set(weekdays, v, null); }

  /** Only this month (0 = January). */
  public void setMonth(int month) { getMonths().setSet(BEnumSet.make(new int[] { month })); }

  boolean isEffective(LocalDateTime t)
  {
    return getMonths().isEffective(t) && getWeeksOfMonth().isEffective(t) && getWeekdays().isEffective(t);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekAndDaySchedule.class);
}
