// Stand-in for the host's javax.baja.gx.BFont (host API not available here).
package javax.baja.gx;

/** A font is kept as its spec string (e.g. "bold 14pt"); nothing is rendered. */
public final class BFont
{
  public static BFont make(String spec) { return new BFont(spec); }
  public static BFont make(String name, double size) { return new BFont(size + "pt " + name); }

  private BFont(String spec) { this.spec = spec; }

  public boolean equals(Object o) { return o instanceof BFont && ((BFont) o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }
  public String toString() { return spec; }

  private final String spec;
}
