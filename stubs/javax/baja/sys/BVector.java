// Stand-in for the host's javax.baja.sys.BVector (host API not available here).
package javax.baja.sys;

/** A component whose content is dynamic properties (add/remove/reorder, see BComplex). */
public class BVector extends BComponent
{
  public BVector() {}

  public static final Type TYPE = Sys.loadType(BVector.class);
}
