// Stand-in for the host's javax.baja.ui.list.BCheckList (host API not available here): a list whose checked items are its selection.
package javax.baja.ui.list;

import javax.baja.ui.BScrollBar;

public class BCheckList extends BList
{
  public boolean getEnabled() { return isEnabled(); }

  public void setVscrollBar(BScrollBar bar) {}
}
