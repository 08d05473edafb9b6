// Stand-in for the host's javax.baja.registry.ModuleInfo (host API not available here).
package javax.baja.registry;

import javax.baja.util.Version;

/**
 * A module of types. Its vendor version is the system property "baja.module.NAME.version", else the
 * Implementation-Version of the jar that holds its classes, else "0".
 */
public final class ModuleInfo
{
  private final String name;
  private final Package pkg;

  ModuleInfo(String name, Package pkg) { this.name = name; this.pkg = pkg; }

  public String getModuleName() { return name; }

  public Version getVendorVersion()
  {
    String v = System.getProperty("baja.module." + name + ".version");
    if (v == null && pkg != null) v = pkg.getImplementationVersion();
    return new Version(v == null ? "0" : v);
  }

  public String toString() { return name; }
}
