// Stand-in for the host's javax.baja.schedule.BControlSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A schedule with an output. While running, out is the value in effect now (in, when in is not
 * null, overrides it), nextTime / nextValue the next change within the next eight days; both are
 * worked out when it starts, when one of its own properties changes and every 30 seconds.
 */
public abstract class BControlSchedule extends BAbstractSchedule
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property defaultOutput = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property nextTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Property nextValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property lastModified = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property scanLimit = newProperty(0, BRelTime.makeDays(8), null);
  public static final Property cleanupExpiredEvents = newProperty(0, false, null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BStatusValue getDefaultOutput() { return (BStatusValue)get(defaultOutput); }
  public void setDefaultOutput(BStatusValue v) { set(defaultOutput, v, null); }
  public BStatusValue getIn() { return (BStatusValue)get(in); }
  public BStatusValue getOut() { return (BStatusValue)get(out); }
  public BAbsTime getNextTime() { return (BAbsTime)get(nextTime); }
  public BStatusValue getNextValue() { return (BStatusValue)get(nextValue); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlSchedule.class);

  /** The scheduled value at t, or null where nothing is scheduled (then defaultOutput applies). */
  abstract BStatusValue valueAt(LocalDateTime t);

  /** A control schedule is effective where it schedules a value. */
  boolean isEffective(LocalDateTime t) { return valueAt(t) != null; }

  /** Times of day at which the value may change (midnight is always one). */
  void changeTimes(TreeSet<LocalTime> times) {}

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "ScheduleTimer");
    t.setDaemon(true);
    return t;
  });
  private ScheduledFuture<?> tick;

  public void started() throws Exception
  {
    super.started();
    update();
    tick = TIMER.scheduleAtFixedRate(() -> { if (isRunning()) update(); }, 30, 30, TimeUnit.SECONDS);
  }

  public void stopped() throws Exception
  {
    if (tick != null) tick.cancel(false);
    super.stopped();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (isRunning() && (getFlags(p) & (Flags.READONLY | Flags.TRANSIENT)) == 0) update();
  }

  private BStatusValue current(LocalDateTime t)
  {
    BStatusValue i = getIn();
    if (!i.getStatus().isNull()) return i;
    BStatusValue v = valueAt(t);
    return v != null ? v : getDefaultOutput();
  }

  /** Works out out, nextTime and nextValue for now. */
  synchronized void update()
  {
    LocalDateTime now = LocalDateTime.now();
    BStatusValue cur = current(now);
    if (!same(cur, getOut())) set(out, cur.newCopy(), null);
    TreeSet<LocalTime> times = new TreeSet<>();
    times.add(LocalTime.MIDNIGHT);
    changeTimes(times);
    long days = Math.max(1, ((BRelTime)get(scanLimit)).getMillis() / 86400000L);
    for (LocalDate d = now.toLocalDate(); !d.isAfter(now.toLocalDate().plusDays(days)); d = d.plusDays(1))
      for (LocalTime tod : times)
      {
        LocalDateTime t = d.atTime(tod);
        if (!t.isAfter(now)) continue;
        BStatusValue v = current(t);
        if (!same(v, cur))
        {
          set(nextTime, BAbstractSchedule.abs(t), null);
          if (!same(v, getNextValue())) set(nextValue, v.newCopy(), null);
          return;
        }
      }
    set(nextTime, BAbsTime.NULL, null);
  }

  private static boolean same(BStatusValue a, BStatusValue b)
  {
    return a.getType() == b.getType() && a.getStatus().equals(b.getStatus())
      && String.valueOf(a.getValueValue()).equals(String.valueOf(b.getValueValue()));
  }
}
