// Stand-in for the host's javax.baja.ui.list.BList (host API not available here).
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import javax.baja.sys.Action;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/** A list of items with a selection; a change of selection fires actionPerformed (and tells its drop-down). */
public class BList extends BWidget
{
  public static final Action actionPerformed = makeTopic();

  public void addItem(Object item) { items.add(item); }

  public void insertItem(int index, Object item)
  {
    items.add(index, item);
    shift(index, 1);
  }

  public void removeItem(Object item)
  {
    int i = items.indexOf(item);
    if (i < 0) return;
    boolean was = selection.selected.get(i);
    selection.selected.clear(i);
    items.remove(i);
    shift(i + 1, -1);
    if (was) selectionChanged();
  }

  public void removeAllItems()
  {
    items.clear();
    boolean was = !selection.selected.isEmpty();
    selection.selected.clear();
    if (was) selectionChanged();
  }

  public int getItemCount() { return items.size(); }
  public Object getItem(int index) { return items.get(index); }

  public int getSelectedIndex() { return selection.selected.nextSetBit(0); }

  public Object getSelectedItem()
  {
    int i = getSelectedIndex();
    return i < 0 ? null : items.get(i);
  }

  public Object[] getSelectedItems()
  {
    List<Object> l = new ArrayList<>();
    for (int i = selection.selected.nextSetBit(0); i >= 0; i = selection.selected.nextSetBit(i + 1)) l.add(items.get(i));
    return l.toArray();
  }

  /** Selects one item (or none for -1); fires only when the selection changes. */
  public void setSelectedIndex(int index)
  {
    if (index == getSelectedIndex() && selection.selected.cardinality() == (index < 0 ? 0 : 1)) return;
    selection.selected.clear();
    if (index >= 0) selection.selected.set(index);
    selectionChanged();
  }

  public void setSelectedItem(Object item) { setSelectedIndex(item == null ? -1 : items.indexOf(item)); }

  public void setSelection(ListSelection selection)
  {
    selection.list = this;
    this.selection = selection;
  }

  void selectionChanged()
  {
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
    if (getParent() instanceof BListDropDown) ((BListDropDown)getParent()).listModified();
  }

  /** Moves the selected indexes at or after from by delta. */
  private void shift(int from, int delta)
  {
    BitSet n = new BitSet();
    for (int i = selection.selected.nextSetBit(0); i >= 0; i = selection.selected.nextSetBit(i + 1)) n.set(i >= from ? i + delta : i);
    selection.selected = n;
  }

  private final List<Object> items = new ArrayList<>();
  private ListSelection selection = new ListSelection();
  { selection.list = this; }
}
