// Stand-in for the host's javax.baja.alarm.ext.offnormal.BStringChangeOfStateAlgorithm (host API not available here).
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the string value matches the alarm text. */
public class BStringChangeOfStateAlgorithm extends BOffnormalAlgorithm
{
  /**
   * Declares no alarm text, unlike the host's class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringChangeOfStateAlgorithm.class);
}
