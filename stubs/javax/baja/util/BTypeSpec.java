// Stand-in for the host's javax.baja.util.BTypeSpec (host API not available here).
package javax.baja.util;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A type named by "module:Name"; the type is looked up when asked for (TypeNotFoundException if none). */
public final class BTypeSpec extends BSimple
{
  public static final BTypeSpec DEFAULT = new BTypeSpec("baja:Component");

  private final String spec;

  private BTypeSpec(String spec) { this.spec = spec; }

  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }
  public static BTypeSpec make(String module, String typeName) { return new BTypeSpec(module + ":" + typeName); }

  public String getModuleName() { int c = spec.indexOf(':'); return c < 0 ? "" : spec.substring(0, c); }
  public String getTypeName() { return spec.substring(spec.indexOf(':') + 1); }

  public TypeInfo getTypeInfo() { return Sys.getType(spec).getTypeInfo(); }
  public BObject getInstance() { return Sys.getType(spec).getInstance(); }

  public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }
  public String toString() { return spec; }
  public String encodeToString() { return spec; }
  public BObject decodeFromString(String s) { return make(s); }

  public static final Type TYPE = Sys.loadType(BTypeSpec.class);
  public Type getType() { return TYPE; }
}
