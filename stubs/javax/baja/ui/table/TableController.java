// Stand-in for the host's javax.baja.ui.table.TableController (host API not available here): builds a table's options menu.
package javax.baja.ui.table;

import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;

public class TableController
{
  /** The options menu offers "export" (of the table's rows). */
  protected BMenu makeOptionsMenu()
  {
    BMenu menu = new BMenu();
    menu.add("export", new BMenuItem("export", null));
    return menu;
  }

  public BMenu getOptionsMenu() { return makeOptionsMenu(); }
}
