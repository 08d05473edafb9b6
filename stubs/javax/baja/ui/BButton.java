// Stand-in for the host's javax.baja.ui.BButton (host API not available here).
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Action;
import javax.baja.ui.event.BWidgetEvent;

/** click() stands for the user pressing the button: its command runs, then actionPerformed fires. */
public class BButton extends BWidget
{
  public static final Action actionPerformed = makeTopic();

  public BButton(String text) { this.text = text; }
  public BButton(BImage image) { this.image = image; }

  public BButton(Command command)
  {
    this.command = command;
    this.text = command.getLabel();
    this.image = command.getIcon();
    command.register(this);
  }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  public BImage getImage() { return image; }
  public void setImage(BImage image) { this.image = image; }

  public Command getCommand() { return command; }

  public boolean isEnabled() { return super.isEnabled() && (command == null || command.isEnabled()); }

  public void click()
  {
    if (!isEnabled()) return;
    if (command != null) command.invoke();
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
  }

  public String toString() { return text; }

  private String text;
  private BImage image;
  private Command command;
}
