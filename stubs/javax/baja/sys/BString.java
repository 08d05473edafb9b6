// Stand-in for the host's javax.baja.sys.BString (host API not available here).
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BString extends BSimple implements BIDataValue
{
  private final String s;

  public BString(String s) { this.s = s == null ? "" : s; }

  public static BString make(String s) { return new BString(s); }

  public static final BString DEFAULT = make("");

  public String getString() { return s; }
  public String toString() { return s; }
  public String toString(Context cx) { return s; }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public String encodeToString() { return s; }
  public BObject decodeFromString(String text) { return make(text); }

  public static final Type TYPE = Sys.loadType(BString.class);
  public Type getType() { return TYPE; }
}
