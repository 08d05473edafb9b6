// Stand-in for the host's javax.baja.ui.table.BTable (host API not available here).
package javax.baja.ui.table;

import javax.baja.sys.Action;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

public class BTable extends BWidget
{
  public static final Action selectionModified = makeTopic();

  public BTable() {}
  public BTable(TableModel model) { this.model = model; }

  public TableModel getModel() { return model; }
  public void setModel(TableModel model) { this.model = model; }

  public TableSelection getSelection() { return selection; }

  public TableController getController() { return controller; }
  public void setController(TableController controller) { this.controller = controller; }

  /**
   * Both bodies are empty and ignore the flag; the host table shows or hides these controls.
   */
  public void setOptionsButtonVisible(boolean visible) {}
  public void setHscrollBarVisible(boolean visible) {}

  void selectionChanged() { fire(selectionModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this)); }

  private TableModel model;
  private TableController controller = new TableController();
  private final TableSelection selection = new TableSelection(this);
}
