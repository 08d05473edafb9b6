// Stand-in for the host's javax.baja.space.Mark (host API not available here).
package javax.baja.space;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/**
 * Marked values for copy. copyTo adds a copy of each under the target (the mark name or the value's
 * own name; a taken name gets a number appended). Links between the copied components are pointed
 * at the copies, and stay so when the copies' handles are cleared.
 */
public class Mark
{
  private static Mark current;

  private final BObject[] values;
  private final String[] names;

  public Mark(BObject value) { this(new BObject[] { value }); }

  public Mark(BObject value, String name) { values = new BObject[] { value }; names = new String[] { name }; }

  public Mark(BObject[] values)
  {
    this.values = values.clone();
    names = new String[values.length];
    for (int i = 0; i < values.length; i++) names[i] = values[i] instanceof BComplex ? ((BComplex)values[i]).getName() : null;
  }

  public static Mark getCurrent() { return current; }
  public static void setCurrent(Mark m) { current = m; }

  public void copyTo(BComponent target, Context cx)
  {
    Map<BComponent, BComponent> map = new IdentityHashMap<>();
    List<BComponent> copies = new ArrayList<>();
    for (int i = 0; i < values.length; i++)
    {
      BValue copy = ((BValue)values[i]).newCopy();
      if (values[i] instanceof BComponent) pair((BComponent)values[i], (BComponent)copy, map);
      String n = names[i] == null ? null : names[i] + "?";
      target.add(n, copy, 0, cx);
      if (copy instanceof BComponent) copies.add((BComponent)copy);
    }
    Map<String, BComponent> byHandle = new java.util.HashMap<>();
    for (Map.Entry<BComponent, BComponent> e : map.entrySet()) byHandle.put("h:" + e.getKey().getHandle(), e.getValue());
    for (BComponent c : copies) relink(c, byHandle);
  }

  private static void pair(BComponent orig, BComponent copy, Map<BComponent, BComponent> map)
  {
    map.put(orig, copy);
    BComponent[] a = orig.getChildComponents(), b = copy.getChildComponents();
    for (int i = 0; i < Math.min(a.length, b.length); i++) pair(a[i], b[i], map);
  }

  private static void relink(BComponent c, Map<String, BComponent> byHandle)
  {
    for (BLink l : c.getLinks())
    {
      BComponent src = byHandle.get(String.valueOf(l.getSourceOrd()));
      if (src == null) continue;
      l.setSourceOrd(src.getHandleOrd());
      l.getSourceComponent();   // resolved now: the link keeps pointing at the copy once handles are cleared
    }
    for (BComponent k : c.getChildComponents()) relink(k, byHandle);
  }
}
