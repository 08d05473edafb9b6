/*
 * Drives the station that IrmStation builds, both through its text commands and through direct
 * calls on the components those commands reach. Each test gets a newly built station and stops it
 * afterwards, so a test may change addresses, unbind controllers or remove devices without
 * touching the next one. A command's printed output is captured and searched for expected lines,
 * while devices are fetched by name under the network path and checked through their getters.
 * Controllers are reached through IrmStation.controller(name): unbinding one leaves its device
 * without an answer, and binding it to a MAC makes it answer again. Effects that arrive later,
 * such as YouAre or faults, are polled for up to a fixed time.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.devicemanager.command.HonMgrCommand;
import com.honeywell.devicemanager.learn.HonColumn;
import com.honeywell.irmnano.commands.Learn;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.commiss.BServicePinDevice;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;
import com.honeywell.irmnano.network.BBacnetProtocolService;
import com.honeywell.irmnano.protocol.NanoCmd;
import com.honeywell.irmnano.protocol.NanoCmdGetChildren;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.protocol.NanoProtocolException;
import com.honeywell.irmnano.protocol.NanoResponseCodes;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.ui.BIrmBacnetDeviceLearn;
import com.honeywell.irmnano.ui.BIrmDeviceModel;
import com.tridium.bacnet.asn.AsnUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.controller.ControllerStandIn;

/** The jobs (device start, program start, device reactions, ping, device manager, service pin, automatic swap-out) on the example's station. */
class IrmStationTest
{
  /**
   * Base path of every device lookup and command in these tests, as NET + "/" + name.
   */
  private static final String NET = IrmStation.NETWORK;

  /**
   * Runs before each test, so every test starts from the same freshly built station with its
   * devices Irm1 and Irm2.
   */
  @BeforeEach
  void start()
  {
    IrmStation.build();
  }

  @AfterEach
  void stop()
  {
    // Stopping the running station lets the next build() start a new one rather than meet the old
    // components.
    Sys.stopStation();
  }

  private static BIrmBacnetDevice device(String name)
  {
    // The cast holds only for device names; resolving any other component by this helper throws
    // ClassCastException.
    return (BIrmBacnetDevice)IrmStation.resolve(NET + "/" + name);
  }

  private static String run(String... lines)
  {
    // Every line writes to the same stream, so the output of a batch keeps the order of its lines
    // and can be searched as one string.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
    for (String line : lines) IrmStation.execute(line, out);
    // Decoded with the same UTF-8 charset the PrintStream was given, so non-ASCII names come back
    // intact.
    return bytes.toString(StandardCharsets.UTF_8);
  }

  private static void await(BooleanSupplier condition, String what) throws InterruptedException
  {
    // Deadline is 20 s from the call; the condition is tested before any sleep, so one already
    // true returns at once.
    long until = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean())
    {
      // Fails with the description once the deadline passes, otherwise checks again every 50 ms.
      assertTrue(System.currentTimeMillis() < until, "timed out waiting for " + what);
      Thread.sleep(50);
    }
  }

  private static BBacnetAddress mac(int mac)
  {
    // One-byte MAC on network 0; the cast keeps the low 8 bits, so mac(2) and mac(258) give the
    // same address.
    return new BBacnetAddress(0, 0, new byte[] {(byte)mac});
  }

  // ---------------------------------------------------------------- device start, program start, device reactions, ping, device manager

  @Test
  void deviceStartAddsProtocolServiceAndProgram()
  {
    String out = run("ls " + NET + "/Irm1");
    // The listing prints each child as two spaces, its name, a slash and its type, so these lines
    // prove both children exist after device start.
    assertTrue(out.contains("  Protocol Service/  honIrmConfig:BacnetProtocolService"), out);
    assertTrue(out.contains("  IRM Program/  honIrmConfig:IrmProgram"), out);
    BIrmBacnetDevice irm1 = device("Irm1");
    // Exactly one protocol service child, so the service was added once and not duplicated.
    assertEquals(1, irm1.getChildren(BBacnetProtocolService.class).length);
    assertTrue(irm1.getNanoProtocolService() instanceof BBacnetProtocolService);
    assertNotNull(irm1.getIrmProgram());
  }

  @Test
  void programStartCreatesEmptyProjectWithStandardFolders()
  {
    // The program is fetched before the listing, and each basic folder type must appear in the
    // listing and be reachable as a special folder.
    BIrmProgram program = device("Irm2").getIrmProgram();
    String out = run("ls \"" + NET + "/Irm2/IRM Program\"");
    for (NanoFolderType type : NanoFolderType.getBasicFolderTypes())
    {
      assertTrue(out.contains("  " + type.getText() + "/  honIrmConfig:IrmFolder"), out);
      assertNotNull(program.getSpecialFolder(type), type.toString());
    }
    // A single control manager; with nothing added yet the project must be both consistent and
    // empty.
    assertEquals(1, program.getChildren(BIrmControlManager.class).length);
    assertTrue(program.isProjectConsistent());
    assertTrue(program.isProjectEmpty());
  }

  @Test
  void modelChangeSwitchesTheIpInterface()
  {
    // The IP configuration is fetched once, so the checks below see the same object change after
    // each model set.
    BIPConfiguration ip = device("Irm1").getIpSettings().getIPConfiguration();
    String out = run("set " + NET + "/Irm1 deviceModelName RL1644WAS24NM");
    assertTrue(out.contains("deviceModelName = RL1644WAS24NM"), out);
    // The wifi model name switches the interface to wifi; masking the flags with Flags.HIDDEN
    // tests only that bit, and 0 means the wifi property is shown.
    assertEquals(BIPInterfaceTypeEnum.wifi, ip.getCommunicateOver());
    assertEquals(0, ip.getFlags(BIPConfiguration.wifi) & Flags.HIDDEN);

    // Setting the ethernet model again switches back and hides the wifi property.
    run("set " + NET + "/Irm1 deviceModelName RL1644MS24NM");
    assertEquals(BIPInterfaceTypeEnum.ethernet, ip.getCommunicateOver());
    assertEquals(Flags.HIDDEN, ip.getFlags(BIPConfiguration.wifi) & Flags.HIDDEN);
  }

  @Test
  void duplicateMacMarksTheDeviceDownUntilItsAddressIsUniqueAgain()
  {
    BIrmBacnetDevice irm2 = device("Irm2");
    // The expected fault text comes from the device's lexicon, so the check follows whatever text
    // it yields.
    String fault = BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.DUPLICATE_MAC_ADDR_FAULT_CAUSE");
    irm2.setAddress(mac(1)); // Irm1's MAC
    // The clash is handled at once on setAddress: the device that takes the used MAC goes down
    // with the duplicate fault, while Irm1, which holds it, stays valid.
    assertTrue(irm2.getStatus().isDown());
    assertEquals(fault, irm2.getFaultCause());
    assertTrue(device("Irm1").getStatus().isValid());

    // Moving back to its own MAC makes the address unique again and clears the fault cause to an
    // empty string.
    irm2.setAddress(mac(2));
    assertEquals("", irm2.getFaultCause());
  }

  @Test
  void pingOfADeviceWhereNoControllerAnswersTakesItOffline()
  {
    BIrmBacnetDevice irm2 = device("Irm2");
    BIrmControlManager manager = irm2.getIrmProgram().getControlManager();
    IrmStation.controller("Irm2").unbind(); // switched off
    // The ping is invoked as an action through the command line, as a user would.
    run("invoke " + NET + "/Irm2 ping");
    assertTrue(irm2.getStatus().isDown());
    assertTrue(irm2.isDeviceOffline());
    // With no answer the device is down and offline, and its control manager also reports no
    // communication.
    assertFalse(manager.getCommunicationStatus());
    String health = run("ls " + NET + "/Irm2/health");
    // The health listing names the transaction exception class as the last fail cause.
    assertTrue(health.contains("lastFailCause = com.tridium.bacnet.stack.transport.TransactionException"), health);
    // Only the unanswered device goes offline; Irm1 keeps answering.
    assertFalse(device("Irm1").isDeviceOffline());

    // Rebinding to the same MAC lets the next ping bring the device and its control manager back.
    IrmStation.controller("Irm2").bind(mac(2));
    run("invoke " + NET + "/Irm2 ping");
    assertFalse(irm2.getStatus().isDown());
    assertTrue(manager.getCommunicationStatus());
  }

  @Test
  void deviceModelOffersColumnsAndCommandsForTheSelection()
  {
    BIrmDeviceModel model = new BIrmDeviceModel();
    assertEquals(BIrmBacnetDevice.TYPE, model.getDeviceType());
    BIrmBacnetDevice irm1 = device("Irm1");
    // getProperty returns null for a name the device lacks, so this catches a column naming a
    // property that does not exist.
    for (HonColumn c : model.getSupportedColumns())
    {
      assertNotNull(irm1.getProperty(c.getPropName()), c.getPropName());
    }

    BHoneywellBacnetDeviceManager manager = new BHoneywellBacnetDeviceManager();
    List<HonMgrCommand> commands = model.getSupportedCommands(manager);
    // The model offers 21 commands to this manager.
    assertEquals(21, commands.size());
    Learn learn = (Learn)commands.stream().filter(c -> c instanceof Learn).findFirst().get();
    // updateCommand re-evaluates enablement from the table selection: disabled with nothing
    // selected, enabled once both devices are selected.
    learn.updateCommand();
    assertFalse(learn.isEnabled());
    manager.getModel().getTable().setSelectedObjects(new BObject[] {irm1, device("Irm2")});
    learn.updateCommand();
    assertTrue(learn.isEnabled());
  }

  /** The view's match gives each device its controller's model (its control manager too), serial number and MAC settings. */
  @Test
  void matchTakesModelSerialNumberAndMacSettingsFromTheController() throws Exception
  {
    String out = run("ls " + NET + "/Irm2", "ls \"" + NET + "/Irm2/IRM Program/controlManager\"");
    // Splitting on the model line gives three pieces when it occurs twice, once in the device
    // listing and once in the control manager listing.
    assertEquals(3, out.split("  deviceModelName = RS0844MS24NM\n").length, out);
    assertTrue(out.contains("  serialNo = 00d0a1000002\n") && out.contains("  maxMaster = 127\n") && out.contains("  maxMac = 127\n"), out);
    // Reads the controller's own copy of the device object's property 77, whole value (index -1),
    // bypassing the station.
    byte[] name = IrmStation.controller("Irm2").readProperty(device("Irm2").getObjectId(), 77, -1).getPropertyValue();
    assertEquals("Irm2", AsnUtil.fromAsnCharacterString(name)); // the device object's name, written to the controller
  }

  // ---------------------------------------------------------------- service pin

  @Test
  void servicePinIsRecordedAndYouAreGivesTheControllerItsInstance() throws Exception
  {
    BBacnetNetwork network = (BBacnetNetwork)IrmStation.resolve(NET);
    BIrmConfig config = BIrmConfig.getInstance(network);
    // The new controller starts with the unconfigured instance number, so only a YouAre can give
    // it one; its serial is the key for the service pin lookup.
    ControllerStandIn fresh = new ControllerStandIn("RS0844MS24NM", "3.2.0.1", "00d0a1000003",
                                                    BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER, 200, 1);
    BIrmBacnetDevice irm3 = new BIrmBacnetDevice();
    irm3.setAddress(mac(3));
    // The device and the controller share MAC 3.
    fresh.bind(mac(3));

    fresh.pressServicePin(0);
    // The pin press is recorded by serial number, and the record carries the model the controller
    // reported.
    BServicePinDevice pin = config.getMatchingServicePinDevice("00d0a1000003");
    assertNotNull(pin);
    assertEquals("RS0844MS24NM", pin.getModelName());

    // the device manager adds the discovered device with the next free instance
    irm3.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 1003));
    // The device and its config's device object both get instance 1003, the value awaited below.
    irm3.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 1003));
    new BIrmBacnetDeviceLearn().setupTargetDevice(config.getNextServicePin(), null, pin.getSerialNo(), irm3);
    network.add("Irm3", irm3);
    // The YouAre reaches the controller only after the device is added, so its instance is polled
    // for.
    await(() -> fresh.getDeviceInstance() == 1003, "YouAre to the new controller");
  }

  // ---------------------------------------------------------------- automatic swap-out

  /** With automatic swap-out on, a device whose program is not empty is swapped out a minute after its program started. */
  @Test
  void programIsSwappedOutAutomatically() throws Exception
  {
    // Enables automatic swap-out and adds a block, so the program is no longer empty.
    run("set " + NET + "/HonBacnetDeviceConfig/IrmConfig autoSwapEnable true",
        "add \"" + NET + "/Irm1/IRM Program/Periodic program\" honIrmControl:Add Add1");
    // Polls every 200 ms for up to 75 s, longer than the minute the swap needs; the assertion
    // below decides the result.
    for (long until = System.currentTimeMillis() + 75000; !device("Irm1").getIsSwappedOut() && System.currentTimeMillis() < until; ) Thread.sleep(200);
    assertTrue(device("Irm1").getIsSwappedOut());
  }

  // ---------------------------------------------------------------- rules

  @Test
  void unknownModelFromDiscoveryFaultsTheDevice() throws Exception
  {
    BIrmBacnetDevice irm3 = new BIrmBacnetDevice();
    irm3.setAddress(mac(3));
    irm3.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 1003));
    // The sync state names a model the station does not support, with a serial; the fault appears
    // only after the device is added.
    irm3.setSyncState("*XY1234:00d0a1000009");
    ((BBacnetNetwork)IrmStation.resolve(NET)).add("Irm3", irm3);
    await(() -> irm3.getStatus().isFault(), "unsupported-model fault");
    assertEquals("Unsupported Device", irm3.getFaultCause());
  }

  @Test
  void nanoCommandToAnOfflineDeviceFailsAndShowsItOffline() throws Exception
  {
    BIrmBacnetDevice irm2 = device("Irm2");
    // Waits until the device is online first, so the later false status can only come from
    // unbinding.
    await(irm2::getCommunicationStatus, "Irm2 online");
    IrmStation.controller("Irm2").unbind();
    // The failed ping throws BacnetException and also clears the communication status, which the
    // listing then shows.
    assertThrows(BacnetException.class, () -> BIrmControlManager.runPing(irm2, null));
    assertFalse(irm2.getCommunicationStatus());
    assertTrue(run("ls " + NET + "/Irm2").contains("  communicationStatus = false"));
  }

  @Test
  void controllerErrorCodeBecomesNanoProtocolException() throws Exception
  {
    // Asks for the children of ord 0x7777; the frame is encoded little-endian, as
    // setBigEndian(false) selects.
    NanoCmdGetChildren request = new NanoCmdGetChildren(new NanoOrd(List.of(0x7777)), 0);
    ByteBuffer b = new ByteBuffer();
    b.setBigEndian(false);
    request.encode(b);
    // The controller's nano handler answers the raw bytes directly, and decoding that answer
    // throws with the controller's response code.
    byte[] answer = IrmStation.controller("Irm1").getNano().handleNano(b.toByteArray());
    NanoProtocolException e = assertThrows(NanoProtocolException.class, () -> NanoCmd.make(answer));
    assertEquals(NanoResponseCodes.DDC_ERR_INVALID_OBJECT, e.getResponseCode());

    // through the device's protocol service the refusal reaches the program as CONTROLLER_REFUSED
    IrmProgramException p = assertThrows(IrmProgramException.class,
      () -> device("Irm1").getNanoProtocolService().runCommandWait(new NanoCmdGetChildren(new NanoOrd(List.of(0x7777)), 0)));
    // The same request sent through the protocol service surfaces as an IrmProgramException
    // carrying CONTROLLER_REFUSED.
    assertEquals(NanoError.CONTROLLER_REFUSED, p.getNanoError());
  }

  @Test
  void commandsWorkOnTheStationAsFromTheWorkbench()
  {
    // The folder path opens a quote that each use closes after the rest of the path, so names with
    // spaces such as "Add 1" stay one argument.
    String folder = "\"" + NET + "/Irm1/IRM Program/Periodic program";
    // An unknown property or action prints an error line and the batch goes on with the next line,
    // so all nine lines run.
    String out = run("add " + folder + "\" honIrmControl:Add \"Add 1\"",
                     "add " + folder + "\" honIrmControl:Add Add2",
                     "link " + folder + "/Add 1\" Out " + folder + "/Add2\" InA",
                     "ls " + folder + "/Add2\"",
                     "remove " + folder + "/Add 1\"",
                     "set " + NET + "/Irm1 nosuchProperty 1",
                     "invoke " + NET + "/Irm1 nosuchAction",
                     "remove " + NET + "/Irm2",
                     "ls " + NET);
    assertTrue(out.contains("added " + NET + "/Irm1/IRM Program/Periodic program/Add 1  honIrmControl:Add"), out);
    assertTrue(out.contains("linked " + NET + "/Irm1/IRM Program/Periodic program/Add 1.Out -> "), out);
    assertTrue(out.contains("  link/  baja:Link"), out);
    assertTrue(out.contains("removed " + NET + "/Irm1/IRM Program/Periodic program/Add 1"), out);
    assertTrue(out.contains("error: java.lang.IllegalArgumentException: no property nosuchProperty"), out);
    assertTrue(out.contains("error: java.lang.IllegalArgumentException: no action nosuchAction"), out);
    assertTrue(out.contains("removed " + NET + "/Irm2"), out);
    // The final listing still shows Irm1, and no Irm2 remains after its removal.
    assertTrue(out.contains("  Irm1/  honIrmConfig:IrmBacnetDevice") && !out.contains("Irm2/"), out);
  }
}
