// Stand-in for the host's javax.baja.ui.BActionMenuItem (host API not available here): a menu item made from a command.
package javax.baja.ui;

public class BActionMenuItem extends BMenuItem
{
  public BActionMenuItem(Command command) { super(command.getLabel(), command); }
}
