// Stand-in for the host's javax.baja.naming.SlotPath (host API not available here).
package javax.baja.naming;

/**
 * A "slot:" query: escaped slot names separated by '/', absolute when it starts with '/'.
 * Names: ASCII letters, digits and '_'; any other character (and a leading digit) is written as
 * $xx (two hex digits) or $uxxxx above 0xff.
 */
public class SlotPath implements OrdQuery
{
  private final String body;

  public SlotPath(String body) { this.body = body; }

  public String getScheme() { return "slot"; }
  public String getBody() { return body; }
  public String toString() { return "slot:" + body; }

  /** The body with every name unescaped. */
  public String toDisplayString()
  {
    String[] parts = body.split("/", -1);
    for (int i = 0; i < parts.length; i++) parts[i] = unescape(parts[i]);
    return String.join("/", parts);
  }

  private static boolean plain(char c) { return c < 0x80 && (Character.isLetterOrDigit(c) || c == '_'); }

  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (plain(c) && !(i == 0 && Character.isDigit(c))) sb.append(c);
      else if (c <= 0xff) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null || s.indexOf('$') < 0) return s;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      try
      {
        if (c == '$' && i + 5 < s.length() && s.charAt(i + 1) == 'u')
        {
          sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16)); i += 5; continue;
        }
        if (c == '$' && i + 2 < s.length())
        {
          sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; continue;
        }
      }
      catch (NumberFormatException e) { /* not an escape: keep the '$' */ }
      sb.append(c);
    }
    return sb.toString();
  }

  /** True if s is non-empty and already in escaped form (no character that escape would change). */
  public static boolean isValidName(String s)
  {
    if (s == null || s.isEmpty() || Character.isDigit(s.charAt(0))) return false;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (plain(c)) continue;
      if (c != '$') return false;
      int n = i + 1 < s.length() && s.charAt(i + 1) == 'u' ? 4 : 2;
      int from = n == 4 ? i + 2 : i + 1;
      if (from + n > s.length() || !s.substring(from, from + n).matches("[0-9a-fA-F]+")) return false;
      i = from + n - 1;
    }
    return true;
  }
}
