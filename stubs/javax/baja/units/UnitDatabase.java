// Stand-in for the host's javax.baja.units.UnitDatabase (host API not available here).
package javax.baja.units;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The units grouped by quantity (their dimension). */
public final class UnitDatabase
{
  private static final UnitDatabase DEFAULT = new UnitDatabase();

  public static UnitDatabase getDefault() { return DEFAULT; }

  public Quantity[] getQuantities()
  {
    Map<String, List<BUnit>> m = new LinkedHashMap<>();
    for (BUnit u : BUnit.all()) m.computeIfAbsent(u.getDimension(), k -> new ArrayList<>()).add(u);
    List<Quantity> q = new ArrayList<>();
    for (Map.Entry<String, List<BUnit>> e : m.entrySet()) q.add(new Quantity(e.getKey(), e.getValue().toArray(new BUnit[0])));
    return q.toArray(new Quantity[0]);
  }

  /** The quantity holding the unit, or null. */
  public Quantity getQuantity(BUnit unit)
  {
    for (Quantity q : getQuantities()) for (BUnit u : q.units) if (u.equals(unit)) return q;
    return null;
  }

  public static final class Quantity
  {
    private final String name;
    private final BUnit[] units;

    Quantity(String name, BUnit[] units) { this.name = name; this.units = units; }

    public String getName() { return name; }
    public BUnit[] getUnits() { return units.clone(); }
    public boolean equals(Object o) { return o instanceof Quantity && ((Quantity)o).name.equals(name); }
    public int hashCode() { return name.hashCode(); }
    public String toString() { return name; }
  }
}
