// Stand-in for the host's javax.baja.ui.enums.BHalign (host API not available here): a horizontal alignment tag.
package javax.baja.ui.enums;

public final class BHalign
{
  public static final BHalign left = new BHalign("left");
  public static final BHalign right = new BHalign("right");
  public static final BHalign center = new BHalign("center");
  public static final BHalign fill = new BHalign("fill");

  private BHalign(String tag) { this.tag = tag; }

  public String getTag() { return tag; }
  public String toString() { return tag; }

  private final String tag;
}
