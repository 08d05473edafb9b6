/*
 * Drives the device manager view's commands on the station's devices Irm1 and Irm2. Before each
 * test a fresh view is opened, both devices' master-sync role is reset to none and the queued
 * dialog answers are cleared, so roles and answers don't pass from one test to the next. One
 * parameterized test pairs each command class with a selection and its expected enabled state. The
 * other pairs each command with the operation name its job must carry. Commands are built by
 * reflection, as the view builds them. Other tests cover learn and match, master-sync roles,
 * split-off, refusal of the default BLE passcode and a cancelled confirmation.
 */
package com.honeywell.irmnano.commands;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.commands.DeviceManager.endedJob;
import static com.honeywell.irmnano.commands.DeviceManager.open;
import static com.honeywell.irmnano.commands.DeviceManager.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.devicemanager.command.HonMgrCommand;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.devicemanager.learn.HonColumn;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BMasterSyncEnum;
import com.honeywell.irmnano.protocol.ble.BBLEConfiguration;
import com.honeywell.irmnano.ui.BIrmBacnetDeviceLearn;
import com.honeywell.irmnano.ui.BIrmDeviceModel;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * The device manager and its commands: the device model's columns and commands, the commands'
 * enable rules on the user's selection, and each command starting its batch operation on the
 * selected devices (the licence stand-in refuses, so the operations end failed per device).
 */
class DeviceManagerCommandsTest
{
  @BeforeAll
  static void start() { TestStation.build(); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /**
   * Reopened before each test; every command is made with this view as its owner and reads the
   * view's table selection.
   */
  private BHoneywellBacnetDeviceManager manager;
  private BIrmBacnetDevice irm1;
  private BIrmBacnetDevice irm2;

  @BeforeEach
  void openManager() throws Exception
  {
    manager = open();
    irm1 = device("Irm1");
    irm2 = device("Irm2");
    // A source role left by an earlier test would change the enable rules of SetAsSource and
    // MasterSync.
    irm1.setIrmMasterSync(BMasterSyncEnum.none);
    irm2.setIrmMasterSync(BMasterSyncEnum.none);
    // BDialog.ANSWERS queues replies for the dialogs a command shows; it is cleared before and
    // after each test so a leftover answer cannot confirm another test's dialog.
    BDialog.ANSWERS.clear();
  }

  @AfterEach
  void clearAnswers()
  {
    BDialog.ANSWERS.clear();
  }

  @Test
  void deviceModelSuppliesColumnsAndCommands()
  {
    BIrmDeviceModel model = new BIrmDeviceModel();
    assertEquals(BIrmBacnetDevice.TYPE, model.getDeviceType());
    List<String> columns = model.getSupportedColumns().stream().map(HonColumn::getPropName).collect(Collectors.toList());
    // The model's full lists are counted: 20 columns, 2 discovery columns and 21 commands, with a
    // few of them checked by name.
    assertEquals(20, columns.size());
    assertTrue(columns.containsAll(List.of("serialNo", "irmApplicationType", "irmMasterSync", "isSwappedOut", "wifiSSIDName")));
    assertEquals(2, model.getSupportedDiscoveryColumns().size());
    assertTrue(model.getSupportedModels().containsAll(List.of("RL1644MS24NM", "RS0844MS24NM", "VA75M24NM")), "the start's controllers are known models");
    List<HonMgrCommand> commands = model.getSupportedCommands(manager);
    assertEquals(21, commands.size());
    // Every command must report the view it was built with as its owner.
    commands.forEach(c -> assertEquals(manager, c.getOwner()));
  }

  /** Discovery learn: the target device is marked with the discovered model; a match takes the model from the device object. */
  @Test
  void learnAndMatchTakeTheDiscoveredDevice()
  {
    // The test uses a device of its own, removed in finally, so the sync state and model changes
    // don't reach Irm1 or Irm2.
    BIrmBacnetDevice d = TestStation.add("Match1", "RS0844MS24NM");
    try
    {
      BHonDiscoveryDeviceEx discovered = new BHonDiscoveryDeviceEx();
      discovered.setModelName("RS0844MS24NM");
      new BIrmBacnetDeviceLearn().setupTargetDevice(discovered, d.getObjectId(), d.getSerialNo(), d);
      // After learn, the sync state is an asterisk, the discovered model name, a colon and the
      // device serial number.
      assertEquals("*RS0844MS24NM:" + d.getSerialNo(), d.getSyncState());

      BEnumRange models = ((BDynamicEnum)d.getDeviceModelName()).getRange();
      // The model is first reset to Unknown, so only the match can set it back to the discovered
      // model.
      d.setDeviceModelName(BDynamicEnum.make(models.tagToOrdinal("Unknown"), models));
      d.updateConfigurationOnMatch(discovered, 1);
      // The match updates the model asynchronously, so the tag is polled for up to ten seconds.
      TestStation.await(() -> "RS0844MS24NM".equals(d.getDeviceModelName().getTag()), 10000);
      assertEquals("RS0844MS24NM", d.getDeviceModelName().getTag());
      // The match type passed to updateConfigurationOnMatch, 1, is stored on the device under
      // MATCH_TYPE.
      assertEquals(1, ((BInteger)d.get(BIrmBacnetDevice.MATCH_TYPE)).getInt());
    }
    finally
    {
      TestStation.remove("Match1");
    }
  }

  static Stream<Arguments> enableRules()
  {
    // Each case gives a command, a space-separated selection of words that selected resolves, and
    // whether the command must be enabled. For example, SetAsSource is enabled for Irm1 alone but
    // not for two devices, nor for a device plus a folder; MasterSync is enabled only for the
    // source device alone.
    return Stream.of(
      rule(Teach.class, "Irm1", true), rule(Teach.class, "", false), rule(Teach.class, "other", false),
      rule(Clear.class, "Irm1 Irm2", true), rule(SwapOut.class, "folder", false), rule(SwapIn.class, "Irm1", true),
      rule(CloneApp.class, "Irm1", false), rule(CloneApp.class, "Irm1 Irm2", true),
      rule(SetAsSource.class, "Irm1", true), rule(SetAsSource.class, "Irm1 Irm2", false),
      rule(SetAsSource.class, "Irm1 folder", false), rule(SetAsTarget.class, "Irm1 Irm2", true),
      rule(SetAsNone.class, "folder", false), rule(MasterSync.class, "Irm1", false), rule(MasterSync.class, "source", true),
      rule(MasterSync.class, "source Irm2", false), rule(SplitOff.class, "Irm1", true), rule(SplitOff.class, "Irm1 Irm2", false),
      rule(IpConfiguration.class, "Irm1 folder", false), rule(MacConfig.class, "Irm1 Irm2", true),
      rule(UpdateBleConfiguration.class, "other", false), rule(ExportBalancingObjects.class, "Irm1", true));
  }

  static Arguments rule(Class<? extends HonMgrCommand> command, String selection, boolean enabled)
  {
    // Named puts the command's simple class name in the test's display name while still passing
    // the class itself.
    return Arguments.of(Named.of(command.getSimpleName(), command), selection, enabled);
  }

  /** The command as the device manager makes it for its view. */
  private HonMgrCommand make(Class<? extends HonMgrCommand> command) throws Exception
  {
    // Each command class needs a public constructor that takes a BWidget; the view is passed to it
    // as the owner.
    return command.getConstructor(BWidget.class).newInstance(manager);
  }

  /** Selection words: IrmN, source (Irm1 as master-sync source), folder (a device folder holding no IRM device), other (a non-IRM component). */
  @ParameterizedTest(name = "{0} on [{1}]: {2}")
  @MethodSource
  void enableRules(Class<? extends HonMgrCommand> command, String selection, boolean enabled) throws Exception
  {
    // the two devices hold different application types unless a test split them off together
    irm2.setIrmApplicationType(irm1.getIrmApplicationType() + "x");
    // Splitting an empty selection yields one empty word, which the filter drops, so Teach on ""
    // runs with nothing selected.
    select(manager, Stream.of(selection.split(" ")).filter(w -> !w.isEmpty()).map(this::selected).toArray(BComponent[]::new));
    HonMgrCommand c = make(command);
    // updateCommand recomputes the enabled state from the current selection before isEnabled is
    // read.
    c.updateCommand();
    assertEquals(enabled, c.isEnabled(), c.getClass().getSimpleName() + " on " + selection);
  }

  private BComponent selected(String word)
  {
    switch (word)
    {
      // The source role set here lasts only for this case, because the next test's setup resets
      // both devices to none.
      case "source": irm1.setIrmMasterSync(BMasterSyncEnum.source); return irm1;
      case "folder":
        BBacnetDeviceFolder folder = new BBacnetDeviceFolder();
        // The folder holds only a plain component and no IRM device.
        folder.add("Other", new BComponent());
        return folder;
      case "other": return new BComponent();
      // Any other word is taken as a device name and looked up on the station.
      default: return device(word);
    }
  }

  static Stream<Arguments> commandsStartTheirBatchOperation()
  {
    // Each command is paired with its operation name; the job's nameOfJob must be that name, a
    // colon and the selected devices' names separated by commas.
    return Stream.of(
      job(Teach.class, "TEACH"), job(FullApplicationTeach.class, "FULL_APPLICATION_TEACH"), job(Learn.class, "LEARN"),
      job(Clear.class, "CLEAR_CTRL"), job(ClearProject.class, "CLEAR_PRJ"), job(CloneApp.class, "CLONEAPPLIC"),
      job(SwapOut.class, "BACKUP"), job(SwapIn.class, "RESTORE"), job(MacConfig.class, "BULK_UPDATE_MAC_ADDR_CONFIG"),
      job(RenameBacnetObjects.class, "RENAME_BACNET_OBJECTS"),
      job(UpdateAllBacnetObjects.class, "SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION"),
      job(UpdateBleConfiguration.class, "BLE_CONFIG"), job(ExportBalancingObjects.class, "EXPORT_BALANCING_OBJECTS"),
      job(ImportBalancingObjects.class, "IMPORT_BALANCING_OBJECTS"),
      job(BalancingReportGeneration.class, "GENERATE_BALANCING_REPORT"));
  }

  static Arguments job(Class<? extends HonMgrCommand> command, String operation)
  {
    return Arguments.of(Named.of(command.getSimpleName(), command), operation);
  }

  /** Confirmations and argument dialogs take their first button / value as they are. */
  @ParameterizedTest(name = "{0}: {1}")
  @MethodSource
  void commandsStartTheirBatchOperation(Class<? extends HonMgrCommand> command, String operation) throws Exception
  {
    // A passcode other than the default lets UpdateBleConfiguration go on to start its job instead
    // of refusing.
    BIrmConfig.getInstance(TestStation.network()).setBLEConfigurationPasscode("24681357");
    select(manager, irm1, irm2);
    HonMgrCommand c = make(command);
    c.updateCommand();
    c.invoke();
    // endedJob waits for the view's job to end and gives null if none started; the failure message
    // lists the dialogs that were shown.
    BJob job = endedJob(manager);
    assertNotNull(job, operation + " started no job; dialogs: " + BDialog.SHOWN);
    assertEquals(operation + ": Irm1, Irm2", job.get("nameOfJob").toString());
  }

  @Test
  void masterSyncRolesAndPropagation()
  {
    select(manager, irm1);
    // SetAsSource and SetAsTarget set the role on the selected device directly, with no job.
    new SetAsSource(manager).invoke();
    assertEquals(BMasterSyncEnum.source, irm1.getIrmMasterSync());
    select(manager, irm2);
    new SetAsTarget(manager).invoke();
    assertEquals(BMasterSyncEnum.target, irm2.getIrmMasterSync());

    select(manager, irm1);
    // With the source device alone selected, MasterSync must be enabled.
    MasterSync sync = new MasterSync(manager);
    sync.updateCommand();
    assertTrue(sync.isEnabled());
    sync.invoke();
    // The master-sync job is named for the source device only, not for its target.
    assertEquals("MASTERSYNC: Irm1", endedJob(manager).get("nameOfJob").toString());

    select(manager, irm2);
    new SetAsNone(manager).invoke();
    assertEquals(BMasterSyncEnum.none, irm2.getIrmMasterSync());
  }

  @Test
  void splitOffGivesTheSelectionOneNewApplicationType()
  {
    String before = irm1.getIrmApplicationType();
    select(manager, irm1, irm2);
    // The split-off takes a Yes confirmation and then the new program name from the queue, in that
    // order.
    BDialog.ANSWERS.add(BDialog.YES);
    BDialog.ANSWERS.add(BString.make("Split"));
    new SplitOff(manager).invoke();
    // Both selected devices end with the same application type, which differs from Irm1's type
    // before the split, and with the entered program name.
    assertNotEquals(before, irm1.getIrmApplicationType());
    assertEquals(irm1.getIrmApplicationType(), irm2.getIrmApplicationType());
    assertEquals("Split", irm2.getIrmProgramName());
  }

  @Test
  void bleConfigurationRefusesTheDefaultPasscode()
  {
    // With the default passcode the command must show an error and start no job.
    BIrmConfig.getInstance(TestStation.network()).setBLEConfigurationPasscode(BBLEConfiguration.DEFAULT_PASSCODE);
    select(manager, irm1);
    // SHOWN is cleared so that its last entry can only be a dialog from this command.
    BDialog.SHOWN.clear();
    new UpdateBleConfiguration(manager).invoke();
    assertNull(endedJob(manager));
    assertTrue(BDialog.SHOWN.get(BDialog.SHOWN.size() - 1).endsWith("NanoError.BLE_PASSCODE_UPDATE_FAILED1"));
  }

  @Test
  void cancelledConfirmationStartsNothing()
  {
    select(manager, irm1);
    // A No to the Clear confirmation must leave the view with no job.
    BDialog.ANSWERS.add(BDialog.NO);
    new Clear(manager).invoke();
    assertNull(endedJob(manager));
  }
}
