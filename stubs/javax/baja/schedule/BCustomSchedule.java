// Stand-in for the host's javax.baja.schedule.BCustomSchedule (host API not available here).
package javax.baja.schedule;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A user defined date pattern (months, weeks of the month, weekdays). */
public class BCustomSchedule extends BWeekAndDaySchedule
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCustomSchedule.class);
}
