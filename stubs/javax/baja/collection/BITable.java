// Stand-in for the host's javax.baja.collection.BITable (host API not available here).
package javax.baja.collection;

import javax.baja.sys.BInterface;

/** Rows of objects with named columns. */
public interface BITable<T> extends BInterface
{
  TableCursor<T> cursor();
  ColumnList getColumns();
}
