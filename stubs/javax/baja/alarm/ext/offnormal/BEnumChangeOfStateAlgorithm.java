// Stand-in for the host's javax.baja.alarm.ext.offnormal.BEnumChangeOfStateAlgorithm (host API not available here).
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the enum value is one of the alarm values. */
public class BEnumChangeOfStateAlgorithm extends BOffnormalAlgorithm
{
  /**
   * Declares no alarm values, unlike the host's class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumChangeOfStateAlgorithm.class);
}
