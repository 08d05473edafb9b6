// Stand-in for the host's javax.baja.ui.enums.BOrientation (host API not available here): a orientation tag.
package javax.baja.ui.enums;

public final class BOrientation
{
  public static final BOrientation vertical = new BOrientation("vertical");

  private BOrientation(String tag) { this.tag = tag; }

  public String getTag() { return tag; }
  public String toString() { return tag; }

  private final String tag;
}
