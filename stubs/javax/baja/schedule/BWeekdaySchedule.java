// Stand-in for the host's javax.baja.schedule.BWeekdaySchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Days of the week (0 = Sunday). */
public class BWeekdaySchedule extends BEnumSetSchedule
{
  int valueOf(LocalDateTime t) { return t.getDayOfWeek().getValue() % 7; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekdaySchedule.class);
}
