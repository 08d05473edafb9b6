// Stand-in for the host's javax.baja.schedule.BDayOfMonthSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Days of the month (1..31). */
public class BDayOfMonthSchedule extends BEnumSetSchedule
{
  int valueOf(LocalDateTime t) { return t.getDayOfMonth(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDayOfMonthSchedule.class);
}
