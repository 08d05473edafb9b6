// Stand-in for the host's javax.baja.schedule.BAbstractSchedule (host API not available here).
package javax.baja.schedule;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A piece of a schedule that is effective at some times (local time of this machine). */
public abstract class BAbstractSchedule extends BComponent
{
  /** Whether this schedule is effective at that moment. */
  public boolean isEffective(BAbsTime t) { return isEffective(local(t)); }

  abstract boolean isEffective(LocalDateTime t);

  static LocalDateTime local(BAbsTime t) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(t.getMillis()), ZoneId.systemDefault()); }

  static BAbsTime abs(LocalDateTime t) { return BAbsTime.make(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);
}
