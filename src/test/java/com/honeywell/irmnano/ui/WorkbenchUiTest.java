/*
 * Tests workbench pieces against the shared TestStation: the menu agents for programs, devices,
 * the IrmConfig and syslog settings, the progress dialog, field editors, the refresh notification
 * handler and the IP configuration's JSON RPCs. Dialogs are scripted: BDialog.ANSWERS is a queue
 * of answers consumed in the order a command asks, and BDialog.SHOWN records each dialog shown.
 * Tests therefore clear SHOWN and queue answers just before invoking a command. Irm1 and Irm2 are
 * used without being added here, so they come from the station TestStation.build makes; Del1 is
 * removed in a finally so the shared station loses it even when an assert fails.
 */
package com.honeywell.irmnano.ui;

import static com.honeywell.irmnano.TestStation.await;
import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.network;
import static com.honeywell.irmnano.commands.DeviceManager.open;
import static com.honeywell.irmnano.commands.DeviceManager.select;
import static com.honeywell.irmnano.commands.DeviceManager.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.balancer.BFlowBalanceFeatureBits;
import com.honeywell.irmnano.balancer.BFlowBalanceTypeEnum;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchOperationJob;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.ip.BEthernetConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.BMACAddressConfigurationArgs;
import com.tridium.workbench.propsheet.BPropertySheet;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.job.BJobService;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.Command;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.nav.tree.BNavTree;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The workbench side on the start's station: menu agents, the progress dialog, field
 * editors, refresh notifications and the Ethernet / WiFi editors with their RPCs.
 */
class WorkbenchUiTest
{
  /** Del1 for the delete, Eth9 an IP model. */
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("Del1", "RL1644MS24NM", "Eth9", "RL1644ESB24NM"); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /** The device's and the program's menu delete flag what they delete, so its removal is known as a delete. */
  @Test
  void menuDeleteFlagsProgramAndDeviceBeforeTheyAreRemoved() throws Exception
  {
    BIrmBacnetDevice doomed = device("Del1");
    try
    {
      BIrmProgram program = doomed.getIrmProgram();
      BNavTree tree = new BNavTree();
      // The program's delete works on the tree's selection, so the program is selected before the
      // menu is built.
      tree.setSelectedObjects(new BObject[] {program});
      BMenuItem deleteProgram = (BMenuItem)BIrmProgramMenuAgent.INSTANCE.makeMenu(tree, program, null).get("delete");
      deleteProgram.getCommand().invoke();
      assertTrue(program.getProgramDeleted());
      // The program is flagged as deleted and is then no longer reachable from its device.
      assertNull(doomed.getIrmProgram());

      // The device delete likewise works on the selection, so the device manager is opened and
      // Del1 selected in its table.
      BHoneywellBacnetDeviceManager manager = open();
      select(manager, doomed);
      BMenu menu = BIrmBacnetDeviceMenuAgent.INSTANCE.makeMenu(manager.getModel().getTable(), doomed, null);
      BMenuItem delete = (BMenuItem)menu.get("delete");
      // Only the agent's own delete command flags the device, so the item must hold it and not a
      // generic delete.
      assertTrue(delete.getCommand() instanceof BIrmBacnetDeviceMenuAgent.DeviceDeleteCommand);
      delete.getCommand().invoke();
      assertNull(network().get("Del1"));
      assertTrue(doomed.getDeviceDeleted());
    }
    finally
    {
      TestStation.remove("Del1");
    }
  }

  /** The IrmConfig's password and MAC actions ask for confirmation first; NO leaves the action alone. */
  @Test
  void configMenuConfirmsBeforeItsActions() throws Exception
  {
    BIrmConfig config = BIrmConfig.getInstance(network());
    // The commands sit in the first submenu of the actions item and are found by their type.
    BMenu actions = ((BMenuItem)BIrmConfigMenuAgent.INSTANCE.makeMenu(open(), config, null).get("actions")).getChildren(BMenu.class)[0];
    Command password = null;
    Command mac = null;
    for (BMenuItem item : actions.getMenuItems())
    {
      if (item.getCommand() instanceof BIrmConfigMenuAgent.SetControllerPasswordCommand) password = item.getCommand();
      if (item.getCommand() instanceof BIrmConfigMenuAgent.UpdateMACAddressConfigurationCommand) mac = item.getCommand();
    }
    BDialog.SHOWN.clear();
    BDialog.ANSWERS.add(BDialog.NO);
    password.invoke();
    // NO to the confirmation stops the command before its password dialog.
    assertEquals(1, BDialog.SHOWN.size(), BDialog.SHOWN.toString()); // the confirmation only, no password dialog

    // The batch job count is taken first so the job this action starts can be told apart from
    // earlier ones.
    int jobs = BJobService.getService().getChildren(BIrmBatchOperationJob.class).length;
    BMACAddressConfigurationArgs args = new BMACAddressConfigurationArgs();
    args.setMaxMaster(99);
    // YES answers the confirmation, then the args object is the answer of the args dialog,
    // carrying max master 99.
    BDialog.ANSWERS.add(BDialog.YES);
    BDialog.ANSWERS.add(args);
    mac.invoke();
    // Clears any answer left unused so it cannot leak into a later test.
    BDialog.ANSWERS.clear();
    // The new max master is stored on the config straight away, before the batch job finishes.
    assertEquals(99, config.getMACAddressConfigurations().getMaxMaster());
    // Waits up to 10 s for the new job, then takes the last child as the newest.
    await(() -> BJobService.getService().getChildren(BIrmBatchOperationJob.class).length > jobs, 10000);
    BIrmBatchOperationJob[] all = BJobService.getService().getChildren(BIrmBatchOperationJob.class);
    BIrmBatchOperationJob job = all[all.length - 1];
    // The end time stays null until the job finishes; the wait allows up to 60 s.
    await(() -> !((BAbsTime)job.get("endTime")).isNull(), 60000);
    // The job's name lists the controllers it updates, Irm1 and Irm2.
    assertTrue(job.getNameOfJob().startsWith("BULK_UPDATE_MAC_ADDR_CONFIG: Irm1, Irm2"), job.getNameOfJob());
  }

  /** The program's clear and teach menu items ask first (confirmation, teach options); NO / CANCEL does nothing. */
  @Test
  void programMenuConfirmsClearAndTeach() throws Exception
  {
    BIrmProgram program = device("Irm1").getIrmProgram();
    BMenu actions = ((BMenuItem)BIrmProgramMenuAgent.INSTANCE.makeMenu(open(), program, null).get("actions")).getChildren(BMenu.class)[0];
    Command clear = null;
    Command teach = null;
    for (BMenuItem item : actions.getMenuItems())
    {
      // Here the commands are found by their item text, not by type.
      if ("Clear Project".equals(item.getText())) clear = item.getCommand();
      if ("Teach To Controller".equals(item.getText())) teach = item.getCommand();
    }
    assertTrue(clear instanceof ClearCommand);
    assertTrue(teach instanceof TeachCommand);
    BDialog.SHOWN.clear();
    BDialog.ANSWERS.add(BDialog.NO);
    clear.invoke();
    // NO answers the clear confirmation, then CANCEL closes the teach options editor.
    BDialog.ANSWERS.add(BDialog.CANCEL);
    teach.invoke();
    // Each SHOWN entry names the dialog kind followed by its title and message keys.
    assertEquals(List.of("confirm: clearProject.title: clearProject.confirm"), BDialog.SHOWN.subList(0, 1));
    assertEquals(2, BDialog.SHOWN.size(), BDialog.SHOWN.toString()); // then the teach options, nothing after
    assertTrue(BDialog.SHOWN.get(1).startsWith("editor: teach.title"));
  }

  /** The syslog settings' read/write items are offered only for a controller whose model and firmware support them. */
  @Test
  void syslogMenuNeedsAControllerThatSupportsIt()
  {
    // Both items are enabled for the IP model, and both are disabled for the MS/TP model and for a
    // device whose model was never read.
    assertEquals(List.of(true, true), syslogItemsEnabled(device("Eth9")));
    assertEquals(List.of(false, false), syslogItemsEnabled(device("Irm1"))); // MS/TP model: no IP settings
    assertEquals(List.of(false, false), syslogItemsEnabled(new BIrmBacnetDevice())); // device object never read: model unknown
  }

  static List<Boolean> syslogItemsEnabled(BIrmBacnetDevice d)
  {
    BComponent syslog = d.getIpSettings().getSyslogServerConfiguration();
    // The menu is built with an empty tree, and its first actions submenu holds the read and write
    // items.
    BMenu actions = ((BMenuItem)BSyslogServerMenuAgent.INSTANCE.makeMenu(new BNavTree(), syslog, null).get("actions")).getChildren(BMenu.class)[0];
    // One enabled flag per menu item, in menu order.
    return Stream.of(actions.getMenuItems()).map(BMenuItem::isEnabled).collect(Collectors.toList());
  }

  @Test
  void progressDialogFollowsItsWorkerAndClosesWhenDone()
  {
    AtomicInteger cancelled = new AtomicInteger();
    BIrmProgressDialog.Worker worker = new BIrmProgressDialog.Worker()
    {
      // The worker's only work is one progress update; a cancel is counted so the test can tell
      // whether one happened.
      public void doRun() { updateProgress(60, "half way"); }
      public void doCancel() { cancelled.incrementAndGet(); }
    };
    BIrmProgressDialog dialog = new BIrmProgressDialog(null, "progress", worker)
    {
      // the window is placed once the quick worker is already done, so the dialog opens after it
      public void setBoundsCenteredOnOwner()
      {
        // The worker is a thread; joining it unless this is the worker's own thread makes sure the
        // dialog opens only after the worker is done.
        try { if (Thread.currentThread() != worker) worker.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
      }
    };
    long start = System.currentTimeMillis();
    dialog.startProgress(); // modal: returns once the worker is done and the dialog closed
    // 30 s is the bound for "at once".
    assertTrue(System.currentTimeMillis() - start < 30_000, "the open dialog closed at once, not after its wait");
    assertFalse(dialog.isShowing());
    // The message and bar keep the worker's last update after the dialog closes.
    assertEquals("half way", dialog.getMessage().getText());
    assertEquals(60, dialog.getProgressBar().getValue());
    dialog.cancel(); // a finished worker is not cancelled
    assertEquals(0, cancelled.get());
  }

  @Test
  void applicationDetailsEditorKeepsFeaturesOnlyForFlowBalancingTypes() throws Exception
  {
    BApplicationDetailsConfig config = new BApplicationDetailsConfig();
    config.setApplicationType(BFlowBalanceTypeEnum.make(BFlowBalanceTypeEnum.APP_VAV_SINGLE_DUCT_SYS));
    // 0x05 has bits 0 and 2 set.
    config.setApplicationFeatures(BFlowBalanceFeatureBits.make(0x05));
    BApplicationDetailsConfigFE fe = new BApplicationDetailsConfigFE();
    fe.loadValue(config, null);
    // The second check box adds bit 1, so 0x05 becomes 0x07 on save.
    widgets(fe, BCheckBox.class).get(1).setSelected(true); // reheat valve
    BApplicationDetailsConfig saved = (BApplicationDetailsConfig)fe.saveValue();
    assertEquals(BFlowBalanceTypeEnum.APP_VAV_SINGLE_DUCT_SYS, saved.getApplicationType().getOrdinal());
    assertEquals(0x07, saved.getApplicationFeatures().getBits());

    // The list index is the ordinal minus one, so the drop-down list starts at ordinal 1.
    widgets(fe, BListDropDown.class).get(0).setSelectedIndex(BFlowBalanceTypeEnum.APP_GENERAL_SYS - 1);
    saved = (BApplicationDetailsConfig)fe.saveValue();
    assertEquals(BFlowBalanceTypeEnum.APP_GENERAL_SYS, saved.getApplicationType().getOrdinal());
    // The general type is not a flow balancing type, so saving drops every feature bit and gives
    // 0.
    assertEquals(0, saved.getApplicationFeatures().getBits());
  }

  @Test
  void engineeringUnitsEditorOffersTheUnitsOfTheLoadedQuantity() throws Exception
  {
    // Celsius with the default units range is what the editor loads.
    BDynamicEnum celsius = BDynamicEnum.make(BBacnetEngineeringUnits.DEGREES_CELSIUS, BBacnetEngineeringUnits.DEFAULT.getRange());
    BIrmBacnetEngineeringUnitsFE fe = new BIrmBacnetEngineeringUnitsFE();
    fe.loadValue(celsius, null);
    // Saving without an edit returns the loaded unit unchanged.
    assertEquals(BBacnetEngineeringUnits.DEGREES_CELSIUS, ((BDynamicEnum)fe.saveValue()).getOrdinal());
    // The second drop-down holds the units, and for a temperature there must be more than one.
    BListDropDown units = widgets(fe, BListDropDown.class).get(1);
    assertTrue(units.getList().getItemCount() > 1, "temperature units");
  }

  @Test
  void refreshNotificationReloadsTheActivePropertySheet() throws Exception
  {
    BIrmProgram.refreshWBViews();
    BNotification[] raised = BNotification.getRaised();
    // refreshWBViews raises the notification, so it is the last one raised.
    BNotification refresh = raised[raised.length - 1];
    assertTrue(refresh instanceof BIrmRefreshNotification);

    AtomicInteger loads = new AtomicInteger();
    BPropertySheet sheet = new BPropertySheet()
    {
      // The override counts loads instead of loading.
      public void doLoadValue(BObject value, Context cx) { loads.incrementAndGet(); }
    };
    // The first load is counted here; the handler's reload of the active view must make it two.
    sheet.loadValue(device("Irm1"), null);
    BWbShell shell = new BWbShell();
    shell.setActiveView(sheet);
    new BIrmRefreshNotificationHandler().handle(shell, refresh, null);
    assertEquals(2, loads.get());
  }

  static BIPConfiguration ipConfiguration()
  {
    return device("Eth9").getIpSettings().getIPConfiguration();
  }

  /** The web editors' RPCs: what one sets, the other gets back (all but the WiFi password). */
  @Test
  void ethernetAndWiFiRpcsSetAndGetTheSettings()
  {
    // The JSON keys and the static type's ordinal are those the web editor sends; the get must
    // return each of them.
    BIPConfiguration ip = ipConfiguration();
    JsonObject ethernet = new JsonObject();
    ethernet.addProperty("ipAddressTypeEnum", BIPAddressTypeEnum.staticType.getOrdinal());
    ethernet.addProperty("ipAddressValue", "192.0.2.44");
    ethernet.addProperty("subnetMaskValue", "255.255.255.0");
    ethernet.addProperty("defaultGatewayValue", "192.0.2.1");
    ip.setEthernetConfigurationValues(ethernet.toString(), null);
    assertSubset(ethernet, ip.getEthernetConfigurationValues(null));

    JsonObject wifi = new JsonObject();
    wifi.addProperty("wifiSecurityTypeEnum", BWIFISecurityTypeEnum.wpa2Personal.getOrdinal());
    wifi.addProperty("wifiSSID", "site-net");
    wifi.addProperty("wifiPassword", "s3cret-pass");
    ip.setWiFiConfigurationValues(wifi.toString(), null);
    // The set stores the given password on the WiFi settings.
    assertEquals("s3cret-pass", ip.getWifi().getWifiPassword().getValue());
    // The get returns an empty password, so the expected copy is changed to match before
    // comparing.
    wifi.addProperty("wifiPassword", "");   // the stored password is not given back
    assertSubset(wifi, ip.getWiFiConfigurationValues(null));
    assertEquals("site-net", ip.getWifi().getSsid());
  }

  /** The WiFi editor gets no stored password, and saving what it loaded keeps the stored one. */
  @Test
  void wiFiRpcGivesNoStoredPasswordAndAnEmptyOneKeepsIt()
  {
    BIPConfiguration ip = ipConfiguration();
    JsonObject wifi = new JsonObject();
    wifi.addProperty("wifiSecurityTypeEnum", BWIFISecurityTypeEnum.wpa2Personal.getOrdinal());
    wifi.addProperty("wifiSSID", "site-net");
    wifi.addProperty("wifiPassword", "s3cret-pass");
    ip.setWiFiConfigurationValues(wifi.toString(), null);
    // The editor loads an empty password field.
    JsonObject loaded = JsonParser.parseString(ip.getWiFiConfigurationValues(null)).getAsJsonObject();
    assertEquals("", loaded.get("wifiPassword").getAsString());
    loaded.addProperty("wifiSSID", "other-net");
    // Saving the loaded object with its empty password changes the SSID but keeps the stored
    // password.
    ip.setWiFiConfigurationValues(loaded.toString(), null);
    assertEquals("other-net", ip.getWifi().getSsid());
    assertEquals("s3cret-pass", ip.getWifi().getWifiPassword().getValue());
  }

  static void assertSubset(JsonObject expected, String json)
  {
    JsonObject got = JsonParser.parseString(json).getAsJsonObject();
    // Only the expected keys are compared, as strings; a missing key becomes the string "null",
    // and the failure message names the key.
    for (String key : expected.keySet()) assertEquals(expected.get(key).getAsString(), String.valueOf(got.get(key) == null ? null : got.get(key).getAsString()), key);
  }

  @Test
  void ethernetEditorSavesTheEditedAddress() throws Exception
  {
    BEthernetConfiguration ethernet = new BEthernetConfiguration();
    ethernet.setIpAddressType(BIPAddressTypeEnum.staticType);
    ((BIPV4PortSettings)ethernet.getIpv4()).setIpAddress("192.0.2.50");
    BEthernetConfigurationAxFE fe = new BEthernetConfigurationAxFE();
    fe.loadValue(ethernet, null);
    // The first three editors are enabled, status and fault cause, so index 3 is the address.
    List<BWbFieldEditor> fields = widgets(fe, BWbFieldEditor.class); // enabled, status, fault cause, address, mask, gateway
    // Index 3 first holds the loaded address, .50.
    assertEquals("192.0.2.50", fields.get(3).saveValue().toString());
    fields.get(3).loadValue(BString.make("192.0.2.51"), null);
    // Saving the whole editor writes the edited address, .51, back into the same Ethernet object
    // and leaves its address type static.
    fe.saveValue();
    assertEquals("192.0.2.51", ((BIPV4PortSettings)ethernet.getIpv4()).getIpAddress());
    assertEquals(BIPAddressTypeEnum.staticType, ethernet.getIpAddressType());
  }
}
