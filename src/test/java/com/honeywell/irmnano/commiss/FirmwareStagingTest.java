/*
 * Tests the staging of firmware files through the IRM config on a firmware station that is started
 * fresh for each test. Images built with a header name, version, model and payload size are
 * uploaded. The config copies an image into the station's firmware folder, checks the image's
 * model against the devices, submits a firmware download job and deletes the staged files. The
 * tests cover the chunked copy without the first 64 bytes, staging and a job for a matching model,
 * refusal for another model, a missing version, and a device that is offline when the batch
 * starts.
 */
package com.honeywell.irmnano.commiss;

import static com.honeywell.irmnano.FirmwareTestStation.await;
import static com.honeywell.irmnano.FirmwareTestStation.image;
import static com.honeywell.irmnano.FirmwareTestStation.irmConfig;
import static com.honeywell.irmnano.FirmwareTestStation.stationFiles;
import static com.honeywell.irmnano.FirmwareTestStation.upload;
import static com.honeywell.irmnano.TestStation.device;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.irmnano.FirmwareTestStation;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BFirmwareDownloadJob;
import com.honeywell.irmnano.util.FirmwareFileDownloadHandler;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.file.BIFile;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Firmware files are staged into the station home (chunked copy), checked against the devices' models and deleted. */
class FirmwareStagingTest
{
  static final String STAGED = "BEATS_UNITARY_FCU_MSTP_V3.3.0.0.bin";

  /**
   * Starting and stopping for each test keeps staged files, jobs and the offline device from
   * passing between tests.
   */
  @BeforeEach
  void start() { FirmwareTestStation.start(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  List<BIHonDevice> devices() { return Arrays.asList(device("Irm1"), device("Irm2")); }

  /**
   * Download jobs are children of the job service, and the list stays empty until one is
   * submitted.
   */
  BFirmwareDownloadJob[] jobs() { return Sys.getService(BJobService.TYPE).asComponent().getChildren(BFirmwareDownloadJob.class); }

  @Test
  void imageIsCopiedInChunksWithoutItsHeaderAndDeleted() throws Exception
  {
    byte[] file = image("NEW_HEADER", "3.3.0.0", "FCU_MSTP", 12000);
    BIFile upload = upload("fcu.bin", file);
    // The copy is initiated for the staged name before copyBinaries appends chunks to that file.
    assertEquals(BString.make("SUCCESS"), irmConfig().initiateFirmwareFileCopy(BString.make(STAGED)));

    // 12000 image bytes go as three chunks of at most 5000 bytes, each appended to the staged file
    assertEquals("SUCCESS", new FirmwareFileDownloadHandler().copyBinaries(irmConfig(), "3.3.0.0", upload, "BEATS", STAGED));
    byte[] staged = Files.readAllBytes(Sys.getStationHome().toPath().resolve("firmware").resolve(STAGED));
    // The staged file must equal the uploaded image without its first 64 bytes.
    assertArrayEquals(Arrays.copyOfRange(file, 64, file.length), staged);

    assertTrue(irmConfig().deleteFirmwareFilesInStation().getBoolean());
    assertEquals(0, stationFiles("firmware").length);
  }

  @Test
  void fileWithUnknownHeaderIsStagedForItsModelAndSubmittedAsJob() throws Exception
  {
    BIFile upload = upload("fcu.bin", image("NEW_HEADER", "3.3.0.0", "FCU_MSTP", 6000));
    assertEquals("SUCCESS", irmConfig().handleFilesWithUnknownFirmwareHeader(devices(), upload));
    assertArrayEquals(new String[] {STAGED}, stationFiles("firmware"));

    // Because the station is fresh, the first download job is the one this call submitted.
    BFirmwareDownloadJob job = jobs()[0];
    await(job);
    // the job ran for both devices (the licence then refuses the download itself) and cleaned up
    String log = Arrays.stream(job.log().getItems()).map(JobLogItem::getMessage).collect(Collectors.joining("\n"));
    // Each device must get its own download-start message in the job log.
    assertTrue(log.contains("FIRMWARE_DEVICE_DOWNLOAD_START_MSG (1001, Irm1)"), log);
    assertTrue(log.contains("FIRMWARE_DEVICE_DOWNLOAD_START_MSG (1002, Irm2)"), log);
    // The job ends failed, yet the staged file is still deleted afterwards.
    assertEquals(BJobState.failed, job.getJobState());
    assertEquals(0, stationFiles("firmware").length);
  }

  @Test
  void fileWhoseHeaderNamesAnotherModelIsRefusedForEveryDevice() throws Exception
  {
    BIFile upload = upload("vav.bin", image("NEW_HEADER", "3.3.0.0", "VAVA_MSTP", 6000));
    String result = irmConfig().handleFilesWithUnknownFirmwareHeader(devices(), upload);
    // The result starts with the incompatibility key and a newline, then names every refused
    // device.
    assertTrue(result.startsWith("downloadFirmware.file.not.compatible\n"), result);
    assertTrue(result.contains("Irm1") && result.contains("Irm2"), result);
    // A refused file is neither staged nor submitted as a job.
    assertEquals(0, stationFiles("firmware").length);
    assertEquals(0, jobs().length);
  }

  @Test
  void fileWithoutAReadableVersionIsReportedAndNothingIsStaged() throws Exception
  {
    BIFile upload = upload("fcu.bin", image("NEW_HEADER", "", "FCU_MSTP", 6000));
    // An empty version string yields the incorrect file name key and stages nothing.
    assertEquals("downloadFirmware.fileName.InCorrect", irmConfig().handleFilesWithUnknownFirmwareHeader(devices(), upload));
    assertEquals(0, stationFiles("firmware").length);
  }

  @Test
  void deviceOfflineWhenTheBatchStartsIsLeftOut() throws Exception
  {
    // The controller is unbound and the device pinged so Irm2 is already down when the batch
    // starts.
    TestStation.controller("Irm2").unbind();
    device("Irm2").ping();
    assertTrue(device("Irm2").isDown());

    BIFile upload = upload("fcu.bin", image("NEW_HEADER", "3.3.0.0", "FCU_MSTP", 6000));
    assertEquals("SUCCESS", irmConfig().handleFilesWithUnknownFirmwareHeader(devices(), upload));
    BFirmwareDownloadJob job = await(jobs()[0]);
    String log = Arrays.stream(job.log().getItems()).map(JobLogItem::getMessage).collect(Collectors.joining("\n"));
    assertTrue(log.contains("(1001, Irm1)"), log);
    // Irm2 must not appear anywhere in the job log, not only in its start message.
    assertFalse(log.contains("Irm2"), log);
  }
}
