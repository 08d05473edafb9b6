// Stand-in for the host's javax.baja.sys.BObject (host API not available here).
package javax.baja.sys;

public abstract class BObject implements BIObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public BComplex asComplex() { return (BComplex)this; }
  public BComponent asComponent() { return (BComponent)this; }
  public BValue asValue() { return (BValue)this; }

  /** The text of toString(null) when the class gives one (as the host's objects do), else the type and identity. */
  public String toString() { return OWN_TEXT.get(getClass())[1] ? toString(null) : fallback(); }

  /** The text of toString() when the class gives one, else the type and identity. */
  public String toString(Context cx) { return OWN_TEXT.get(getClass())[0] ? toString() : fallback(); }

  private String fallback() { return getType() + "@" + Integer.toHexString(System.identityHashCode(this)); }

  // per class: does it override toString(), toString(Context)?
  private static final ClassValue<boolean[]> OWN_TEXT = new ClassValue<boolean[]>()
  {
    protected boolean[] computeValue(Class<?> c)
    {
      try
      {
        return new boolean[] { c.getMethod("toString").getDeclaringClass() != BObject.class,
                               c.getMethod("toString", Context.class).getDeclaringClass() != BObject.class };
      }
      catch (NoSuchMethodException e) { return new boolean[2]; }
    }
  };
}
