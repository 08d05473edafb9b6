// Stand-in for the host's javax.baja.user.BUserService (host API not available here).
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's user service (holds no users here). */
public class BUserService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BUserService.class);
  public Type getType() { return TYPE; }
}
