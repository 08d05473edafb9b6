// Stand-in for the host's javax.baja.ui.transfer.BTransferWidget (host API not available here): a widget whose selected objects can be cut, copied or deleted.
package javax.baja.ui.transfer;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;

public class BTransferWidget extends BWidget
{
  public BObject[] getSelectedObjects() { return selected.clone(); }
  public void setSelectedObjects(BObject[] selected) { this.selected = selected.clone(); }

  private BObject[] selected = new BObject[0];
}
