// Stand-in for the host's com.tridium.bacnet.asn.AsnUtil (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

/** Conversions between values and single application-tagged BACnet encodings. */
public final class AsnUtil
{
  private AsnUtil() {}

  private static AsnInputStream in(byte[] b) { AsnInputStream in = new AsnInputStream(); in.setBuffer(b); return in; }

  // ---------------------------------------------------------------- encode

  public static byte[] toAsnBoolean(boolean v) { AsnOutputStream o = new AsnOutputStream(); o.writeBoolean(v); return o.toByteArray(); }
  public static byte[] toAsnUnsigned(long v) { AsnOutputStream o = new AsnOutputStream(); o.writeUnsignedInteger(v); return o.toByteArray(); }
  public static byte[] toAsnUnsigned(BBacnetUnsigned v) { return toAsnUnsigned(v.getLong()); }
  public static byte[] toAsnSigned(long v) { AsnOutputStream o = new AsnOutputStream(); o.writeSignedInteger(v); return o.toByteArray(); }
  public static byte[] toAsnReal(double v) { AsnOutputStream o = new AsnOutputStream(); o.writeReal(v); return o.toByteArray(); }
  public static byte[] toAsnEnumerated(int v) { AsnOutputStream o = new AsnOutputStream(); o.writeEnumerated(v); return o.toByteArray(); }
  public static byte[] toAsnEnumerated(BEnum v) { return toAsnEnumerated(v.getOrdinal()); }
  public static byte[] toAsnEnumerated(boolean v) { return toAsnEnumerated(v ? 1 : 0); }
  public static byte[] toAsnCharacterString(String s) { AsnOutputStream o = new AsnOutputStream(); o.writeCharacterString(s); return o.toByteArray(); }
  public static byte[] toAsnCharacterString(String s, BEnum encoding)
  {
    AsnOutputStream o = new AsnOutputStream(); o.writeCharacterString(s, encoding.getOrdinal()); return o.toByteArray();
  }
  public static byte[] toAsnObjectId(BBacnetObjectIdentifier id) { AsnOutputStream o = new AsnOutputStream(); o.writeObjectIdentifier(id); return o.toByteArray(); }
  public static byte[] toAsnNull() { AsnOutputStream o = new AsnOutputStream(); o.writeNull(); return o.toByteArray(); }

  /** The four BACnet status flags: in-alarm, fault, overridden, out-of-service (never set from a status). */
  public static byte[] statusToAsnStatusFlags(BStatus s)
  {
    AsnOutputStream o = new AsnOutputStream();
    o.writeBitString(BBacnetBitString.make(new boolean[] { s.isAlarm(), s.isFault() || s.isDown(), s.isOverridden(), false }));
    return o.toByteArray();
  }

  /** Encodes a value with the application tag of its type; lists and arrays as their elements in order. */
  public static byte[] toAsn(Object v)
  {
    AsnOutputStream o = new AsnOutputStream();
    encode(o, v);
    return o.toByteArray();
  }

  static void encode(AsnOutputStream o, Object v)
  {
    if (v == null) o.writeNull();
    else if (v instanceof BBacnetListOf) ((BBacnetListOf)v).writeAsn(o);
    else if (v instanceof BBacnetArray) ((BBacnetArray)v).writeAsn(o);
    else if (v instanceof BIBacnetDataType) ((BIBacnetDataType)v).writeAsn(o);
    else if (v instanceof BBoolean) o.writeBoolean(((BBoolean)v).getBoolean());
    else if (v instanceof BBacnetUnsigned) o.writeUnsigned((BBacnetUnsigned)v);
    else if (v instanceof BInteger || v instanceof BLong) o.writeSignedInteger(((BNumber)v).getLong());
    else if (v instanceof BFloat) o.writeReal(((BFloat)v).getFloat());
    else if (v instanceof BDouble) o.writeDouble(((BDouble)v).getDouble());
    else if (v instanceof BBacnetOctetString) o.writeOctetString(((BBacnetOctetString)v).getBytes());
    else if (v instanceof BString) o.writeCharacterString(((BString)v).getString());
    else if (v instanceof BBacnetBitString) o.writeBitString((BBacnetBitString)v);
    else if (v instanceof BEnum) o.writeEnumerated((BEnum)v);
    else if (v instanceof BBacnetDate) o.writeDate((BBacnetDate)v);
    else if (v instanceof BBacnetTime) o.writeTime((BBacnetTime)v);
    else if (v instanceof BBacnetObjectIdentifier) o.writeObjectIdentifier((BBacnetObjectIdentifier)v);
    else if (v instanceof String) o.writeCharacterString((String)v);
    else throw new IllegalArgumentException("cannot encode " + v.getClass().getName());
  }

  // ---------------------------------------------------------------- decode

  public static boolean fromAsnBoolean(byte[] b) throws AsnException { return in(b).readBoolean(); }
  public static long fromAsnUnsigned(byte[] b) throws AsnException { return in(b).readUnsigned().getLong(); }
  public static int fromAsnUnsignedInt(byte[] b) throws AsnException { return in(b).readUnsignedInt(); }
  public static float fromAsnReal(byte[] b) throws AsnException { return in(b).readReal(); }
  public static int fromAsnEnumerated(byte[] b) throws AsnException { return in(b).readEnumerated(); }
  public static String fromAsnCharacterString(byte[] b) throws AsnException { return in(b).readCharacterString(); }
  public static BBacnetObjectIdentifier fromAsnObjectId(byte[] b) throws AsnException { return in(b).readObjectIdentifier(); }

  /** A binary present value: ENUMERATED 0 (inactive) or 1 (active), nothing else. */
  public static boolean fromOnlyBinaryPv(byte[] b) throws AsnException
  {
    int v = in(b).readEnumerated();
    if (v != 0 && v != 1) throw new AsnException("not a binary PV: " + v);
    return v == 1;
  }

  /** Decodes the first item of any application type to a value (NULL gives null). */
  public static Object asnToValue(byte[] b) throws AsnException
  {
    AsnInputStream in = in(b);
    switch (in.peekTag())
    {
      case 0: in.readNull(); return null;
      case 1: return BBoolean.make(in.readBoolean());
      case 2: return in.readUnsigned();
      case 3: return BInteger.make(in.readSignedInteger());
      case 4: return BFloat.make(in.readReal());
      case 5: return BDouble.make(in.readDouble());
      case 6: return in.readOctetString();
      case 7: return BString.make(in.readCharacterString());
      case 8: return in.readBitString();
      case 9: return BDynamicEnum.make(in.readEnumerated());
      case 10: return in.readDate();
      case 11: return in.readTime();
      case 12: return in.readObjectIdentifier();
      default: throw new AsnException("no application value");
    }
  }

  /** Decodes an item of application type asnType into a value of the template's type. */
  public static BValue fromAsn(int asnType, byte[] b, BValue template) throws AsnException
  {
    if (template instanceof BIBacnetDataType)
    {
      BValue v = template.newCopy();
      ((BIBacnetDataType)v).readAsn(in(b));
      return v;
    }
    AsnInputStream in = in(b);
    if (in.peekTag() != asnType) throw new AsnException("expected application tag " + asnType + ", found " + in.peekTag());
    Object v = asnToValue(b);
    if (template instanceof BString && !(v instanceof BString)) return BString.make(String.valueOf(v));
    if (template instanceof BInteger && v instanceof BBacnetUnsigned) return BInteger.make(((BBacnetUnsigned)v).getInt());
    if (template instanceof BDouble && v instanceof BFloat) return BDouble.make(((BFloat)v).getDouble());
    return (BValue)v;
  }

  /** Decodes a structured value into target (a BIBacnetDataType). */
  public static void fromAsn(byte[] b, BValue target) throws AsnException
  {
    ((BIBacnetDataType)target).readAsn(in(b));
  }
}
