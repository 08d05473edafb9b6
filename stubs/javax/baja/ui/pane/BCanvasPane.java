// Stand-in for the host's javax.baja.ui.pane.BCanvasPane (host API not available here).
package javax.baja.ui.pane;

import javax.baja.gx.BSize;
import javax.baja.ui.BWidget;

public class BCanvasPane extends BWidget
{
  public void setViewSize(BSize size) {}
}
