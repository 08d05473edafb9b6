// Stand-in for the host's javax.baja.security.BPermissions (host API not available here).
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Permission letters, e.g. "r" (operator read) or "rwiRWI". */
public final class BPermissions extends BSimple
{
  public static final BPermissions DEFAULT = new BPermissions("");

  private final String letters;

  private BPermissions(String letters) { this.letters = letters; }

  public static BPermissions make(String letters)
  {
    if (!letters.matches("[rwiRWI]*")) throw new IllegalArgumentException("Invalid permissions: " + letters);
    return new BPermissions(letters);
  }

  public boolean has(char c) { return letters.indexOf(c) >= 0; }

  public boolean equals(Object o) { return o instanceof BPermissions && ((BPermissions)o).letters.equals(letters); }
  public int hashCode() { return letters.hashCode(); }
  public String toString() { return letters; }
  public String encodeToString() { return letters; }
  public BObject decodeFromString(String s) { return make(s); }

  public static final Type TYPE = Sys.loadType(BPermissions.class);
  public Type getType() { return TYPE; }
}
