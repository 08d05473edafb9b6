// Stand-in for the host's javax.baja.ui.ToggleCommand (host API not available here).
package javax.baja.ui;

import javax.baja.gx.BImage;

/** A command with an on/off state; invoking it flips the state, then runs doInvoke(). */
public class ToggleCommand extends Command
{
  public ToggleCommand(BWidget owner, String label, BImage icon, String accelerator, String description)
  {
    super(owner, label, icon, accelerator, description);
  }

  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }

  public CommandArtifact invoke()
  {
    if (!isEnabled()) return null;
    setSelected(!isSelected());
    return super.invoke();
  }

  private boolean selected;
}
