// Stand-in for the host's javax.baja.ui.pane.BScrollPane (host API not available here).
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane extends BWidget
{
  public BScrollPane() {}

  public BScrollPane(BWidget content) { setContent(content); }

  // layout only; nothing is drawn
  public void setViewportBackground(BBrush brush) {}
  public void setHpolicy(BScrollBarPolicy policy) {}
  public void setVpolicy(BScrollBarPolicy policy) {}
}
