// Stand-in for the host's javax.baja.ui.BLabel (host API not available here).
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.ui.enums.BHalign;

public class BLabel extends BWidget
{
  public BLabel() { this(""); }
  public BLabel(String text) { this.text = text; }
  public BLabel(String text, BHalign halign) { this.text = text; this.halign = halign; }
  public BLabel(String text, BFont font, BHalign halign) { this.text = text; this.font = font; this.halign = halign; }
  public BLabel(BImage image, String text) { this.image = image; this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  public BImage getImage() { return image; }
  public void setImage(BImage image) { this.image = image; }

  public BFont getFont() { return font; }
  public void setFont(BFont font) { this.font = font; }

  public BBrush getForeground() { return foreground; }
  public void setForeground(BBrush foreground) { this.foreground = foreground; }

  public void setHalign(BHalign halign) { this.halign = halign; }

  public String toString() { return text; }

  private String text;
  private BImage image;
  private BFont font;
  private BBrush foreground;
  private BHalign halign = BHalign.center;
}
