// Stand-in for the host's javax.baja.sys.BFrozenEnum (host API not available here).
package javax.baja.sys;

import java.io.IOException;

/**
 * Enum whose values are the public static final fields of its own class; the range is built on first
 * use from those fields (tag = field name of the first field holding each instance, DEFAULT is an alias).
 */
public abstract class BFrozenEnum extends BEnum
{
  private final int ordinal;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }
  protected BFrozenEnum() { this(0); }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return BEnumRange.frozen(getClass()); }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
  public int hashCode() { return getClass().hashCode() * 31 + ordinal; }

  public String encodeToString() { return getTag(); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return getRange().get(s); }
    catch (RuntimeException e) { throw new IOException("Invalid " + getType() + ": " + s); }
  }
}
