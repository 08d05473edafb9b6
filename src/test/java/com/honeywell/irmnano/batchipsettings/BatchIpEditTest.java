/*
 * Tests the device manager's IP configuration command by scripting the dialogs it opens. Each
 * entry in BDialog.ANSWERS handles the next dialog shown, so a test queues handlers in the order
 * the dialogs appear: first the batch editor, then an error dialog if validation fails. The
 * station with two wired IP devices and one WiFi device is built once for the class. The manager
 * is reopened before each test with the two wired devices selected. Device settings are changed
 * directly on the devices before the command runs. The outcome is read from the error dialog's
 * table rows or from the manager's ended job.
 */
package com.honeywell.irmnano.batchipsettings;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.commands.DeviceManager.endedJob;
import static com.honeywell.irmnano.commands.DeviceManager.open;
import static com.honeywell.irmnano.commands.DeviceManager.select;
import static com.honeywell.irmnano.commands.DeviceManager.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.commands.IpConfiguration;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.protocol.ip.BIPDeviceDataComponent;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.BWIFIConfiguration;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.baja.security.BPassword;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The device manager's IP configuration command opens the batch IP dialog on the selected IP
 * devices (pre-filled from their settings); OK validates the table and either shows the error
 * dialog and writes nothing, or starts the batch IP write on them.
 */
class BatchIpEditTest
{
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("IpA", "RL1644ESB24NM", "IpB", "RL1644ESB24NM", "WiFiC", "RL1644WAS24NM"); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  private BHoneywellBacnetDeviceManager manager;
  private BIrmBacnetDevice a;
  private BIrmBacnetDevice b;
  /**
   * Error rows as text. JUnit creates a new instance for each test, so every test starts with this
   * list empty.
   */
  private final List<String> errors = new ArrayList<>();

  @BeforeEach
  void selectIpDevices() throws Exception
  {
    a = device("IpA");
    b = device("IpB");
    manager = open();
    select(manager, a, b);
    // The queue is emptied here and again after each test, so an answer left by a test whose
    // dialogs did not open cannot answer another test's dialog.
    BDialog.ANSWERS.clear();
  }

  @AfterEach
  void clearAnswers()
  {
    BDialog.ANSWERS.clear();
  }

  /**
   * Puts the device's Ethernet port on a static address; mask and gateway are the same for every
   * device, so only the address differs between rows.
   */
  static void setStatic(BIrmBacnetDevice d, String address)
  {
    d.getIpSettings().getIPConfiguration().getEthernet().setIpAddressType(BIPAddressTypeEnum.staticType);
    // The cast expects these models' IPv4 settings to be BIPV4PortSettings; any other type would
    // throw ClassCastException here.
    BIPV4PortSettings ipv4 = (BIPV4PortSettings)d.getIpSettings().getIPConfiguration().getEthernet().getIpv4();
    ipv4.setIpAddress(address);
    ipv4.setSubnetMask("255.255.255.0");
    ipv4.setDefaultGateway("192.0.2.1");
  }

  /** Opens the batch dialog, presses OK; the rows of an error dialog go to errors. */
  private void editAndPressOk()
  {
    // asIs answers the batch editor without changing it, which stands for pressing OK on the
    // pre-filled table; readErrors answers the error dialog that follows a refused table.
    Consumer<BDialog> asIs = d -> {};
    Consumer<BDialog> readErrors = d -> {
      TableModel m = widgets(d, BTable.class).get(0).getModel();
      // Each error row becomes its first three cells joined by " | "; the tests match a lexicon
      // key or a leading device name and column name in that text.
      for (int r = 0; r < m.getRowCount(); r++) errors.add(m.getValueAt(r, 0) + " | " + m.getValueAt(r, 1) + " | " + m.getValueAt(r, 2));
    };
    BDialog.ANSWERS.add(asIs);
    BDialog.ANSWERS.add(readErrors);
    IpConfiguration command = new IpConfiguration(manager);
    command.updateCommand();
    // updateCommand recomputes the command's state from the selection, and the assert stops the
    // test early if the selected devices leave it disabled.
    assertTrue(command.isEnabled());
    command.invoke();
  }

  @Test
  void validAddressesStartTheBatchIpWrite()
  {
    setStatic(a, "192.0.2.10");
    setStatic(b, "192.0.2.11");
    editAndPressOk();
    assertEquals(List.of(), errors);
    // The job name lists both devices, so the write was started on the whole selection.
    assertEquals("BATCH_IP_WRITE: IpA, IpB", endedJob(manager).get("nameOfJob").toString());
  }

  @Test
  void duplicateAddressIsRefused()
  {
    setStatic(a, "192.0.2.20");
    setStatic(b, "192.0.2.20");
    editAndPressOk();
    assertEquals(1, errors.size(), errors.toString());
    assertTrue(errors.get(0).contains("ip.duplicate.address.within.table"), errors.toString());
    // A refused table starts no job, so no ended job is found.
    assertNull(endedJob(manager));
  }

  @Test
  void addressTypeChosenForAnotherRowOfTheShownTypeGoesIntoTheTable()
  {
    setStatic(a, "192.0.2.40");
    setStatic(b, "192.0.2.41");
    List<Object> typeOfB = new ArrayList<>();
    Consumer<BDialog> dhcpForB = d -> {
      BTable table = widgets(d, BTable.class).get(0);
      TableModel m = table.getModel();
      // Row order is not assumed: IpB's row is found by the device name in its first cell.
      int rowOfB = m.getValueAt(0, 0).equals("IpB") ? 0 : 1;
      table.getSelection().select(rowOfB);   // static, as the row shown when the dialog opened
      // Every drop-down in the dialog is set to dhcp, so the address type editor is reached
      // whichever drop-down it is.
      for (BListDropDown type : widgets(d, BListDropDown.class))
      {
        for (int i = 0; i < type.getList().getItemCount(); i++)
        {
          if (type.getList().getItem(i).equals(BIPAddressTypeEnum.dhcp.toString())) type.setSelectedIndex(i);
        }
      }
      // After the choice, IpB's cell in the address-type column is read back; the column is
      // matched by the ending of its name rather than by index.
      for (int c = 0; c < m.getColumnCount(); c++)
      {
        if (m.getColumnName(c).endsWith(BIPDeviceDataComponent.ipAddressType.getName())) typeOfB.add(m.getValueAt(rowOfB, c).toString());
      }
    };
    // Only one answer is queued because no OK is pressed and no error dialog is expected.
    BDialog.ANSWERS.add(dhcpForB);
    IpConfiguration command = new IpConfiguration(manager);
    command.updateCommand();
    command.invoke();
    // Exactly one matching column must hold dhcp, so the type chosen in the editor went into IpB's
    // row even though that row showed static when the dialog opened.
    assertEquals(List.of(BIPAddressTypeEnum.dhcp.toString()), typeOfB);
  }

  @Test
  void invalidAddressIsRefused()
  {
    // A last octet of 300 exceeds 255, so only IpA's address is invalid; one error row is
    // expected, starting with IpA and the address column's display name.
    setStatic(a, "192.0.2.300");
    setStatic(b, "192.0.2.31");
    editAndPressOk();
    assertEquals(1, errors.size(), errors.toString());
    assertTrue(errors.get(0).startsWith("IpA | " + BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null)), errors.toString());
    assertNull(endedJob(manager));
  }

  /** The table row that the batch IP write takes the WiFi password from keeps it as a password. */
  @Test
  void wifiPasswordOfTheTableIsKeptButNotShown()
  {
    BIrmBacnetDevice c = device("WiFiC");
    BWIFIConfiguration w = c.getIpSettings().getIPConfiguration().getWifi();
    setStatic(c, "192.0.2.50");
    w.setSecurity(BWIFISecurityTypeEnum.wpa2Personal);
    w.setSsid("plant-room");
    w.setWifiPassword(BPassword.make("s3cret-wpa2"));
    // After this the selection holds only WiFiC, as the job name checked below shows.
    select(manager, c);
    List<BIrmBatchEditIPDialog> dialogs = new ArrayList<>();
    // keep records the batch dialog and answers it unchanged, so the write runs on the table as
    // pre-filled from the device.
    Consumer<BDialog> keep = d -> dialogs.add((BIrmBatchEditIPDialog)d);
    BDialog.ANSWERS.add(keep);
    IpConfiguration command = new IpConfiguration(manager);
    command.updateCommand();
    command.invoke();
    assertEquals("BATCH_IP_WRITE: WiFiC", endedJob(manager).get("nameOfJob").toString());
    BIPDeviceDataComponent row = (BIPDeviceDataComponent)dialogs.get(0).getMasterComp().get("WiFiC");
    // The slot's text form must not contain the password, while getWifiPassword still gives the
    // plain value that the write needs.
    String shown = row.get(BIPDeviceDataComponent.wifiPassword).toString();
    assertFalse(shown.contains("s3cret-wpa2"), shown);
    assertEquals("s3cret-wpa2", row.getWifiPassword());
  }
}
