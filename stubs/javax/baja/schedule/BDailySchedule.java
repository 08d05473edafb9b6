// Stand-in for the host's javax.baja.schedule.BDailySchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A day schedule (day) for the dates that days matches. */
public class BDailySchedule extends BAbstractSchedule
{
  public static final Property days = newProperty(0, new BDateSchedule(), null);
  public static final Property day = newProperty(0, new BDaySchedule(), null);

  public BAbstractSchedule getDays() { return (BAbstractSchedule)get(days); }
  public void setDays(BAbstractSchedule v) { set(days, v, null); }
  public BDaySchedule getDay() { return (BDaySchedule)get(day); }
  public void setDay(BDaySchedule v) { set(day, v, null); }

  /** The span in effect at t if this schedule covers t's date, else null. */
  BTimeSchedule at(LocalDateTime t) { return getDays().isEffective(t) ? getDay().at(t) : null; }

  boolean isEffective(LocalDateTime t) { return at(t) != null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDailySchedule.class);
}
