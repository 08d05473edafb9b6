// Stand-in for the host's javax.baja.schedule.BWeeklySchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.TreeSet;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A schedule made of special events (specialEvents, first match wins) over a week schedule (week),
 * in effect on the dates of effective; elsewhere defaultOutput applies.
 */
public abstract class BWeeklySchedule extends BControlSchedule
{
  public static final Property effective = newProperty(0, new BDateRangeSchedule(), null);
  public static final Property schedule = newProperty(0, makeSchedule(), null);
  public static final Property outSource = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  private static BCompositeSchedule makeSchedule()
  {
    BCompositeSchedule s = new BCompositeSchedule();
    s.add("specialEvents", new BCompositeSchedule(), null);
    s.add("week", new BWeekSchedule(), null);
    return s;
  }

  public BDateRangeSchedule getEffective() { return (BDateRangeSchedule)get(effective); }
  public BCompositeSchedule getSchedule() { return (BCompositeSchedule)get(schedule); }
  public void setSchedule(BCompositeSchedule v) { set(schedule, v, null); }
  public BCompositeSchedule getSpecialEvents() { return (BCompositeSchedule)getSchedule().get("specialEvents"); }
  public BWeekSchedule getWeek() { return (BWeekSchedule)getSchedule().get("week"); }
  public BDailySchedule[] getSpecialEventsChildren() { return getSpecialEvents().getChildren(BDailySchedule.class); }

  public void addSpecialEvent(String name, BDailySchedule event) { getSpecialEvents().add(name, event, null); }

  /** The day schedule of that weekday. */
  public BDaySchedule get(BWeekday day) { return ((BDailySchedule)getWeek().get(day.getTag())).getDay(); }

  BStatusValue valueAt(LocalDateTime t)
  {
    if (!getEffective().isEffective(t)) return null;
    BTimeSchedule s = getSchedule().at(t);
    return s == null ? null : s.getEffectiveValue();
  }

  void changeTimes(TreeSet<LocalTime> times) { collect(getSchedule(), times); }

  private static void collect(BAbstractSchedule s, TreeSet<LocalTime> times)
  {
    if (s instanceof BTimeSchedule)
    {
      times.add(LocalTime.ofNanoOfDay(((BTimeSchedule)s).getStart().getTimeOfDayMillis() * 1000000L));
      times.add(LocalTime.ofNanoOfDay(((BTimeSchedule)s).getFinish().getTimeOfDayMillis() * 1000000L));
    }
    for (BAbstractSchedule c : s.getChildren(BAbstractSchedule.class)) collect(c, times);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
