// Stand-in for the host's javax.baja.sys.Type (host API not available here).
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import javax.baja.registry.ModuleInfo;
import javax.baja.registry.TypeInfo;

/** The type of a class: "module:Name" where the class is BName (see Sys for the module names). */
public final class Type
{
  private final Class<?> cls;
  private final String module;
  private final String name;
  private TypeInfo info;

  Type(Class<?> cls, String module, String name) { this.cls = cls; this.module = module; this.name = name; }

  public String getTypeName() { return name; }
  public ModuleInfo getModule() { return Sys.getRegistry().module(module); }
  public Class<?> getTypeClass() { return cls; }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()); }
  public boolean isInterface() { return cls.isInterface(); }

  public synchronized TypeInfo getTypeInfo()
  {
    if (info == null) info = new TypeInfo(this);
    return info;
  }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }

  public boolean is(TypeInfo t) { return t != null && is(t.getType()); }

  /** A new instance (no-arg constructor, any visibility); simples give their DEFAULT. */
  public BObject getInstance()
  {
    try
    {
      if (BFrozenEnum.class.isAssignableFrom(cls) && !hasField("DEFAULT"))
        return BEnumRange.frozen(cls).get(BEnumRange.frozen(cls).getOrdinals()[0]);
      if (BSimple.class.isAssignableFrom(cls))
      {
        Field f = cls.getDeclaredField("DEFAULT");
        f.setAccessible(true);
        return (BObject)f.get(null);
      }
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException("Cannot make an instance of " + this, e);
    }
  }

  private boolean hasField(String n)
  {
    for (Field f : cls.getDeclaredFields()) if (f.getName().equals(n)) return true;
    return false;
  }

  public javax.baja.util.BTypeSpec getTypeSpec() { return javax.baja.util.BTypeSpec.make(module, name); }

  public String toString() { return module + ":" + name; }
}
