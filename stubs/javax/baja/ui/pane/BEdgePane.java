// Stand-in for the host's javax.baja.ui.pane.BEdgePane (host API not available here): widgets at top, bottom, left, right, center.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public void setTop(BWidget w) { put("top", w); }
  public void setBottom(BWidget w) { put("bottom", w); }
  public void setLeft(BWidget w) { put("left", w); }
  public void setRight(BWidget w) { put("right", w); }
  public void setCenter(BWidget w) { put("center", w); }

  private void put(String edge, BWidget w)
  {
    if (getProperty(edge) == null) add(edge, w); else set(edge, w);
  }
}
