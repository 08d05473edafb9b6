// Stand-in for the host's javax.baja.ui.BToggleButton (host API not available here).
package javax.baja.ui;

public class BToggleButton extends BButton
{
  public BToggleButton(ToggleCommand command) { super(command); }

}
