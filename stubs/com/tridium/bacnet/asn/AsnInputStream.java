// Stand-in for the host's com.tridium.bacnet.asn.AsnInputStream (host API not available here).
package com.tridium.bacnet.asn;

import java.nio.charset.StandardCharsets;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.OutOfRangeException;
import javax.baja.sys.BFloat;

/** BACnet ASN.1 decoder over a byte buffer (ASHRAE 135 clause 20.2). */
public class AsnInputStream implements AsnInput
{
  private byte[] buf = new byte[0];
  private int pos;

  // the tag last read by readTag()
  private int tagNumber;
  private boolean context;
  private int lvt;

  public void setBuffer(byte[] b) { buf = b == null ? new byte[0] : b; pos = 0; }
  public void reset() { pos = 0; }
  public boolean available() { return pos < buf.length; }

  /** Next raw byte, -1 at the end. */
  public int read() { return pos < buf.length ? buf[pos++] & 0xFF : -1; }

  private int next() throws AsnException
  {
    if (pos >= buf.length) throw new AsnException("end of data");
    return buf[pos++] & 0xFF;
  }

  /** Reads a tag octet (and extended number/length); returns the tag number. */
  int readTag() throws AsnException
  {
    int b = next();
    tagNumber = b >> 4;
    context = (b & 0x08) != 0;
    lvt = b & 0x07;
    if (tagNumber == 15) tagNumber = next();
    if (lvt == 5)
    {
      int l = next();
      if (l == 254) l = (next() << 8) | next();
      else if (l == 255) { l = 0; for (int i = 0; i < 4; i++) l = (l << 8) | next(); }
      lvt = l;
    }
    else if (context && (lvt == 6 || lvt == 7)) lvt = -lvt;
    return tagNumber;
  }

  public int peekTag() throws AsnException
  {
    if (pos >= buf.length) return -1;
    int p = pos;
    try { return readTag(); } finally { pos = p; }
  }

  /** True when the next item is context tag n (opening tag included). */
  public boolean isNextTag(int n) throws AsnException
  {
    if (pos >= buf.length) return false;
    int p = pos;
    try { readTag(); return context && tagNumber == n; } finally { pos = p; }
  }

  private byte[] content(int expectedTag, boolean ctx) throws AsnException
  {
    readTag();
    if (context != ctx || tagNumber != expectedTag || lvt < 0)
      throw new AsnException("expected " + (ctx ? "context" : "application") + " tag " + expectedTag
        + " but found " + (context ? "context" : "application") + " tag " + tagNumber);
    if (!ctx && expectedTag == 1) return new byte[]{(byte)lvt};
    if (pos + lvt > buf.length) throw new AsnException("truncated data");
    byte[] c = new byte[lvt];
    System.arraycopy(buf, pos, c, 0, lvt);
    pos += lvt;
    return c;
  }

  static long unsigned(byte[] c) { long v = 0; for (byte b : c) v = (v << 8) | (b & 0xFF); return v; }
  static long signed(byte[] c) { long v = c.length > 0 && c[0] < 0 ? -1 : 0; for (byte b : c) v = (v << 8) | (b & 0xFF); return v; }
  static float real(byte[] c) throws AsnException
  {
    if (c.length != 4) throw new AsnException("REAL needs 4 bytes");
    return Float.intBitsToFloat((int)unsigned(c));
  }
  static String string(byte[] c) throws AsnException
  {
    if (c.length == 0) throw new AsnException("character string without character set");
    int cs = c[0] & 0xFF;
    // Only character sets 4 (read as UTF-16BE) and 5 (ISO 8859-1) are told apart here. Every other
    // set byte, 1 to 3 included, is read as UTF-8. BACnet defines 1 as DBCS, 2 as JIS X 0208 and 3
    // as UCS-4, so strings in those sets decode to different text in this stub.
    return new String(c, 1, c.length - 1, cs == 4 ? StandardCharsets.UTF_16BE
      : cs == 5 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
  }
  static BBacnetBitString bits(byte[] c) throws AsnException
  {
    if (c.length == 0) throw new AsnException("bit string without length");
    boolean[] v = new boolean[(c.length - 1) * 8 - (c[0] & 0x07)];
    for (int i = 0; i < v.length; i++) v[i] = (c[1 + i / 8] & (0x80 >> (i % 8))) != 0;
    return BBacnetBitString.make(v);
  }

  private static int toInt(long v) throws OutOfRangeException
  {
    if (v > Integer.MAX_VALUE || v < Integer.MIN_VALUE) throw new OutOfRangeException("value " + v + " does not fit an int");
    return (int)v;
  }

  public void readNull() throws AsnException { content(0, false); }
  public boolean readBoolean() throws AsnException { return content(1, false)[0] != 0; }
  public BBacnetUnsigned readUnsigned() throws AsnException { return BBacnetUnsigned.make(unsigned(content(2, false))); }
  public int readUnsignedInt() throws AsnException { return toInt(unsigned(content(2, false))); }
  public int readSignedInteger() throws AsnException { return toInt(signed(content(3, false))); }
  public float readReal() throws AsnException { return real(content(4, false)); }
  public BFloat readFloat() throws AsnException { return BFloat.make(readReal()); }
  public double readDouble() throws AsnException { return java.nio.ByteBuffer.wrap(content(5, false)).getDouble(); }
  public BBacnetOctetString readOctetString() throws AsnException { return BBacnetOctetString.make(content(6, false)); }
  public String readCharacterString() throws AsnException { return string(content(7, false)); }
  public BBacnetBitString readBitString() throws AsnException { return bits(content(8, false)); }
  public int readEnumerated() throws AsnException { return toInt(unsigned(content(9, false))); }
  public BBacnetDate readDate() throws AsnException { return BBacnetDate.fromBytes(content(10, false)); }
  public BBacnetTime readTime() throws AsnException { return BBacnetTime.fromBytes(content(11, false)); }
  public BBacnetObjectIdentifier readObjectIdentifier() throws AsnException
  {
    return BBacnetObjectIdentifier.makeId((int)unsigned(content(12, false)));
  }

  // context tagged
  public void skipOpeningTag(int tag) throws AsnException
  {
    readTag();
    if (!context || tagNumber != tag || lvt != -6) throw new AsnException("expected opening tag " + tag);
  }
  public void skipClosingTag(int tag) throws AsnException
  {
    readTag();
    if (!context || tagNumber != tag || lvt != -7) throw new AsnException("expected closing tag " + tag);
  }
  public long readUnsigned(int tag) throws AsnException { return unsigned(content(tag, true)); }
  public int readEnumerated(int tag) throws AsnException { return toInt(unsigned(content(tag, true))); }
  public boolean readBoolean(int tag) throws AsnException { return content(tag, true)[0] != 0; }
  public float readReal(int tag) throws AsnException { return real(content(tag, true)); }
  public BBacnetBitString readBitString(int tag) throws AsnException { return bits(content(tag, true)); }
  public String readCharacterString(int tag) throws AsnException { return string(content(tag, true)); }
  public BBacnetObjectIdentifier readObjectIdentifier(int tag) throws AsnException
  {
    return BBacnetObjectIdentifier.makeId((int)unsigned(content(tag, true)));
  }

  /** The raw bytes (tag included) of the next application-tagged item. */
  public byte[] readItem() throws AsnException
  {
    int start = pos;
    readTag();
    if (context || lvt < 0) throw new AsnException("expected an application tagged item");
    if (tagNumber != 1) pos += lvt;
    if (pos > buf.length) throw new AsnException("truncated data");
    byte[] v = new byte[pos - start];
    System.arraycopy(buf, start, v, 0, v.length);
    return v;
  }

  /** The raw bytes between opening and closing tag n (both consumed). */
  public byte[] readEncodedValue(int tag) throws AsnException
  {
    skipOpeningTag(tag);
    int start = pos, depth = 0;
    while (true)
    {
      int p = pos;
      readTag();
      if (context && lvt == -6) depth++;
      else if (context && lvt == -7)
      {
        if (depth-- == 0)
        {
          byte[] v = new byte[p - start];
          System.arraycopy(buf, start, v, 0, v.length);
          return v;
        }
      }
      else if (!(tagNumber == 1 && !context)) pos += lvt;
    }
  }
}
