// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetDate (host API not available here).
package javax.baja.bacnet.datatypes;

import java.io.IOException;
import javax.baja.bacnet.io.AsnException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

/** BACnet Date: year, month (1..12), day, day of week (1 = Monday); 255 = unspecified. */
public final class BBacnetDate extends BSimple
{
  private final int year, month, day, weekday;

  public BBacnetDate(int year, int month, int day, int weekday)
  {
    this.year = year; this.month = month; this.day = day; this.weekday = weekday;
  }

  public static BBacnetDate make(BAbsTime t)
  {
    java.time.LocalDate d = java.time.Instant.ofEpochMilli(t.getMillis()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    return new BBacnetDate(d.getYear(), d.getMonthValue(), d.getDayOfMonth(), d.getDayOfWeek().getValue());
  }

  public static final BBacnetDate DEFAULT = new BBacnetDate(255 + 1900, 255, 255, 255);

  public int getYear() { return year; }
  public BMonth getBMonth() { return BMonth.make(month - 1); }
  public int getMonth() { return month; }
  public int getDayOfMonth() { return day; }
  public int getDayOfWeek() { return weekday; }

  public byte[] toBytes() { return new byte[] { (byte)(year - 1900), (byte)month, (byte)day, (byte)weekday }; }

  public static BBacnetDate fromBytes(byte[] b) throws AsnException
  {
    if (b.length != 4) throw new AsnException("Date needs 4 bytes");
    return new BBacnetDate((b[0] & 0xFF) + 1900, b[1] & 0xFF, b[2] & 0xFF, b[3] & 0xFF);
  }

  public boolean equals(Object o) { return o instanceof BBacnetDate && java.util.Arrays.equals(((BBacnetDate)o).toBytes(), toBytes()); }
  public int hashCode() { return java.util.Arrays.hashCode(toBytes()); }
  public String toString() { return year + "-" + month + "-" + day; }

  public String encodeToString() { return this + "-" + weekday; }

  /** Reads encodeToString()'s form, year-month-day-weekday (without weekday: unspecified). */
  public BObject decodeFromString(String s) throws IOException
  {
    String[] p = s.trim().split("-");
    try { return new BBacnetDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), p.length > 3 ? Integer.parseInt(p[3]) : 255); }
    catch (RuntimeException e) { throw new IOException("Invalid date: " + s); }
  }
}
