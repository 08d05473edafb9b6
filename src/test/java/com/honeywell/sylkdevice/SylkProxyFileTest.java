/*
 * Generates the host Sylk configuration and proxy files of a test program and checks their header,
 * stored sizes and saved copy. Other tests run device validation jobs and read their logs, or call
 * the compilers' table building and the proxy file reader directly. Each test starts a fresh
 * program through SylkTestStation.start and stops the station afterwards. Validation is started
 * from a device block, and the finished BValidateSylkDevicesJob is taken with lastJob and finish
 * before its state and log are checked.
 */
package com.honeywell.sylkdevice;

import static com.honeywell.sylkdevice.SylkTestStation.await;
import static com.honeywell.sylkdevice.SylkTestStation.finish;
import static com.honeywell.sylkdevice.SylkTestStation.lastJob;
import static com.honeywell.sylkdevice.SylkTestStation.log;
import static com.honeywell.sylkdevice.SylkTestStation.place;
import static com.honeywell.sylkdevice.SylkTestStation.placeInParam;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.sylk.BSylkDeviceFunctionBlock;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.sylk.BHostSendTableEntry;
import com.honeywell.irmnano.sylk.BValidateSylkDevicesJob;
import com.honeywell.irmnano.util.CRCCalculator;
import com.honeywell.sylkdevice.compiler.BGroupIDGenerator;
import com.honeywell.sylkdevice.compiler.TR50Compiler;
import com.honeywell.sylkdevice.compiler.stores.BSendTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BControllerAlarmParam;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.decompiler.SylkProxyFileDecompiler;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.baja.job.BJobState;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.sys.BBlob;
import javax.baja.sys.BFacets;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Validation of the Sylk devices and the host Sylk configuration and proxy files. Devices are
 * validated through their own validateSylkDevice action (the program's action asks for a licensed
 * brand first, which this host does not have). Files are generated here for a program without
 * Sylk devices: every device compiler stops at names the code keeps masked (see the report).
 */
class SylkProxyFileTest
{
  private BIrmProgram program;

  @BeforeEach
  void start()
  {
    program = SylkTestStation.start();
  }

  @AfterEach
  void stop()
  {
    TestStation.stop();
  }

  @Test
  void hostAndProxyFilesAreGeneratedStoredAndSaved() throws Exception
  {
    // files[0] is the host configuration file and files[1] the proxy file; generating also records
    // both sizes in the Sylk details and stores the host bytes in the SYLK_FILE_0 slot.
    ByteBuffer[] files = program.generateHostAndSylkProxyFiles();

    byte[] host = files[0].toByteArray();
    // The header holds two little-endian 16-bit words, and bytes 2 and 3 give the length of
    // everything after the 4-byte header, so a 24-byte file carries 20.
    int length = (host[2] & 0xFF) | (host[3] & 0xFF) << 8;
    assertEquals(host.length - 4, length);
    // Bytes 0 and 1 hold the CRC of those payload bytes, compared in its low 16 bits.
    assertEquals(CRCCalculator.calculateCRC(Arrays.copyOfRange(host, 4, host.length), length) & 0xFFFF,
                 (host[0] & 0xFF) | (host[1] & 0xFF) << 8);
    assertEquals(host.length, program.getControlManager().getSylkDetails().getHostSylkConfigFileSize());
    assertEquals(files[1].getLength(), program.getControlManager().getSylkDetails().getSylkProxyFileSize());
    assertArrayEquals(host, ((BBlob)program.get("SYLK_FILE_0")).copyBytes());

    program.saveSylkProxyToFile();
    // The saved copy is expected at Debug/<program>/SYLK_<program>0 below the station home.
    File saved = new File(Sys.getStationHome(), "Debug/" + program.getName() + "/SYLK_" + program.getName() + "0");
    // The test waits first for the file and then for its full length before comparing bytes.
    await(saved::isFile);
    await(() -> saved.length() == host.length);
    assertArrayEquals(host, Files.readAllBytes(saved.toPath()));
  }

  @Test
  void aDeviceWithoutParametersFailsValidation()
  {
    BSylkDeviceFunctionBlock valve = place("Valve", new BSylkActuatorDevice());
    BSylkDevice device = valve.getSylkDevice();
    valve.validateSylkDevice();
    BValidateSylkDevicesJob job = finish(lastJob(BValidateSylkDevicesJob.class));

    assertEquals(BJobState.failed, job.getJobState());
    // The log carries the no-parameter fault key followed by the device name, and the device
    // itself goes to fault.
    assertTrue(log(job).contains("sylk.param.none.fault.message Valve"), log(job));
    assertTrue(device.getStatus().isFault());
  }

  @Test
  void aWallModuleWithAParameterPassesValidationAndStopsInItsCompilerAtAMaskedName()
  {
    BSylkDeviceFunctionBlock tr50 = place("TR50", new BTR50SylkDevice3N());
    // The humidity parameter gives the TR50 one parameter, so it gets past the check for devices
    // without parameters.
    placeInParam("Humidity", new BHumidityParam());
    tr50.attachUnassignedParams();
    tr50.validateSylkDevice();
    BValidateSylkDevicesJob job = finish(lastJob(BValidateSylkDevicesJob.class));

    assertTrue(log(job).contains("sylk.commission.validation.complete.message"), log(job));
    // Validation completes, and the log then holds an IllegalNameException with an empty pair of
    // brackets.
    assertTrue(log(job).contains("IllegalNameException []"), log(job));
  }

  @Test
  void aWallModuleWithATooLongNameFailsValidation()
  {
    // This 31-character name hits the name length limit, and the job fails before validation
    // completes.
    BSylkDeviceFunctionBlock tr50 = place("MeetingRoomNorthWingWallModule1", new BTR50SylkDevice3N());
    placeInParam("Humidity", new BHumidityParam());
    tr50.attachUnassignedParams();
    tr50.validateSylkDevice();
    BValidateSylkDevicesJob job = finish(lastJob(BValidateSylkDevicesJob.class));

    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("SylkDevice.name.length.exceeded.limit"), log(job));
    assertFalse(log(job).contains("sylk.commission.validation.complete.message"), log(job));
    assertTrue(tr50.getSylkDevice().getStatus().isFault());
  }

  @Test
  void twoDefaultHomeScreensWithAnotherBetweenThemFailValidation()
  {
    BTR71XSylkDevice tr71 = new BTR71XSylkDevice();
    BSylkDeviceFunctionBlock fb = place("TR71", tr71);
    BTimeOfDayParam time = new BTimeOfDayParam();
    placeInParam("Time", time);
    fb.attachUnassignedParams();
    await(() -> "TR71".equals(time.getSylkDevice().getTag()));
    // Home and Night are set as default and Away is not, giving two defaults with a non-default
    // screen between them, all pointing at the time parameter.
    for (String name : new String[] {"Home", "Away", "Night"})
    {
      BTR7XHomeScreenDetailsConfig screen = new BTR7XHomeScreenDetailsConfig();
      screen.setOptionType(BHomeScreenOptionTypeEnum.multipleParameter);
      screen.setMiddleParam(time.getHandleOrd());
      screen.setSetAsDefault(!"Away".equals(name));
      tr71.getHomeScreenOptions().add(name, screen);
    }

    // the validation job's own listing of a TR7X device's parameters stops at a masked query,
    // so its home screens are validated here as the device's validation does
    assertThrows(LocalizableRuntimeException.class, () -> tr71.getHomeScreenOptions().doValidate(program));
  }

  @Test
  void powerAboveTheBusLimitFailsValidation()
  {
    // One display of each TR120 model adds up to 110 against a bus limit of 100, the two numbers
    // the log message carries.
    BTR120SylkDeviceForTR75Emulation a = new BTR120SylkDeviceForTR75Emulation();
    BTR120SylkDeviceForTR75Emulation b = new BTR120SylkDeviceForTR75Emulation();
    a.setModel(BSylkDeviceTypeEnum.tr120h_tr75E);
    b.setModel(BSylkDeviceTypeEnum.tr120_tr75E);
    place("DisplayA", a);
    place("DisplayB", b).validateSylkDevice();
    BValidateSylkDevicesJob job = finish(lastJob(BValidateSylkDevicesJob.class));

    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("SylkDevice.power.consumption.exceeded.limit 110, 100"), log(job));
  }

  @Test
  void aDeviceWithoutAddressStopsTheGeneration()
  {
    BSylkDeviceFunctionBlock valve = place("Valve", new BSylkActuatorDevice());
    // Setting the address to -1 makes validation fail with the unassigned-device code and leaves
    // the device down.
    valve.getSylkDevice().setAddress(BTR4XWallModuleAddressEnum.make(-1));
    valve.validateSylkDevice();
    BValidateSylkDevicesJob job = finish(lastJob(BValidateSylkDevicesJob.class));

    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("SYLK_DEVICE_UNASSIGNED_EXISTS"), log(job));
    assertEquals(BStatus.DOWN, valve.getSylkDevice().getStatus().getBits() & BStatus.DOWN);
  }

  @Test
  void aPollPeriodWithoutAFreeSlotGetsNoGroupOfAnotherPeriod()
  {
    // A generator of size 1 gives poll period 0 group 0; period 1 then gets -1 each time it asks,
    // instead of sharing period 0's group.
    BGroupIDGenerator generator = new BGroupIDGenerator(1);
    assertEquals(0, generator.generateGID(0));
    assertEquals(-1, generator.generateGID(1));
    assertEquals(-1, generator.generateGID(1));
  }

  @Test
  void aSendTableRowWithoutAFreeGroupIsNotStored()
  {
    BSylkDeviceTableData table = new BSylkDeviceTableData();
    // The anonymous subclass's initializer runs at construction and adds two rows with one group
    // available: the first row gets the group and is stored, the second gets none and is dropped.
    new TR50Compiler()
    {
      {
        BGroupIDGenerator generator = new BGroupIDGenerator(1);
        addRowToSendTable(generator, table, 1, 2, 0);
        addRowToSendTable(generator, table, 3, 4, 1);
      }
    };
    assertEquals(1, table.getChildren(BSendTableEntry.class).length);

    BTR50SylkDevice3N tr50 = new BTR50SylkDevice3N();
    // 301 entries are added for the TR50's address, i from 0 to 300, yet the host table for that
    // address must hold 300 rows.
    for (int i = 0; i <= 300; i++)
    {
      program.addEntryToHostSendTable(tr50.getAddress().getOrdinal(), 0x100 + i, 0x2000 + i, BParamSendIntervalEnum.cov, 0.0);
    }
    // Only the first table listed for the TR50's address is read.
    BHostSendTableEntry[] rows = program.getSylkDeviceEntriesInHostTables().get(tr50.getAddress().getOrdinal())
        .values().iterator().next().getChildren(BHostSendTableEntry.class);
    assertEquals(300, rows.length);
  }

  @Test
  void theTemperatureOffsetIsReadFromTheFileSectionOfAProxyFile() throws Exception
  {
    // Both buffers are written little-endian, and the files section goes behind a 16-bit word
    // holding its byte length.
    ByteBuffer files = new ByteBuffer();
    files.setBigEndian(false);
    files.writeShort(0);
    files.writeShort(0);
    files.writeShort(0);
    files.writeShort(0);
    files.writeShort(0);
    files.writeShort(10);
    files.writeShort(1);
    files.writeShort(10);
    files.writeShort(14);
    files.writeFloat(1.5f);

    ByteBuffer data = new ByteBuffer();
    data.setBigEndian(false);
    data.writeShort(0);
    data.writeShort(42);
    data.write(new byte[] {7, 14, 10});
    data.write(new byte[39]);
    data.writeShort(0);
    data.writeShort(files.getLength());
    data.write(files.toByteArray());
    data.write(new byte[] {1, 2, 3, 4, 5, 6});

    // The 1.5 written into the files section must be what getTR42TemperatureOffset returns for 7.
    assertEquals(1.5f, SylkProxyFileDecompiler.getTR42TemperatureOffset(data, 7));
  }

  @Test
  void aControllerAlarmIsSentFromItsHostPvidToItsSylkPvid()
  {
    BTR50SylkDevice3N tr50 = new BTR50SylkDevice3N();
    BControllerAlarmParam alarm = new BControllerAlarmParam();
    // The input's facets carry both PVIDs, which the compiler reads to build the host send table
    // row.
    alarm.setFacets(BSylkInputParam.in, BFacets.make(BFacets.make("SYLK_PVID", 0x2010), BFacets.make("HOST_PVID", 0x4321)));
    new TR50Compiler()
    {
      {
        addControllerAlarmParam(program, tr50, alarm);
      }
    };

    // Exactly one row results, sending from the host PVID 0x4321 to the Sylk PVID 0x2010.
    BHostSendTableEntry[] rows = program.getSylkDeviceEntriesInHostTables().get(tr50.getAddress().getOrdinal())
        .values().iterator().next().getChildren(BHostSendTableEntry.class);
    assertEquals(1, rows.length);
    assertEquals(0x4321, rows[0].getLocalPvid());
    assertEquals(0x2010, rows[0].getDestinationPvid());
  }
}
