// Stand-in for the host's javax.baja.sys.BLong (host API not available here).
package javax.baja.sys;

import java.io.IOException;

public final class BLong extends BNumber
{
  private final long v;
  private BLong(long v) { this.v = v; }

  public static BLong make(long v) { return new BLong(v); }

  public static final BLong DEFAULT = make((long)0);

  public double getDouble() { return v; }
  public double getNumeric() { return v; }
  public int getInt() { return (int)v; }
  public long getLong() { return v; }
  public float getFloat() { return (float)v; }

  public boolean equals(Object o) { return o instanceof BLong && Long.compare(((BLong)o).v, v) == 0; }
  public int hashCode() { return Long.hashCode(v); }
  public String toString() { return String.valueOf(v); }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (NumberFormatException e) { throw new IOException("Invalid long: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BLong.class);
  public Type getType() { return TYPE; }
}
