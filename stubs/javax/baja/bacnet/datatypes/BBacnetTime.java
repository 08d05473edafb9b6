// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetTime (host API not available here).
package javax.baja.bacnet.datatypes;

import java.io.IOException;
import javax.baja.bacnet.io.AsnException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

/** BACnet Time: hour, minute, second, hundredths; 255 = unspecified. */
public final class BBacnetTime extends BSimple
{
  private final int hour, minute, second, hundredth;

  public BBacnetTime(int hour, int minute, int second, int hundredth)
  {
    this.hour = hour; this.minute = minute; this.second = second; this.hundredth = hundredth;
  }

  public static BBacnetTime make(BAbsTime t)
  {
    java.time.LocalTime d = java.time.Instant.ofEpochMilli(t.getMillis()).atZone(java.time.ZoneId.systemDefault()).toLocalTime();
    return new BBacnetTime(d.getHour(), d.getMinute(), d.getSecond(), d.getNano() / 10_000_000);
  }

  public static final BBacnetTime DEFAULT = new BBacnetTime(255, 255, 255, 255);

  public int getHour() { return hour; }
  public int getMinute() { return minute; }
  public int getSecond() { return second; }
  public int getHundredth() { return hundredth; }

  public byte[] toBytes() { return new byte[] { (byte)hour, (byte)minute, (byte)second, (byte)hundredth }; }

  public static BBacnetTime fromBytes(byte[] b) throws AsnException
  {
    if (b.length != 4) throw new AsnException("Time needs 4 bytes");
    return new BBacnetTime(b[0] & 0xFF, b[1] & 0xFF, b[2] & 0xFF, b[3] & 0xFF);
  }

  public boolean equals(Object o) { return o instanceof BBacnetTime && java.util.Arrays.equals(((BBacnetTime)o).toBytes(), toBytes()); }
  public int hashCode() { return java.util.Arrays.hashCode(toBytes()); }
  public String toString() { return hour + ":" + minute + ":" + second + "." + hundredth; }

  public BObject decodeFromString(String s) throws IOException
  {
    String[] p = s.trim().split("[:.]");
    try { return new BBacnetTime(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])); }
    catch (RuntimeException e) { throw new IOException("Invalid time: " + s); }
  }
}
