// Stand-in for the host's javax.baja.workbench.mgr.BMgrTable (host API not available here): a manager's table of components.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.transfer.BTransferWidget;

public class BMgrTable extends BTransferWidget
{
  public BComponent[] getSelectedComponents()
  {
    List<BComponent> l = new ArrayList<>();
    for (BObject o : getSelectedObjects()) if (o instanceof BComponent) l.add((BComponent)o);
    return l.toArray(new BComponent[0]);
  }
}
