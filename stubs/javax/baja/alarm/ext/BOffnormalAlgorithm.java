// Stand-in for the host's javax.baja.alarm.ext.BOffnormalAlgorithm (host API not available here).
package javax.baja.alarm.ext;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Decides when the parent point is offnormal; this base never is. */
public class BOffnormalAlgorithm extends BAlarmAlgorithm
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOffnormalAlgorithm.class);
}
