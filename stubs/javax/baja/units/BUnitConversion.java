// Stand-in for the host's javax.baja.units.BUnitConversion (host API not available here).
package javax.baja.units;

import java.util.Map;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Which unit system values are shown in: none (as is), metric or english. The ordinals (0, 1, 2)
 * are this stand-in's choice. getDesiredUnit maps a unit to its counterpart in that system.
 */
public final class BUnitConversion extends BFrozenEnum
{
  public static final int NONE = 0;
  public static final int METRIC = 1;
  public static final int ENGLISH = 2;

  public static final BUnitConversion none = new BUnitConversion(NONE);
  public static final BUnitConversion metric = new BUnitConversion(METRIC);
  public static final BUnitConversion english = new BUnitConversion(ENGLISH);
  public static final BUnitConversion DEFAULT = none;

  // english unit -> metric counterpart
  private static final Map<String, String> PAIRS = Map.of(
      "fahrenheit", "celsius", "fahrenheit degrees", "celsius degrees", "cubic feet per minute", "liters per second",
      "square foot", "square meter", "inches of water", "pascal", "feet per minute", "meters per second",
      "foot", "meter", "gallon", "liter", "cubic foot", "cubic meter", "pounds per square inch", "kilopascal");

  private BUnitConversion(int ordinal) { super(ordinal); }

  public static BUnitConversion make(int ordinal) { return (BUnitConversion)none.getRange().get(ordinal); }

  public BUnit getDesiredUnit(BUnit unit)
  {
    String n = unit.getUnitName();
    if (getOrdinal() == METRIC && PAIRS.containsKey(n)) return BUnit.getUnit(PAIRS.get(n));
    if (getOrdinal() == ENGLISH)
      for (Map.Entry<String, String> e : PAIRS.entrySet()) if (e.getValue().equals(n)) return BUnit.getUnit(e.getKey());
    return unit;
  }

  public static final Type TYPE = Sys.loadType(BUnitConversion.class);
  public Type getType() { return TYPE; }
}
