// Stand-in for the host's javax.baja.control.BControlPoint (host API not available here).
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point with an out value. execute works out the out value (onExecute), lets the proxy
 * extension adjust it and stores it; it runs when started and whenever a property changes.
 */
public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);
  public static final Action execute = newAction(Flags.HIDDEN, null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }
  public void execute() { invoke(execute, null, null); }

  /** The out property of the concrete point type. */
  public abstract Property getOutProperty();

  public BStatusValue getOutStatusValue() { return (BStatusValue)get(getOutProperty()); }

  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  private boolean executing;

  public void doExecute()
  {
    if (executing) return;
    executing = true;
    try
    {
      BStatusValue out = (BStatusValue)getOutStatusValue().newCopy();
      onExecute(out, null);
      getProxyExt().onExecute(out, null);
      set(getOutProperty(), out, null);
    }
    finally
    {
      executing = false;
    }
  }

  /** Works out the new out value into out; a plain point keeps the value it has. */
  public void onExecute(BStatusValue out, Context cx)
  {
  }

  public void started() throws Exception
  {
    super.started();
    doExecute();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (isRunning() && p != getOutProperty()) doExecute();
  }
}
