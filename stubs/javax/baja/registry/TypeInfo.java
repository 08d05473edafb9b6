// Stand-in for the host's javax.baja.registry.TypeInfo (host API not available here).
package javax.baja.registry;

import javax.baja.sys.BObject;
import javax.baja.sys.Type;

/** Registry entry of a type; equal when the type spec is equal. */
public final class TypeInfo
{
  private final Type type;

  public TypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }
  public String getModuleName() { return type.getModule().getModuleName(); }
  public String getTypeName() { return type.getTypeName(); }
  public boolean isAbstract() { return type.isAbstract(); }
  public boolean isInterface() { return type.isInterface(); }
  public BObject getInstance() { return type.getInstance(); }

  public boolean equals(Object o) { return o instanceof TypeInfo && o.toString().equals(toString()); }
  public int hashCode() { return toString().hashCode(); }
  public String toString() { return type.toString(); }
}
