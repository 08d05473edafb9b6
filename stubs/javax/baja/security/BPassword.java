// Stand-in for the host's javax.baja.security.BPassword (host API not available here).
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A secret text; DEFAULT is the empty password. toString() does not show the value. */
public final class BPassword extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  private final String value;

  private BPassword(String value) { this.value = value == null ? "" : value; }

  public static BPassword make(String value) { return value == null || value.isEmpty() ? DEFAULT : new BPassword(value); }

  public String getValue() { return value; }
  public boolean isDefault() { return value.isEmpty(); }
  public boolean isNull() { return value.isEmpty(); }

  /** True if the given text is this password. */
  public boolean validate(String text) { return text != null && value.equals(text); }
  public boolean validate(BPassword p) { return p != null && value.equals(p.value); }

  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
  public String toString() { return value.isEmpty() ? "" : "********"; }
  public String encodeToString() { return value; }
  public BObject decodeFromString(String s) { return make(s); }

  public static final Type TYPE = Sys.loadType(BPassword.class);
  public Type getType() { return TYPE; }
}
