/*
 * Tests firmware download jobs and the peripheral download status read back from a controller. The
 * stage helper copies an uploaded image into the station. The batch helper builds the config
 * vector that irmConfig submits. The job helper waits for the job that the job service then holds.
 * With no licence, each download is refused. The tests check this through the log, the
 * controller's empty file object and the unchanged firmware revision.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.FirmwareTestStation.await;
import static com.honeywell.irmnano.FirmwareTestStation.image;
import static com.honeywell.irmnano.FirmwareTestStation.irmConfig;
import static com.honeywell.irmnano.FirmwareTestStation.stationFiles;
import static com.honeywell.irmnano.FirmwareTestStation.upload;
import static com.honeywell.irmnano.TestStation.controller;
import static com.honeywell.irmnano.TestStation.device;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.devicemanager.enums.BPeripheralFwFileDownloadStatusCodeEnum;
import com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage;
import com.honeywell.irmnano.FirmwareTestStation;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.commiss.BFirmwareDownloadConfigVector;
import com.honeywell.irmnano.config.BFirmwareDownloadConfig;
import com.honeywell.irmnano.util.FirmwareFileDownloadHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Firmware download to several devices in parallel, and the peripheral download status the
 * controller reports. The station has no licence, so the firmware check refuses every download: the
 * controllers receive no image and keep their firmware.
 */
class FirmwareDownloadTest
{
  /**
   * The file name carries the same version that is staged and submitted with it.
   */
  static final String MAIN = "BEATS_UNITARY_FCU_MSTP_V3.3.0.0.bin";
  /**
   * File object number that is read back from each simulated controller to see whether any image
   * arrived.
   */
  static final int MAIN_FILE = 0x10000;
  /**
   * Lexicon text of the refusal that the job logs, and that the peripheral check returns.
   */
  static final String REFUSED = BIrmBacnetDevice.lex.getText("NanoError.UNKNOWN_BRAND");

  /**
   * The firmware station is started here, and TestStation.stop tears it down.
   */
  @BeforeEach
  void start() { FirmwareTestStation.start(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /** Stages the image as the station does when a user uploads it. */
  static void stage(String name, String version) throws Exception
  {
    // The copy has to be initiated and answer SUCCESS before copyBinaries writes the uploaded
    // image under the given name.
    assertEquals(BString.make("SUCCESS"), irmConfig().initiateFirmwareFileCopy(BString.make(name)));
    assertEquals("SUCCESS", new FirmwareFileDownloadHandler().copyBinaries(irmConfig(), version,
      upload("fw.bin", image("NEW_HEADER", version, "FCU_MSTP", 6000)), "BEATS", name));
  }

  /** A download job entry for the file and devices, as the staging builds it. */
  static BFirmwareDownloadConfigVector batch(String fileName, String version, String... devices)
  {
    BVector list = new BVector();
    // Each device goes in by identification string, under a slot name that the vector makes
    // unique.
    for (String d : devices) list.add("Dev_?", BString.make(device(d).getIdentification()));
    BFirmwareDownloadConfig config = BFirmwareDownloadConfig.make();
    config.setDeviceList(list);
    config.setFileName(fileName);
    config.setFirmwareVersion(version);
    BFirmwareDownloadConfigVector vector = new BFirmwareDownloadConfigVector();
    // The vector holds a single config entry, covering every listed device.
    vector.add("fw", config);
    return vector;
  }

  static <T extends BJob> T job(Class<T> type) throws InterruptedException
  {
    // Takes the first job of that type under the job service and waits for it to finish. With no
    // such job, indexing [0] throws.
    return await(Sys.getService(BJobService.TYPE).asComponent().getChildren(type)[0]);
  }

  static String log(BJob job)
  {
    // Joins the log messages with line breaks, for matching text and for assertion messages.
    return Arrays.stream(job.log().getItems()).map(JobLogItem::getMessage).collect(Collectors.joining("\n"));
  }

  static String runningFirmware(String name) throws Exception
  {
    BBacnetDeviceObject deviceObject = device(name).getConfig().getDeviceObject();
    // Reads the revision from the controller before getting it, so the value is current and not
    // the cached one.
    deviceObject.readProperty(BBacnetDeviceObject.firmwareRevision);
    return deviceObject.getFirmwareRevision();
  }

  @Test
  void batchDownloadRunsForEachDeviceAndReportsEachRefusal() throws Exception
  {
    stage(MAIN, "3.3.0.0");
    // The staged file is submitted for both devices at once.
    irmConfig().submitFirmwareDownloadJob(batch(MAIN, "3.3.0.0", "Irm1", "Irm2"));
    BFirmwareDownloadJob job = job(BFirmwareDownloadJob.class);

    String log = log(job);
    assertEquals(BJobState.failed, job.getJobState());
    // Each pair holds the number and name that the device's log lines carry.
    for (String[] d : new String[][] {{"1001", "Irm1"}, {"1002", "Irm2"}})
    {
      assertTrue(log.contains("FIRMWARE_DEVICE_DOWNLOAD_START_MSG (" + d[0] + ", " + d[1] + ")"), log);
      assertTrue(log.contains("FIRMWARE_DEVICE_DOWNLOAD_FAILED (" + d[0] + ", " + d[1] + ")"), log);
      // An empty file object shows that no image was written to the controller.
      assertEquals(0, controller(d[1]).getFileObject(MAIN_FILE).length);
      // The controller still runs its firmware from before the download.
      assertEquals("3.2.0.1", runningFirmware(d[1]));
    }
    assertTrue(log.contains("*** " + REFUSED + " ***"), log);
    // the staged image is removed once the job has ended
    assertEquals(0, stationFiles("firmware").length);
  }

  @Test
  void fileOlderThanTheDeviceFirmwareIsNotDownloaded() throws Exception
  {
    irmConfig().submitFirmwareDownloadJob(batch("BEATS_UNITARY_FCU_MSTP_V3.1.0.0.bin", "3.1.0.0", "Irm1"));
    BFirmwareDownloadJob job = job(BFirmwareDownloadJob.class);
    String log = log(job);
    assertTrue(log.contains("FIRMWARE_VERSION_GREATERTHAN_ERROR_MSG (1001, Irm1)"), log);
    assertFalse(log.contains("FIRMWARE_DEVICE_DOWNLOAD_START_MSG"), log);
    assertEquals(BJobState.failed, job.getJobState());
  }

  @Test
  void peripheralStatusIsReadFromTheControllerAndParsedPerSensor() throws Exception
  {
    BIrmFileHandler handler = device("Irm1").getIrmFileHandler();
    // the peripheral download itself needs the licence too
    assertEquals(REFUSED, handler.canPeripheralFirmwareDownloadProceed(null));

    // The status string holds one ";"-separated entry per sensor. The assertions read the entry
    // marked S as Sylk and the one marked M as Modbus.
    controller("Irm1").reportPeripheralStatus(0, "1,S,1,0;2,M,1,0");
    List<BPeripheralFirmwareDownloadResultMessage> status = handler.readPeripheralDeviceFwDownloadStatus();
    assertEquals(2, status.size());
    assertTrue(status.get(0).getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    assertTrue(status.get(0).getString(BPeripheralFirmwareDownloadResultMessage.message).contains("Sylk"));
    assertTrue(status.get(1).getString(BPeripheralFirmwareDownloadResultMessage.message).contains("Modbus"));
    // The first value reported comes back as the map key. For 0 the flag is false, while the next
    // test expects true for 2.
    assertEquals(Map.of(Optional.of(0), false), handler.readPeripheralFirmwareDownloadStatusFromUnitaryDevice(false));
  }

  @Test
  void sensorWithErrorCodeFailsAndBusyControllerIsReadAgain() throws Exception
  {
    BIrmFileHandler handler = device("Irm1").getIrmFileHandler();
    // The second entry, marked B with sensor 7, carries the values that the assertions below
    // expect to give a failed status.
    controller("Irm1").reportPeripheralStatus(2, "1,S,1,0;7,B,2,1");
    List<BPeripheralFirmwareDownloadResultMessage> status = handler.readPeripheralDeviceFwDownloadStatus();
    assertTrue(status.get(0).getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    assertFalse(status.get(1).getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    assertEquals(BPeripheralFwFileDownloadStatusCodeEnum.failed, status.get(1).get(BPeripheralFirmwareDownloadResultMessage.statusCode));
    assertTrue(status.get(1).getString(BPeripheralFirmwareDownloadResultMessage.message).contains("Bacnet, 7"));
    // A controller value of 2 comes back as the key with the flag true, which the test name
    // describes as a busy controller to be read again.
    assertEquals(Map.of(Optional.of(2), true), handler.readPeripheralFirmwareDownloadStatusFromUnitaryDevice(false));
  }
}
