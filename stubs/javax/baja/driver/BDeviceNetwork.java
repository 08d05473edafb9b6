// Stand-in for the host's javax.baja.driver.BDeviceNetwork (host API not available here).
package javax.baja.driver;

import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A network of devices: the devices are its BDevice children. */
public abstract class BDeviceNetwork extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }

  public BDevice[] getDevices() { return getChildren(BDevice.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
}
