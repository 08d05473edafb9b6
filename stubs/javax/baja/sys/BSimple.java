// Stand-in for the host's javax.baja.sys.BSimple (host API not available here).
package javax.baja.sys;

import java.io.IOException;

/** Immutable value; equality and text form come from encodeToString(). */
public abstract class BSimple extends BValue
{
  public String encodeToString() throws IOException { return String.valueOf(this); }

  public BObject decodeFromString(String s) throws IOException { throw new IOException("cannot decode " + getClass().getSimpleName()); }

  public BValue newCopy(boolean exact) { return this; }
}
