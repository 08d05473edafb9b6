// Stand-in for the host's javax.baja.ui.pane.BTabbedPane (host API not available here): its tabs are its properties.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BTabbedPane extends BWidget
{
  public void addPane(BWidget pane) { add(null, pane); }

  public void setShowSingleTab(boolean show) {}
}
