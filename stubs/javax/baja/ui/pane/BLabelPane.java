// Stand-in for the host's javax.baja.ui.pane.BLabelPane (host API not available here): a labelled content widget (e.g. a tab).
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BLabelPane extends BWidget
{
  public BLabelPane(String label, BWidget content)
  {
    this.label = label;
    setContent(content);
  }

  public String getLabel() { return label; }

  private final String label;
}
