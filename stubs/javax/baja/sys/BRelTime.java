// Stand-in for the host's javax.baja.sys.BRelTime (host API not available here).
package javax.baja.sys;

import java.io.IOException;

/** A duration in milliseconds. */
public final class BRelTime extends BSimple implements Comparable<BRelTime>
{
  private final long ms;
  private BRelTime(long ms) { this.ms = ms; }

  public static BRelTime make(long ms) { return new BRelTime(ms); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60_000L); }
  public static BRelTime makeHours(int h) { return make(h * 3_600_000L); }
  public static BRelTime makeDays(int d) { return make(d * 86_400_000L); }

  public static final BRelTime DEFAULT = make(0);

  public long getMillis() { return ms; }
  public int getSeconds() { return (int)(ms / 1000); }
  public int getMinutes() { return (int)(ms / 60_000); }
  public int getHours() { return (int)(ms / 3_600_000); }
  public int getDays() { return (int)(ms / 86_400_000); }
  public int getMillisPart() { return (int)(ms % 1000); }
  public int getSecondsPart() { return (int)(ms / 1000 % 60); }
  public int getMinutesPart() { return (int)(ms / 60_000 % 60); }
  public int getHoursPart() { return (int)(ms / 3_600_000 % 24); }

  public int compareTo(BRelTime o) { return Long.compare(ms, o.ms); }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).ms == ms; }
  public int hashCode() { return Long.hashCode(ms); }
  public String toString() { return ms + "ms"; }
  public String encodeToString() { return String.valueOf(ms); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (NumberFormatException e) { throw new IOException("Invalid reltime: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BRelTime.class);
  public Type getType() { return TYPE; }
}
