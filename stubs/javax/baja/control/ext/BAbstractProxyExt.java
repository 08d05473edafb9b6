// Stand-in for the host's javax.baja.control.ext.BAbstractProxyExt (host API not available here).
package javax.baja.control.ext;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The proxy extension of a control point; it may adjust the point's out on each execute. */
public abstract class BAbstractProxyExt extends BComponent
{
  /** Called by the point after it has worked out its out value. */
  public void onExecute(BStatusValue out, Context cx)
  {
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
}
