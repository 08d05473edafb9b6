// Stand-in for the host's javax.baja.ui.BMenu (host API not available here): its items are its properties.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Property;

public class BMenu extends BWidget
{
  public BMenuItem[] getMenuItems() { return getChildren(BMenuItem.class); }

  /** Items and separators. */
  public int getItemCount() { return getChildren(BWidget.class).length; }

  public void reorderToTop(Property p)
  {
    List<Property> order = new ArrayList<>();
    order.add(p);
    for (Property q : getDynamicPropertiesArray()) if (q != p) order.add(q);
    reorder(order.toArray(new Property[0]));
  }
}
