// Stand-in for the host's javax.baja.units.BUnit (host API not available here).
package javax.baja.units;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A unit of measure: name, symbol and dimension (the quantity name), with value-in-base =
 * value * scale + offset. Units of one dimension convert into each other. A name not in the table
 * gives a unit of its own dimension (symbol = name) that converts only to itself.
 */
public final class BUnit extends BSimple
{
  // name; symbol; dimension; scale to the dimension's base unit [; offset]
  private static final String[] TABLE = {
    "null;;null;1",
    "second;s;time;1", "millisecond;ms;time;0.001", "microsecond;µs;time;1e-6", "nanosecond;ns;time;1e-9",
    "tenths second;ds;time;0.1", "minute;min;time;60", "hour;h;time;3600", "day;d;time;86400",
    "week;wk;time;604800", "julian month;mo;time;2629800", "year;yr;time;31557600",
    "percent;%;dimensionless;0.01", "parts per unit;ppu;dimensionless;1",
    "parts per million;ppm;dimensionless;1e-6", "parts per billion;ppb;dimensionless;1e-9",
    "percent relative humidity;%RH;humidity;1",
    "kelvin;K;temperature;1", "celsius;°C;temperature;1;273.15",
    "fahrenheit;°F;temperature;0.5555555555555556;255.37222222222223",
    "millikelvin;mK;temperature;0.001",
    "celsius degrees;Δ°C;temperature difference;1", "fahrenheit degrees;Δ°F;temperature difference;0.5555555555555556",
    "cubic meters per second;m³/s;volumetric flow;1", "liters per second;L/s;volumetric flow;0.001",
    "liters per minute;L/min;volumetric flow;1.6666666666666667e-5", "cubic meters per hour;m³/h;volumetric flow;2.777777777777778e-4",
    "cubic feet per minute;cfm;volumetric flow;4.719474432e-4", "cubic feet per hour;cfh;volumetric flow;7.86579072e-6",
    "gallons per minute;gpm;volumetric flow;6.30901964e-5",
    "square meter;m²;area;1", "square foot;ft²;area;0.09290304", "square kilometer;km²;area;1e6",
    "square millimeter;mm²;area;1e-6", "square yard;yd²;area;0.83612736", "square mile;mi²;area;2589988.110336",
    "acre;ac;area;4046.8564224",
    "pascal;Pa;pressure;1", "hectopascal;hPa;pressure;100", "kilopascal;kPa;pressure;1000", "bar;bar;pressure;1e5",
    "millibar;mbar;pressure;100", "inches of water;inH₂O;pressure;249.08891",
    "pounds per square inch;psi;pressure;6894.757293168", "atmosphere;atm;pressure;101325", "torr;Torr;pressure;133.32236842105263",
    "meter;m;length;1", "centimeter;cm;length;0.01", "millimeter;mm;length;0.001", "kilometer;km;length;1000",
    "inch;in;length;0.0254", "foot;ft;length;0.3048", "yard;yd;length;0.9144", "mile;mi;length;1609.344",
    "meters per second;m/s;speed;1", "kilometers per hour;km/h;speed;0.2777777777777778", "kilometers per second;km/s;speed;1000",
    "feet per minute;fpm;speed;0.00508", "miles per hour;mph;speed;0.44704",
    "cubic meter;m³;volume;1", "liter;L;volume;0.001", "kiloliter;kL;volume;1", "cubic foot;ft³;volume;0.028316846592",
    "gallon;gal;volume;0.003785411784",
    "bit;b;data;0.125", "byte;B;data;1", "kilobyte;KB;data;1024", "megabyte;MB;data;1048576",
    "gigabyte;GB;data;1073741824", "terabyte;TB;data;1099511627776",
    "kilobit;Kb;data;128", "megabit;Mb;data;131072", "gigabit;Gb;data;134217728", "terabit;Tb;data;137438953472",
    "per second;/s;frequency;1", "hertz;Hz;frequency;1", "per minute;/min;frequency;0.016666666666666666",
    "micrograms per cubic meter;µg/m³;mass concentration;1",
  };

  private static final Map<String, BUnit> UNITS = new LinkedHashMap<>();

  static
  {
    for (String row : TABLE)
    {
      String[] c = row.split(";");
      UNITS.put(c[0], new BUnit(c[0], c[1], c[2], Double.parseDouble(c[3]), c.length > 4 ? Double.parseDouble(c[4]) : 0));
    }
  }

  public static final BUnit NULL = UNITS.get("null");
  public static final BUnit DEFAULT = NULL;

  private final String name;
  private final String symbol;
  private final String dimension;
  private final double scale;
  private final double offset;

  private BUnit(String name, String symbol, String dimension, double scale, double offset)
  {
    this.name = name; this.symbol = symbol; this.dimension = dimension; this.scale = scale; this.offset = offset;
  }

  public static BUnit getUnit(String name)
  {
    synchronized (UNITS)
    {
      return UNITS.computeIfAbsent(name, n -> new BUnit(n, n, "unit:" + n, 1, 0));
    }
  }

  /** The units of the table, in table order. */
  static BUnit[] all() { synchronized (UNITS) { return UNITS.values().toArray(new BUnit[0]); } }

  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public String getDimension() { return dimension; }
  public boolean isNull() { return this == NULL; }

  /** The value (in this unit) expressed in the other unit of the same dimension. */
  public double convertTo(BUnit to, double value)
  {
    if (to == this) return value;
    if (!dimension.equals(to.dimension)) throw new IllegalArgumentException("Cannot convert " + name + " to " + to.name);
    return (value * scale + offset - to.offset) / to.scale;
  }

  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
  public String toString() { return symbol.isEmpty() ? name : symbol; }
  public String encodeToString() { return name; }
  /** The unit's name, or its full text form "name;symbol;dimension;..." (the name counts). */
  public BObject decodeFromString(String s) { int semi = s.indexOf(';'); return getUnit(semi < 0 ? s : s.substring(0, semi)); }

  public static final Type TYPE = Sys.loadType(BUnit.class);
  public Type getType() { return TYPE; }
}
