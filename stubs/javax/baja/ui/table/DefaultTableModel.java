// Stand-in for the host's javax.baja.ui.table.DefaultTableModel (host API not available here).
package javax.baja.ui.table;

import java.util.ArrayList;
import java.util.List;

public class DefaultTableModel extends TableModel
{
  public DefaultTableModel(String[] columnNames) { this.columns = columnNames.clone(); }

  public void addRow(Object[] row) { rows.add(java.util.Arrays.copyOf(row, columns.length)); }
  public void addRow(List<?> row) { addRow(row.toArray()); }

  public void set(int row, int column, Object value) { rows.get(row)[column] = value; }

  public int getRowCount() { return rows.size(); }
  public int getColumnCount() { return columns.length; }
  public String getColumnName(int column) { return columns[column]; }
  public Object getValueAt(int row, int column) { return rows.get(row)[column]; }

  private final String[] columns;
  private final List<Object[]> rows = new ArrayList<>();
}
