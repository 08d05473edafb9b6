// Stand-in for the host's javax.baja.ui.BMenuItem (host API not available here).
package javax.baja.ui;

/** A menu entry: its text and the command it runs (a submenu is a BMenu child). */
public class BMenuItem extends BWidget
{
  public BMenuItem(String text, Command command)
  {
    this.text = text;
    setCommand(command);
  }

  public String getText() { return text; }

  public Command getCommand() { return command; }

  public void setCommand(Command command)
  {
    this.command = command;
    if (command != null) command.register(this);
  }

  public boolean isEnabled() { return super.isEnabled() && (command == null || command.isEnabled()); }

  private final String text;
  private Command command;
}
