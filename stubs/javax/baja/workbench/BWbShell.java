// Stand-in for the host's javax.baja.workbench.BWbShell (host API not available here): the window holding the active view.
package javax.baja.workbench;

import javax.baja.sys.BComplex;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.view.BWbView;

public class BWbShell extends BWidget
{
  /** The shell the widget sits in, or a detached shell if it sits in none. */
  public static BWbShell getWbShell(BWidget w)
  {
    for (BComplex c = w; c != null; c = c.getParent()) if (c instanceof BWbShell) return (BWbShell)c;
    return new BWbShell();
  }

  public BWbView getActiveView() { return activeView; }
  public void setActiveView(BWbView view) { activeView = view; }

  /** Reloads the active view's current value. */
  public Command getRefreshCommand() { return refresh; }

  private final Command refresh = new Command(this, "refresh")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      if (activeView != null) activeView.loadValue(activeView.getCurrentValue(), null);
      return null;
    }
  };

  private BWbView activeView;
}
