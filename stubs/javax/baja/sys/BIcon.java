// Stand-in for the host's javax.baja.sys.BIcon (host API not available here).
package javax.baja.sys;

/** An icon named by its image ord text ("module://..."); a badged icon joins base and badge. */
public final class BIcon extends BSimple
{
  private final String ord;
  private BIcon(String ord) { this.ord = ord; }

  public static BIcon make(String ord) { return new BIcon(ord); }
  public static BIcon make(BIcon base, BIcon badge) { return new BIcon(base.ord + "\n" + badge.ord); }
  public static BIcon std(String name) { return new BIcon("module://icons/x16/" + name); }

  public static final BIcon DEFAULT = std("object.png");

  public String getImageOrd() { return ord; }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
  public String toString() { return ord; }
  public String encodeToString() { return ord; }
  public BObject decodeFromString(String s) { return make(s); }

  public static final Type TYPE = Sys.loadType(BIcon.class);
  public Type getType() { return TYPE; }
}
