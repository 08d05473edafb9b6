// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetOctetString (host API not available here).
package javax.baja.bacnet.datatypes;

import java.util.Arrays;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

/** BACnet octet string; text form is hex. */
public final class BBacnetOctetString extends BSimple
{
  private final byte[] bytes;

  private BBacnetOctetString(byte[] bytes) { this.bytes = bytes == null ? new byte[0] : bytes.clone(); }

  public static BBacnetOctetString make(byte[] bytes) { return new BBacnetOctetString(bytes); }

  public static final BBacnetOctetString DEFAULT = make(new byte[0]);

  public byte[] getBytes() { return bytes.clone(); }
  public boolean isNull() { return bytes.length == 0; }

  public boolean equals(Object o) { return o instanceof BBacnetOctetString && Arrays.equals(((BBacnetOctetString)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }
  public String encodeToString() throws java.io.IOException { return toString(); }
  public String toString() { return ByteArrayUtil.toHexString(bytes); }
  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return make(ByteArrayUtil.hexStringToBytes(s.trim())); }
    catch (RuntimeException e) { throw new java.io.IOException("Invalid octet string: " + s); }
  }
}
