// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetUnsigned (host API not available here).
package javax.baja.bacnet.datatypes;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

/** BACnet Unsigned (0 .. 2^32-1). */
public final class BBacnetUnsigned extends BSimple
{
  private final long value;

  public BBacnetUnsigned(long value)
  {
    if (value < 0 || value > 0xFFFFFFFFL) throw new IllegalArgumentException("unsigned out of range: " + value);
    this.value = value;
  }

  public static BBacnetUnsigned make(long value) { return new BBacnetUnsigned(value); }

  public static final BBacnetUnsigned DEFAULT = make(0);

  public long getLong() { return value; }
  public int getInt() { return (int)value; }

  public boolean equals(Object o) { return o instanceof BBacnetUnsigned && ((BBacnetUnsigned)o).value == value; }
  public int hashCode() { return Long.hashCode(value); }
  public String toString() { return String.valueOf(value); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (RuntimeException e) { throw new IOException("Invalid unsigned: " + s); }
  }
}
