package com.honeywell.irmnano.network;

import java.nio.charset.StandardCharsets;

import javax.baja.nre.util.ByteBuffer;

/**
 * A "YouAre" message that the tool broadcasts as a BACnet private transfer to tell a controller
 * (found by model name and serial number) its identity and settings.
 * <p>
 * Derived from its callers: BIrmProgram sends encode() as the private transfer payload and
 * IPAddressUPTYouAreMessage implements it, writing model name and serial number with
 * getFRStringBytes. The string layout is the one IrmYouAreMessage documents for the same two
 * fields: length (2 bytes), code page (4 bytes, 0), encoding (2 bytes, 0), all little-endian, then
 * the UTF-8 text.
 */
public interface YouAreMessage
{
  byte[] encode();

  default byte[] getFRStringBytes(String text)
  {
    // Null is written like the empty string: just the 8 header bytes with length 0.
    byte[] value = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    ByteBuffer buffer = new ByteBuffer();
    buffer.setBigEndian(false);
    // The length counts UTF-8 bytes, not characters. For example, "AB" gives 10 bytes: 02 00, 00
    // 00 00 00, 00 00, 41 42.
    buffer.writeShort(value.length);
    buffer.writeInt(0);
    buffer.writeShort(0);
    buffer.write(value);
    return buffer.toByteArray();
  }
}
