// Stand-in for the host's javax.baja.ui.table.DynamicTableModel (host API not available here).
package javax.baja.ui.table;

import java.util.BitSet;

/** A view of a root model in which columns can be shown or hidden; cells and column indexes are the root's. */
public class DynamicTableModel extends TableModel
{
  public DynamicTableModel(TableModel root, int[] shownColumns)
  {
    this.root = root;
    for (int c : shownColumns) shown.set(c);
  }

  public TableModel getRootModel() { return root; }

  public void setShowColumn(int column, boolean show) { shown.set(column, show); }
  public boolean isColumnShown(int column) { return shown.get(column); }

  public int getRowCount() { return root.getRowCount(); }
  public int getColumnCount() { return root.getColumnCount(); }
  public String getColumnName(int column) { return root.getColumnName(column); }
  public Object getValueAt(int row, int column) { return root.getValueAt(row, column); }

  private final TableModel root;
  private final BitSet shown = new BitSet();
}
