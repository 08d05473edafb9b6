/*
 * Tests setting the controller password for one device and in batches. A password is turned into a
 * key from the device name and plain text. The device keeps that key, and the simulated controller
 * stores it enciphered. The received helper reverses that encipherment to show what reached the
 * controller. Batch tests submit BIrmBatchOperationJob with a device list and read the job log to
 * explain failures. The station is rebuilt for each test.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.controller;
import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.program;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.util.BIrmSetPasswordArgs;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.security.BPassword;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The controller password, kept as a key by the device and sent enciphered to the controller; single and batch. */
class ControllerPasswordTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /**
   * Wraps the key that BIrmProgram.makeKey derives from the device name and the plain password.
   */
  static BPassword key(String device, String password) { return BPassword.make(BIrmProgram.makeKey(device, password)); }

  /**
   * Builds the dialog arguments. With a null old password that field is left unset. The new
   * password is set twice, the same both times, so the repeat check passes unless a test overrides
   * it.
   */
  static BIrmSetPasswordArgs args(String oldPw, String newPw)
  {
    BIrmSetPasswordArgs a = new BIrmSetPasswordArgs();
    if (oldPw != null) a.setOldPassword(BPassword.make(oldPw));
    a.setNewPassword(BPassword.make(newPw));
    a.setRepeatNewPassword(BPassword.make(newPw));
    return a;
  }

  /** The password the controller received, deciphered as the code enciphers it: by the key of the device's password until then (none: plain) and its serial number. */
  static String received(String device, BPassword before) throws Exception
  {
    // A null previous password yields a null key.
    SecretKeySpec key = before == null ? null : AesSymmetricCryptographer.getSecureNanoSecret(before);
    // Deciphers the controller's stored bytes with that key and the device's serial number, then
    // reads the result as UTF-8.
    return new String(AesSymmetricCryptographer.decrypt(key, device(device).getSerialNo(), controller(device).getNano().getPassword()), StandardCharsets.UTF_8);
  }

  @Test
  void setPasswordGoesToDeviceAndController() throws Exception
  {
    // A freshly built controller holds no password bytes.
    assertEquals(0, controller("Irm1").getNano().getPassword().length);
    BPassword first = key("Irm1", "First#Pass1");
    assertTrue(program("Irm1").setPassword(null, first, true));
    assertTrue(device("Irm1").getApw().validate(first));
    assertEquals(BPasswordStatusEnum.userPassword, device("Irm1").getPasswordStatus());
    // The first password is enciphered under no earlier key, so it is deciphered with null.
    assertEquals(first.getValue(), received("Irm1", null));
  }

  @Test
  void wrongOldPasswordChangesNothing() throws Exception
  {
    BPassword first = key("Irm1", "First#Pass1");
    program("Irm1").setPassword(null, first, true);
    // A snapshot of the controller's bytes, used to show that the failed attempts below write
    // nothing.
    byte[] inController = controller("Irm1").getNano().getPassword();

    IrmProgramException e = assertThrows(IrmProgramException.class,
        () -> BIrmProgram.verifyPassword("Irm1", args("Wrong#Pass1", "Second#Pass2"), device("Irm1").getApw()));
    assertEquals(NanoError.ACCESS_DENIED, e.getNanoError());
    // The old key made from the wrong text does not match, so setPassword returns false.
    assertFalse(program("Irm1").setPassword(key("Irm1", "Wrong#Pass1"), key("Irm1", "Second#Pass2"), true));
    assertTrue(device("Irm1").getApw().validate(first));
    assertArrayEquals(inController, controller("Irm1").getNano().getPassword());

    // the right old password lets it change
    assertTrue(BIrmProgram.verifyPassword("Irm1", args("First#Pass1", "Second#Pass2"), device("Irm1").getApw()) != null);
    // Only the correct current key lets the change go through.
    assertTrue(program("Irm1").setPassword(first, key("Irm1", "Second#Pass2"), true));
    // The second password was enciphered under the key of the first, so it is deciphered with that
    // key.
    assertEquals(key("Irm1", "Second#Pass2").getValue(), received("Irm1", first));
  }

  @Test
  void newPasswordMustBeRepeatedTheSame()
  {
    BIrmSetPasswordArgs a = args(null, "First#Pass1");
    // The repeat differs from the new password. The check fails on this before any old password is
    // compared, even though the stored password passed is null.
    a.setRepeatNewPassword(BPassword.make("Other#Pass1"));
    IrmProgramException e = assertThrows(IrmProgramException.class, () -> BIrmProgram.verifyPassword("Irm1", a, null));
    assertEquals(NanoError.NEW_PASSWORD_NOT_CONSISTENT, e.getNanoError());
  }

  @Test
  void batchOverTwoDevicesGoesOnAfterTheOneThatFails() throws Exception
  {
    // Unbinding takes Irm2's controller offline. Irm2 is listed first so that its failure happens
    // before Irm1 is reached.
    controller("Irm2").unbind();   // Irm2 is offline
    try
    {
      BVector devices = new BVector();
      devices.add("Dev_?", BString.make(device("Irm2").getIdentification()));
      devices.add("Dev_?", BString.make(device("Irm1").getIdentification()));
      BIrmBatchJobConfig config = new BIrmBatchJobConfig();
      config.setIrmBatchOperation(NanoJobContext.Operation.SET_CTRL_PW.ordinal());
      config.setDeviceList(devices);
      // No reference password is given, and one key made without a device name serves as the new
      // password for every listed device.
      config.setReferencePw(null);
      config.setNewPw(key(null, "Batch#Pass1"));
      config.setSendToController(true);
      BIrmBatchOperationJob job = new BIrmBatchOperationJob(device("Irm1"), config);
      job.submit(null);
      // Polls every 50 ms, for at most 30 s, until the job stops.
      for (long until = System.currentTimeMillis() + 30000; job.isAlive() && System.currentTimeMillis() < until; ) Thread.sleep(50);

      // The joined log messages serve as the failure text of each assertion below.
      String log = Arrays.stream(job.log().getItems()).map(JobLogItem::getMessage).collect(Collectors.joining("\n"));
      // Irm2's failure marks the whole job failed, yet Irm1 is still processed.
      assertEquals(BJobState.failed, job.getJobState(), log);
      assertEquals(key(null, "Batch#Pass1").getValue(), received("Irm1", null), log);
      assertTrue(device("Irm1").getApw().validate(key(null, "Batch#Pass1")), log);
      // Irm2 keeps its default password.
      assertTrue(device("Irm2").getApw().isDefault(), log);
    }
    finally
    {
      // Rebinds Irm2 at its device address even when an assertion fails, so the controller is
      // reachable again for teardown.
      controller("Irm2").bind(device("Irm2").getAddress());
    }
    // Once back online, Irm2's controller still holds no password, so nothing was sent to it.
    assertEquals(0, controller("Irm2").getNano().getPassword().length);
  }

  /** The user cancels the batch that resets the tool passwords of Irm1 and Irm2 once Irm1's is reset: Irm2 keeps its password. */
  @Test
  void cancelledResetOfToolPasswordsLeavesTheRemainingDevices() throws Exception
  {
    // Both devices get a key built from the same plain text, each with its own device name.
    device("Irm1").setApw(key("Irm1", "Tool#Pass1"));
    device("Irm2").setApw(key("Irm2", "Tool#Pass1"));
    BVector devices = new BVector();
    devices.add("Dev_?", BString.make(device("Irm1").getIdentification()));
    devices.add("Dev_?", BString.make(device("Irm2").getIdentification()));
    BIrmBatchJobConfig config = new BIrmBatchJobConfig();
    config.setIrmBatchOperation(NanoJobContext.Operation.RESET_APPL_PW.ordinal());
    config.setDeviceList(devices);
    // The reference is the plain text, not a key.
    config.setReferencePw(BPassword.make("Tool#Pass1"));
    BIrmBatchOperationJob job = new BIrmBatchOperationJob(device("Irm1"), config)
    {
      @Override
      public void postprocessing(String lexiconKey, String devName, BIrmBacnetDevice targetDevice)
      {
        // Cancelling only after the parent's postprocessing lets the reset of the first device
        // finish before the cancel is requested.
        super.postprocessing(lexiconKey, devName, targetDevice);
        cancel();
      }
    };
    TestStation.run(job);

    String log = Arrays.stream(job.log().getItems()).map(JobLogItem::getMessage).collect(Collectors.joining("\n"));
    assertTrue(device("Irm1").getApw().isDefault(), log);
    // The cancel stops the batch before Irm2, so its key still validates.
    assertTrue(device("Irm2").getApw().validate(key("Irm2", "Tool#Pass1")), log);
  }
}
