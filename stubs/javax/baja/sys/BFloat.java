// Stand-in for the host's javax.baja.sys.BFloat (host API not available here).
package javax.baja.sys;

import java.io.IOException;

public final class BFloat extends BNumber
{
  private final float v;
  private BFloat(float v) { this.v = v; }

  public static BFloat make(float v) { return new BFloat(v); }

  public static final BFloat DEFAULT = make((float)0);
  public static final BFloat NaN = make(Float.NaN);

  public double getDouble() { return v; }
  public double getNumeric() { return v; }
  public int getInt() { return (int)v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return v; }

  public boolean equals(Object o) { return o instanceof BFloat && Float.compare(((BFloat)o).v, v) == 0; }
  public int hashCode() { return Float.hashCode(v); }
  public String toString() { return String.valueOf(v); }
  public String toString(Context cx) { return BDouble.format(Double.parseDouble(String.valueOf(v)), cx); }   // the float's own decimals
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make((float)BDouble.parse(s)); }
    catch (NumberFormatException e) { throw new IOException("Invalid float: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BFloat.class);
  public Type getType() { return TYPE; }
}
