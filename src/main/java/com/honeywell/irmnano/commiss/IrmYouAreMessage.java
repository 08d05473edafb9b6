package com.honeywell.irmnano.commiss;

import com.tridium.bacnet.asn.AsnUtil;

import java.nio.charset.StandardCharsets;

import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.nre.util.ByteBuffer;

// recordType(101 you are message) + recordSize(1 byte) + recordsPayload
//  modelName - length(2 bytes, little endian) codePage(4 bytes, little endian) encoding(2 bytes, little endian) & actual value
//  serialNumber - length(2 bytes, little endian) codePage(4 bytes, little endian) encoding(2 bytes, little endian) & actual value
//  deviceInstance - 4 bytes, little endian
//  macAddress - as Asn Null or Octet String
// autoMacEnabled - 1 byte, only when not -1
public class IrmYouAreMessage {
  private byte[] modelName;
  private byte[] serialNumber;
  private int deviceInstance;
  private byte[] macAddress;
  private int autoMacEnabled = -1;

  /**
   * Tag and length byte used with 0xff to form the two-byte null MAC value below.
   */
  private static final int TAG_AND_LEN = 0x61;


  public IrmYouAreMessage(String modelName, String serialNo, int deviceInstance, BBacnetOctetString macAddress, int autoMacModeEnabled) {

    this.modelName = modelName.getBytes(StandardCharsets.UTF_8);
    this.serialNumber = serialNo.getBytes(StandardCharsets.UTF_8);
    this.deviceInstance = deviceInstance;
    // With no MAC bytes a fixed two-byte null value is sent; otherwise the octet string is
    // ASN-encoded.
    if (macAddress.getBytes() == null) // No MAC address bytes given
    {
      this.macAddress = new byte[]{(byte)TAG_AND_LEN & 0xff, (byte) 0xff}; // Null Value
    }else {
      this.macAddress = AsnUtil.toAsn(macAddress);
    }
    this.autoMacEnabled = autoMacModeEnabled;
  }

  public byte[] encode() {
    ByteBuffer buf = new ByteBuffer();
    // Every multi-byte field in this record is little endian.
    buf.setBigEndian(false);

    buf.writeByte(101);
    // Placeholder for the payload size, which is only known after all fields are written.
    buf.writeByte(0); // length... to be filled in later

    buf.writeShort(this.modelName.length); // Length of modelName
    buf.writeInt(0); // codePage
    buf.writeShort(0); // encoding
    buf.write(this.modelName);

    buf.writeShort(this.serialNumber.length);
    buf.writeInt(0); // codePage
    buf.writeShort(0); // encoding
    buf.write(this.serialNumber);

    buf.writeInt(this.deviceInstance);

    buf.write(this.macAddress);

    // -1 means the flag is not sent, which makes the record one byte shorter.
    if (this.autoMacEnabled != -1) {
      buf.writeByte(this.autoMacEnabled);
    }

    // length
    byte[] bytes = buf.toByteArray();
    // The size excludes the type and size bytes. A payload over 255 bytes does not fit in one byte
    // and is truncated by the cast.
    bytes[1] = (byte) (buf.getLength() - 2);
    return bytes;
  }
}
