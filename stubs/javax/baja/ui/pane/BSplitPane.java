// Stand-in for the host's javax.baja.ui.pane.BSplitPane (host API not available here): two widgets side by side.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;

public class BSplitPane extends BWidget
{
  public BWidget getWidget1() { return (BWidget)get("widget1"); }
  public BWidget getWidget2() { return (BWidget)get("widget2"); }

  public void setWidget1(BWidget w) { put("widget1", w); }
  public void setWidget2(BWidget w) { put("widget2", w); }

  // layout only; nothing is drawn
  public void setOrientation(BOrientation o) {}
  public void setDividerPosition(double position) {}
  public void setMoveableDivider(boolean moveable) {}

  private void put(String name, BWidget w)
  {
    if (getProperty(name) == null) add(name, w); else set(name, w);
  }
}
