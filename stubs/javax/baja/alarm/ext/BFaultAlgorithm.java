// Stand-in for the host's javax.baja.alarm.ext.BFaultAlgorithm (host API not available here).
package javax.baja.alarm.ext;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Decides when the parent point is in fault; this base never is. */
public class BFaultAlgorithm extends BAlarmAlgorithm
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFaultAlgorithm.class);
}
