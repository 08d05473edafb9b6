// Stand-in for the host's javax.baja.sys.BBoolean (host API not available here).
package javax.baja.sys;

import java.io.IOException;
import javax.baja.data.BIDataValue;

public final class BBoolean extends BSimple implements BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  private final boolean b;
  private BBoolean(boolean b) { this.b = b; }

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  public boolean getBoolean() { return b; }
  public int getOrdinal() { return b ? 1 : 0; }
  public String getTag() { return String.valueOf(b); }
  public String toString() { return String.valueOf(b); }
  public String toString(Context cx)
  {
    BObject t = cx == null ? null : cx.getFacet(b ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT);
    return t != null ? t.toString() : toString();
  }
  public boolean equals(Object o) { return o instanceof BBoolean && ((BBoolean)o).b == b; }
  public int hashCode() { return b ? 1 : 0; }
  public String encodeToString() { return String.valueOf(b); }
  public BObject decodeFromString(String s) throws IOException
  {
    if ("true".equals(s)) return TRUE;
    if ("false".equals(s)) return FALSE;
    throw new IOException("Invalid boolean: " + s);
  }

  public static final Type TYPE = Sys.loadType(BBoolean.class);
  public Type getType() { return TYPE; }
}
