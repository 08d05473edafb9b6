// Stand-in for the host's javax.baja.driver.point.BTuningPolicy (host API not available here).
package javax.baja.driver.point;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Base of a driver's point tuning policy; drivers add their settings as properties. */
public class BTuningPolicy extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTuningPolicy.class);
}
