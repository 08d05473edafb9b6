// Stand-in for the host's javax.baja.driver.BDeviceExt (host API not available here).
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Base of a component that extends a device. */
public abstract class BDeviceExt extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);
}
