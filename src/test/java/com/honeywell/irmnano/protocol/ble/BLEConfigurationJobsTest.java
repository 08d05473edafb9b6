/*
 * Runs the BLE write and read jobs, and passcode generation, against devices of a station built
 * once for the class and stopped after the last test. The configure helper edits a device's own
 * BLE configuration in place, setting status, passcode and a validity window from today. The jobs
 * then run through TestStation.run, and their job states and the configuration's status, fault
 * cause and values are checked. Because the station and its configuration objects are shared, the
 * tests that write or read call configure first. The rules section covers values the write refuses
 * and a model that does not support BLE.
 */
package com.honeywell.irmnano.protocol.ble;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BBLEStatusEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;

import javax.baja.job.BJobState;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** BLE port and passcode validity written to and read from a controller; passcode generation. */
class BLEConfigurationJobsTest
{
  /** Wired IP models with BLE (Eth2 never configured) and a WiFi model without. */
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("Eth1", "RL1644ESB24NM", "WiFi1", "RL1644WAS24NM", "Eth2", "RL1644ESB24NM"); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /**
   * Eth1 is the device used wherever BLE is supported.
   */
  static BIrmBacnetDevice ble() { return device("Eth1"); }

  static BBLEConfiguration configure(BIrmBacnetDevice d, String passcode, int days)
  {
    // The device's own configuration is changed and returned, so the jobs below write and read
    // exactly these values.
    BBLEConfiguration c = d.getBLEConfiguration();
    BAbsTime now = BAbsTime.now();
    c.setBluetoothStatus(true);
    c.setBluetoothPasscode(passcode);
    // The window starts today at 00:00 and ends at 23:59 on today's day-of-month plus days.
    c.getBluetoothPasscodeValidity().setStartDate(BAbsTime.make(now.getYear(), now.getMonth(), now.getDay(), 0, 0));
    c.getBluetoothPasscodeValidity().setEndDate(BAbsTime.make(now.getYear(), now.getMonth(), now.getDay() + days, 23, 59));
    return c;
  }

  @Test
  void writeThenRead()
  {
    BIrmBacnetDevice d = ble();
    BBLEConfiguration c = configure(d, "40817263", 30);
    assertEquals(BJobState.success, run(new BWriteBLEConfigurationJob(c, d)).getJobState());
    assertEquals(BBLEStatusEnum.Enabled, d.getBleStatus());

    // Passcode and status are overwritten in the project after the write, so only the read can
    // restore them from the controller.
    c.setBluetoothPasscode("11112222");
    c.setBluetoothStatus(false);
    assertEquals(BJobState.success, run(new BReadBLEConfigurationJob(c, d)).getJobState());
    assertTrue(c.getBluetoothStatus());
    assertEquals("40817263", c.getBluetoothPasscode());
    // The validity read back still starts today.
    assertEquals(BAbsTime.now().getDay(), c.getBluetoothPasscodeValidity().getStartDate().getDay());
  }

  @Test
  void generatedPasscodeHasEightDigitsAndIsAccepted()
  {
    BIrmBacnetDevice d = ble();
    BBLEConfiguration c = configure(d, "40817263", 30);
    c.generatePasscode();
    String generated = c.getBluetoothPasscode();
    // Eight digits with no leading zero, and the configuration stays ok after generating.
    assertTrue(generated.matches("[1-9][0-9]{7}"), generated);
    assertEquals(BStatus.ok, c.getStatus());
    assertEquals(BJobState.success, run(new BWriteBLEConfigurationJob(c, d)).getJobState());
    c.setBluetoothPasscode("11112222");
    // The read's job state is not checked here; only the passcode that comes back matters.
    run(new BReadBLEConfigurationJob(c, d));
    assertEquals(generated, c.getBluetoothPasscode());
  }

  @Test
  void noPasscodeIsGeneratedWhileBleIsDisabled()
  {
    BBLEConfiguration c = configure(ble(), "40817263", 30);
    c.setBluetoothStatus(false);
    String before = c.getBluetoothPasscode();
    // With BLE disabled, generating leaves the current passcode unchanged.
    c.generatePasscode();
    assertEquals(before, c.getBluetoothPasscode());
  }

  @Test
  void startupReadGivingNoDataIsNotInSync()
  {
    // Eth2 was never configured, so the startup read gives no data; the configuration is then
    // marked out of sync and faulted.
    BIrmBacnetDevice d = device("Eth2");
    BBLEConfiguration c = d.getBLEConfiguration();
    c.uploadBLEConfigOnDeviceStartupAndMatch(d);
    assertEquals(BDownloadedStatusEnum.configurationOutOfSync, c.getConfigurationSyncStatus());
    assertEquals(BStatus.fault, c.getStatus());
  }

  // ---------------------------------------------------------------- rules

  @Test
  void passcodeOfSevenDigitsIsNotWritten()
  {
    BIrmBacnetDevice d = ble();
    BBLEConfiguration c = configure(d, "1234567", 30);
    // Seven digits fail the write and fault the configuration.
    assertEquals(BJobState.failed, run(new BWriteBLEConfigurationJob(c, d)).getJobState());
    assertEquals(BStatus.fault, c.getStatus());
  }

  @Test
  void defaultPasscodeIsNotWritten()
  {
    BIrmBacnetDevice d = ble();
    // The class's default passcode is refused as well, even though every other value is valid.
    BBLEConfiguration c = configure(d, BBLEConfiguration.DEFAULT_PASSCODE, 30);
    assertEquals(BJobState.failed, run(new BWriteBLEConfigurationJob(c, d)).getJobState());
  }

  @Test
  void validityOfNinetyDaysOrMoreIsNotWritten()
  {
    BIrmBacnetDevice d = ble();
    // A window of 95 days is refused, and the fault cause is filled in to say why.
    BBLEConfiguration c = configure(d, "40817263", 95);
    assertEquals(BJobState.failed, run(new BWriteBLEConfigurationJob(c, d)).getJobState());
    assertNotEquals("", c.getFaultCause());
  }

  @Test
  void modelWithoutBleIsNotSupported()
  {
    // WiFi1's model has no BLE: both jobs fail, and the fault cause names the unsupported feature.
    BIrmBacnetDevice d = device("WiFi1");
    BBLEConfiguration c = configure(d, "40817263", 30);
    assertEquals(BJobState.failed, run(new BReadBLEConfigurationJob(c, d)).getJobState());
    assertEquals(BJobState.failed, run(new BWriteBLEConfigurationJob(c, d)).getJobState());
    assertTrue(c.getFaultCause().contains("FEATURE_NOT_SUPPORTED"), c.getFaultCause());
  }
}
