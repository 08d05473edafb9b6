// Stand-in for the host's javax.baja.gx.BColor (host API not available here).
package javax.baja.gx;

public final class BColor
{
  public static final BColor red = new BColor(0xffff0000);
  public static final BColor green = new BColor(0xff008000);
  public static final BColor darkBlue = new BColor(0xff00008b);
  public static final BColor lightGrey = new BColor(0xffd3d3d3);
  public static final BColor transparent = new BColor(0);

  private BColor(int argb) { this.argb = argb; }

  public int getArgb() { return argb; }

  public boolean equals(Object o) { return o instanceof BColor && ((BColor) o).argb == argb; }
  public int hashCode() { return argb; }
  public String toString() { return String.format("#%08x", argb); }

  private final int argb;
}
