// Stand-in for the host's javax.baja.sys.BInteger (host API not available here).
package javax.baja.sys;

import java.io.IOException;

public final class BInteger extends BNumber
{
  private final int v;
  private BInteger(int v) { this.v = v; }

  public static BInteger make(int v) { return new BInteger(v); }
  public static BInteger make(String s) { return make(Integer.parseInt(s.trim())); }

  public static final BInteger DEFAULT = make(0);

  public double getDouble() { return v; }
  public double getNumeric() { return v; }
  public int getInt() { return v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return (float)v; }

  public boolean equals(Object o) { return o instanceof BInteger && Integer.compare(((BInteger)o).v, v) == 0; }
  public int hashCode() { return Integer.hashCode(v); }
  public String toString() { return String.valueOf(v); }
  /** With a range facet the tag of this ordinal, as the host shows it. */
  public String toString(Context cx)
  {
    BObject range = cx == null ? null : cx.getFacet(BFacets.RANGE);
    return range instanceof BEnumRange ? ((BEnumRange)range).getDisplayTag(v, cx) : toString();
  }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Integer.parseInt(s.trim())); }
    catch (NumberFormatException e) { throw new IOException("Invalid int: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BInteger.class);
  public Type getType() { return TYPE; }
}
