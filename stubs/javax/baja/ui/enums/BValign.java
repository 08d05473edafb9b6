// Stand-in for the host's javax.baja.ui.enums.BValign (host API not available here): a vertical alignment tag.
package javax.baja.ui.enums;

public final class BValign
{
  public static final BValign top = new BValign("top");
  public static final BValign center = new BValign("center");

  private BValign(String tag) { this.tag = tag; }

  public String getTag() { return tag; }
  public String toString() { return tag; }

  private final String tag;
}
