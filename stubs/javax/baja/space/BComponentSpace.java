// Stand-in for the host's javax.baja.space.BComponentSpace (host API not available here).
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A named tree of components mounted under an ord. */
public class BComponentSpace extends BObject
{
  private final String name;
  private final BOrd ordInHost;
  private BComponent root;

  public BComponentSpace(String name, Object lexicon, BOrd ordInHost)
  {
    this.name = name;
    this.ordInHost = ordInHost;
  }

  public String getSpaceName() { return name; }
  public BOrd getOrdInHost() { return ordInHost; }

  public BComponent getRootComponent() { return root; }

  public void setRootComponent(BComponent r)
  {
    if (root != null && root != r) root.setSpace(null);
    root = r;
    if (r != null) r.setSpace(this);
  }

  public static final Type TYPE = Sys.loadType(BComponentSpace.class);
  public Type getType() { return TYPE; }
}
