// Stand-in for the host's javax.baja.ui.list.ListSelection (host API not available here).
package javax.baja.ui.list;

import java.util.BitSet;

/** The selected item indexes of the list it is set on. */
public class ListSelection
{
  public void selectAll()
  {
    if (list == null) return;
    selected.set(0, list.getItemCount());
    list.selectionChanged();
  }

  public void deselectAll()
  {
    selected.clear();
    if (list != null) list.selectionChanged();
  }

  public boolean isSelected(int index) { return selected.get(index); }

  BitSet selected = new BitSet();
  BList list;
}
