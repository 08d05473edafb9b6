// Stand-in for the host's javax.baja.sys.BValue (host API not available here).
package javax.baja.sys;

public abstract class BValue extends BObject
{
  public BValue newCopy() { return newCopy(false); }

  public BValue newCopy(boolean exact) { return this; }

  public BValue newCopy(CopyHints hints) { return newCopy(false); }

  /** Same value (for complexes: same type and equivalent slot values). */
  public boolean equivalent(Object o) { return equals(o); }

  public boolean isNull() { return false; }
}
