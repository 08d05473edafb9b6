// Stand-in for the host's javax.baja.util.BNameMap (host API not available here).
package javax.baja.util;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Immutable map of slot name to display-name format. Text form: name=format pairs joined by ';' (';', '=', '\' escaped with '\'). */
public final class BNameMap extends BSimple
{
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;

  private final LinkedHashMap<String, BFormat> map;

  private BNameMap(LinkedHashMap<String, BFormat> map) { this.map = map; }

  public static BNameMap make(BNameMap base, String name, String format)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>(base == null ? NULL.map : base.map);
    m.put(name, BFormat.make(format));
    return new BNameMap(m);
  }

  public static BNameMap make(BNameMap a, BNameMap b)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>(a == null ? NULL.map : a.map);
    if (b != null) m.putAll(b.map);
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  public static BNameMap remove(BNameMap base, String name)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>(base.map);
    m.remove(name);
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  public BFormat get(String name) { return map.get(name); }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public boolean isNull() { return map.isEmpty(); }

  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public String toString() { return encodeToString(); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BFormat> e : map.entrySet())
      sb.append(sb.length() > 0 ? ";" : "").append(esc(e.getKey())).append('=').append(esc(e.getValue().toString()));
    return sb.toString();
  }

  private static String esc(String s) { return s.replace("\\", "\\\\").replace(";", "\\;").replace("=", "\\="); }

  public BObject decodeFromString(String s) throws IOException
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>();
    StringBuilder cur = new StringBuilder();
    String key = null;
    for (int i = 0; i <= s.length(); i++)
    {
      char c = i < s.length() ? s.charAt(i) : ';';
      if (c == '\\' && i + 1 < s.length()) { cur.append(s.charAt(++i)); continue; }
      if (c == '=' && key == null) { key = cur.toString(); cur.setLength(0); }
      else if (c == ';')
      {
        if (key == null && cur.length() > 0) throw new IOException("Invalid name map: " + s);
        if (key != null) m.put(key, BFormat.make(cur.toString()));
        key = null; cur.setLength(0);
      }
      else cur.append(c);
    }
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  public static final Type TYPE = Sys.loadType(BNameMap.class);
  public Type getType() { return TYPE; }
}
