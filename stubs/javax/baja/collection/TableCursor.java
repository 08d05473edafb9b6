// Stand-in for the host's javax.baja.collection.TableCursor (host API not available here).
package javax.baja.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import javax.baja.sys.BIObject;
import javax.baja.sys.Cursor;

/** Walks the rows of a table; get() is the row object, cell(c) the value of a column. */
public interface TableCursor<T> extends Cursor<T>
{
  BIObject cell(Column c);

  /** The remaining rows. */
  default Stream<T> stream()
  {
    List<T> l = new ArrayList<>();
    while (next()) l.add(get());
    return l.stream();
  }
}
