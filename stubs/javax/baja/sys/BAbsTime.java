// Stand-in for the host's javax.baja.sys.BAbsTime (host API not available here).
package javax.baja.sys;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

/** A point in time (milliseconds since 1970), read in the default time zone. */
public final class BAbsTime extends BSimple implements Comparable<BAbsTime>
{
  private final long millis;
  private BAbsTime(long millis) { this.millis = millis; }

  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;

  public static BAbsTime make() { return now(); }
  public static BAbsTime now() { return new BAbsTime(Clock.millis()); }
  public static BAbsTime make(long millis) { return millis == 0 ? NULL : new BAbsTime(millis); }
  public static BAbsTime make(int year, BMonth month, int day) { return make(year, month, day, 0, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute) { return make(year, month, day, hour, minute, 0); }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute, int second)
  {
    ZonedDateTime z = ZonedDateTime.of(year, month.getOrdinal() + 1, 1, hour, minute, second, 0, ZoneId.systemDefault()).plusDays(day - 1);
    return new BAbsTime(z.toInstant().toEpochMilli());
  }

  /**
   * Every date and time getter reads the millis through here, so fields are always taken in the
   * JVM's default zone; this stub keeps no time zone of its own, unlike Niagara's BAbsTime, which
   * carries a BTimeZone alongside its millis.
   */
  private ZonedDateTime z() { return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()); }

  public long getMillis() { return millis; }
  public int getYear() { return z().getYear(); }
  public BMonth getMonth() { return BMonth.make(z().getMonthValue() - 1); }
  public int getDay() { return z().getDayOfMonth(); }
  public int getHour() { return z().getHour(); }
  public int getMinute() { return z().getMinute(); }
  public int getSecond() { return z().getSecond(); }
  public BWeekday getWeekday() { return BWeekday.make(z().getDayOfWeek().getValue() % 7); }
  public BTime getTime() { return BTime.make(z().toLocalTime()); }
  public BDate getDate() { return BDate.make(z().toLocalDate()); }
  public int getTimeOfDayMillis() { return (int)(z().toLocalTime().toNanoOfDay() / 1_000_000); }
  public String getTimeZoneName(Context cx) { return ZoneId.systemDefault().getDisplayName(TextStyle.SHORT, Locale.getDefault()); }

  /** The duration from this time to the given one. */
  public BRelTime delta(BAbsTime to) { return BRelTime.make(to.millis - millis); }
  public BAbsTime add(BRelTime r) { return make(millis + r.getMillis()); }
  public boolean isBefore(BAbsTime o) { return millis < o.millis; }
  public boolean isAfter(BAbsTime o) { return millis > o.millis; }
  public boolean isNull() { return millis == 0; }

  public int compareTo(BAbsTime o) { return Long.compare(millis, o.millis); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public String toString() { return isNull() ? "null" : z().toString(); }
  public String encodeToString() { return isNull() ? "null" : Instant.ofEpochMilli(millis).toString(); }
  public BObject decodeFromString(String s) throws IOException
  {
    if ("null".equals(s)) return NULL;
    try { return make(Instant.parse(s.trim()).toEpochMilli()); }
    catch (RuntimeException e) { throw new IOException("Invalid abstime: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BAbsTime.class);
  public Type getType() { return TYPE; }
}
