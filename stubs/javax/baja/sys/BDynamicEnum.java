// Stand-in for the host's javax.baja.sys.BDynamicEnum (host API not available here).
package javax.baja.sys;

import java.io.IOException;

/** An ordinal with an optional range; text form "ordinal@range". */
public final class BDynamicEnum extends BEnum
{
  private final int ordinal;
  private final BEnumRange range;

  private BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range == null ? BEnumRange.DEFAULT : range; }

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }
  public static BDynamicEnum make(BEnum e) { return new BDynamicEnum(e.getOrdinal(), e.getRange()); }

  public static final BDynamicEnum DEFAULT = make(0);

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }

  /** Without a range of its own, the tag from the context's range facet, as the host shows it. */
  public String toString(Context cx)
  {
    BObject facet = cx == null || !range.isNull() ? null : cx.getFacet(BFacets.RANGE);
    return facet instanceof BEnumRange ? ((BEnumRange)facet).getDisplayTag(ordinal, cx) : super.toString(cx);
  }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range); }
  public int hashCode() { return ordinal; }

  public String encodeToString() throws IOException { return ordinal + (range.isNull() ? "" : "@" + range.encodeToString()); }

  public BObject decodeFromString(String s) throws IOException
  {
    int at = s.indexOf('@');
    try
    {
      int ord = Integer.parseInt(at < 0 ? s : s.substring(0, at));
      return make(ord, at < 0 ? BEnumRange.DEFAULT : (BEnumRange)BEnumRange.DEFAULT.decodeFromString(s.substring(at + 1)));
    }
    catch (NumberFormatException e) { throw new IOException("Invalid enum: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);
  public Type getType() { return TYPE; }
}
