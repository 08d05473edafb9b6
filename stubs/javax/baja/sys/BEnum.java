// Stand-in for the host's javax.baja.sys.BEnum (host API not available here).
package javax.baja.sys;

import javax.baja.data.BIDataValue;

/** An enumerated value: an ordinal within a range, with a tag. */
public abstract class BEnum extends BSimple implements BIDataValue
{
  public abstract int getOrdinal();
  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }
  public String getDisplayTag(Context cx) { return getRange().getDisplayTag(getOrdinal(), cx); }
  public BEnum getEnum() { return this; }
  public BFacets getEnumFacets() { return BFacets.makeEnum(getRange()); }
  public boolean isActive() { return getOrdinal() != 0; }

  public String toString() { return getTag(); }
  public String toString(Context cx) { return getDisplayTag(cx); }
}
