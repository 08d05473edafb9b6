// Stand-in for the host's javax.baja.gx.BBrush (host API not available here).
package javax.baja.gx;

public final class BBrush
{
  public static BBrush makeSolid(BColor color) { return new BBrush(color); }

  private BBrush(BColor color) { this.color = color; }

  public BColor getColor() { return color; }

  public boolean equals(Object o) { return o instanceof BBrush && ((BBrush) o).color.equals(color); }
  public int hashCode() { return color.hashCode(); }
  public String toString() { return "solid " + color; }

  private final BColor color;
}
