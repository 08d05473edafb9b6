// Stand-in for the host's javax.baja.status.BStatus (host API not available here).
package javax.baja.status;

import java.io.IOException;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Status bits (ok = no bit set) with optional facets. Text form: hex bits[;facets]. */
public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  public static final int UNACKED_ALARM = 0x80;

  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };

  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus alarm = new BStatus(ALARM, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);
  public static final BStatus DEFAULT = ok;

  private final int bits;
  private final BFacets facets;

  private BStatus(int bits, BFacets facets) { this.bits = bits; this.facets = facets == null ? BFacets.NULL : facets; }

  public static BStatus make(int bits) { return make(bits, BFacets.NULL); }

  public static BStatus make(int bits, BFacets facets)
  {
    if (facets == null || facets.isNull())
    {
      for (BStatus s : new BStatus[] { ok, disabled, fault, down, alarm, stale, overridden, nullStatus })
        if (s.bits == bits) return s;
    }
    return new BStatus(bits, facets);
  }

  /** The given status with the bits set or cleared. */
  public static BStatus make(BStatus s, int bits, boolean set)
  {
    return make(set ? s.bits | bits : s.bits & ~bits, s.facets);
  }

  public static BStatus makeFault(BStatus s, boolean set) { return make(s, FAULT, set); }
  public static BStatus makeDown(BStatus s, boolean set) { return make(s, DOWN, set); }
  public static BStatus makeStale(BStatus s, boolean set) { return make(s, STALE, set); }
  public static BStatus makeDisabled(BStatus s, boolean set) { return make(s, DISABLED, set); }
  public static BStatus makeOverridden(BStatus s, boolean set) { return make(s, OVERRIDDEN, set); }
  public static BStatus makeNull(BStatus s, boolean set) { return make(s, NULL, set); }

  public int getBits() { return bits; }
  public BFacets getFacets() { return facets; }

  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isUnackedAlarm() { return (bits & UNACKED_ALARM) != 0; }

  /** Neither disabled, fault, down, stale nor null. */
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }
  public int hashCode() { return bits; }

  /** "{ok}" or the set bits, e.g. "{fault,down}". */
  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < NAMES.length; i++)
      if ((bits & (1 << i)) != 0) sb.append(sb.length() > 1 ? "," : "").append(NAMES[i]);
    return sb.append('}').toString();
  }

  public String encodeToString() throws IOException
  {
    return Integer.toHexString(bits) + (facets.isNull() ? "" : ";" + facets.encodeToString());
  }

  public BObject decodeFromString(String s) throws IOException
  {
    int semi = s.indexOf(';');
    try
    {
      int b = Integer.parseInt(semi < 0 ? s : s.substring(0, semi), 16);
      return make(b, semi < 0 ? BFacets.NULL : (BFacets)BFacets.NULL.decodeFromString(s.substring(semi + 1)));
    }
    catch (NumberFormatException e) { throw new IOException("Invalid status: " + s); }
  }

  public static final Type TYPE = Sys.loadType(BStatus.class);
  public Type getType() { return TYPE; }
}
