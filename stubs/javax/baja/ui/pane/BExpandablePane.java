// Stand-in for the host's javax.baja.ui.pane.BExpandablePane (host API not available here): a summary with details shown on demand.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BExpandablePane extends BWidget
{
  public BExpandablePane(BWidget summary, BWidget expansion)
  {
    add("summary", summary);
    add("expansion", expansion);
  }
}
