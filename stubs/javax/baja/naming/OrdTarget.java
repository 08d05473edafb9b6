// Stand-in for the host's javax.baja.naming.OrdTarget (host API not available here).
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

/** The object an ord resolved to (or a base for resolving: "slot:/" is the top of its tree). */
public class OrdTarget
{
  private final BObject object;

  OrdTarget(BObject object) { this.object = object; }

  /** A target for an object that is not mounted in the station. */
  public static OrdTarget unmounted(BObject object) { return new OrdTarget(object); }

  public BObject get() { return object; }

  /** The object if it is a component, else the component that holds it. */
  public BComponent getComponent()
  {
    if (object instanceof BComponent) return (BComponent)object;
    return object instanceof BComplex ? ((BComplex)object).getParentComponent() : null;
  }
}
