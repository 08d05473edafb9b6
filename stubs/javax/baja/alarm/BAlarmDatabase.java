// Stand-in for the host's javax.baja.alarm.BAlarmDatabase (host API not available here).
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The alarm records of a station, kept in memory. */
public class BAlarmDatabase extends BObject
{
  private final List<BAlarmRecord> records = new ArrayList<>();

  public AlarmDbConnection getDbConnection(Context cx) { return new AlarmDbConnection(records); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDatabase.class);
}
