// Stand-in for the host's javax.baja.sys.Clock (host API not available here).
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Time source and timers; a timer invokes an action on a component while that component runs. */
public final class Clock
{
  private Clock() {}

  private static final ScheduledExecutorService TIMERS = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "baja-clock");
    t.setDaemon(true);
    return t;
  });

  public static long millis() { return System.currentTimeMillis(); }
  public static long ticks() { return System.nanoTime() / 1_000_000; }

  public interface Ticket { void cancel(); boolean isExpired(); }

  public static Ticket schedule(BComponent c, BRelTime delay, Action action, BValue arg)
  {
    return ticket(TIMERS.schedule(() -> fire(c, action, arg), delay.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action action, BValue arg)
  {
    long p = Math.max(1, period.getMillis());
    return ticket(TIMERS.scheduleAtFixedRate(() -> fire(c, action, arg), p, p, TimeUnit.MILLISECONDS));
  }

  private static void fire(BComponent c, Action action, BValue arg)
  {
    if (!c.isRunning()) return;
    try { c.invoke(action, arg, null); }
    catch (RuntimeException e) { java.util.logging.Logger.getLogger("baja.clock").log(java.util.logging.Level.WARNING, "timer action failed", e); }
  }

  private static Ticket ticket(ScheduledFuture<?> f)
  {
    return new Ticket()
    {
      public void cancel() { f.cancel(false); }
      public boolean isExpired() { return f.isDone(); }
    };
  }
}
