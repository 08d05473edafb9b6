/*
 * Tests WiFi certificate handling in BIrmConfig on a station with one WiFi controller. upload
 * mimics the browser: initiateWiFiCertificateCopy returns the file name reserved in the station's
 * wifiCertificates folder, and copyWiFiCertificate then stores Base64 chunks under that name. A
 * copied file stays plain until encryptWiFiCertificate encrypts it with a key derived from the
 * certificate password. decrypt reverses this with the same key derivation. The folder is emptied
 * before each test so the returned names are predictable, but the certificate password is set on
 * the shared config and carries from test to test.
 */
package com.honeywell.irmnano.protocol.ip;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Stream;

import javax.baja.file.BFileSystem;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * WiFi certificates uploaded into the station (copied in chunks, encrypted with the certificate
 * password, re-encrypted when it changes, unused ones cleaned up) and sent to a WiFi controller.
 */
class WiFiCertificatesTest
{
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("WiFi1", "RL1644WAS24NM"); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /**
   * Plain ASCII bytes that upload splits in two halves and the tests compare byte for byte after
   * the copy and after decryption.
   */
  static final byte[] PEM = ("-----BEGIN CERTIFICATE-----\nMIIBszCCAVmgAwIBAgIUTest\n-----END CERTIFICATE-----\n")
    .getBytes(StandardCharsets.US_ASCII);

  static BIrmBacnetDevice wifi() { return device("WiFi1"); }

  static BIrmConfig config()
  {
    return wifi().getIrmConfig();
  }

  /**
   * The folder sits under the station home; tests build file paths from it and the name upload
   * returns.
   */
  static Path folder()
  {
    return Sys.getStationHome().toPath().resolve("wifiCertificates");
  }

  /** Each test starts with an empty certificate folder. */
  @BeforeEach
  void emptyFolder() throws IOException
  {
    // The folder may not exist yet; only its direct entries are deleted, and Files.delete would
    // throw on a subfolder that is not empty.
    if (Files.isDirectory(folder()))
    {
      try (Stream<Path> files = Files.list(folder()))
      {
        // The cast lets a for-each walk the stream, and the try closes the directory listing.
        for (Path f : (Iterable<Path>)files::iterator)
        {
          Files.delete(f);
        }
      }
    }
  }

  /** Uploads a certificate as the browser does: the name first, then Base64 chunks; returns the name given. */
  static String upload(String name, byte[] data)
  {
    BIrmConfig c = config();
    // The returned name can differ from the requested one, as sameNameGetsANumberedName shows, so
    // every chunk uses the returned name.
    String given = c.initiateWiFiCertificateCopy(BString.make(name)).getString();
    // A 100-byte file gives chunks 0..50 and 50..100; an odd length puts the extra byte in the
    // second chunk.
    int half = data.length / 2;
    for (byte[] chunk : new byte[][] {Arrays.copyOfRange(data, 0, half), Arrays.copyOfRange(data, half, data.length)})
    {
      BVector payload = new BVector();
      // Slot names allow fewer characters than file names, so the name is escaped before it keys
      // the chunk.
      payload.add(SlotPath.escape(given), BString.make(Base64.getEncoder().encodeToString(chunk)));
      // Each chunk must answer SUCCESS, compared case-insensitively.
      assertEquals("SUCCESS", c.copyWiFiCertificate(payload).getString().toUpperCase());
    }
    return given;
  }

  static byte[] decrypt(Path file, BPassword password) throws Exception
  {
    // Uses the same key derivation from the password as the station, so the wrong password makes
    // decryption throw a GeneralSecurityException.
    return AesSymmetricCryptographer.decrypt(AesSymmetricCryptographer.getSecureNanoSecret(password), "", Files.readAllBytes(file));
  }

  @Test
  void copyThenEncrypt() throws Exception
  {
    BIrmConfig c = config();
    String name = upload("copy.pem", PEM);
    // Straight after the copy the file holds the plain bytes, and the check reports it as not yet
    // encrypted.
    assertArrayEquals(PEM, Files.readAllBytes(folder().resolve(name)));
    assertTrue(c.checkWiFiCertificateDecrypted(BString.make(name)).getBoolean());
    c.encryptWiFiCertificate(BString.make(name));
    assertFalse(c.checkWiFiCertificateDecrypted(BString.make(name)).getBoolean());
    // Once encrypted, the file decrypts back to the original bytes with the current certificate
    // password.
    assertArrayEquals(PEM, decrypt(folder().resolve(name), c.getCertificatePassword()));
  }

  @Test
  void sameNameGetsANumberedName()
  {
    String first = upload("twice.pem", PEM);
    String second = upload("twice.pem", PEM);
    assertEquals("twice.pem", first);
    // A second upload under a taken name gets _1 inserted before the extension.
    assertEquals("twice_1.pem", second);
  }

  @Test
  void passwordChangeReEncryptsTheCertificates() throws Exception
  {
    BIrmConfig c = config();
    // The folder can only be removed because emptyFolder left it empty.
    Files.deleteIfExists(folder());
    c.setCertificatePassword(BPassword.make("first-certificate-password"));   // before any certificate folder exists
    String name = upload("rekey.pem", PEM);
    c.encryptWiFiCertificate(BString.make(name));
    BPassword old = c.getCertificatePassword();
    // Changing the password re-encrypts every existing certificate under the new key, so the old
    // password no longer decrypts it.
    c.setCertificatePassword(BPassword.make("another-certificate-password"));
    assertArrayEquals(PEM, decrypt(folder().resolve(name), c.getCertificatePassword()));
    assertThrows(GeneralSecurityException.class, () -> decrypt(folder().resolve(name), old));
  }

  @Test
  void cleanUpDeletesCertificatesNoWiFiDeviceUses()
  {
    BIrmConfig c = config();
    String used = upload("used.pem", PEM);
    String unused = upload("unused.pem", PEM);
    // Only the WiFi device's root certificate refers to used.pem, and nothing refers to
    // unused.pem.
    wifi().getIpSettings().getIPConfiguration().getWifi()
      .setRootCertificate(BFileSystem.INSTANCE.localFileToOrd(folder().resolve(used).toFile()));
    c.cleanUpUnusedWiFiCertificates();
    assertTrue(Files.exists(folder().resolve(used)));
    assertFalse(Files.exists(folder().resolve(unused)));
  }

  @Test
  void enterpriseWiFiSendsTheRootCertificateAndReadsItBack() throws Exception
  {
    BIrmBacnetDevice d = wifi();
    BIrmConfig c = d.getIrmConfig();
    String name = upload("root.pem", PEM);
    c.encryptWiFiCertificate(BString.make(name));
    BWIFIConfiguration w = enterprise(d, name);
    // On failure, the WiFi section's fault cause is printed with the assert.
    assertEquals(BJobState.success, run(new BWriteIPSettingsJob(d.getIpSettings(), d)).getJobState(), w.getFaultCause());

    assertEquals(BJobState.success, run(new BReadIPSettingsJob(d.getIpSettings(), d)).getJobState());
    // The read stores the controller's certificate as a copy named device name, serial number and
    // _Root_Cer.pem.
    Path copy = folder().resolve(d.getDeviceName() + "_" + d.getSerialNo() + "_Root_Cer.pem");
    assertTrue(w.getRootCertificate().toString().contains(copy.getFileName().toString()), w.getRootCertificate().toString());
    // The copy read back is encrypted with the station's certificate password and holds the bytes
    // that were sent.
    assertArrayEquals(PEM, decrypt(copy, c.getCertificatePassword()));
  }

  /**
   * Fills in station-side PEAP enterprise settings with a root certificate ord pointing into the
   * folder; nothing is sent until a write job runs.
   */
  static BWIFIConfiguration enterprise(BIrmBacnetDevice d, String rootCertificate)
  {
    IPSettingsJobsTest.setStatic(d, "192.0.2.50", "255.255.255.0", "192.0.2.1");
    BWIFIConfiguration w = d.getIpSettings().getIPConfiguration().getWifi();
    w.setSecurity(BWIFISecurityTypeEnum.wpa2Enterprise);
    w.setEapType(BWIFIEnterpriseEAPTypeEnum.pEAP);
    w.setSsid("site-enterprise");
    w.setUsername("controller7");
    w.setWifiPassword(BPassword.make("enterprise-secret"));
    w.setRootCertificate(BFileSystem.INSTANCE.localFileToOrd(folder().resolve(rootCertificate).toFile()));
    return w;
  }

  // ---------------------------------------------------------------- rules

  @Test
  void emptyCertificatePasswordIsRefused()
  {
    BIrmConfig c = config();
    BPassword kept = c.getCertificatePassword();
    // The setter refuses an empty password by throwing, and the earlier password stays in place.
    assertThrows(RuntimeException.class, () -> c.setCertificatePassword(BPassword.make("")));
    assertEquals(kept.getValue(), c.getCertificatePassword().getValue());
    // Validation of the kept password reports nothing.
    assertEquals("", c.validateCertificatePassword().getString());
  }

  @Test
  void certificatePasswordOfMoreThan63CharactersIsReported()
  {
    BIrmConfig c = config();
    BPassword kept = c.getCertificatePassword();
    // Setting through the Context.decoding path bypasses the setter's refusal, so 64 characters,
    // one over 63, can be stored.
    c.set(BIrmConfig.certificatePassword, BPassword.make("p".repeat(64)), Context.decoding); // as loaded from a station file
    try
    {
      assertTrue(c.validateCertificatePassword().getString().contains("ip.wifi.certpass.invalid.size"));
    }
    finally
    {
      // Restores the valid password so later tests encrypt and decrypt with it.
      c.setCertificatePassword(kept);
    }
  }

  @Test
  void certificateEncryptedWithAnotherPasswordIsNotSent() throws Exception
  {
    BIrmBacnetDevice d = wifi();
    config().setCertificatePassword(BPassword.make("this-station"));   // not the random one of the start: another key may give valid padding
    Files.createDirectories(folder());
    Path foreign = folder().resolve("foreign.pem");
    // Written straight to the folder, so the station never encrypted this file under its own key.
    Files.write(foreign, AesSymmetricCryptographer.encrypt(
      AesSymmetricCryptographer.getSecureNanoSecret(BPassword.make("another-station")), "", PEM));
    BWIFIConfiguration w = enterprise(d, "foreign.pem");
    assertEquals(BJobState.failed, run(new BWriteIPSettingsJob(d.getIpSettings(), d)).getJobState());
    // The write fails before it reaches the controller, and the fault cause names the WiFi
    // problem.
    assertTrue(w.getFaultCause().contains("WIFI"), w.getFaultCause());
  }
}
