// Stand-in for the host's javax.baja.util.BUuid (host API not available here).
package javax.baja.util;

import java.util.UUID;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A universally unique id; NULL has none. */
public final class BUuid extends BSimple
{
  public static final BUuid NULL = new BUuid("");
  public static final BUuid DEFAULT = NULL;

  private final String id;

  private BUuid(String id) { this.id = id; }

  public static BUuid make() { return new BUuid(UUID.randomUUID().toString()); }

  public boolean isNull() { return id.isEmpty(); }

  public boolean equals(Object o) { return o instanceof BUuid && ((BUuid)o).id.equals(id); }
  public int hashCode() { return id.hashCode(); }
  public String toString() { return id; }
  public String encodeToString() { return id; }
  public BObject decodeFromString(String s) { return s.isEmpty() ? NULL : new BUuid(s); }

  public static final Type TYPE = Sys.loadType(BUuid.class);
  public Type getType() { return TYPE; }
}
