// Stand-in for the host's javax.baja.alarm.AlarmDbConnection (host API not available here).
package javax.baja.alarm;

import java.util.List;

/** Access to the records of an alarm database. */
public class AlarmDbConnection
{
  private final List<BAlarmRecord> records;

  AlarmDbConnection(List<BAlarmRecord> records) { this.records = records; }

  public int getRecordCount() { synchronized (records) { return records.size(); } }

  public void append(BAlarmRecord r) { synchronized (records) { records.add(r); } }

  /** Nothing to release: the records stay with the database. */
  public void close() { }
}
