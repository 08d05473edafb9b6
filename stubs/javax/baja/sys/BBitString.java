// Stand-in for the host's javax.baja.sys.BBitString (host API not available here).
package javax.baja.sys;

/** A set of named bits; subclasses give the tags. */
public abstract class BBitString extends BSimple
{
  public abstract boolean isTag(String tag);
  public abstract int tagToOrdinal(String tag);
}
