// Stand-in for the host's javax.baja.alarm.BAlarmService (host API not available here).
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's alarm service with its alarm database. */
public class BAlarmService extends BComponent
{
  private final BAlarmDatabase db = new BAlarmDatabase();

  public BAlarmDatabase getAlarmDb() { return db; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
}
