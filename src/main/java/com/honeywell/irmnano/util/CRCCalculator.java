package com.honeywell.irmnano.util;

import javax.baja.nre.util.ByteBuffer;

/**
 * CRC of the data blocks the tool writes into controller files (diagnostic configuration file,
 * Sylk host file, state text records, balancing mapping file).
 * <p>
 * Derived from its callers: every caller stores the result in a 2-byte field (writeShort, or a
 * CRC_SIZE of 2), so the CRC is 16 bits wide. The callers do not tell the polynomial; this uses the
 * common CRC-16/CCITT one (polynomial 0x1021, initial value 0xFFFF, no reflection, no final XOR).
 */
public final class CRCCalculator
{
  private CRCCalculator()
  {
  }

  /**
   * @return the CRC (0..0xFFFF) of the first length bytes of data.
   */
  public static int calculateCRC(byte[] data, int length)
  {
    // No input (length 0) returns this initial 0xFFFF unchanged.
    int crc = 0xFFFF;
    for (int i = 0; i < length; i++)
    {
      // Each byte enters the high 8 bits, most significant bit first, with no reflection. The
      // check value of "123456789" is 0x29B1.
      crc ^= (data[i] & 0xFF) << 8;
      for (int bit = 0; bit < 8; bit++)
      {
        // Bits above 16 are left to pile up here. Left shifts and XOR never carry them down into
        // the low 16 bits, so masking once at the end is enough.
        crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
      }
    }
    return crc & 0xFFFF;
  }

  /**
   * @return the CRC of all bytes written to the buffer, independent of its read position.
   */
  public static int calculateCRC(ByteBuffer buffer)
  {
    return calculateCRC(buffer.toByteArray(), buffer.getLength());
  }
}
