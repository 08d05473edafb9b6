// Stand-in for the host's javax.baja.ui.BCheckBox (host API not available here).
package javax.baja.ui;

import javax.baja.sys.Action;
import javax.baja.ui.event.BWidgetEvent;

/** click() stands for the user toggling the box: the state flips, then actionPerformed fires. */
public class BCheckBox extends BWidget
{
  public static final Action actionPerformed = makeTopic();

  public BCheckBox(String text) { this.text = text; }

  public String getText() { return text; }

  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }

  public void click()
  {
    if (!isEnabled()) return;
    selected = !selected;
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
  }

  private final String text;
  private boolean selected;
}
