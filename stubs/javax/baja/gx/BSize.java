// Stand-in for the host's javax.baja.gx.BSize (host API not available here).
package javax.baja.gx;

public final class BSize
{
  public static BSize make(double width, double height) { return new BSize(width, height); }

  private BSize(double width, double height) { this.width = width; this.height = height; }

  public String toString() { return width + "," + height; }

  public final double width, height;
}
