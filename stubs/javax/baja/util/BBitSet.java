// Stand-in for the host's javax.baja.util.BBitSet (host API not available here).
package javax.baja.util;

import java.io.IOException;
import java.util.BitSet;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An immutable set of bit positions. Text form: the set positions joined by ','. */
public final class BBitSet extends BSimple
{
  public static final BBitSet EMPTY = new BBitSet(new BitSet());
  public static final BBitSet DEFAULT = EMPTY;

  private final BitSet bits;

  private BBitSet(BitSet bits) { this.bits = bits; }

  /** The set with the bit at pos set or cleared. */
  public static BBitSet make(BBitSet base, int pos, boolean set)
  {
    BitSet b = (BitSet)base.bits.clone();
    b.set(pos, set);
    return new BBitSet(b);
  }

  public boolean get(int pos) { return bits.get(pos); }

  public boolean equals(Object o) { return o instanceof BBitSet && ((BBitSet)o).bits.equals(bits); }
  public int hashCode() { return bits.hashCode(); }
  public String toString() { return encodeToString(); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) sb.append(sb.length() > 0 ? "," : "").append(i);
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    BitSet b = new BitSet();
    try { for (String p : s.split(",")) if (!p.trim().isEmpty()) b.set(Integer.parseInt(p.trim())); }
    catch (RuntimeException e) { throw new IOException("Invalid bit set: " + s); }
    return new BBitSet(b);
  }

  public static final Type TYPE = Sys.loadType(BBitSet.class);
  public Type getType() { return TYPE; }
}
