// Stand-in for the host's javax.baja.ui.BListDropDown (host API not available here).
package javax.baja.ui;

import javax.baja.sys.Action;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;

/** A drop-down over a BList; a change of the list's selection fires valueModified (and actionPerformed). */
public class BListDropDown extends BWidget
{
  public static final Action valueModified = makeTopic();
  public static final Action actionPerformed = makeTopic();

  public BListDropDown() { add("list", new BList()); }

  public BList getList() { return (BList)get("list"); }

  public Object getSelectedItem() { return getList().getSelectedItem(); }
  public void setSelectedItem(Object item) { getList().setSelectedItem(item); }

  public int getSelectedIndex() { return getList().getSelectedIndex(); }
  public void setSelectedIndex(int index) { getList().setSelectedIndex(index); }

  public boolean isDropDownEnabled() { return dropDownEnabled; }
  public void setDropDownEnabled(boolean enabled) { dropDownEnabled = enabled; }

  /** Called by the list when its selection changes. */
  public void listModified()
  {
    fire(valueModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
  }

  private boolean dropDownEnabled = true;
}
