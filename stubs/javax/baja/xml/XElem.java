// Stand-in for the host's javax.baja.xml.XElem (host API not available here).
package javax.baja.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An XML element: name, attributes and child elements. */
public class XElem
{
  private final String name;
  final Map<String, String> attrs = new LinkedHashMap<>();
  final List<XElem> kids = new ArrayList<>();

  public XElem(String name) { this.name = name; }

  public String name() { return name; }
  public XElem[] elems() { return kids.toArray(new XElem[0]); }

  /** First child element with that name, or null. */
  public XElem elem(String n)
  {
    for (XElem e : kids) if (e.name.equals(n)) return e;
    return null;
  }

  /** Attribute value; throws if missing. */
  public String get(String attr)
  {
    // Throws IllegalStateException here, where Niagara's XElem throws XException.
    String v = attrs.get(attr);
    if (v == null) throw new IllegalStateException("Missing attribute '" + attr + "' in <" + name + ">");
    return v;
  }

  public String get(String attr, String def) { String v = attrs.get(attr); return v == null ? def : v; }

  public int geti(String attr, int def) { String v = attrs.get(attr); return v == null ? def : Integer.parseInt(v.trim()); }
}
