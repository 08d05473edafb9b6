// Stand-in for the host's javax.baja.util.BWsAnnotation (host API not available here).
package javax.baja.util;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Wire sheet position (p, q) and size in wixels. Text form "p,q,width[,height]". */
public final class BWsAnnotation extends BSimple
{
  public final int p;
  public final int q;
  public final int wixelWidth;
  public final int wixelHeight;

  public static final BWsAnnotation DEFAULT = new BWsAnnotation(0, 0, 0, 0);

  private BWsAnnotation(int p, int q, int w, int h) { this.p = p; this.q = q; this.wixelWidth = w; this.wixelHeight = h; }

  public static BWsAnnotation make(int p, int q) { return new BWsAnnotation(p, q, 0, 0); }
  public static BWsAnnotation make(int p, int q, int w) { return new BWsAnnotation(p, q, w, 0); }
  public static BWsAnnotation make(int p, int q, int w, int h) { return new BWsAnnotation(p, q, w, h); }

  public BWsAnnotation translate(int dp, int dq) { return new BWsAnnotation(p + dp, q + dq, wixelWidth, wixelHeight); }

  public boolean equals(Object o)
  {
    if (!(o instanceof BWsAnnotation)) return false;
    BWsAnnotation a = (BWsAnnotation)o;
    return a.p == p && a.q == q && a.wixelWidth == wixelWidth && a.wixelHeight == wixelHeight;
  }
  public int hashCode() { return ((p * 31 + q) * 31 + wixelWidth) * 31 + wixelHeight; }
  public String toString() { return p + "," + q + "," + wixelWidth + (wixelHeight != 0 ? "," + wixelHeight : ""); }
  public String encodeToString() { return toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    try
    {
      String[] a = s.split(",");
      return make(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()),
          a.length > 2 ? Integer.parseInt(a[2].trim()) : 0, a.length > 3 ? Integer.parseInt(a[3].trim()) : 0);
    }
    catch (RuntimeException e) { throw new IOException("Invalid annotation: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BWsAnnotation.class);
  public Type getType() { return TYPE; }
}
