// Stand-in for the host's javax.baja.naming.BOrdList (host API not available here).
package javax.baja.naming;

import java.io.IOException;
import java.util.Arrays;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An immutable list of ords; text form: the ords separated by newlines. */
public final class BOrdList extends BSimple
{
  private final BOrd[] ords;

  private BOrdList(BOrd[] ords) { this.ords = ords.clone(); }

  public static BOrdList make(BOrd[] ords) { return new BOrdList(ords); }
  public static final BOrdList DEFAULT = new BOrdList(new BOrd[0]);

  public int size() { return ords.length; }
  public BOrd get(int i) { return ords[i]; }

  public boolean equals(Object o) { return o instanceof BOrdList && Arrays.equals(((BOrdList)o).ords, ords); }
  public int hashCode() { return Arrays.hashCode(ords); }
  public String encodeToString() { return toString(); }
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (BOrd o : ords) sb.append(sb.length() > 0 ? "\n" : "").append(o);
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.isEmpty()) return DEFAULT;
    String[] p = s.split("\n");
    BOrd[] r = new BOrd[p.length];
    for (int i = 0; i < p.length; i++) r[i] = BOrd.make(p[i]);
    return new BOrdList(r);
  }

  public static final Type TYPE = Sys.loadType(BOrdList.class);
  public Type getType() { return TYPE; }
}
