// Stand-in for the host's javax.baja.nre.util.ByteArrayUtil (host API not available here).
package javax.baja.nre.util;

public final class ByteArrayUtil
{
  private ByteArrayUtil() {}

  public static String toHexString(byte[] b)
  {
    return b == null ? "null" : TextUtil.bytesToHexString(b);
  }

  public static byte[] hexStringToBytes(String s)
  {
    s = s.replaceAll("\\s", "");
    byte[] r = new byte[s.length() / 2];
    for (int i = 0; i < r.length; i++) r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return r;
  }
}
