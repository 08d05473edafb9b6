// Stand-in for the host's javax.baja.schedule.BWeekOfMonthSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Weeks of the month: 1..5 (or 7..11) is the first..fifth week (days 1-7, 8-14, ...), 6 is the
 * last seven days of the month; both numberings occur in the callers.
 */
public class BWeekOfMonthSchedule extends BEnumSetSchedule
{
  int valueOf(LocalDateTime t) { return (t.getDayOfMonth() - 1) / 7 + 1; }

  boolean isEffective(LocalDateTime t)
  {
    int w = valueOf(t);
    return contains(w) || contains(w + 6) || (t.getDayOfMonth() + 7 > t.toLocalDate().lengthOfMonth() && contains(6));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekOfMonthSchedule.class);
}
