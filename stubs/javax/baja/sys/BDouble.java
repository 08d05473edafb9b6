// Stand-in for the host's javax.baja.sys.BDouble (host API not available here).
package javax.baja.sys;

import java.io.IOException;

public final class BDouble extends BNumber
{
  private final double v;
  private BDouble(double v) { this.v = v; }

  public static BDouble make(double v) { return new BDouble(v); }
  public static BDouble make(String s) { return make(parse(s)); }

  /** A number in text form; also "nan", "+inf", "inf", "-inf" (the text form of facets and values). */
  static double parse(String s)
  {
    switch (s.trim().toLowerCase())
    {
      case "nan": return Double.NaN;
      case "inf": case "+inf": return Double.POSITIVE_INFINITY;
      case "-inf": return Double.NEGATIVE_INFINITY;
      default: return Double.parseDouble(s.trim());
    }
  }

  public static final BDouble DEFAULT = make((double)0);
  public static final BDouble NaN = make(Double.NaN);

  public double getDouble() { return v; }
  public double getNumeric() { return v; }
  public int getInt() { return (int)v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return (float)v; }

  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).v, v) == 0; }
  public int hashCode() { return Double.hashCode(v); }
  public String toString() { return String.valueOf(v); }
  public String toString(Context cx) { return format(v, cx); }

  /** The value with as many decimals as the context's "precision" facet says (none: as toString()). */
  static String format(double v, Context cx)
  {
    BObject p = cx == null ? null : cx.getFacet(BFacets.PRECISION);
    if (!(p instanceof BNumber) || Double.isNaN(v) || Double.isInfinite(v)) return String.valueOf(v);
    return java.math.BigDecimal.valueOf(v).setScale(Math.max(0, ((BNumber)p).getInt()), java.math.RoundingMode.HALF_UP).toPlainString();
  }
  /**
   * NaN and infinities encode here as Java's "NaN" and "Infinity", not as the host's "nan", "+inf"
   * and "-inf"; parse reads both forms.
   */
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(parse(s)); }
    catch (NumberFormatException e) { throw new IOException("Invalid double: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BDouble.class);
  public Type getType() { return TYPE; }
}
