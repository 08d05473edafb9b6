/*
 * Builds one Sylk station for the whole class and checks how compiler stores become controller
 * bytes. A table of hardware rows is wrapped in file data and a file store, and ProxyFileBuilder
 * turns it into a section made of checksum, length and then the rows. A file descriptor packs its
 * flag bits into one byte. The program hands out host PVIDs from fixed ranges until they run out.
 * The station is shared, so the PVID test reinitializes the Sylk container before and after its
 * use.
 */
package com.honeywell.sylkdevice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.sylk.BSylkMappingEntry;
import com.honeywell.sylk.proxy.file.ProxyFileBuilder;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.BZelenyHardwareTableEntry;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;

import java.util.Arrays;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The device store a compiler fills (tables of rows laid out by their facets, file data, file
 * stores) and the sections and PVIDs compilation makes of it. The device compilers themselves all
 * stop at names the code keeps masked (see the report), so the store is filled here as
 * SylkActuatorCompiler fills its hardware table.
 */
class SylkDeviceStoreTest
{
  /**
   * One program is shared by all tests because the station is started once in the BeforeAll
   * method.
   */
  private static BIrmProgram program;

  @BeforeAll
  static void start()
  {
    program = SylkTestStation.start();
  }

  @AfterAll
  static void stop()
  {
    TestStation.stop();
  }

  /**
   * Each setter fills one byte of the row, except the address, which takes two bytes with the low
   * byte first, so a row is 7 bytes.
   */
  private static BZelenyHardwareTableEntry actuatorHardware(int address)
  {
    BZelenyHardwareTableEntry entry = new BZelenyHardwareTableEntry();
    entry.setDeviceType(17);
    entry.setModelNumber(1);
    entry.setFirmwareRevisionMajor(1);
    entry.setFirmwareRevisionMinor(1);
    entry.setFirmwareBugRevision(6);
    entry.setAddress(address);
    return entry;
  }

  @Test
  void aFileSectionIsItsChecksumAndLengthThenItsRows()
  {
    BSylkDeviceTableData table = new BSylkDeviceTableData();
    table.add("row0", actuatorHardware(3));
    table.add("row1", actuatorHardware(4));
    BSylkDeviceFileData data = new BSylkDeviceFileData();
    data.add("hardware", table);
    BSylkDeviceFileStore store = new BSylkDeviceFileStore();
    store.setFileData(data);

    byte[] section = new ProxyFileBuilder().createBinaryForSylkFileStore(store).toByteArray();

    // Address 3 encodes as 3, 0 and address 4 as 4, 0, so two rows make 14 bytes.
    byte[] rows = {17, 1, 1, 1, 6, 3, 0, 17, 1, 1, 1, 6, 4, 0};
    // The checksum is the 16-bit ones' complement of the sum of the row bytes: 2 * 26 + 3 + 4 =
    // 59, so it is 0xFFC4.
    int checksum = ~(2 * (17 + 1 + 1 + 1 + 6) + 3 + 4) & 0xFFFF;
    assertEquals(14, table.getSize());
    // The checksum and the length 14 each take two bytes with the low byte first, ahead of the
    // rows.
    assertArrayEquals(new byte[] {(byte)checksum, (byte)(checksum >> 8), 14, 0}, Arrays.copyOf(section, 4));
    assertArrayEquals(rows, Arrays.copyOfRange(section, 4, section.length));
    assertEquals(14, store.getFileData().getLength());
    assertEquals(checksum, store.getFileData().getChecksum() & 0xFFFF);
  }

  @Test
  void bitFieldsOfOneByteArePackedTogether()
  {
    BSylkDeviceFileDescriptor descriptor = new BSylkDeviceFileDescriptor();
    descriptor.setDeviceAddress(5);
    descriptor.setFileId(2);
    descriptor.setInterval(10);
    descriptor.setReadOnly(1);
    ByteBuffer buffer = new ByteBuffer();
    descriptor.encodeToByteArray(buffer);
    // Address, file id and interval take one byte each. readOnly sets the top bit of the fourth
    // byte, giving 0x80.
    assertArrayEquals(new byte[] {5, 2, 10, (byte)0x80}, buffer.toByteArray());
    // writeOnly sets the next bit of the same byte, so with both flags set the byte is 0xC0.
    descriptor.setWriteOnly(1);
    buffer = new ByteBuffer();
    descriptor.encodeToByteArray(buffer);
    assertEquals((byte)0xC0, buffer.toByteArray()[3]);
  }

  @Test
  void hostPvidsOfParametersEndWithTheirRange()
  {
    program.initializeSylkContainer();
    BSylkActuatorInputParam param = new BSylkActuatorInputParam();
    // Parameters get host PVIDs in ascending order from 0x402D to 0xEFFD, with one new id per
    // call.
    for (int pvid = 0x402D; pvid <= 0xEFFD; pvid++) assertEquals(pvid, program.getSylkNewPVID(param));
    // When that range is used up, the next parameter gets -1 instead of a wrapped or reused id.
    assertEquals(-1, program.getSylkNewPVID(param));
    // A plain component draws 0xEFFE even after the parameter range is exhausted, so it uses a
    // separate range.
    assertEquals(0xEFFE, program.getSylkNewPVID(new BComponent()));

    // the mapping also lists the sensor range 0x4000..0x402C, sorted by host PVID
    List<BSylkMappingEntry> mapping = program.getPvidMapping();
    // The 45 sensor ids 0x4000 to 0x402C come before the 45009 parameter ids 0x402D to 0xEFFD.
    assertEquals(45 + 0xEFFD - 0x402D + 1, mapping.size());
    assertEquals(0x4000, mapping.get(0).getHostPvid());
    assertEquals(0xEFFD, mapping.get(mapping.size() - 1).getHostPvid());

    // Reinitializing the container forgets the issued ids, so numbering restarts at 0x402D and the
    // shared station is restored for the other tests.
    program.initializeSylkContainer();
    assertEquals(0x402D, program.getSylkNewPVID(param));
  }
}
