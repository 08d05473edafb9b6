// Stand-in for the host's javax.baja.schedule.BCompositeSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A list of schedules (its BAbstractSchedule children); the first one in effect wins. */
public class BCompositeSchedule extends BAbstractSchedule
{
  /** The time span in effect at t from the first child (in order) that has one, or null. */
  BTimeSchedule at(LocalDateTime t)
  {
    for (BAbstractSchedule s : getChildren(BAbstractSchedule.class))
    {
      BTimeSchedule r = s instanceof BDailySchedule ? ((BDailySchedule)s).at(t)
        : s instanceof BCompositeSchedule ? ((BCompositeSchedule)s).at(t) : null;
      if (r != null) return r;
    }
    return null;
  }

  boolean isEffective(LocalDateTime t)
  {
    for (BAbstractSchedule s : getChildren(BAbstractSchedule.class)) if (s.isEffective(t)) return true;
    return false;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompositeSchedule.class);
}
