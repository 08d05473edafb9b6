// Stand-in for the host's javax.baja.sys.BFacets (host API not available here).
package javax.baja.sys;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.units.BUnit;

/**
 * Immutable ordered map of name to value (text form: see encodeToString).
 */
public final class BFacets extends BSimple implements Context
{
  public static final String UNITS = "units";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RANGE = "range";
  public static final String PRECISION = "precision";
  public static final String FIELD_WIDTH = "fieldWidth";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";
  public static final String MULTI_LINE = "multiLine";
  public static final String FIELD_EDITOR = "fieldEditor";
  public static final String UX_FIELD_EDITOR = "uxFieldEditor";
  public static final String SHOW_TIME = "showTime";
  public static final String SHOW_TIME_ZONE = "showTimeZone";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;

  private final LinkedHashMap<String, BObject> map;

  private BFacets(LinkedHashMap<String, BObject> map) { this.map = map; }

  private static BFacets of(LinkedHashMap<String, BObject> m) { return m.isEmpty() ? NULL : new BFacets(m); }

  public static BFacets make(String key, BObject value) { return make(new String[] { key }, new BObject[] { value }); }
  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, float value) { return make(key, BFloat.make(value)); }
  public static BFacets make(String key, double value) { return make(key, BDouble.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2) { return make(new String[] { k1, k2 }, new BObject[] { v1, v2 }); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3) { return make(new String[] { k1, k2, k3 }, new BObject[] { v1, v2, v3 }); }

  public static BFacets make(String[] keys, BObject[] values)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) if (values[i] != null) m.put(keys[i], values[i]);
    return of(m);
  }

  public static BFacets make(Map<String, ? extends BIObject> values)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (Map.Entry<String, ? extends BIObject> e : values.entrySet()) if (e.getValue() != null) m.put(e.getKey(), (BObject)e.getValue());
    return of(m);
  }

  /** Facets of a, overridden by those of b. */
  public static BFacets make(BFacets a, BFacets b)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    if (a != null) m.putAll(a.map);
    if (b != null) m.putAll(b.map);
    return of(m);
  }

  public static BFacets make(BFacets f) { return f == null ? NULL : f; }

  public static BFacets make(BFacets base, String key, BObject value) { return make(base, make(key, value)); }

  public static BFacets makeRemove(BFacets base, String key) { return makeRemove(base, new String[] { key }); }

  public static BFacets makeRemove(BFacets base, String[] keys)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(base.map);
    for (String k : keys) m.remove(k);
    return of(m);
  }

  public static BFacets makeNumeric() { return makeNumeric(null, 1, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY); }

  public static BFacets makeNumeric(BObject units, int precision, double min, double max)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    if (units != null) m.put(UNITS, units);
    m.put(PRECISION, BInteger.make(precision));
    m.put(MIN, BDouble.make(min));
    m.put(MAX, BDouble.make(max));
    return of(m);
  }

  public static BFacets makeInt(BObject units, int min, int max)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    if (units != null) m.put(UNITS, units);
    m.put(MIN, BInteger.make(min));
    m.put(MAX, BInteger.make(max));
    return of(m);
  }

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  public BObject get(String key) { return map.get(key); }
  public BObject get(String key, BObject def) { BObject v = map.get(key); return v == null ? def : v; }
  public BObject getFacet(String key) { return map.get(key); }
  public BFacets getFacets() { return this; }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public boolean isNull() { return map.isEmpty(); }

  public String gets(String key, String def) { BObject v = map.get(key); return v == null ? def : v instanceof BString ? ((BString)v).getString() : v.toString(); }
  public int geti(String key, int def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getInt() : def; }
  public float getf(String key, float def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getFloat() : def; }
  public double getd(String key, double def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getDouble() : def; }
  public boolean getb(String key, boolean def) { BObject v = map.get(key); return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def; }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  /** Text form "name=c:value|...": c is s, i, l, f, d, b, E (enum range), e (enum ordinal), u (unit), o (other: module:Type:text). */
  public String encodeToString() throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (sb.length() > 0) sb.append('|');
      sb.append(e.getKey()).append('=').append(encode(e.getValue()));
    }
    return sb.toString();
  }

  private static String encode(BObject v) throws IOException
  {
    if (v instanceof BString) return "s:" + esc(((BString)v).getString());
    if (v instanceof BInteger) return "i:" + v;
    if (v instanceof BLong) return "l:" + v;
    if (v instanceof BFloat) return "f:" + v;
    if (v instanceof BDouble) return "d:" + v;
    if (v instanceof BBoolean) return "b:" + v;
    if (v instanceof BEnumRange) return "E:" + ((BEnumRange)v).encodeToString();
    if (v instanceof BDynamicEnum) return "e:" + ((BDynamicEnum)v).encodeToString();
    if (v instanceof BUnit) return "u:" + esc(((BUnit)v).encodeToString());
    String text = v instanceof BSimple ? ((BSimple)v).encodeToString() : String.valueOf(v);
    return "o:" + v.getType() + ":" + esc(text);
  }

  public static BFacets make(String encoded) throws IOException { return (BFacets)NULL.decodeFromString(encoded); }

  public BObject decodeFromString(String s) throws IOException
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    if (s != null && !s.isEmpty())
    {
      for (String item : s.split("\\|"))
      {
        int eq = item.indexOf('=');
        if (eq < 0 || item.length() < eq + 3 || item.charAt(eq + 2) != ':') throw new IOException("Invalid facets: " + s);
        String text = item.substring(eq + 3);
        m.put(item.substring(0, eq), decode(item.charAt(eq + 1), text, s));
      }
    }
    return of(m);
  }

  private static BObject decode(char code, String text, String all) throws IOException
  {
    try
    {
      switch (code)
      {
        case 's': return BString.make(unesc(text));
        case 'i': return BInteger.make(Integer.parseInt(text.trim()));
        case 'l': return BLong.make(Long.parseLong(text.trim()));
        case 'f': return BFloat.make((float)BDouble.parse(text));
        case 'd': return BDouble.make(BDouble.parse(text));
        case 'b': return BBoolean.make(Boolean.parseBoolean(text.trim()));
        case 'E': return BEnumRange.NULL.decodeFromString(text);
        case 'e': return BDynamicEnum.DEFAULT.decodeFromString(text);
        case 'u': return BUnit.DEFAULT.decodeFromString(unesc(text));
        case 'o':
          int c = text.indexOf(':', text.indexOf(':') + 1);
          BObject proto = Sys.getType(text.substring(0, c)).getInstance();
          return ((BSimple)proto).decodeFromString(unesc(text.substring(c + 1)));
        default: throw new IOException("Invalid facet type '" + code + "' in " + all);
      }
    }
    catch (RuntimeException e) { throw new IOException("Invalid facets: " + all, e); }
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet()) { if (sb.length() > 0) sb.append(','); sb.append(e.getKey()).append('=').append(e.getValue()); }
    return sb.toString();
  }

  static String esc(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (char c : s.toCharArray())
    {
      if (c == '%' || c == '|' || c == '=' || c == ',' || c == '{' || c == '}') sb.append('%').append(String.format("%02x", (int)c));
      else sb.append(c);
    }
    return sb.toString();
  }

  private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

  static String unesc(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2)))   // else a plain '%'
      { sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
      else sb.append(c);
    }
    return sb.toString();
  }

  public static final Type TYPE = Sys.loadType(BFacets.class);
  public Type getType() { return TYPE; }
}
