// Stand-in for the host's javax.baja.sys.BTime (host API not available here).
package javax.baja.sys;

import java.io.IOException;
import java.time.LocalTime;

/** A time of day. */
public final class BTime extends BSimple implements Comparable<BTime>
{
  private final LocalTime t;
  private BTime(LocalTime t) { this.t = t; }

  public static BTime make(int hour, int minute, int second) { return new BTime(LocalTime.of(hour, minute, second)); }
  public static BTime make(int hour, int minute, int second, int millis) { return new BTime(LocalTime.of(hour, minute, second, millis * 1_000_000)); }
  /** The time of day that lies the given duration after midnight (wrapping at 24h). */
  public static BTime make(BRelTime sinceMidnight) { return new BTime(LocalTime.ofNanoOfDay(Math.floorMod(sinceMidnight.getMillis(), 86_400_000L) * 1_000_000L)); }
  static BTime make(LocalTime t) { return new BTime(t.withNano(t.getNano() / 1_000_000 * 1_000_000)); }

  public static final BTime MIDNIGHT = make(0, 0, 0);
  public static final BTime DEFAULT = MIDNIGHT;

  public int getHour() { return t.getHour(); }
  public int getMinute() { return t.getMinute(); }
  public int getSecond() { return t.getSecond(); }
  public int getMillisecond() { return t.getNano() / 1_000_000; }
  public int getTimeOfDayMillis() { return (int)(t.toNanoOfDay() / 1_000_000); }
  public boolean isBefore(BTime o) { return t.isBefore(o.t); }
  public boolean isAfter(BTime o) { return t.isAfter(o.t); }

  public int compareTo(BTime o) { return t.compareTo(o.t); }
  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).t.equals(t); }
  public int hashCode() { return t.hashCode(); }
  public String toString() { return t.toString(); }
  public String encodeToString() { return t.toString(); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(LocalTime.parse(s.trim())); }
    catch (RuntimeException e) { throw new IOException("Invalid time: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BTime.class);
  public Type getType() { return TYPE; }
}
