// The start: builds and starts a station as the host does, then acts on it from commands on standard input.

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.tridium.platform.BSystemPlatformService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJobService;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

import standin.controller.ControllerStandIn;

/**
 * A station with a BACnet network, its device config holding the IrmConfig, a job service and two
 * IRM devices, Irm1 and Irm2, each bound to a controller stand-in in this process.
 * The devices are added once the station runs, as a user adds them from the device manager view.
 * <pre>
 *   mvn -q compile exec:java            then type e.g.  ls /Drivers/BacnetNetwork/Irm1
 * </pre>
 * Commands, one a line: ls PATH | set PATH PROPERTY VALUE | invoke PATH ACTION [ARG] |
 * add PATH TYPE NAME | link FROMPATH SLOT TOPATH SLOT | remove PATH | quit.
 * PATH is a slot path such as /Drivers/BacnetNetwork/Irm1; names with spaces go in double quotes.
 * PROPERTY may name a property inside a struct, e.g. address.macAddress.
 */
public final class IrmStation
{
  /**
   * add resolves the network by this path, so it must name the slots build adds: Drivers, then
   * BacnetNetwork.
   */
  public static final String NETWORK = "/Drivers/BacnetNetwork";

  /** Model, firmware, serial number, device instance and MAC of the controllers on this machine. */
  private static final Object[][] DEVICES = {
    {"Irm1", "RL1644MS24NM", "3.2.0.1", "00d0a1000001", 1001, 1},
    {"Irm2", "RS0844MS24NM", "3.2.0.1", "00d0a1000002", 1002, 2},
  };

  /**
   * A concurrent map, since controller() is public and may be read on another thread while add
   * fills the map.
   */
  private static final Map<String, ControllerStandIn> CONTROLLERS = new ConcurrentHashMap<>();

  private IrmStation() {}

  public static void main(String[] args) throws IOException
  {
    BStation station = build();
    PrintStream out = System.out;
    out.println("station started: " + station.getStationName() + "; type commands (quit ends)");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    // Input ends at quit or at end of stream, when readLine gives null; the station is stopped in
    // both cases.
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      if (!execute(line, out)) break;
    }
    Sys.stopStation();
    System.exit(0); // the project's own timers (swap, WiFi certificate clean-up) run on non-daemon threads
  }

  /** Builds the station, starts it and adds the two devices (see add). */
  public static BStation build()
  {
    BStation station = new BStation();
    BComponent services = new BComponent();
    station.add("Services", services);
    services.add("JobService", new BJobService());
    services.add("UserService", new BUserService());
    services.add("PlatformServices", new BSystemPlatformService());
    BDriverContainer drivers = new BDriverContainer();
    station.add("Drivers", drivers);
    BBacnetNetwork network = new BBacnetNetwork();
    drivers.add("BacnetNetwork", network);
    BHonBacnetDeviceConfig deviceConfig = BHonBacnetDeviceConfig.getInstance(network);
    // The station is started before the IRM config is fetched and before any device is added, so
    // the devices start as ones added to a running station.
    Sys.startStation(station);
    BIrmConfig.getInstance(deviceConfig);
    add(DEVICES);
    return station;
  }

  /**
   * Adds devices to the running station as the device manager view does, each bound to a controller stand-in
   * (name, model, firmware, serial number, device instance, MAC as in DEVICES): one after the other, each once
   * its program is there, matched to its controller; then pings them once they have their device objects.
   */
  public static void add(Object[]... devices)
  {
    BBacnetNetwork network = (BBacnetNetwork)resolve(NETWORK);
    for (Object[] d : devices)
    {
      BIrmBacnetDevice device = new BIrmBacnetDevice();
      int instance = (Integer)d[4];
      // Column 5 becomes the one-byte MAC; the int is cut to its low 8 bits, so 2 gives 0x02 and
      // 258 would give 0x02 too.
      device.setAddress(new BBacnetAddress(0, 0, new byte[] {(byte)(int)(Integer)d[5]}));
      device.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, instance));
      // The device and its config's device object get the same instance, so both identify the same
      // controller from the start.
      device.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, instance));
      ControllerStandIn controller = new ControllerStandIn((String)d[1], (String)d[2], (String)d[3], instance, 200, 1);
      controller.bind((BBacnetAddress)device.getAddress().newCopy());
      CONTROLLERS.put((String)d[0], controller);
      network.add((String)d[0], device);
      await(() -> !device.getIrmProgramName().isEmpty()); // it adds and starts its program on its own thread
      // the device's descendantsStarted() copies its control manager's model; when the program thread
      // was quicker, that was before the manager's own started() gave it the model range: range again
      if (((BDynamicEnum)device.getDeviceModelName()).getRange().getOrdinals().length == 0)
      {
        BIrmBacnetDevice.populateDeviceModelNames(device);
      }
      // the view matches the device to the controller its discovery found; the device uploads its device object
      BHonDiscoveryDeviceEx discovered = new BHonDiscoveryDeviceEx();
      discovered.setModelName((String)d[1]);
      discovered.setSerialNo((String)d[3]);
      device.updateConfigurationOnMatch(discovered, 1);
    }
    // A second pass, so every device is added and matched before the first wait; the device-object
    // uploads then run side by side rather than one after the other.
    for (Object[] d : devices)
    {
      BIrmBacnetDevice device = (BIrmBacnetDevice)network.get((String)d[0]);
      // If the upload does not finish within 30 s, the ping is sent anyway.
      await(device::isDeviceObjectUpdated);
      device.ping(); // as the host's ping monitor does
    }
  }

  /** Waits (at most 30 s) until the condition holds: the device works on threads of its own. */
  private static void await(BooleanSupplier condition)
  {
    // Gives up after 30 s or on interrupt without telling the caller; the interrupt flag is set
    // again, so later waits end after one check.
    long until = System.currentTimeMillis() + 30000;
    // The condition is tested before the first sleep, so one that already holds returns at once;
    // checks are 20 ms apart.
    while (!condition.getAsBoolean() && System.currentTimeMillis() < until)
    {
      try { Thread.sleep(20); }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
    }
  }

  /** The controller stand-in of the device with that name (Irm1, Irm2), as bound by build(). */
  public static ControllerStandIn controller(String deviceName)
  {
    return CONTROLLERS.get(deviceName);
  }

  // ---------------------------------------------------------------- commands

  /** Runs one command line and prints its outcome; false after quit. */
  public static boolean execute(String line, PrintStream out)
  {
    List<String> w = words(line);
    if (w.isEmpty()) return true;
    try
    {
      // The key is the command and its word count, e.g. set PATH PROPERTY VALUE gives "set/4", so
      // a wrong number of words falls to default.
      switch (w.get(0) + "/" + w.size())
      {
        case "quit/1": return false;
        case "ls/2": list(complex(w.get(1)), out); break;
        case "set/4": set(resolve(w.get(1)), w.get(2), w.get(3), out); break;
        case "invoke/3": case "invoke/4": invoke(resolve(w.get(1)), w.get(2), w.size() > 3 ? w.get(3) : null, out); break;
        case "add/4": add(resolve(w.get(1)), w.get(2), w.get(3), out); break;
        case "link/5": link(resolve(w.get(1)), w.get(2), resolve(w.get(3)), w.get(4), out); break;
        case "remove/2": remove(resolve(w.get(1)), out); break;
        default: out.println("error: unknown command or wrong arguments: " + line);
      }
    }
    catch (Exception e)
    {
      // A failing command is printed and the loop goes on; only quit ends it.
      out.println("error: " + e);
    }
    return true;
  }

  /** The words of a line; double quotes keep spaces inside one word. */
  static List<String> words(String line)
  {
    List<String> w = new ArrayList<>();
    StringBuilder sb = null;
    boolean quoted = false;
    // Quote marks toggle quoting anywhere in a word and are dropped: a"b c"d gives the one word ab
    // cd, and "" alone gives one empty word.
    for (char c : line.trim().toCharArray())
    {
      if (c == '"') { quoted = !quoted; if (sb == null) sb = new StringBuilder(); }
      else if (Character.isWhitespace(c) && !quoted) { if (sb != null) w.add(sb.toString()); sb = null; }
      else { if (sb == null) sb = new StringBuilder(); sb.append(c); }
    }
    if (sb != null) w.add(sb.toString());
    return w;
  }

  /** The component at a slot path of the running station (plain or escaped names). */
  public static BComponent resolve(String path)
  {
    BComplex c = complex(path);
    if (!(c instanceof BComponent)) throw new IllegalArgumentException("not a component: " + path);
    return (BComponent)c;
  }

  private static BComplex complex(String path)
  {
    BComplex c = Sys.getStation();
    for (String name : path.split("/"))
    {
      // Empty segments from leading, trailing or doubled slashes are skipped, so "/" and "" both
      // give the station.
      if (name.isEmpty()) continue;
      Slot s = slot(c, name);
      // Only properties holding a complex value are followed; an action, a simple value or an
      // unknown name ends with "not found".
      if (!(s instanceof Property) || !(c.get((Property)s) instanceof BComplex)) throw new IllegalArgumentException("not found: " + path);
      c = (BComplex)c.get((Property)s);
    }
    return c;
  }

  private static Slot slot(BComplex c, String name)
  {
    // The name as typed is tried first, then its escaped form, so names with spaces or other
    // characters that slot names escape are found either way.
    Slot s = c.getSlot(name);
    return s != null ? s : c.getSlot(SlotPath.escape(name));
  }

  private static String path(BComplex c)
  {
    // The station is "/"; any other complex is its owning component's slot path followed by the
    // struct names inside it, e.g. /Drivers/BacnetNetwork/Irm1/address.
    if (c == Sys.getStation()) return "/";
    BComponent owner = c instanceof BComponent ? (BComponent)c : c.getParentComponent();
    String inside = "";
    for (BComplex k = c; k != owner; k = k.getParent()) inside = "/" + SlotPath.unescape(k.getName()) + inside;
    return SlotPath.unescape(owner.getSlotPath().getBody()) + inside;
  }

  private static void list(BComplex c, PrintStream out)
  {
    out.println(path(c) + "  " + c.getType());
    for (Slot s : c.getSlotsArray())
    {
      String name = SlotPath.unescape(s.getName());
      if (s instanceof Action)
      {
        Action a = (Action)s;
        out.println("  " + name + "(" + (a.getParameterType() == null ? "" : a.getParameterType()) + ")  action");
        continue;
      }
      BValue v = c.get((Property)s);
      out.println(v instanceof BComplex ? "  " + name + "/  " + v.getType() : "  " + name + " = " + text(v));
    }
  }

  private static String text(BValue v)
  {
    return v instanceof BComplex ? v.getType().toString() : String.valueOf(v);
  }

  /** Decodes text as a value of the same type as the current one. */
  private static BValue decode(BValue current, String text) throws IOException
  {
    if (current instanceof BDynamicEnum)
    {
      BEnumRange range = ((BDynamicEnum)current).getRange();
      // A dynamic enum takes a tag of its range first, then a plain ordinal such as 3 or -1; other
      // text goes to the simple decoder below.
      if (range.isTag(text)) return BDynamicEnum.make(range.tagToOrdinal(text), range);
      if (text.matches("-?\\d+")) return BDynamicEnum.make(Integer.parseInt(text), range);
    }
    if (current instanceof BSimple)
    {
      BObject v = ((BSimple)current).decodeFromString(text);
      if (v instanceof BValue) return (BValue)v;
    }
    throw new IOException("cannot set a " + (current == null ? "missing value" : current.getType()) + " from text");
  }

  private static void set(BComponent c, String property, String text, PrintStream out) throws IOException
  {
    BComplex owner = c;
    // "a.b.c" walks the structs a and b and sets c inside b; a single name sets the component's
    // own property.
    String[] names = property.split("\\.");
    for (int i = 0; i < names.length - 1; i++)
    {
      Slot s = slot(owner, names[i]);
      if (!(s instanceof Property) || !(owner.get((Property)s) instanceof BComplex)) throw new IllegalArgumentException("no struct " + names[i]);
      owner = (BComplex)owner.get((Property)s);
    }
    Slot s = slot(owner, names[names.length - 1]);
    if (!(s instanceof Property)) throw new IllegalArgumentException("no property " + property + " on " + path(c));
    owner.set((Property)s, decode(owner.get((Property)s), text));
    out.println(path(c) + " " + property + " = " + text(owner.get((Property)s)));
  }

  private static void invoke(BComponent c, String action, String arg, PrintStream out) throws IOException
  {
    Slot s = slot(c, action);
    if (!(s instanceof Action)) throw new IllegalArgumentException("no action " + action + " on " + path(c));
    Action a = (Action)s;
    // Without an argument the action gets null; with one, the text is decoded to the type of the
    // action's default parameter.
    BValue param = arg == null ? null : decode(c.getActionParameterDefault(a), arg);
    BValue r = c.invoke(a, param, null);
    out.println("invoked " + path(c) + " " + action + (r == null ? "" : " -> " + text(r)));
  }

  private static void add(BComponent parent, String type, String name, PrintStream out)
  {
    BObject o = Sys.getType(type).getInstance();
    if (!(o instanceof BValue)) throw new IllegalArgumentException(type + " is not a value");
    Property p = parent.add(SlotPath.escape(name), (BValue)o);
    BValue v = parent.get(p);
    out.println("added " + (v instanceof BComponent ? path((BComponent)v) : name) + "  " + v.getType());
  }

  private static void link(BComponent from, String fromSlot, BComponent to, String toSlot, PrintStream out)
  {
    Slot source = slot(from, fromSlot);
    Slot target = slot(to, toSlot);
    if (source == null || target == null) throw new IllegalArgumentException("no slot " + (source == null ? fromSlot : toSlot));
    BLink link = to.makeLink(from, source, target, null);
    // A null name lets the station name the link slot; the link lives on the target component.
    to.add(null, link);
    out.println("linked " + path(from) + "." + fromSlot + " -> " + path(to) + "." + toSlot);
  }

  private static void remove(BComponent c, PrintStream out)
  {
    // The path is taken before removal, while the component still has its place in the tree.
    String p = path(c);
    BComponent parent = c.getParentComponent();
    if (parent == null) throw new IllegalArgumentException("cannot remove the station");
    parent.remove(c.getPropertyInParent());
    out.println("removed " + p);
  }
}
