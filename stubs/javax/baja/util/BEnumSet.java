// Stand-in for the host's javax.baja.util.BEnumSet (host API not available here).
package javax.baja.util;

import java.io.IOException;
import java.util.Arrays;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A set of enum ordinals. Text form: the ordinals joined by ','. */
public final class BEnumSet extends BSimple
{
  public static final BEnumSet DEFAULT = new BEnumSet(new int[0]);

  private final int[] ordinals;

  private BEnumSet(int[] ordinals) { this.ordinals = ordinals; }

  public static BEnumSet make(int[] ordinals) { return new BEnumSet(Arrays.stream(ordinals).distinct().toArray()); }

  public int[] getOrdinals() { return ordinals.clone(); }
  public boolean contains(int ordinal) { for (int o : ordinals) if (o == ordinal) return true; return false; }

  public boolean equals(Object o) { return o instanceof BEnumSet && Arrays.equals(((BEnumSet)o).ordinals, ordinals); }
  public int hashCode() { return Arrays.hashCode(ordinals); }
  public String toString() { return encodeToString(); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int o : ordinals) sb.append(sb.length() > 0 ? "," : "").append(o);
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return s.trim().isEmpty() ? DEFAULT : make(Arrays.stream(s.split(",")).mapToInt(x -> Integer.parseInt(x.trim())).toArray()); }
    catch (NumberFormatException e) { throw new IOException("Invalid enum set: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BEnumSet.class);
  public Type getType() { return TYPE; }
}
