// Stand-in for the host's javax.baja.util.BFormat (host API not available here).
package javax.baja.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A text pattern: %path% is replaced by the value found from the formatted object, where path is
 * dotted names (a property, or name, displayName, parent); %% is a '%'. An unresolved path stays.
 */
public final class BFormat extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");

  private final String pattern;

  private BFormat(String pattern) { this.pattern = pattern; }

  public static BFormat make(String pattern) { return pattern == null || pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }   // the empty pattern is the one DEFAULT (callers compare with ==)

  public String format(Object target)
  {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int a = pattern.indexOf('%', i);
      int b = a < 0 ? -1 : pattern.indexOf('%', a + 1);
      if (b < 0) { sb.append(pattern, i, pattern.length()); break; }
      sb.append(pattern, i, a);
      String path = pattern.substring(a + 1, b);
      Object v = path.isEmpty() ? "%" : eval(target, path);
      sb.append(v == null ? "%" + path + "%" : v);
      i = b + 1;
    }
    return sb.toString();
  }

  private static Object eval(Object cur, String path)
  {
    for (String n : path.split("\\."))
    {
      if (!(cur instanceof BComplex)) return null;
      BComplex c = (BComplex)cur;
      if (c.getProperty(n) != null) cur = c.get(n);
      else if (n.equals("name")) cur = c.getName();
      else if (n.equals("displayName")) cur = c.getDisplayName(null);
      else if (n.equals("parent")) cur = c.getParent();
      else return null;
    }
    return cur;
  }

  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }
  public String toString() { return pattern; }
  public String encodeToString() { return pattern; }
  public BObject decodeFromString(String s) { return make(s); }

  public static final Type TYPE = Sys.loadType(BFormat.class);
  public Type getType() { return TYPE; }
}
