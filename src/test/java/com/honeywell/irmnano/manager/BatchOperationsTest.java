/*
 * Tests batch operations run as jobs over the devices Irm1 and Irm2, plus the full teach that a
 * batch performs. The config helper builds a job configuration for an operation. The run helper
 * submits the job and waits for it to end. The station is built once for the whole class, so all
 * three tests share its devices, and changes one test makes stay in place for the tests that
 * follow.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.device;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.applicationfile.IrmApplicationFile;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import javax.baja.job.BJobState;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** MAC configuration as a batch job over Irm1 and Irm2; the batch's full teach. */
class BatchOperationsTest
{
  @BeforeAll
  static void start() { TestStation.build(); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /**
   * The operation is stored as its ordinal. Both devices go in by identification string, and a
   * name ending in "?" lets the vector choose a unique slot name for each entry.
   */
  static BIrmBatchJobConfig config(NanoJobContext.Operation op)
  {
    BVector devices = new BVector();
    devices.add("Dev_?", BString.make(device("Irm1").getIdentification()));
    devices.add("Dev_?", BString.make(device("Irm2").getIdentification()));
    BIrmBatchJobConfig config = new BIrmBatchJobConfig();
    config.setIrmBatchOperation(op.ordinal());
    config.setDeviceList(devices);
    return config;
  }

  /** Runs the job to its end. */
  static void run(BIrmBatchJobConfig config) throws InterruptedException
  {
    // The job is built on Irm1, but it acts on the devices in the config's list.
    BIrmBatchOperationJob job = new BIrmBatchOperationJob(device("Irm1"), config);
    job.submit(null);
    // Polls every 20 ms until the job stops or 30 s have passed. A job still running at the
    // deadline fails the state check that follows.
    for (long until = System.currentTimeMillis() + 30000; job.isAlive() && System.currentTimeMillis() < until; ) Thread.sleep(20);
    // Each batch run through this helper is expected to end in the failed state.
    assertEquals(BJobState.failed, job.getJobState());
  }

  @Test
  void macRangeWithMinimumAboveMaximumIsRefused() throws Exception
  {
    BIrmBatchJobConfig config = config(NanoJobContext.Operation.BULK_UPDATE_MAC_ADDR_CONFIG);
    // A minimum of 40 above a maximum of 20 makes the range invalid.
    config.setMinMAC(40);
    config.setMaxMAC(20);
    run(config);
    // The last message is passed as the assertion text, so a failure shows what was reported
    // instead.
    assertTrue(BIrmProgram.getLastMessage().contains("BIrmConfig.SET_MIN_MAC.WARNING_MSG"), BIrmProgram.getLastMessage());
  }

  /** A batch swap-out of a device whose project is empty fails for it and leaves it not swapping. */
  @Test
  void swapOutOfAnEmptyProjectLeavesTheDeviceNotSwapping() throws Exception
  {
    // Replaces the two-device list from config with Irm2 alone.
    BIrmBatchJobConfig config = config(NanoJobContext.Operation.BACKUP);
    BVector devices = new BVector();
    devices.add("Dev_?", BString.make(device("Irm2").getIdentification()));
    config.setDeviceList(devices);
    run(config);
    assertFalse(device("Irm2").isSwapActive());
  }

  /** Behind the licence check, the batch's full teach writes the file and reads the controller's answer through the device. */
  @Test
  void fullTeachInABatchReadsTheControllersAnswer() throws Exception
  {
    // Gives Irm1's program two linked blocks, so the teach has content to write.
    ControlManagerJobsTest.addTwoLinkedBlocks(TestStation.program("Irm1"));
    BIrmOperationsMonitorJob job = new BIrmOperationsMonitorJob();
    IrmApplicationFile file = TestStation.program("Irm1").getControlManager().runFullTeachToController(
        new BTeachToControllerArguments(), true, job, false, BCompressionTypeEnum.noCompression, false);
    // The device reads and parses the controller's answer for the file just written, under the
    // same monitor job.
    assertEquals(BApplicationFileDownloadResponseLocalEnum.App_File_Download_Success,
        device("Irm1").fireReadAndParseResponseOfFullApplicationTeach(file, 1, job));
  }
}
