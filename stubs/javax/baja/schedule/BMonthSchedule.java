// Stand-in for the host's javax.baja.schedule.BMonthSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Months of the year (0 = January). */
public class BMonthSchedule extends BEnumSetSchedule
{
  int valueOf(LocalDateTime t) { return t.getMonthValue() - 1; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMonthSchedule.class);
}
