// Stand-in for the host's javax.baja.alarm.ext.BAlarmAlgorithm (host API not available here).
package javax.baja.alarm.ext;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Base of the algorithms that decide an alarm extension's state. */
public abstract class BAlarmAlgorithm extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmAlgorithm.class);
}
