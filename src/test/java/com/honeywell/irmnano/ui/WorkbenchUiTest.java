package com.honeywell.irmnano.ui;

import static com.honeywell.irmnano.commands.DeviceManager.addDevice;
import static com.honeywell.irmnano.commands.DeviceManager.device;
import static com.honeywell.irmnano.commands.DeviceManager.network;
import static com.honeywell.irmnano.commands.DeviceManager.open;
import static com.honeywell.irmnano.commands.DeviceManager.removeDevice;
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
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.ip.BEthernetConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.tridium.workbench.propsheet.BPropertySheet;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.Test;

/**
 * K1-K4 and G3: the workbench side on the start's station: menu agents, the progress dialog, field
 * editors, refresh notifications and the Ethernet / WiFi editors with their RPCs.
 */
class WorkbenchUiTest
{
  @Test
  void deviceMenuDeleteFlagsTheDeviceBeforeItIsRemoved() throws Exception
  {
    BIrmBacnetDevice doomed = addDevice("Del1", "RL1644MS24NM", 91);
    try
    {
      BHoneywellBacnetDeviceManager manager = open();
      select(manager, doomed);
      BMenu menu = BIrmBacnetDeviceMenuAgent.INSTANCE.makeMenu(manager.getModel().getTable(), doomed, null);
      BMenuItem delete = (BMenuItem)menu.get("delete");
      assertTrue(delete.getCommand() instanceof BIrmBacnetDeviceMenuAgent.DeviceDeleteCommand);
      delete.getCommand().invoke();
      assertNull(network().get("Del1"));
      assertTrue(doomed.getDeviceDeleted());
    }
    finally
    {
      removeDevice("Del1");
    }
  }

  @Test
  void progressDialogFollowsItsWorkerAndClosesWhenDone()
  {
    AtomicInteger cancelled = new AtomicInteger();
    BIrmProgressDialog.Worker worker = new BIrmProgressDialog.Worker()
    {
      public void doRun() { updateProgress(60, "half way"); }
      public void doCancel() { cancelled.incrementAndGet(); }
    };
    BIrmProgressDialog dialog = new BIrmProgressDialog(null, "progress", worker);
    dialog.startProgress(); // modal: returns once the worker is done and the dialog closed
    assertFalse(dialog.isShowing());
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
    config.setApplicationFeatures(BFlowBalanceFeatureBits.make(0x05));
    BApplicationDetailsConfigFE fe = new BApplicationDetailsConfigFE();
    fe.loadValue(config, null);
    widgets(fe, BCheckBox.class).get(1).setSelected(true); // reheat valve
    BApplicationDetailsConfig saved = (BApplicationDetailsConfig)fe.saveValue(new BApplicationDetailsConfig(), null);
    assertEquals(BFlowBalanceTypeEnum.APP_VAV_SINGLE_DUCT_SYS, saved.getApplicationType().getOrdinal());
    assertEquals(0x07, saved.getApplicationFeatures().getBits());

    widgets(fe, BListDropDown.class).get(0).setSelectedIndex(BFlowBalanceTypeEnum.APP_GENERAL_SYS - 1);
    saved = (BApplicationDetailsConfig)fe.saveValue(new BApplicationDetailsConfig(), null);
    assertEquals(BFlowBalanceTypeEnum.APP_GENERAL_SYS, saved.getApplicationType().getOrdinal());
    assertEquals(0, saved.getApplicationFeatures().getBits());
  }

  @Test
  void engineeringUnitsEditorOffersTheUnitsOfTheLoadedQuantity() throws Exception
  {
    BDynamicEnum celsius = BDynamicEnum.make(BBacnetEngineeringUnits.DEGREES_CELSIUS, BBacnetEngineeringUnits.DEFAULT.getRange());
    BIrmBacnetEngineeringUnitsFE fe = new BIrmBacnetEngineeringUnitsFE();
    fe.loadValue(celsius, null);
    assertEquals(BBacnetEngineeringUnits.DEGREES_CELSIUS, ((BDynamicEnum)fe.saveValue(celsius, null)).getOrdinal());
    BListDropDown units = widgets(fe, BListDropDown.class).get(1);
    assertTrue(units.getList().getItemCount() > 1, "temperature units");
  }

  @Test
  void refreshNotificationReloadsTheActivePropertySheet() throws Exception
  {
    BIrmProgram.refreshWBViews();
    BNotification[] raised = BNotification.getRaised();
    BNotification refresh = raised[raised.length - 1];
    assertTrue(refresh instanceof BIrmRefreshNotification);

    AtomicInteger loads = new AtomicInteger();
    BPropertySheet sheet = new BPropertySheet()
    {
      public void doLoadValue(BObject value, Context cx) { loads.incrementAndGet(); }
    };
    sheet.loadValue(device("Irm1"), null);
    BWbShell shell = new BWbShell();
    shell.setActiveView(sheet);
    new BIrmRefreshNotificationHandler().handle(shell, refresh, null);
    assertEquals(2, loads.get());
  }

  static BIPConfiguration ipConfiguration()
  {
    return addDevice("Eth9", "RL1644ESB24NM", 92).getIpSettings().getIPConfiguration();
  }

  @Test
  void ethernetRpcsSetAndGetTheStaticAddress()
  {
    BIPConfiguration ip = ipConfiguration();
    JsonObject set = new JsonObject();
    set.addProperty("ipAddressType", BIPAddressTypeEnum.staticType.getOrdinal());
    set.addProperty("ipAddress", "192.0.2.44");
    set.addProperty("subnetMask", "255.255.255.0");
    set.addProperty("defaultGateway", "192.0.2.1");
    ip.setEthernetConfigurationValues(set.toString(), null);
    JsonObject got = JsonParser.parseString(ip.getEthernetConfigurationValues(null)).getAsJsonObject();
    for (String key : List.of("ipAddressType", "ipAddress", "subnetMask", "defaultGateway"))
      assertEquals(set.get(key).getAsString(), got.get(key).getAsString(), key);
  }

  @Test
  void ethernetEditorSavesTheEditedAddress() throws Exception
  {
    BEthernetConfiguration ethernet = ipConfiguration().getEthernet();
    ethernet.setIpAddressType(BIPAddressTypeEnum.staticType);
    ((BIPV4PortSettings)ethernet.getIpv4()).setIpAddress("192.0.2.50");
    BEthernetConfigurationAxFE fe = new BEthernetConfigurationAxFE();
    fe.loadValue(ethernet, null);
    List<BWbFieldEditor> fields = widgets(fe, BWbFieldEditor.class); // enabled, status, fault cause, address, mask, gateway
    assertEquals("192.0.2.50", fields.get(3).saveValue().toString());
    fields.get(3).loadValue(BString.make("192.0.2.51"), null);
    fe.saveValue(ethernet, null);
    assertEquals("192.0.2.51", ((BIPV4PortSettings)ethernet.getIpv4()).getIpAddress());
    assertEquals(BIPAddressTypeEnum.staticType, ethernet.getIpAddressType());
  }
}
