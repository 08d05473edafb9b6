// Stand-in for the host's com.tridium.bacnet.asn.AsnOutputStream (host API not available here).
package com.tridium.bacnet.asn;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BEnum;

/**
 * BACnet ASN.1 encoder (ASHRAE 135 clause 20.2): application-tagged items by default,
 * context-tagged items where a tag number is given.
 */
public class AsnOutputStream implements AsnOutput
{
  private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

  public void reset() { buf.reset(); }
  public byte[] toByteArray() { return buf.toByteArray(); }
  public int size() { return buf.size(); }

  // tag octet: number (4 bits), class bit (context = 8), length/value/type (3 bits)
  void writeTag(int tagNumber, boolean context, int lvt)
  {
    int cls = context ? 0x08 : 0;
    if (tagNumber < 15) buf.write((tagNumber << 4) | cls | Math.min(lvt, 5));
    else { buf.write(0xF0 | cls | Math.min(lvt, 5)); buf.write(tagNumber); }
    if (lvt < 5) return;
    if (lvt <= 253) buf.write(lvt);
    else if (lvt <= 0xFFFF) { buf.write(254); buf.write(lvt >> 8); buf.write(lvt); }
    else { buf.write(255); for (int s = 24; s >= 0; s -= 8) buf.write(lvt >> s); }
  }

  private void typeTag(int tag, int type)
  {
    if (tag < 15) buf.write((tag << 4) | 0x08 | type);
    else { buf.write(0xF8 | type); buf.write(tag); }
  }

  private void item(int tag, boolean context, byte[] content)
  {
    writeTag(tag, context, content.length);
    buf.write(content, 0, content.length);
  }

  static byte[] unsignedBytes(long v)
  {
    int n = 1;
    while (n < 8 && (v >>> (8 * n)) != 0) n++;
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte)(v >>> (8 * (n - 1 - i)));
    return b;
  }

  static byte[] signedBytes(long v)
  {
    int n = 1;
    while (n < 8 && (v >> (8 * n - 1)) != 0 && (v >> (8 * n - 1)) != -1) n++;
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte)(v >> (8 * (n - 1 - i)));
    return b;
  }

  static byte[] stringBytes(String s, int charset)
  {
    // The charset number picks the encoding the same way the reader does: 4 gives UTF-16BE, 5
    // gives ISO 8859-1, and any other value, 1 to 3 included, gives UTF-8. The set byte written
    // first still carries the number passed in, so a string marked with set 1, 2 or 3 is not in
    // the encoding BACnet defines for that set.
    byte[] t = (s == null ? "" : s).getBytes(charset == 4 ? StandardCharsets.UTF_16BE
      : charset == 5 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
    byte[] b = new byte[t.length + 1];
    b[0] = (byte)charset;
    System.arraycopy(t, 0, b, 1, t.length);
    return b;
  }

  static byte[] bitStringBytes(BBacnetBitString bits)
  {
    boolean[] v = bits.getBits();
    byte[] b = new byte[1 + (v.length + 7) / 8];
    b[0] = (byte)((8 - v.length % 8) % 8);
    for (int i = 0; i < v.length; i++) if (v[i]) b[1 + i / 8] |= (byte)(0x80 >> (i % 8));
    return b;
  }

  static byte[] realBytes(float f) { int i = Float.floatToIntBits(f); return new byte[]{(byte)(i >> 24), (byte)(i >> 16), (byte)(i >> 8), (byte)i}; }

  static byte[] oidBytes(BBacnetObjectIdentifier id) { int i = id.getId(); return new byte[]{(byte)(i >> 24), (byte)(i >> 16), (byte)(i >> 8), (byte)i}; }

  // application tagged
  public void writeNull() { writeTag(0, false, 0); }
  public void writeBoolean(boolean v) { writeTag(1, false, v ? 1 : 0); }
  public void writeUnsigned(BBacnetUnsigned v) { writeUnsignedInteger(v.getLong()); }
  public void writeUnsignedInteger(long v) { item(2, false, unsignedBytes(v)); }
  public void writeSignedInteger(long v) { item(3, false, signedBytes(v)); }
  public void writeReal(double v) { item(4, false, realBytes((float)v)); }
  public void writeReal(javax.baja.sys.BNumber v) { writeReal(v.getDouble()); }
  public void writeDouble(double v) { item(5, false, java.nio.ByteBuffer.allocate(8).putDouble(v).array()); }
  public void writeOctetString(byte[] v) { item(6, false, v); }
  public void writeCharacterString(String s) { writeCharacterString(s, 0); }
  public void writeCharacterString(String s, int charset) { item(7, false, stringBytes(s, charset)); }
  public void writeBitString(BBacnetBitString v) { item(8, false, bitStringBytes(v)); }
  public void writeEnumerated(int v) { item(9, false, unsignedBytes(v & 0xFFFFFFFFL)); }
  public void writeEnumerated(BEnum v) { writeEnumerated(v.getOrdinal()); }
  public void writeDate(BBacnetDate d) { item(10, false, d.toBytes()); }
  public void writeTime(BBacnetTime t) { item(11, false, t.toBytes()); }
  public void writeObjectIdentifier(BBacnetObjectIdentifier id) { item(12, false, oidBytes(id)); }

  // context tagged
  public void writeOpeningTag(int tag) { typeTag(tag, 6); }
  public void writeClosingTag(int tag) { typeTag(tag, 7); }
  public void writeBoolean(int tag, boolean v) { item(tag, true, new byte[]{(byte)(v ? 1 : 0)}); }
  public void writeUnsignedInteger(int tag, long v) { item(tag, true, unsignedBytes(v)); }
  public void writeEnumerated(int tag, int v) { item(tag, true, unsignedBytes(v & 0xFFFFFFFFL)); }
  public void writeReal(int tag, double v) { item(tag, true, realBytes((float)v)); }
  public void writeBitString(int tag, BBacnetBitString v) { item(tag, true, bitStringBytes(v)); }
  public void writeCharacterString(int tag, String s, BEnum encoding)
  {
    item(tag, true, stringBytes(s, encoding == null ? 0 : encoding.getOrdinal()));
  }
  public void writeObjectIdentifier(int tag, BBacnetObjectIdentifier id) { item(tag, true, oidBytes(id)); }
  public void writeEncodedValue(int tag, byte[] encoded)
  {
    writeOpeningTag(tag);
    buf.write(encoded, 0, encoded.length);
    writeClosingTag(tag);
  }

  /** Appends already encoded bytes. */
  public void write(byte[] encoded) { buf.write(encoded, 0, encoded.length); }
}
