// Stand-in for the host's javax.baja.driver.BDriverContainer (host API not available here).
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's "Drivers" folder that holds the device networks. */
public class BDriverContainer extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDriverContainer.class);
}
