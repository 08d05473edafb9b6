// Stand-in for the host's javax.baja.util.Version (host API not available here).
package javax.baja.util;

import java.util.Arrays;

/** A dotted version "a.b.c..."; missing parts compare as 0. NULL has no parts. */
public class Version implements Comparable<Version>
{
  public static final Version NULL = new Version(new int[0]);

  private final int[] parts;

  public Version(int[] parts) { this.parts = parts.clone(); }

  /** Each dot-separated part is read up to its first non-digit; "" gives NULL. */
  public Version(String s)
  {
    String t = s == null ? "" : s.trim();
    if (t.isEmpty()) { parts = new int[0]; return; }
    String[] p = t.split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++)
    {
      String d = p[i].replaceAll("^(\\d*).*$", "$1");
      if (d.isEmpty()) throw new IllegalArgumentException("Invalid version: " + s);
      parts[i] = Integer.parseInt(d);
    }
  }

  public boolean isNull() { return parts.length == 0; }

  public int get(int i) { return i < parts.length ? parts[i] : 0; }
  public int size() { return parts.length; }

  /** The first two parts. */
  public Version toMinorVersion() { return new Version(Arrays.copyOf(parts, Math.min(2, parts.length))); }

  public int compareTo(Version o)
  {
    for (int i = 0; i < Math.max(parts.length, o.parts.length); i++)
    {
      int c = Integer.compare(get(i), o.get(i));
      if (c != 0) return c;
    }
    return 0;
  }

  public boolean equals(Object o) { return o instanceof Version && compareTo((Version)o) == 0; }
  public int hashCode()
  {
    int n = parts.length;
    while (n > 0 && parts[n - 1] == 0) n--;
    return Arrays.hashCode(Arrays.copyOf(parts, n));
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int p : parts) sb.append(sb.length() > 0 ? "." : "").append(p);
    return sb.toString();
  }
}
