// Stand-in for the host's javax.baja.bacnet.enums.BBacnetEngineeringUnits (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/** BACnetEngineeringUnits (the common ones and those the code names) and the station units they stand for. */
public final class BBacnetEngineeringUnits extends BFrozenEnum
{
  public static final int SQUARE_METERS = 0;
  public static final int SQUARE_FEET = 1;
  public static final int AMPERES = 3;
  public static final int VOLTS = 5;
  public static final int KILOWATT_HOURS = 19;
  public static final int PERCENT_RELATIVE_HUMIDITY = 29;
  public static final int WATTS = 47;
  public static final int KILOWATTS = 48;
  public static final int PASCALS = 53;
  public static final int KILOPASCALS = 54;
  public static final int INCHES_OF_WATER = 58;
  public static final int DEGREES_CELSIUS = 62;
  public static final int DEGREES_KELVIN = 63;
  public static final int DEGREES_FAHRENHEIT = 64;
  public static final int YEARS = 67;
  public static final int DAYS = 70;
  public static final int HOURS = 71;
  public static final int MINUTES = 72;
  public static final int SECONDS = 73;
  public static final int METERS_PER_SECOND = 74;
  public static final int CUBIC_FEET_PER_MINUTE = 84;
  public static final int LITERS_PER_SECOND = 87;
  public static final int DEGREES_ANGULAR = 90;
  public static final int NO_UNITS = 95;
  public static final int PARTS_PER_MILLION = 96;
  public static final int PARTS_PER_BILLION = 97;
  public static final int PERCENT = 98;
  public static final int PER_SECOND = 101;
  public static final int CUBIC_METERS_PER_HOUR = 135;

  public static final BBacnetEngineeringUnits squareMeters = new BBacnetEngineeringUnits(SQUARE_METERS);
  public static final BBacnetEngineeringUnits squareFeet = new BBacnetEngineeringUnits(SQUARE_FEET);
  public static final BBacnetEngineeringUnits amperes = new BBacnetEngineeringUnits(AMPERES);
  public static final BBacnetEngineeringUnits volts = new BBacnetEngineeringUnits(VOLTS);
  public static final BBacnetEngineeringUnits kilowattHours = new BBacnetEngineeringUnits(KILOWATT_HOURS);
  public static final BBacnetEngineeringUnits percentRelativeHumidity = new BBacnetEngineeringUnits(PERCENT_RELATIVE_HUMIDITY);
  public static final BBacnetEngineeringUnits watts = new BBacnetEngineeringUnits(WATTS);
  public static final BBacnetEngineeringUnits kilowatts = new BBacnetEngineeringUnits(KILOWATTS);
  public static final BBacnetEngineeringUnits pascals = new BBacnetEngineeringUnits(PASCALS);
  public static final BBacnetEngineeringUnits kilopascals = new BBacnetEngineeringUnits(KILOPASCALS);
  public static final BBacnetEngineeringUnits inchesOfWater = new BBacnetEngineeringUnits(INCHES_OF_WATER);
  public static final BBacnetEngineeringUnits degreesCelsius = new BBacnetEngineeringUnits(DEGREES_CELSIUS);
  public static final BBacnetEngineeringUnits degreesKelvin = new BBacnetEngineeringUnits(DEGREES_KELVIN);
  public static final BBacnetEngineeringUnits degreesFahrenheit = new BBacnetEngineeringUnits(DEGREES_FAHRENHEIT);
  public static final BBacnetEngineeringUnits years = new BBacnetEngineeringUnits(YEARS);
  public static final BBacnetEngineeringUnits days = new BBacnetEngineeringUnits(DAYS);
  public static final BBacnetEngineeringUnits hours = new BBacnetEngineeringUnits(HOURS);
  public static final BBacnetEngineeringUnits minutes = new BBacnetEngineeringUnits(MINUTES);
  public static final BBacnetEngineeringUnits seconds = new BBacnetEngineeringUnits(SECONDS);
  public static final BBacnetEngineeringUnits metersPerSecond = new BBacnetEngineeringUnits(METERS_PER_SECOND);
  public static final BBacnetEngineeringUnits cubicFeetPerMinute = new BBacnetEngineeringUnits(CUBIC_FEET_PER_MINUTE);
  public static final BBacnetEngineeringUnits litersPerSecond = new BBacnetEngineeringUnits(LITERS_PER_SECOND);
  public static final BBacnetEngineeringUnits degreesAngular = new BBacnetEngineeringUnits(DEGREES_ANGULAR);
  public static final BBacnetEngineeringUnits noUnits = new BBacnetEngineeringUnits(NO_UNITS);
  public static final BBacnetEngineeringUnits partsPerMillion = new BBacnetEngineeringUnits(PARTS_PER_MILLION);
  public static final BBacnetEngineeringUnits partsPerBillion = new BBacnetEngineeringUnits(PARTS_PER_BILLION);
  public static final BBacnetEngineeringUnits percent = new BBacnetEngineeringUnits(PERCENT);
  public static final BBacnetEngineeringUnits perSecond = new BBacnetEngineeringUnits(PER_SECOND);
  public static final BBacnetEngineeringUnits cubicMetersPerHour = new BBacnetEngineeringUnits(CUBIC_METERS_PER_HOUR);

  public static final BBacnetEngineeringUnits DEFAULT = noUnits;

  public static BBacnetEngineeringUnits make(int ordinal) { return (BBacnetEngineeringUnits)amperes.getRange().get(ordinal, false); }
  public static BBacnetEngineeringUnits make(String tag) { return (BBacnetEngineeringUnits)amperes.getRange().get(tag); }

  private BBacnetEngineeringUnits(int ordinal) { super(ordinal); }

  // BACnet unit -> station unit name
  private static final Object[][] UNITS = {
    { SQUARE_METERS, "square meter" },
    { SQUARE_FEET, "square foot" },
    { AMPERES, "ampere" },
    { VOLTS, "volt" },
    { KILOWATT_HOURS, "kilowatt hour" },
    { PERCENT_RELATIVE_HUMIDITY, "percent relative humidity" },
    { WATTS, "watt" },
    { KILOWATTS, "kilowatt" },
    { PASCALS, "pascal" },
    { KILOPASCALS, "kilopascal" },
    { INCHES_OF_WATER, "inches of water" },
    { DEGREES_CELSIUS, "celsius" },
    { DEGREES_KELVIN, "kelvin" },
    { DEGREES_FAHRENHEIT, "fahrenheit" },
    { YEARS, "year" },
    { DAYS, "day" },
    { HOURS, "hour" },
    { MINUTES, "minute" },
    { SECONDS, "second" },
    { METERS_PER_SECOND, "meters per second" },
    { CUBIC_FEET_PER_MINUTE, "cubic feet per minute" },
    { LITERS_PER_SECOND, "liters per second" },
    { DEGREES_ANGULAR, "degrees angular" },
    { NO_UNITS, "null" },
    { PARTS_PER_MILLION, "parts per million" },
    { PARTS_PER_BILLION, "parts per billion" },
    { PERCENT, "percent" },
    { PER_SECOND, "per second" },
    { CUBIC_METERS_PER_HOUR, "cubic meters per hour" }
  };

  private static BUnit unit(String name)
  {
    try { return BUnit.getUnit(name); } catch (RuntimeException e) { return null; }
  }

  /** The station unit of this BACnet unit (BUnit.NULL for noUnits; null for one this table lacks). */
  public BUnit getNiagaraUnits()
  {
    // The table holds only a subset of the standard units, so any unit not listed gives null here.
    for (Object[] u : UNITS) if ((Integer)u[0] == getOrdinal()) return unit((String)u[1]);
    return null;
  }

  /** The BACnet unit of a station unit; noUnits when there is none. */
  public static BBacnetEngineeringUnits make(BUnit unit)
  {
    if (unit == null) return noUnits;
    // The noUnits row is skipped, so BUnit.NULL and any station unit missing from this short table
    // both fall through to noUnits.
    for (Object[] u : UNITS) if ((Integer)u[0] != NO_UNITS && unit.equals(unit((String)u[1]))) return make((Integer)u[0]);
    return noUnits;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEngineeringUnits.class);
}
