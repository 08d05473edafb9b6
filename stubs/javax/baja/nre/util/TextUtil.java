// Stand-in for the host's javax.baja.nre.util.TextUtil (host API not available here).
package javax.baja.nre.util;

public final class TextUtil
{
  private TextUtil() {}

  public static String byteToHexString(int b)
  {
    return String.format("%02x", b & 0xFF);
  }

  public static String bytesToHexString(byte[] b)
  {
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(byteToHexString(x));
    return s.toString();
  }

  public static String replace(String s, String from, String to)
  {
    return s.replace(from, to);
  }
}
