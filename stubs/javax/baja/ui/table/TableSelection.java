// Stand-in for the host's table selection in javax.baja.ui.table (host API not available here).
package javax.baja.ui.table;

import java.util.BitSet;

/** The selected rows of a table; a change fires the table's selectionModified. */
public class TableSelection
{
  TableSelection(BTable table) { this.table = table; }

  public int[] getRows() { return rows.stream().toArray(); }

  /** The first selected row, or -1. */
  public int getRow() { return rows.nextSetBit(0); }

  public void select(int row)
  {
    rows.clear();
    rows.set(row);
    table.selectionChanged();
  }

  public void selectAll()
  {
    rows.clear();
    rows.set(0, table.getModel() == null ? 0 : table.getModel().getRowCount());
    table.selectionChanged();
  }

  private final BTable table;
  private final BitSet rows = new BitSet();
}
