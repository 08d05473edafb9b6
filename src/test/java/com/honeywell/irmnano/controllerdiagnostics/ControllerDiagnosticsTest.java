/*
 * Tests starting and stopping controller diagnostics logging on five devices, with baja.userHome
 * pointed at a temporary folder so the read job writes its log file there. Each test takes a
 * device of its own. readLog runs a new read job on each poll until one succeeds, then reads the
 * file under the user home at the device name plus _Diag, then the device name. The tests check
 * the start line for the enabled categories, the trace lines, that the log stops growing after
 * stop, and failures when diagnostics were never started or no log exists on the controller.
 */
package com.honeywell.irmnano.controllerdiagnostics;

import static com.honeywell.irmnano.TestStation.await;
import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Controller diagnostics logging started and stopped, the log read into the user's folder. */
class ControllerDiagnosticsTest
{
  @TempDir
  static Path userHome;

  static String previousUserHome;

  /** Each test has a device of its own. */
  @BeforeAll
  static void start()
  {
    // setProperty returns the previous value, or null if there was none, which is kept for
    // restoring afterwards.
    previousUserHome = System.setProperty("baja.userHome", userHome.toString());
    TestStation.build();
    TestStation.add("Diag1", "RL1644ES24NM", "Diag5", "RL1644ES24NM", "Diag2", "RS0844MS24NM", "Diag3", "RS0844MS24NM", "Diag4", "RS0844MS24NM");
  }

  @AfterAll
  static void restoreUserHome()
  {
    TestStation.stop();
    // A property that was unset before is cleared, because System.setProperty rejects a null
    // value.
    if (previousUserHome == null)
    {
      System.clearProperty("baja.userHome");
    }
    else
    {
      System.setProperty("baja.userHome", previousUserHome);
    }
  }

  static BIrmControllerDiagnostics diagnostics(BIrmBacnetDevice d)
  {
    return d.getIrmProgram().getIrmControllerDiagnostics();
  }

  static String log(BJob job)
  {
    StringBuilder sb = new StringBuilder();
    for (JobLogItem i : job.log().getItems()) sb.append(i.getMessage()).append('\n');
    return sb.toString();
  }

  /** Reads the controller's log with the read job (retrying while logging starts) and returns the file it wrote. */
  static String readLog(BIrmBacnetDevice d) throws IOException
  {
    Path file = userHome.resolve(d.getIrmProgram().getDeviceName() + "_Diag").resolve(d.getIrmProgram().getDeviceName());
    // A one-element array lets the lambda record the last job state, since a captured local must
    // be effectively final.
    BJobState[] state = {null};
    await(() -> (state[0] = run(new BDiagnosticFileReadJob(diagnostics(d))).getJobState()) == BJobState.success, 10000);
    // The assertion reports the state of the last run when no read succeeded in time.
    assertEquals(BJobState.success, state[0]);
    return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
  }

  @Test
  void startLoggingThenReadTheDiagnosticsFile() throws IOException
  {
    BIrmBacnetDevice d = device("Diag1");
    BIrmControllerDiagnostics diag = diagnostics(d);
    // Control engine and BACnet are on while modbus and sylk stay off, so the start line must read
    // 1, 1, 0, 0.
    diag.setControlEngine(true);
    diag.setBacnet(true);
    diag.startDianostics();
    String log = readLog(d);
    assertTrue(log.startsWith("logging started: control=1 bacnet=1 modbus=0 sylk=0"), log);
    assertTrue(log.contains("GET_LOCAL_INTERFACE_INFO DDC_OK"), log);
  }

  @Test
  void stopLoggingEndsTheLog() throws IOException
  {
    // a device of its own: on one with an earlier log the first read may still get that log
    // before the new start has reached the controller
    BIrmBacnetDevice d = device("Diag5");
    BIrmControllerDiagnostics diag = diagnostics(d);
    diag.setControlEngine(true);
    diag.startDianostics();
    readLog(d);
    // The first read only waits until logging runs; the second read is checked for a READ_FILE
    // trace.
    assertTrue(readLog(d).contains("READ_FILE DDC_OK"), "reading is traced while logging");
    diag.stopDianostics();
    String[] last = {""};
    // After the stop, the log is read until two reads in a row return the same text, meaning it no
    // longer grows; a final read must still match.
    await(() -> {
      String now = readQuietly(d);
      boolean unchanged = now.equals(last[0]);
      last[0] = now;
      return unchanged;
    }, 5000);
    assertEquals(last[0], readLog(d));
  }

  static String readQuietly(BIrmBacnetDevice d)
  {
    try
    {
      return readLog(d);
    }
    catch (IOException e)
    {
      // A failed read counts as an empty log so the polling lambda needs no checked exception.
      return "";
    }
  }

  // ---------------------------------------------------------------- rules

  @Test
  void readBeforeDiagnosticsWereStartedFails()
  {
    BIrmBacnetDevice d = device("Diag2");
    // Diagnostics were never started on Diag2, so the read must fail with the not-started key.
    BJob job = run(new BDiagnosticFileReadJob(diagnostics(d)));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("diagnostic.not.started"), log(job));
  }

  @Test
  void readWithoutALogOnTheControllerFails()
  {
    BIrmBacnetDevice d = device("Diag4");
    BIrmControllerDiagnostics diag = diagnostics(d);
    diag.stopDianostics();
    // The read is run only once the diagnostics object has its control manager, and it must fail
    // because the controller holds no log file.
    await(() -> diag.getControlManager() != null, 5000);
    BJob job = run(new BDiagnosticFileReadJob(diag));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("FILE_NOT_FOUND_ON_CONTROLLER"), log(job));
  }

  @Test
  void traceCategoriesOffLogOnlyTheStart() throws IOException
  {
    BIrmBacnetDevice d = device("Diag3");
    // With no trace categories set, the start line shows them as 0 and no DDC_OK trace follows.
    diagnostics(d).startDianostics();
    String log = readLog(d);
    assertTrue(log.startsWith("logging started: control=0 bacnet=0"), log);
    assertFalse(log.contains("DDC_OK"), log);
  }
}
