// Stand-in for the host's javax.baja.util.BUnrestrictedFolder (host API not available here).
package javax.baja.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A folder that accepts any child. */
public class BUnrestrictedFolder extends BFolder
{
  public static final Type TYPE = Sys.loadType(BUnrestrictedFolder.class);
  public Type getType() { return TYPE; }
}
