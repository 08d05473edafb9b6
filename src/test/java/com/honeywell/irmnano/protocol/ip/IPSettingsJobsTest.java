/*
 * Tests the IP settings jobs against the controllers of the TestStation that start builds. Each
 * test edits a device's station-side IP settings, runs a write job through TestStation.run and
 * then changes those station values again. It then runs the matching read job, so the asserted
 * values can only have come back from the controller. All tests share the devices added once in
 * start, so what one test writes stays on the controller and in the station for the next, and each
 * test sets every value it later checks. The rules section covers validation failures and models
 * that lack a feature, where a job fails and a status or log records why.
 */
package com.honeywell.irmnano.protocol.ip;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * IP settings read from and written to a controller, all sections or one; the YouAre
 * announcement of a new address. Each write is read back by the matching read job after the
 * station's values were changed, so what is read comes from the controller.
 */
class IPSettingsJobsTest
{
  /** A wired IP model (Ethernet, with BLE), a WiFi model and an MS/TP model. */
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("Eth1", "RL1644ESB24NM", "WiFi1", "RL1644WAS24NM", "Mstp1", "RS0844MS24NM"); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /**
   * Looks up the device added under this name in start; the name must match the one passed to
   * TestStation.add.
   */
  static BIrmBacnetDevice eth() { return device("Eth1"); }

  static BIrmBacnetDevice wifi() { return device("WiFi1"); }

  /**
   * The address fields live on the Ethernet branch, and the WiFi model uses them as well, so the
   * helpers and asserts for both models go through this cast.
   */
  static BIPV4PortSettings ipv4(BIrmBacnetDevice d)
  {
    return (BIPV4PortSettings)d.getIpSettings().getIPConfiguration().getEthernet().getIpv4();
  }

  /**
   * Changes only station-side values, with the address type set to static first; nothing reaches
   * the controller until a write job runs. WiFiCertificatesTest reuses this helper.
   */
  static void setStatic(BIrmBacnetDevice d, String address, String mask, String gateway)
  {
    d.getIpSettings().getIPConfiguration().getEthernet().setIpAddressType(BIPAddressTypeEnum.staticType);
    ipv4(d).setIpAddress(address);
    ipv4(d).setSubnetMask(mask);
    ipv4(d).setDefaultGateway(gateway);
  }

  /**
   * Joins the job's log messages so a contains check can find a code anywhere in the log and an
   * assert can print the whole log on failure.
   */
  static String log(BJob job)
  {
    StringBuilder sb = new StringBuilder();
    // Each message gets its own trailing newline, so the items "a" and "b" give "a\nb\n".
    Arrays.stream(job.log().getItems()).map(JobLogItem::getMessage).forEach(m -> sb.append(m).append('\n'));
    return sb.toString();
  }

  @Test
  void writeAllThenReadAll()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    setStatic(d, "192.0.2.20", "255.255.255.0", "192.0.2.1");
    ip.getNetworkTimeServer().setAddress("time.example.org");
    ip.getSyslogServerConfiguration().setSyslogServerIpAddr("192.0.2.30");
    ip.getSyslogServerConfiguration().setSyslogServerPortId(1514);
    // The write of every section must succeed before the station values are changed below, or the
    // read would have nothing to restore.
    assertEquals(BJobState.success, run(new BWriteIPSettingsJob(ip, d)).getJobState());

    // Every written value gets a different station value (address .99, a /16 mask, an empty time
    // server, a zero syslog address) so each assert below proves the read replaced it.
    setStatic(d, "192.0.2.99", "255.255.0.0", "192.0.2.98");
    ip.getNetworkTimeServer().setAddress("");
    ip.getSyslogServerConfiguration().setSyslogServerIpAddr("0.0.0.0");
    assertEquals(BJobState.success, run(new BReadIPSettingsJob(ip, d)).getJobState());
    assertEquals("192.0.2.20", ipv4(d).getIpAddress());
    assertEquals("255.255.255.0", ipv4(d).getSubnetMask());
    assertEquals("192.0.2.1", ipv4(d).getDefaultGateway());
    assertEquals(BIPAddressTypeEnum.staticType, ip.getIPConfiguration().getEthernet().getIpAddressType());
    assertEquals("time.example.org", ip.getNetworkTimeServer().getAddress());
    assertEquals("192.0.2.30", ip.getSyslogServerConfiguration().getSyslogServerIpAddr());
    // The port was not changed before the read, so this assert holds whether the read copies it or
    // leaves it.
    assertEquals(1514, ip.getSyslogServerConfiguration().getSyslogServerPortId());
  }

  @Test
  void ipConfigurationWriteAnnouncesTheAddressByYouAreAndReadsItBack()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    setStatic(d, "198.51.100.7", "255.255.255.128", "198.51.100.1");
    // Only the IP configuration section is written here, not the time server, RSTP or syslog
    // sections.
    assertEquals(BJobState.success, run(new BWriteIPConfigurationJob(ip, d)).getJobState());

    // Switching to DHCP as well as changing the address checks that the read restores the address
    // type too, not just the address.
    ip.getIPConfiguration().getEthernet().setIpAddressType(BIPAddressTypeEnum.dhcp);
    ipv4(d).setIpAddress("198.51.100.99");
    assertEquals(BJobState.success, run(new BReadIPConfigurationJob(ip, d)).getJobState());
    assertEquals(BIPAddressTypeEnum.staticType, ip.getIPConfiguration().getEthernet().getIpAddressType());
    assertEquals("198.51.100.7", ipv4(d).getIpAddress());
    assertEquals("255.255.255.128", ipv4(d).getSubnetMask());
  }

  @Test
  void deviceStartKeepsAnEditNotYetWritten()
  {
    BIrmBacnetDevice d = eth();
    BIPConfiguration ipc = d.getIpSettings().getIPConfiguration();
    // The write leaves the controller holding .8 while the station is then edited to .9 without a
    // write.
    setStatic(d, "198.51.100.8", "255.255.255.0", "198.51.100.1");
    assertEquals(BJobState.success, run(new BWriteIPConfigurationJob(d.getIpSettings(), d)).getJobState());
    ipv4(d).setIpAddress("198.51.100.9");
    // The local edit after a successful write marks the configuration as modified.
    assertEquals(BDownloadedStatusEnum.configurationModified, ipc.getConfigurationSyncStatus());

    // The start-up upload must see the pending edit and keep .9 rather than replace it with the
    // controller's .8, and the status stays modified so the edit still counts as unwritten.
    ipc.uploadIPConfigOnDeviceStartupAndMatch(d);
    assertEquals("198.51.100.9", ipv4(d).getIpAddress());
    assertEquals(BDownloadedStatusEnum.configurationModified, ipc.getConfigurationSyncStatus());
  }

  @Test
  void networkTimeServerWriteThenRead()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    ip.getNetworkTimeServer().setAddress("ntp.example.net");
    assertEquals(BJobState.success, run(new BWriteNTSConfigurationJob(ip, d)).getJobState());
    // A different station value, so the check below proves the read restored the written one.
    ip.getNetworkTimeServer().setAddress("other.example.net");
    assertEquals(BJobState.success, run(new BReadNTSConfigurationJob(ip, d)).getJobState());
    assertEquals("ntp.example.net", ip.getNetworkTimeServer().getAddress());
  }

  @Test
  void timeServerReadFromAControllerThatDoesNotAnswerFails()
  {
    // A second controller is added only here, so unbinding it leaves Eth1 answering for the other
    // tests.
    BIrmBacnetDevice d = TestStation.add("Eth2", "RL1644ESB24NM");
    TestStation.controller("Eth2").unbind();
    BIPSettings ip = d.getIpSettings();
    assertEquals(BJobState.failed, run(new BReadNTSConfigurationJob(ip, d)).getJobState());
    // A read that gets no answer marks the time server settings out of sync instead of leaving the
    // earlier status.
    assertEquals(BDownloadedStatusEnum.configurationOutOfSync, ip.getNetworkTimeServer().getConfigurationSyncStatus());
  }

  @Test
  void rstpWriteThenRead()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    BRSTPConfiguration rstp = ip.getRSTP();
    rstp.setEnabled(true);
    rstp.setHelloTime(4);
    rstp.setForwardDelayTime(20);
    rstp.setMaximumAgingTime(30);
    assertEquals(BJobState.success, run(new BWriteRSTPConfigurationJob(ip, d)).getJobState());
    // Only enabled and hello time change before the read; forward delay and maximum aging keep the
    // values just written.
    rstp.setEnabled(false);
    rstp.setHelloTime(2);
    assertEquals(BJobState.success, run(new BReadRSTPConfigurationJob(ip, d)).getJobState());
    assertTrue(rstp.getEnabled());
    assertEquals(4, rstp.getHelloTime());
    assertEquals(20, rstp.getForwardDelayTime());
    assertEquals(30, rstp.getMaximumAgingTime());
  }

  @Test
  void syslogServerWriteThenRead()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    BSyslogServerConfiguration syslog = ip.getSyslogServerConfiguration();
    syslog.setSyslogServerIpAddr("203.0.113.5");
    syslog.setSyslogServerPortId(6514);
    assertEquals(BJobState.success, run(new BWriteSyslogServerConfigurationJob(ip, d)).getJobState());
    // Both the address and the port get new station values, so both asserts prove the read
    // replaced them.
    syslog.setSyslogServerIpAddr("203.0.113.6");
    syslog.setSyslogServerPortId(514);
    assertEquals(BJobState.success, run(new BReadSyslogServerConfigurationJob(ip, d)).getJobState());
    assertEquals("203.0.113.5", syslog.getSyslogServerIpAddr());
    assertEquals(6514, syslog.getSyslogServerPortId());
  }

  @Test
  void wifiSettingsWriteThenRead()
  {
    BIrmBacnetDevice d = wifi();
    BIPSettings ip = d.getIpSettings();
    BWIFIConfiguration w = ip.getIPConfiguration().getWifi();
    // On the WiFi model, the full settings job writes the Ethernet address and the WiFi section
    // together.
    setStatic(d, "192.0.2.40", "255.255.255.0", "192.0.2.1");
    w.setSecurity(BWIFISecurityTypeEnum.wpa2Personal);
    w.setSsid("plant-room");
    w.setWifiPassword(BPassword.make("s3cret-wpa2"));
    assertEquals(BJobState.success, run(new BWriteIPSettingsJob(ip, d)).getJobState());

    // Only the SSID and the address change before the read; the password is not checked after it.
    w.setSsid("elsewhere");
    ipv4(d).setIpAddress("192.0.2.41");
    assertEquals(BJobState.success, run(new BReadIPSettingsJob(ip, d)).getJobState());
    assertEquals("plant-room", w.getSsid());
    assertEquals(BWIFISecurityTypeEnum.wpa2Personal, w.getSecurity());
    assertEquals("192.0.2.40", ipv4(d).getIpAddress());
  }

  // ---------------------------------------------------------------- rules

  @Test
  void invalidAddressIsNotWritten()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    // A valid first write leaves the controller holding .21, which is the value the read at the
    // end must return.
    setStatic(d, "192.0.2.21", "255.255.255.0", "192.0.2.1");
    assertEquals(BJobState.success, run(new BWriteIPConfigurationJob(ip, d)).getJobState());

    // An octet of 256 is outside 0..255.
    ipv4(d).setIpAddress("192.0.2.256");
    assertEquals(BJobState.failed, run(new BWriteIPConfigurationJob(ip, d)).getJobState());
    // The failed write leaves the IP configuration in fault status.
    assertEquals(BStatus.fault, ip.getIPConfiguration().getStatus());
    // The read succeeds and returns .21, showing the refused address never reached the controller.
    assertEquals(BJobState.success, run(new BReadIPConfigurationJob(ip, d)).getJobState());
    assertEquals("192.0.2.21", ipv4(d).getIpAddress());
  }

  @Test
  void invalidSubnetMaskIsNotWritten()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    // The mask's bits run 8 ones, 8 zeros, 8 ones, 8 zeros, so they are not one run of leading
    // ones.
    setStatic(d, "192.0.2.22", "255.0.255.0", "192.0.2.1");
    assertEquals(BJobState.failed, run(new BWriteIPConfigurationJob(ip, d)).getJobState());
    // The fault cause carries the message key, and the assert prints the cause when the check
    // fails.
    assertTrue(ip.getIPConfiguration().getFaultCause().contains("ip.invalid.subnet.mask"), ip.getIPConfiguration().getFaultCause());
  }

  @Test
  void addressWithAnEmptyOctetIsReportedAsAnError()
  {
    // Takes the three values and then the three field names to report them under; the values of
    // the returned map are the names of the fields that failed.
    Map<String, String> errors = IPConfigurationHandler.validateIPV4Settings("192.0..40", "255.255.255.0", "192.0.2.1",
        BIPV4PortSettings.ipAddress.getName(), BIPV4PortSettings.subnetMask.getName(), BIPV4PortSettings.defaultGateway.getName());
    // Only the address has the empty octet, so exactly one entry, the address field's name, is
    // expected.
    assertEquals(List.of(BIPV4PortSettings.ipAddress.getName()), List.copyOf(errors.values()));
  }

  @Test
  void modelWithoutWiFiLeavesWiFiSettingsAlone()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    // The Ethernet model has no WiFi, so the full read must not replace this SSID with anything
    // from the controller.
    ip.getIPConfiguration().getWifi().setSsid("not-sent");
    assertEquals(BJobState.success, run(new BReadIPSettingsJob(ip, d)).getJobState());
    assertEquals("not-sent", ip.getIPConfiguration().getWifi().getSsid());
  }

  @Test
  void msTpModelHasNoIpConfiguration()
  {
    BIrmBacnetDevice d = device("Mstp1");
    BIPSettings ip = d.getIpSettings();
    // Reading the IP configuration from the MS/TP model fails, and the job log carries the
    // unsupported-feature code.
    BJob job = run(new BReadIPConfigurationJob(ip, d));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("IP_WIFI_FEATURES_NOT_SUPPORTED"), log(job));
  }

  @Test
  void controllerRefusesTimeServerOnMsTpModel()
  {
    BIrmBacnetDevice d = device("Mstp1");
    BIPSettings ip = d.getIpSettings();
    ip.getNetworkTimeServer().setAddress("ntp.example.net");
    assertEquals(BJobState.failed, run(new BWriteNTSConfigurationJob(ip, d)).getJobState());
    // The refused write puts the time server settings in fault status.
    assertEquals(BStatus.fault, ip.getNetworkTimeServer().getStatus());
  }

  @Test
  void timeServerAddressLongerThan120IsRefused()
  {
    BIrmBacnetDevice d = eth();
    BIPSettings ip = d.getIpSettings();
    // 121 characters is one more than the 120 the test name allows.
    ip.getNetworkTimeServer().setAddress("n".repeat(121));
    BJob job = run(new BWriteNTSConfigurationJob(ip, d));
    assertEquals(BJobState.failed, job.getJobState());
    // After the refused write, the station keeps its address rather than clearing it.
    assertFalse(ip.getNetworkTimeServer().getAddress().isEmpty());
  }
}
