// Stand-in for the host's javax.baja.alarm.BAlarmDatabase (host API not available here).
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The alarm records of a station, kept in memory; as a table (what alarm: resolves to), its records in the order recorded. */
public class BAlarmDatabase extends BObject implements BITable<BAlarmRecord>
{
  private final List<BAlarmRecord> records = new ArrayList<>();

  public AlarmDbConnection getDbConnection(Context cx) { return new AlarmDbConnection(records); }

  public TableCursor<BAlarmRecord> cursor()
  {
    Iterator<BAlarmRecord> it;
    synchronized (records) { it = new ArrayList<>(records).iterator(); }
    return new TableCursor<BAlarmRecord>()
    {
      BAlarmRecord cur;
      public boolean next() { cur = it.hasNext() ? it.next() : null; return cur != null; }
      public BAlarmRecord get() { return cur; }
      public BIObject cell(Column c) { return cur.get(c.getName()); }
    };
  }

  public ColumnList getColumns() { return new ColumnList(new Column[0]); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDatabase.class);
}
