// Stand-in for the host's javax.baja.sys.BDate (host API not available here).
package javax.baja.sys;

import java.io.IOException;
import java.time.LocalDate;

/** A calendar date. */
public final class BDate extends BSimple implements Comparable<BDate>
{
  private final LocalDate d;
  private BDate(LocalDate d) { this.d = d; }

  public static BDate make(int year, BMonth month, int day) { return new BDate(LocalDate.of(year, month.getOrdinal() + 1, day)); }
  static BDate make(LocalDate d) { return new BDate(d); }

  public static final BDate DEFAULT = make(LocalDate.of(1970, 1, 1));

  public int getYear() { return d.getYear(); }
  public BMonth getMonth() { return BMonth.make(d.getMonthValue() - 1); }
  public int getDay() { return d.getDayOfMonth(); }
  public BWeekday getWeekday() { return BWeekday.make(d.getDayOfWeek().getValue() % 7); }

  /** The date the given number of days after this one. */
  public BDate add(int days) { return new BDate(d.plusDays(days)); }

  public int compareTo(BDate o) { return d.compareTo(o.d); }
  public boolean equals(Object o) { return o instanceof BDate && ((BDate)o).d.equals(d); }
  public int hashCode() { return d.hashCode(); }
  public String toString() { return d.toString(); }
  public String encodeToString() { return d.toString(); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return new BDate(LocalDate.parse(s.trim())); }
    catch (RuntimeException e) { throw new IOException("Invalid date: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BDate.class);
  public Type getType() { return TYPE; }
}
