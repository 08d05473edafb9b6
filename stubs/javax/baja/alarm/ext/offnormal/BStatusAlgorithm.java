// Stand-in for the host's javax.baja.alarm.ext.offnormal.BStatusAlgorithm (host API not available here).
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the value's status has one of the alarm flags. */
public class BStatusAlgorithm extends BOffnormalAlgorithm
{
  /**
   * Declares no alarm flags, unlike the host's class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusAlgorithm.class);
}
