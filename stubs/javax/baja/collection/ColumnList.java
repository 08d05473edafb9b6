// Stand-in for the host's javax.baja.collection.ColumnList (host API not available here).
package javax.baja.collection;

public class ColumnList
{
  private final Column[] cols;

  public ColumnList(Column[] cols) { this.cols = cols.clone(); }

  public Column[] list() { return cols.clone(); }
  public Column get(int i) { return cols[i]; }
  public int size() { return cols.length; }
}
