// Stand-in for the host's javax.baja.ui.pane.BFlowPane (host API not available here): its widgets are its properties.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

public class BFlowPane extends BWidget
{
  public BFlowPane() {}
  /**
   * The alignment and gaps are ignored in this stub, but the real pane lays out its widgets with
   * them.
   */
  public BFlowPane(BHalign halign, double hgap, double vgap) {}

  public void setHgap(double hgap) {}
}
