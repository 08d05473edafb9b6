// Stand-in for the host's javax.baja.sys.BStruct (host API not available here).
package javax.baja.sys;

public abstract class BStruct extends BComplex
{
  /** Context for sets that a record makes while it is decoded, not written. */
  protected static final Context noWrite = new BasicContext();
}
