// Stand-in for the host's javax.baja.sys.Sys (host API not available here).
package javax.baja.sys;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import javax.baja.license.LicenseManager;
import javax.baja.naming.BOrd;
import javax.baja.registry.ModuleInfo;
import javax.baja.registry.Registry;
import javax.baja.space.BComponentSpace;

/**
 * The process as a station.
 *
 * Starting a station (the host's part, e.g. from example/ or a test):
 *   BStation station = new BStation();  station.add("Drivers", ...);  ...
 *   Sys.startStation(station);   // mounts it in a "station:" component space, starts every component
 *                                // (started() depth-first, then descendantsStarted()), then calls
 *                                // stationStarted() and atSteadyState() on all running components.
 *   Sys.stopStation();           // stops the tree (stopped()) and forgets the station.
 * Components added under a running parent later are started when added.
 *
 * Types: Sys.loadType(BFoo.class) registers "module:Foo" (the leading B of BFoo dropped); the module is
 * honIrmControl for com.honeywell.irm.*, honeywellSpyderTool / honeywellBacnetSpyder / honeywellDeviceManager /
 * airFlowBalancer for the maker modules' stand-ins, honIrmConfig for the rest of com.honeywell.*, "baja" for the
 * core host packages and the package's own name for other host packages. Sys.getType("module:Foo")
 * also finds a class BFoo that is on the class path but not loaded yet.
 * Station home: system property "baja.stationHome", else a temporary folder.
 */
public final class Sys
{
  private Sys() {}

  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final Map<String, Type> SPECS = new ConcurrentHashMap<>();
  private static final Registry REGISTRY = new Registry();

  private static volatile BStation station;
  private static volatile boolean stationStarted;
  private static volatile boolean steadyState;
  private static File stationHome;

  // ---------------------------------------------------------------- types

  public static Type loadType(Class<?> cls)
  {
    Type t = TYPES.get(cls);
    if (t != null) return t;
    synchronized (TYPES)
    {
      t = TYPES.get(cls);
      if (t == null)
      {
        String n = cls.getSimpleName();
        if (n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1))) n = n.substring(1);
        t = new Type(cls, moduleOf(cls.getName()), n);
        TYPES.put(cls, t);
        SPECS.putIfAbsent(t.toString(), t);
      }
      return t;
    }
  }

  public static String moduleOf(String className)
  {
    if (className.startsWith("com.honeywell.irm.")) return "honIrmControl";
    if (className.startsWith("com.honeywell.honeywellXL10NextGen.")) return "honeywellSpyderTool";
    if (className.startsWith("com.honeywell.bacnetSpyder.")) return "honeywellBacnetSpyder";
    if (className.startsWith("com.honeywell.devicemanager.")) return "honeywellDeviceManager";
    if (className.startsWith("com.honeywell.airflowbalancer.")) return "airFlowBalancer";
    if (className.startsWith("com.honeywell.")) return "honIrmConfig";
    String[] p = className.split("\\.");
    if (p.length > 3 && p[0].equals("javax") && p[1].equals("baja"))
    {
      switch (p[2])
      {
        case "ui": return "bajaui";
        case "sys": case "util": case "status": case "naming": case "security": case "units": case "space":
        case "agent": case "collection": case "io": case "user": case "file": case "registry": case "data":
        case "nre": case "license": case "log": case "spy": case "sync": case "category": case "tag":
          return "baja";
        default: return p[2];
      }
    }
    if (p.length > 3 && p[0].equals("com") && p[1].equals("tridium")) return p[2];
    return p.length > 1 ? p[p.length - 2] : "app";
  }

  /** The type of spec "module:Name"; TypeNotFoundException if there is none. */
  public static Type getType(String spec)
  {
    Type t = findType(spec);
    if (t == null) throw new TypeNotFoundException(spec);
    return t;
  }

  /**
   * As getType, but null when not found. The class of the spec's module wins; a class of that name in
   * another module is taken only when the module has none.
   */
  public static Type findType(String spec)
  {
    Type t = SPECS.get(spec);
    if (t != null) return t;
    int c = spec.indexOf(':');
    String module = c < 0 ? null : spec.substring(0, c);
    String name = spec.substring(c + 1);
    String inModule = null, other = null;
    for (String cn : classPath())
    {
      String simple = cn.substring(cn.lastIndexOf('.') + 1);
      if (!simple.equals("B" + name) && !simple.equals(name)) continue;
      if (moduleOf(cn).equals(module)) { if (inModule == null) inModule = cn; }
      else if (other == null) other = cn;
    }
    if (inModule == null)
      for (Type x : TYPES.values())
        if (x.getTypeName().equals(name)) return x;
    String found = inModule != null ? inModule : other;
    if (found == null) return null;
    try { return loadType(Class.forName(found, true, Sys.class.getClassLoader())); }
    catch (Throwable e) { return null; }
  }

  /** All types on the class path (classes named BXxx) that are assignable to base. */
  public static List<Type> subTypes(Type base)
  {
    List<Type> out = new ArrayList<>();
    for (String cn : classPath())
    {
      String simple = cn.substring(cn.lastIndexOf('.') + 1);
      if (simple.length() < 2 || simple.charAt(0) != 'B' || !Character.isUpperCase(simple.charAt(1))) continue;
      try
      {
        Class<?> k = Class.forName(cn, false, Sys.class.getClassLoader());
        if (base.getTypeClass().isAssignableFrom(k)) out.add(loadType(k));
      }
      catch (Throwable e) { /* not loadable here */ }
    }
    return out;
  }

  private static List<String> classPathCache;

  /** Names of the classes (not nested) found in the directories and jars of java.class.path and of the class loaders. */
  public static synchronized List<String> classPath()
  {
    if (classPathCache != null) return classPathCache;
    List<String> names = new ArrayList<>();
    List<String> entries = new ArrayList<>(List.of(System.getProperty("java.class.path", "").split(File.pathSeparator)));
    // a launcher that loads the classes itself (e.g. mvn exec:java) names them in its class loaders' URLs
    for (ClassLoader l : new ClassLoader[] { Sys.class.getClassLoader(), Thread.currentThread().getContextClassLoader() })
      for (; l != null; l = l.getParent())
        if (l instanceof java.net.URLClassLoader)
          for (java.net.URL u : ((java.net.URLClassLoader)l).getURLs())
          {
            try { if (u.getProtocol().equals("file")) entries.add(Paths.get(u.toURI()).toString()); }
            catch (java.net.URISyntaxException | RuntimeException e) { /* not a local file */ }
          }
    java.util.Set<Path> seen = new java.util.HashSet<>();
    for (int i = 0; i < entries.size(); i++)
    {
      String entry = entries.get(i);
      if (entry.isEmpty()) continue;
      Path p = Paths.get(entry);
      if (!seen.add(p.toAbsolutePath().normalize())) continue;
      try
      {
        if (Files.isDirectory(p))
        {
          try (Stream<Path> s = Files.walk(p))
          {
            s.forEach(f -> {
              String r = p.relativize(f).toString().replace(File.separatorChar, '/');
              if (r.endsWith(".class") && r.indexOf('$') < 0) names.add(r.substring(0, r.length() - 6).replace('/', '.'));
            });
          }
        }
        else if (entry.endsWith(".jar") && Files.isRegularFile(p))
        {
          try (JarFile jar = new JarFile(p.toFile()))
          {
            String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
            if (cp != null)   // a manifest-only jar (as test runners make) names the real class path
              for (String u : cp.trim().split("\\s+"))
              {
                try { entries.add(Paths.get(p.toUri().resolve(u)).toString()); }
                catch (RuntimeException e) { /* not a file url */ }
              }
            for (Enumeration<java.util.jar.JarEntry> e = jar.entries(); e.hasMoreElements();)
            {
              String r = e.nextElement().getName();
              if (r.endsWith(".class") && r.indexOf('$') < 0 && !r.startsWith("META-INF")) names.add(r.substring(0, r.length() - 6).replace('/', '.'));
            }
          }
        }
      }
      catch (IOException e) { /* skip unreadable entry */ }
    }
    classPathCache = names;
    return names;
  }

  public static Registry getRegistry() { return REGISTRY; }

  public static ModuleInfo getBajaModule() { return REGISTRY.module("baja"); }

  // ---------------------------------------------------------------- station

  public static synchronized void startStation(BStation s)
  {
    if (station != null) stopStation();
    station = s;
    stationStarted = false;
    steadyState = false;
    if (s.getComponentSpace() == null)
    {
      BComponentSpace space = new BComponentSpace("station", null, BOrd.make("station:"));
      space.setRootComponent(s);
    }
    s.startTree();
    stationStarted = true;
    s.stationStartedTree();
    steadyState = true;
    s.steadyStateTree();
  }

  public static synchronized void stopStation()
  {
    BStation s = station;
    if (s == null) return;
    s.stopTree();
    station = null;
    stationStarted = false;
    steadyState = false;
  }

  /**
   * Always true in this stub; the platform's Sys.isStation() returns false when the process is not
   * running as a station.
   */
  public static boolean isStation() { return true; }
  public static BStation getStation() { return station; }
  public static boolean isStationStarted() { return stationStarted; }
  public static boolean atSteadyState() { return steadyState; }

  /** The first component of the station (depth first) whose type is t. */
  public static BComponent getService(Type t)
  {
    BComponent[] all = getServices(t);
    if (all.length == 0) throw new BajaRuntimeException("Service not found: " + t);
    return all[0];
  }

  public static BComponent[] getServices(Type t)
  {
    List<BComponent> out = new ArrayList<>();
    if (station != null) collect(station, t, out);
    return out.toArray(new BComponent[0]);
  }

  private static void collect(BComponent c, Type t, List<BComponent> out)
  {
    if (c.getType().is(t)) out.add(c);
    for (BComponent k : c.getChildComponents()) collect(k, t, out);
  }

  public static synchronized File getStationHome()
  {
    if (stationHome == null)
    {
      String p = System.getProperty("baja.stationHome");
      try { stationHome = p != null ? new File(p) : Files.createTempDirectory("station").toFile(); }
      catch (IOException e) { throw new BajaRuntimeException(e); }
      stationHome.mkdirs();
    }
    return stationHome;
  }

  public static File getNiagaraUserHome() { return new File(System.getProperty("baja.userHome", System.getProperty("user.home"))); }
  public static File getNiagaraSharedUserHome() { return getNiagaraUserHome(); }
  /** This host's id: fixed, as the platform's is; no property, environment or date changes it. */
  public static String getHostId() { return "Linux-x64-0000-0000-0000"; }

  private static final LicenseManager LICENSES = new LicenseManager();

  public static LicenseManager getLicenseManager() { return LICENSES; }
}
