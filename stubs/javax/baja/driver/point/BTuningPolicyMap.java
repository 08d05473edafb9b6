// Stand-in for the host's javax.baja.driver.point.BTuningPolicyMap (host API not available here).
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Named tuning policies of a network; defaultPolicy is always there, others are added by name. */
public class BTuningPolicyMap extends BComponent
{
  public static final Property defaultPolicy = newProperty(0, new BTuningPolicy(), null);

  public BTuningPolicyMap() {}

  /** A network whose driver has its own policy type passes its default policy here. */
  public BTuningPolicyMap(BTuningPolicy def) { set(defaultPolicy, def, null); }

  public BTuningPolicy getDefaultPolicy() { return (BTuningPolicy)get(defaultPolicy); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTuningPolicyMap.class);
}
