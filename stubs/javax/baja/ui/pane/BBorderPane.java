// Stand-in for the host's javax.baja.ui.pane.BBorderPane (host API not available here): one content widget with a border.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  public BBorderPane() {}

  public BBorderPane(BWidget content) { setContent(content); }

  /**
   * The border is ignored in this stub, but the real pane draws it around the content.
   */
  public BBorderPane(BWidget content, BBorder border, BInsets padding)
  {
    setContent(content);
    this.padding = padding;
  }

  public BBorderPane(BWidget content, double top, double right, double bottom, double left)
  {
    this(content, BBorder.none, BInsets.make(top, right, bottom, left));
  }

  public BInsets getPadding() { return padding; }
  public void setPadding(BInsets padding) { this.padding = padding; }

  private BInsets padding;
}
