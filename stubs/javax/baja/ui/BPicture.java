// Stand-in for the host's javax.baja.ui.BPicture (host API not available here).
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.ui.enums.BHalign;

public class BPicture extends BWidget
{
  public BImage getImage() { return image; }
  public void setImage(BImage image) { this.image = image; }

  /**
   * Ignored here; the real picture keeps its alignment.
   */
  public void setHalign(BHalign halign) {}

  private BImage image;
}
