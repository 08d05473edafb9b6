// Stand-in for the host's javax.baja.registry.Registry (host API not available here).
package javax.baja.registry;

import java.util.ArrayList;
import java.util.List;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Types and modules found through Sys (loaded classes and the class path). */
public final class Registry
{
  public TypeInfo getType(String spec)
  {
    Type t = Sys.findType(spec);
    return t == null ? null : t.getTypeInfo();
  }

  /** The types assignable to base (base included). */
  public TypeInfo[] getTypes(TypeInfo base)
  {
    List<TypeInfo> out = new ArrayList<>();
    for (Type t : Sys.subTypes(base.getType())) out.add(t.getTypeInfo());
    return out.toArray(new TypeInfo[0]);
  }

  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> out = new ArrayList<>();
    for (TypeInfo t : getTypes(base)) if (!t.isAbstract() && !t.isInterface()) out.add(t);
    return out.toArray(new TypeInfo[0]);
  }

  public ModuleInfo[] getModules(String name)
  {
    ModuleInfo m = find(name);
    return m == null ? new ModuleInfo[0] : new ModuleInfo[] { m };
  }

  public ModuleInfo getModule(String name, RuntimeProfile profile)
  {
    // This stub finds the module by name and ignores the profile; the host returns the module part
    // for that runtime profile.
    ModuleInfo m = find(name);
    if (m == null) throw new ModuleNotFoundException(name);
    return m;
  }

  /** The module of that name (used by Type.getModule; known even when no class of it is on the class path). */
  public ModuleInfo module(String name)
  {
    ModuleInfo m = find(name);
    return m != null ? m : new ModuleInfo(name, null);
  }

  private ModuleInfo find(String name)
  {
    for (String cn : Sys.classPath())
    {
      if (!Sys.moduleOf(cn).equals(name)) continue;
      int dot = cn.lastIndexOf('.');
      Package p = dot < 0 ? null : Registry.class.getClassLoader().getDefinedPackage(cn.substring(0, dot));
      return new ModuleInfo(name, p);
    }
    return null;
  }
}
