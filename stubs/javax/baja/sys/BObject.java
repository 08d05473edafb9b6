// Stand-in for the host's javax.baja.sys.BObject (host API not available here).
package javax.baja.sys;

public abstract class BObject implements BIObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public BComplex asComplex() { return (BComplex)this; }
  public BComponent asComponent() { return (BComponent)this; }
  public BValue asValue() { return (BValue)this; }

  public String toString(Context cx) { return toString(); }
}
