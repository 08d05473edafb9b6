// Stand-in for the host's javax.baja.gx.BImage (host API not available here).
package javax.baja.gx;

/** An image is kept as its source (an ord or icon); nothing is loaded or drawn. */
public final class BImage
{
  public static BImage make(Object source) { return new BImage(String.valueOf(source), false); }

  private BImage(String source, boolean disabled) { this.source = source; this.disabled = disabled; }

  public BImage getDisabledImage() { return new BImage(source, true); }
  public boolean isDisabled() { return disabled; }

  public boolean equals(Object o)
  {
    return o instanceof BImage && ((BImage) o).source.equals(source) && ((BImage) o).disabled == disabled;
  }
  public int hashCode() { return source.hashCode() + (disabled ? 1 : 0); }
  public String toString() { return disabled ? source + " (disabled)" : source; }

  private final String source;
  private final boolean disabled;
}
