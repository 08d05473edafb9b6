// Stand-in for the host's javax.baja.schedule.BCalendarSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A calendar: out is true on the dates that any of its schedule children matches. */
public class BCalendarSchedule extends BControlSchedule
{
  public static final Property defaultOutput = newProperty(Flags.HIDDEN, new BStatusBoolean(false, BStatus.ok), null);
  public static final Property in = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property nextValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);

  /** The date schedules of this calendar. */
  public BAbstractSchedule[] getSchedules() { return getChildren(BAbstractSchedule.class); }

  public void add(BAbstractSchedule s) { add(null, s, null); }

  boolean isEffective(LocalDateTime t)
  {
    for (BAbstractSchedule s : getSchedules()) if (s.isEffective(t)) return true;
    return false;
  }

  BStatusValue valueAt(LocalDateTime t) { return new BStatusBoolean(isEffective(t), BStatus.ok); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCalendarSchedule.class);
}
