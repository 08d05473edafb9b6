// Stand-in for the host's javax.baja.ui.BToolBar (host API not available here): its buttons are its properties.
package javax.baja.ui;

import javax.baja.sys.Property;

public class BToolBar extends BWidget
{
  /** Adds a button for the command (a toggle button for a toggle command). */
  public Property add(String name, Command command)
  {
    return add(name, command instanceof ToggleCommand ? new BToggleButton((ToggleCommand)command) : new BButton(command));
  }

  public void addSeparator() { add(null, new BSeparator()); }
}
