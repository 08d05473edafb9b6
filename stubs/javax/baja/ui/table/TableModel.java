// Stand-in for the host's table model base in javax.baja.ui.table (host API not available here): rows of cells under named columns.
package javax.baja.ui.table;

public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int column);
  public abstract Object getValueAt(int row, int column);

  public Object[] getColumnValues(int column)
  {
    Object[] v = new Object[getRowCount()];
    for (int r = 0; r < v.length; r++) v[r] = getValueAt(r, column);
    return v;
  }
}
