// Stand-in for the host's javax.baja.schedule.BTimeSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A time of day span [start, finish) with its value; a finish of midnight is the end of the day. */
public class BTimeSchedule extends BAbstractSchedule
{
  public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property finish = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property effectiveValue = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BTimeSchedule() {}

  public BTimeSchedule(BTime start, BTime finish)
  {
    setStart(start);
    setFinish(finish);
  }

  public BTimeSchedule(BTime start, BTime finish, BStatusValue value)
  {
    this(start, finish);
    setEffectiveValue(value);
  }

  public BTime getStart() { return (BTime)get(start); }
  public void setStart(BTime v) { set(start, v, null); }
  public BTime getFinish() { return (BTime)get(finish); }
  public void setFinish(BTime v) { set(finish, v, null); }
  public BStatusValue getEffectiveValue() { return (BStatusValue)get(effectiveValue); }
  public void setEffectiveValue(BStatusValue v) { set(effectiveValue, v, null); }

  boolean isEffective(LocalDateTime t)
  {
    long tod = t.toLocalTime().toNanoOfDay() / 1000000L;
    long s = getStart().getTimeOfDayMillis();
    long f = getFinish().getTimeOfDayMillis();
    if (f == 0) f = 24L * 3600 * 1000;
    return tod >= s && tod < f;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeSchedule.class);
}
