// Stand-in for the host's javax.baja.schedule.BWeekSchedule (host API not available here).
package javax.baja.schedule;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BEnumSet;

/** The seven weekday schedules, named after the weekdays. */
public class BWeekSchedule extends BCompositeSchedule
{
  public static final Property sunday = newProperty(0, day(0), null);
  public static final Property monday = newProperty(0, day(1), null);
  public static final Property tuesday = newProperty(0, day(2), null);
  public static final Property wednesday = newProperty(0, day(3), null);
  public static final Property thursday = newProperty(0, day(4), null);
  public static final Property friday = newProperty(0, day(5), null);
  public static final Property saturday = newProperty(0, day(6), null);

  private static BDailySchedule day(int weekday)
  {
    BDailySchedule d = new BDailySchedule();
    BWeekdaySchedule w = new BWeekdaySchedule();
    w.setSet(BEnumSet.make(new int[] { weekday }));
    d.setDays(w);
    return d;
  }

  /** Sunday to Saturday. */
  public BDailySchedule[] schedulesInOrder(Context cx)
  {
    Property[] p = { sunday, monday, tuesday, wednesday, thursday, friday, saturday };
    BDailySchedule[] r = new BDailySchedule[p.length];
    for (int i = 0; i < p.length; i++) r[i] = (BDailySchedule)get(p[i]);
    return r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekSchedule.class);
}
