// Stand-in for the host's javax.baja.ui.commands.DeleteCommand (host API not available here).
package javax.baja.ui.commands;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.BTransferWidget;

/** Removes the owner's selected components from their parents. */
public class DeleteCommand extends Command
{
  public DeleteCommand(BTransferWidget owner) { super(owner, "delete"); }

  public CommandArtifact doInvoke() throws Exception
  {
    for (BObject o : ((BTransferWidget)getOwner()).getSelectedObjects())
    {
      if (!(o instanceof BComponent)) continue;
      BComponent c = (BComponent)o;
      BComplex parent = c.getParent();
      if (parent != null) parent.remove(c.getPropertyInParent());
    }
    return null;
  }
}
