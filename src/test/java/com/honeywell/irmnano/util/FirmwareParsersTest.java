/*
 * Checks several small parsers. FirmwareHeaderParser decodes a peripheral firmware header that is
 * built here field by field, and a truncated copy must fail. SmartSensorFwDownloadStatusParser
 * turns a status string into one result message per sensor. Radix32 converts ints to ids and back,
 * and rejects malformed ids with null. A frozen enum is made from an ordinal or a tag. The header
 * helpers write numbers big endian through DataOutputStream, pad fixed-width texts with zero bytes
 * and prefix variable texts with a length byte, in the order the parser reads them.
 */
package com.honeywell.irmnano.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.devicemanager.enums.BPeripheralFwFileDownloadStatusCodeEnum;
import com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage;
import com.honeywell.irmnano.manager.BPeripheralFirmwareDownloadStatusEnum;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.InvalidEnumException;

import org.junit.jupiter.api.Test;

/** The parsers of firmware headers, peripheral status strings and radix 32 ids, and a frozen enum of the project. */
class FirmwareParsersTest
{
  /** A peripheral firmware header in file order (big endian numbers, fixed and length prefixed texts). */
  static byte[] header() throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // The values below are arbitrary but distinct, so each getter can be matched to its own field.
    out.writeShort(80);                 // header length
    out.writeByte(2);                   // header version
    out.writeInt(0xCAFEBABE);           // crc
    out.writeByte(3);                   // file sequence
    out.writeByte(1);                   // firmware update required
    out.writeByte(0);                   // header not included in the download
    out.writeInt(65536);                // firmware file length
    // "F" becomes a single byte. The parser returns it as "f", so product types are compared in
    // lower case.
    out.write(fixed("F", 1));           // product type
    out.write(fixed("SS-TR50", 8));     // device tag
    prefixed(out, "ab");                // tag data
    out.write(fixed("M0", 4));          // mcu
    out.write(fixed("1.2.3.4", 11));    // firmware version
    prefixed(out, "VER");               // version identifier
    prefixed(out, "");                  // file handling command
    prefixed(out, "bac:file:327680");   // location
    prefixed(out, "OK");                // download status
    return bytes.toByteArray();
  }

  /**
   * copyOf pads with zero bytes up to length, or cuts a longer text short. The parser is expected
   * to drop that padding, since "SS-TR50" comes back without its eighth byte.
   */
  static byte[] fixed(String text, int length)
  {
    return Arrays.copyOf(text.getBytes(StandardCharsets.US_ASCII), length);
  }

  static void prefixed(DataOutputStream out, String text) throws IOException
  {
    // The prefix is the character count in one byte, which matches the byte count only for ASCII
    // text of at most 255 characters. An empty text is just a zero byte.
    out.writeByte(text.length());
    out.write(text.getBytes(StandardCharsets.US_ASCII));
  }

  @Test
  void firmwareHeaderIsDecodedFieldByField() throws IOException
  {
    FirmwareHeaderParser parser = new FirmwareHeaderParser(header());
    parser.decode();
    assertEquals(80, parser.getHeaderLength());
    assertEquals(2, parser.getHeaderVersion());
    // 0xCAFEBABE is a negative int literal, and the cast sign-extends it, so the expected crc is
    // that negative long and not the unsigned value.
    assertEquals((long)0xCAFEBABE, parser.getCrc());
    assertEquals(3, parser.getFileSequence());
    assertTrue(parser.isFwUpdateRequired());
    assertFalse(parser.isIncludeHeader());
    assertEquals(65536, parser.getFirmwareFileLength());
    assertEquals("f", parser.getProductTypeIdentifier());
    assertEquals("SS-TR50", parser.getDeviceTag());
    assertEquals("ab", parser.getTagData());
    assertEquals("M0", parser.getMcuIdentifier());
    assertEquals("1.2.3.4", parser.getFirmwareVersion());
    assertEquals("VER", parser.getFwVersionIdentifier());
    assertEquals("", parser.getFwFileHandlingCmd());
    assertEquals("bac:file:327680", parser.getFwLocationIdentifier());
    assertEquals("OK", parser.getFwFileDownloadStatus());
  }

  @Test
  void truncatedHeaderIsAnError() throws IOException
  {
    // Cutting 3 bytes removes the whole last field (its length byte plus "OK"), so decode runs out
    // of input and throws IOException.
    byte[] header = header();
    FirmwareHeaderParser parser = new FirmwareHeaderParser(Arrays.copyOf(header, header.length - 3));
    assertThrows(IOException.class, parser::decode);
  }

  @Test
  void smartSensorStatusGivesOneResultPerSensor()
  {
    // Entries are split on ';' and fields on ','. A last field of 0 marks the first entry as a
    // success, and a last field of 2 marks the second as failed with the busy status code.
    List<BPeripheralFirmwareDownloadResultMessage> status = SmartSensorFwDownloadStatusParser.parse("4,M,2,0;9,S,1,2");
    assertEquals(2, status.size());
    assertTrue(status.get(0).getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    // M is reported as Modbus, and the message lists the third and first fields in reverse order
    // around it.
    assertTrue(status.get(0).getString(BPeripheralFirmwareDownloadResultMessage.message).contains("2, Modbus, 4"));
    assertFalse(status.get(1).getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    assertEquals(BPeripheralFwFileDownloadStatusCodeEnum.busy, status.get(1).get(BPeripheralFirmwareDownloadResultMessage.statusCode));
    // An empty string gives an empty list, not a single failed entry.
    assertEquals(0, SmartSensorFwDownloadStatusParser.parse("").size());
  }

  @Test
  void sensorStatusWithAnUnknownCodeOrTooFewFieldsFails()
  {
    // In the first entry, the bus code X and the status x are both unknown, and both are named in
    // the one message. The second entry has only two fields and fails as a parse error.
    List<BPeripheralFirmwareDownloadResultMessage> status = SmartSensorFwDownloadStatusParser.parse("4,X,2,x;5,S");
    BPeripheralFirmwareDownloadResultMessage unknownCode = status.get(0);
    assertFalse(unknownCode.getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    assertTrue(unknownCode.getString(BPeripheralFirmwareDownloadResultMessage.message).contains("Unknown bus protocol"));
    assertTrue(unknownCode.getString(BPeripheralFirmwareDownloadResultMessage.message).contains("PERIPHERAL_FIRMWARE_DOWNLOAD_UNKNOWN_STATUS"));
    assertFalse(status.get(1).getBoolean(BPeripheralFirmwareDownloadResultMessage.success));
    assertTrue(status.get(1).getString(BPeripheralFirmwareDownloadResultMessage.message).contains("PARSE_ERROR"));
  }

  @Test
  void radix32IdsRoundTripAndCarryTheTopBitsInTheFourthCharacter()
  {
    // The digit for zero is 'a' and the least significant digit comes first: 31 changes only the
    // first character, and 1 << 30 changes only the fourth, the separator.
    assertEquals("aaa_aaa", Radix32.toString(0));
    assertEquals("6aa_aaa", Radix32.toString(31));
    assertEquals("aaa-aaa", Radix32.toString(1 << 30));
    // The round trip covers values that need all 32 bits, including negative ones and both int
    // extremes.
    for (int v : new int[] {0, 1, 31, 32, 123456789, Integer.MAX_VALUE, -1, Integer.MIN_VALUE})
    {
      assertEquals(v, Radix32.fromString(Radix32.toString(v)));
    }
    // fromString trims surrounding spaces and ignores letter case.
    assertEquals(Radix32.fromString("abc_def"), Radix32.fromString(" ABC_DEF "));
    assertEquals("abc.def", Radix32.replacePlus("abc+def"));
  }

  @Test
  void radix32RefusesMalformedIds()
  {
    // A six-character id, a '+' separator and the character 7 all fail, even though replacePlus
    // rewrites '+' elsewhere. A null id gives null, not an exception.
    assertNull(Radix32.fromString("abc_de"));
    assertNull(Radix32.fromString("abc+def"));
    assertNull(Radix32.fromString("ab7_def"));
    assertNull(Radix32.fromString(null));
  }

  @Test
  void frozenEnumIsMadeFromOrdinalOrTag()
  {
    // Ordinals run up to 3 (failed), so 4 is refused, just like the unknown tag "done".
    assertEquals(BPeripheralFirmwareDownloadStatusEnum.failed, BPeripheralFirmwareDownloadStatusEnum.make(3));
    assertEquals(BPeripheralFirmwareDownloadStatusEnum.inProgress, BPeripheralFirmwareDownloadStatusEnum.make("inProgress"));
    assertEquals("success", BPeripheralFirmwareDownloadStatusEnum.make(BPeripheralFirmwareDownloadStatusEnum.SUCCESS).getTag());
    assertEquals(BPeripheralFirmwareDownloadStatusEnum.notStarted, BPeripheralFirmwareDownloadStatusEnum.DEFAULT);
    assertThrows(InvalidEnumException.class, () -> BPeripheralFirmwareDownloadStatusEnum.make(4));
    assertThrows(InvalidEnumException.class, () -> BPeripheralFirmwareDownloadStatusEnum.make("done"));
  }
}
