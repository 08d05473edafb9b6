/*
 * Defines a frozen Niagara enumeration of BACnet engineering units and translates Niagara BUnit
 * values into it. Integer ordinal constants feed two things: the @NiagaraEnum range, which pairs
 * camel-case tags with ordinals, and the shared instances created through the private constructor.
 * Three make overloads resolve a value: by ordinal or by tag through the enum's range, and by
 * BUnit through a HashMap. The static initializer fills that map once, after loading the unit
 * database, by looking up Niagara unit names. A null BUnit and any unit missing from that map both
 * resolve to noUnits, which is also the DEFAULT value.
 */
package com.honeywell.honbacnethelper.export.enums;

import java.util.HashMap;

import javax.baja.bacnet.BacnetConst;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;

/**
 * BACnet engineering units (noUnits and the extended range from 500 on),
 * with a lookup from Niagara units.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "noUnits", ordinal = BHonBacnetEngineeringUnits.NO_UNITS),
    @Range(value = "acre", ordinal = BHonBacnetEngineeringUnits.ACRE),
    @Range(value = "ampereHour", ordinal = BHonBacnetEngineeringUnits.AMPERE_HOUR),
    @Range(value = "atmosphere", ordinal = BHonBacnetEngineeringUnits.ATMOSPHERE),
    @Range(value = "atmosphereDifferential", ordinal = BHonBacnetEngineeringUnits.ATMOSPHERE_DIFFERENTIAL),
    @Range(value = "barDifferential", ordinal = BHonBacnetEngineeringUnits.BAR_DIFFERENTIAL),
    @Range(value = "bit", ordinal = BHonBacnetEngineeringUnits.BIT),
    @Range(value = "bitsPerSecond", ordinal = BHonBacnetEngineeringUnits.BITS_PER_SECOND),
    @Range(value = "btuPerPound", ordinal = BHonBacnetEngineeringUnits.BTU_PER_POUND),
    @Range(value = "btusPerHourPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.BTUS_PER_HOUR_PER_SQUARE_FOOT),
    @Range(value = "btusPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.BTUS_PER_SQUARE_FOOT),
    @Range(value = "byteUnit", ordinal = BHonBacnetEngineeringUnits.BYTE_UNIT),
    @Range(value = "bytesPerSecond", ordinal = BHonBacnetEngineeringUnits.BYTES_PER_SECOND),
    @Range(value = "calorie", ordinal = BHonBacnetEngineeringUnits.CALORIE),
    @Range(value = "caloriePerGram", ordinal = BHonBacnetEngineeringUnits.CALORIE_PER_GRAM),
    @Range(value = "candlePower", ordinal = BHonBacnetEngineeringUnits.CANDLE_POWER),
    @Range(value = "celsiusDegrees", ordinal = BHonBacnetEngineeringUnits.CELSIUS_DEGREES),
    @Range(value = "centimetersOfMercuryDifferential", ordinal = BHonBacnetEngineeringUnits.CENTIMETERS_OF_MERCURY_DIFFERENTIAL),
    @Range(value = "centimetersOfWaterDifferential", ordinal = BHonBacnetEngineeringUnits.CENTIMETERS_OF_WATER_DIFFERENTIAL),
    @Range(value = "coulomb", ordinal = BHonBacnetEngineeringUnits.COULOMB),
    @Range(value = "cubicCentimeter", ordinal = BHonBacnetEngineeringUnits.CUBIC_CENTIMETER),
    @Range(value = "cubicInch", ordinal = BHonBacnetEngineeringUnits.CUBIC_INCH),
    @Range(value = "cubicMillimeter", ordinal = BHonBacnetEngineeringUnits.CUBIC_MILLIMETER),
    @Range(value = "cubicYard", ordinal = BHonBacnetEngineeringUnits.CUBIC_YARD),
    @Range(value = "dbAmpere", ordinal = BHonBacnetEngineeringUnits.DB_AMPERE),
    @Range(value = "dbMicroVolt", ordinal = BHonBacnetEngineeringUnits.DB_MICRO_VOLT),
    @Range(value = "decatherms", ordinal = BHonBacnetEngineeringUnits.DECATHERMS),
    @Range(value = "degreesKelvinPerSecond", ordinal = BHonBacnetEngineeringUnits.DEGREES_KELVIN_PER_SECOND),
    @Range(value = "deltaBtusPerPound", ordinal = BHonBacnetEngineeringUnits.DELTA_BTUS_PER_POUND),
    @Range(value = "deltaKilojoulesPerKilogram", ordinal = BHonBacnetEngineeringUnits.DELTA_KILOJOULES_PER_KILOGRAM),
    @Range(value = "dollar", ordinal = BHonBacnetEngineeringUnits.DOLLAR),
    @Range(value = "euro", ordinal = BHonBacnetEngineeringUnits.EURO),
    @Range(value = "fluidOunce", ordinal = BHonBacnetEngineeringUnits.FLUID_OUNCE),
    @Range(value = "footPoundsPerSecond", ordinal = BHonBacnetEngineeringUnits.FOOT_POUNDS_PER_SECOND),
    @Range(value = "footcandle", ordinal = BHonBacnetEngineeringUnits.FOOTCANDLE),
    @Range(value = "formazinNephelometricUnit", ordinal = BHonBacnetEngineeringUnits.FORMAZIN_NEPHELOMETRIC_UNIT),
    @Range(value = "franc", ordinal = BHonBacnetEngineeringUnits.FRANC),
    @Range(value = "gallonsPerSecond", ordinal = BHonBacnetEngineeringUnits.GALLONS_PER_SECOND),
    @Range(value = "gigabit", ordinal = BHonBacnetEngineeringUnits.GIGABIT),
    @Range(value = "gigabitsPerSecond", ordinal = BHonBacnetEngineeringUnits.GIGABITS_PER_SECOND),
    @Range(value = "gigabyte", ordinal = BHonBacnetEngineeringUnits.GIGABYTE),
    @Range(value = "gigabytesPerSecond", ordinal = BHonBacnetEngineeringUnits.GIGABYTES_PER_SECOND),
    @Range(value = "gigajoule", ordinal = BHonBacnetEngineeringUnits.GIGAJOULE),
    @Range(value = "gigawatt", ordinal = BHonBacnetEngineeringUnits.GIGAWATT),
    @Range(value = "hectopascalDifferential", ordinal = BHonBacnetEngineeringUnits.HECTOPASCAL_DIFFERENTIAL),
    @Range(value = "horsepowerHour", ordinal = BHonBacnetEngineeringUnits.HORSEPOWER_HOUR),
    @Range(value = "imperialGallonsPerHour", ordinal = BHonBacnetEngineeringUnits.IMPERIAL_GALLONS_PER_HOUR),
    @Range(value = "imperialGallonsPerSecond", ordinal = BHonBacnetEngineeringUnits.IMPERIAL_GALLONS_PER_SECOND),
    @Range(value = "inchesOfMercuryDifferential", ordinal = BHonBacnetEngineeringUnits.INCHES_OF_MERCURY_DIFFERENTIAL),
    @Range(value = "inchesOfWaterDifferential", ordinal = BHonBacnetEngineeringUnits.INCHES_OF_WATER_DIFFERENTIAL),
    @Range(value = "joulesPerGram", ordinal = BHonBacnetEngineeringUnits.JOULES_PER_GRAM),
    @Range(value = "joulesPerHour", ordinal = BHonBacnetEngineeringUnits.JOULES_PER_HOUR),
    @Range(value = "joulesPerKilogram", ordinal = BHonBacnetEngineeringUnits.JOULES_PER_KILOGRAM),
    @Range(value = "joulesPerKilogramSe", ordinal = BHonBacnetEngineeringUnits.JOULES_PER_KILOGRAM_SE),
    @Range(value = "joulesPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.JOULES_PER_SQUARE_METER),
    @Range(value = "julianMonth", ordinal = BHonBacnetEngineeringUnits.JULIAN_MONTH),
    @Range(value = "kilobit", ordinal = BHonBacnetEngineeringUnits.KILOBIT),
    @Range(value = "kilobitsPerSecond", ordinal = BHonBacnetEngineeringUnits.KILOBITS_PER_SECOND),
    @Range(value = "kilobtusPerHourPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.KILOBTUS_PER_HOUR_PER_SQUARE_FOOT),
    @Range(value = "kilobtusPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.KILOBTUS_PER_SQUARE_FOOT),
    @Range(value = "kilobyte", ordinal = BHonBacnetEngineeringUnits.KILOBYTE),
    @Range(value = "kilobytesPerSecond", ordinal = BHonBacnetEngineeringUnits.KILOBYTES_PER_SECOND),
    @Range(value = "kilogramsPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.KILOGRAMS_PER_SQUARE_METER),
    @Range(value = "kilojoulesPerHour", ordinal = BHonBacnetEngineeringUnits.KILOJOULES_PER_HOUR),
    @Range(value = "kiloliter", ordinal = BHonBacnetEngineeringUnits.KILOLITER),
    @Range(value = "kilolux", ordinal = BHonBacnetEngineeringUnits.KILOLUX),
    @Range(value = "kilometersPerSecond", ordinal = BHonBacnetEngineeringUnits.KILOMETERS_PER_SECOND),
    @Range(value = "kilopascalDifferential", ordinal = BHonBacnetEngineeringUnits.KILOPASCAL_DIFFERENTIAL),
    @Range(value = "kilovoltAmpereHour", ordinal = BHonBacnetEngineeringUnits.KILOVOLT_AMPERE_HOUR),
    @Range(value = "kilovoltAmpereReactiveHour", ordinal = BHonBacnetEngineeringUnits.KILOVOLT_AMPERE_REACTIVE_HOUR),
    @Range(value = "kilowattsPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.KILOWATTS_PER_SQUARE_FOOT),
    @Range(value = "kilowattsPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.KILOWATTS_PER_SQUARE_METER),
    @Range(value = "lira", ordinal = BHonBacnetEngineeringUnits.LIRA),
    @Range(value = "lumenPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.LUMEN_PER_SQUARE_FOOT),
    @Range(value = "lumenPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.LUMEN_PER_SQUARE_METER),
    @Range(value = "megabit", ordinal = BHonBacnetEngineeringUnits.MEGABIT),
    @Range(value = "megabitsPerSecond", ordinal = BHonBacnetEngineeringUnits.MEGABITS_PER_SECOND),
    @Range(value = "megabyte", ordinal = BHonBacnetEngineeringUnits.MEGABYTE),
    @Range(value = "megabytesPerSecond", ordinal = BHonBacnetEngineeringUnits.MEGABYTES_PER_SECOND),
    @Range(value = "megavoltAmpereHour", ordinal = BHonBacnetEngineeringUnits.MEGAVOLT_AMPERE_HOUR),
    @Range(value = "megavoltAmpereReactiveHour", ordinal = BHonBacnetEngineeringUnits.MEGAVOLT_AMPERE_REACTIVE_HOUR),
    @Range(value = "megawattHoursPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.MEGAWATT_HOURS_PER_SQUARE_FOOT),
    @Range(value = "megawattHoursPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.MEGAWATT_HOURS_PER_SQUARE_METER),
    @Range(value = "megawattsPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.MEGAWATTS_PER_SQUARE_FOOT),
    @Range(value = "megawattsPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.MEGAWATTS_PER_SQUARE_METER),
    @Range(value = "metricTon", ordinal = BHonBacnetEngineeringUnits.METRIC_TON),
    @Range(value = "metricTonsPerHour", ordinal = BHonBacnetEngineeringUnits.METRIC_TONS_PER_HOUR),
    @Range(value = "microsecond", ordinal = BHonBacnetEngineeringUnits.MICROSECOND),
    @Range(value = "mile", ordinal = BHonBacnetEngineeringUnits.MILE),
    @Range(value = "milliampereHour", ordinal = BHonBacnetEngineeringUnits.MILLIAMPERE_HOUR),
    @Range(value = "millibarDifferential", ordinal = BHonBacnetEngineeringUnits.MILLIBAR_DIFFERENTIAL),
    @Range(value = "millikelvin", ordinal = BHonBacnetEngineeringUnits.MILLIKELVIN),
    @Range(value = "millilitersPerHour", ordinal = BHonBacnetEngineeringUnits.MILLILITERS_PER_HOUR),
    @Range(value = "millilitersPerMinute", ordinal = BHonBacnetEngineeringUnits.MILLILITERS_PER_MINUTE),
    @Range(value = "millimetersOfMercuryDifferential", ordinal = BHonBacnetEngineeringUnits.MILLIMETERS_OF_MERCURY_DIFFERENTIAL),
    @Range(value = "nanosecond", ordinal = BHonBacnetEngineeringUnits.NANOSECOND),
    @Range(value = "newtonsPerMeterSt", ordinal = BHonBacnetEngineeringUnits.NEWTONS_PER_METER_ST),
    @Range(value = "ounce", ordinal = BHonBacnetEngineeringUnits.OUNCE),
    @Range(value = "partsPerUnit", ordinal = BHonBacnetEngineeringUnits.PARTS_PER_UNIT),
    @Range(value = "pascalDifferential", ordinal = BHonBacnetEngineeringUnits.PASCAL_DIFFERENTIAL),
    @Range(value = "peseta", ordinal = BHonBacnetEngineeringUnits.PESETA),
    @Range(value = "pint", ordinal = BHonBacnetEngineeringUnits.PINT),
    @Range(value = "pound", ordinal = BHonBacnetEngineeringUnits.POUND),
    @Range(value = "poundForce", ordinal = BHonBacnetEngineeringUnits.POUND_FORCE),
    @Range(value = "poundsPerHour", ordinal = BHonBacnetEngineeringUnits.POUNDS_PER_HOUR),
    @Range(value = "poundsPerSquareInchDifferential", ordinal = BHonBacnetEngineeringUnits.POUNDS_PER_SQUARE_INCH_DIFFERENTIAL),
    @Range(value = "poundsPerSquareInchGauge", ordinal = BHonBacnetEngineeringUnits.POUNDS_PER_SQUARE_INCH_GAUGE),
    @Range(value = "quart", ordinal = BHonBacnetEngineeringUnits.QUART),
    @Range(value = "radiansPerSecondSquared", ordinal = BHonBacnetEngineeringUnits.RADIANS_PER_SECOND_SQUARED),
    @Range(value = "revolutionsPerSecond", ordinal = BHonBacnetEngineeringUnits.REVOLUTIONS_PER_SECOND),
    @Range(value = "rupee", ordinal = BHonBacnetEngineeringUnits.RUPEE),
    @Range(value = "shortTon", ordinal = BHonBacnetEngineeringUnits.SHORT_TON),
    @Range(value = "squareKilometer", ordinal = BHonBacnetEngineeringUnits.SQUARE_KILOMETER),
    @Range(value = "squareMile", ordinal = BHonBacnetEngineeringUnits.SQUARE_MILE),
    @Range(value = "squareMillimeter", ordinal = BHonBacnetEngineeringUnits.SQUARE_MILLIMETER),
    @Range(value = "squareYard", ordinal = BHonBacnetEngineeringUnits.SQUARE_YARD),
    @Range(value = "steradian", ordinal = BHonBacnetEngineeringUnits.STERADIAN),
    @Range(value = "tenthsSecond", ordinal = BHonBacnetEngineeringUnits.TENTHS_SECOND),
    @Range(value = "terabit", ordinal = BHonBacnetEngineeringUnits.TERABIT),
    @Range(value = "terabitsPerSecond", ordinal = BHonBacnetEngineeringUnits.TERABITS_PER_SECOND),
    @Range(value = "terabyte", ordinal = BHonBacnetEngineeringUnits.TERABYTE),
    @Range(value = "terabytesPerSecond", ordinal = BHonBacnetEngineeringUnits.TERABYTES_PER_SECOND),
    @Range(value = "tonsRefrigerationHour", ordinal = BHonBacnetEngineeringUnits.TONS_REFRIGERATION_HOUR),
    @Range(value = "torr", ordinal = BHonBacnetEngineeringUnits.TORR),
    @Range(value = "torrDifferential", ordinal = BHonBacnetEngineeringUnits.TORR_DIFFERENTIAL),
    @Range(value = "voltAmpereHour", ordinal = BHonBacnetEngineeringUnits.VOLT_AMPERE_HOUR),
    @Range(value = "voltAmpereReactiveHour", ordinal = BHonBacnetEngineeringUnits.VOLT_AMPERE_REACTIVE_HOUR),
    @Range(value = "wattHoursPerSquareFoot", ordinal = BHonBacnetEngineeringUnits.WATT_HOURS_PER_SQUARE_FOOT),
    @Range(value = "wattHoursPerSquareMeter", ordinal = BHonBacnetEngineeringUnits.WATT_HOURS_PER_SQUARE_METER),
    @Range(value = "won", ordinal = BHonBacnetEngineeringUnits.WON),
    @Range(value = "yard", ordinal = BHonBacnetEngineeringUnits.YARD),
    @Range(value = "yen", ordinal = BHonBacnetEngineeringUnits.YEN),
  }
)
public final class BHonBacnetEngineeringUnits extends BFrozenEnum implements BacnetConst
{
  // Ordinal 95 stands apart from the rest, which start at 500, so the 404 numbers from 96 to 499
  // belong to no value here. The ordinals are sparse, and code must not treat them as a dense
  // zero-based index or size an array by the number of values.
  public static final int NO_UNITS                                   = 95;
  // ACRE opens a run that rises by exactly one per constant up to YEN at 630, giving 630 - 500 + 1
  // = 131 values, and the constants follow the order in which their tags sort. Renumbering or
  // inserting mid-run changes which unit an existing number resolves to through make(int). New
  // units therefore go at 631 and above, each with a matching @Range entry and instance field.
  public static final int ACRE                                       = 500;  //  area
  public static final int AMPERE_HOUR                                = 501;  //  electrical
  public static final int ATMOSPHERE                                 = 502;  //  pressure
  public static final int ATMOSPHERE_DIFFERENTIAL                    = 503;  //  pressure
  public static final int BAR_DIFFERENTIAL                           = 504;  //  pressure
  // Data-size units come as size and per-second pairs on neighbouring ordinals: BIT 505 with
  // BITS_PER_SECOND 506, BYTE_UNIT 510 with BYTES_PER_SECOND 511. The same holds for the kilo,
  // mega, giga and tera forms further down, for example GIGABIT 537 with GIGABITS_PER_SECOND 538.
  // The pairing comes only from tag order, and no code checks it.
  public static final int BIT                                        = 505;  //  computer
  public static final int BITS_PER_SECOND                            = 506;  //  computer
  public static final int BTU_PER_POUND                              = 507;  //  energy
  public static final int BTUS_PER_HOUR_PER_SQUARE_FOOT              = 508;  //  energy
  public static final int BTUS_PER_SQUARE_FOOT                       = 509;  //  energy
  // Java reserves byte as a keyword, so the instance field cannot be the bare word and the tag is
  // byteUnit. The static block still looks the Niagara unit up under the name byte and maps it to
  // this ordinal, 510.
  public static final int BYTE_UNIT                                  = 510;  //  computer
  public static final int BYTES_PER_SECOND                           = 511;  //  computer
  public static final int CALORIE                                    = 512;  //  energy
  public static final int CALORIE_PER_GRAM                           = 513;  //  energy
  public static final int CANDLE_POWER                               = 514;  //  light
  public static final int CELSIUS_DEGREES                            = 515;  //  temperature
  public static final int CENTIMETERS_OF_MERCURY_DIFFERENTIAL        = 516;  //  pressure
  public static final int CENTIMETERS_OF_WATER_DIFFERENTIAL          = 517;  //  pressure
  public static final int COULOMB                                    = 518;  //  electrical
  public static final int CUBIC_CENTIMETER                           = 519;  //  volume
  public static final int CUBIC_INCH                                 = 520;  //  volume
  public static final int CUBIC_MILLIMETER                           = 521;  //  volume
  public static final int CUBIC_YARD                                 = 522;  //  volume
  public static final int DB_AMPERE                                  = 523;  //  electrical
  public static final int DB_MICRO_VOLT                              = 524;  //  electrical
  public static final int DECATHERMS                                 = 525;  //  energy
  public static final int DEGREES_KELVIN_PER_SECOND                  = 526;  //  temperature rate of change
  public static final int DELTA_BTUS_PER_POUND                       = 527;  //  energy
  public static final int DELTA_KILOJOULES_PER_KILOGRAM              = 528;  //  energy
  // Currencies do not form their own block. DOLLAR 529, EURO 530, FRANC 535, LIRA 571, PESETA 599,
  // RUPEE 609, WON 628 and YEN 630 are spread through the run because ordinals follow tag order,
  // not the quantity named in the trailing comments, so a unit's category cannot be derived from
  // its number.
  public static final int DOLLAR                                     = 529;  //  currency
  public static final int EURO                                       = 530;  //  currency
  public static final int FLUID_OUNCE                                = 531;  //  volume
  public static final int FOOT_POUNDS_PER_SECOND                     = 532;  //  energy rate of change
  public static final int FOOTCANDLE                                 = 533;  //  light
  public static final int FORMAZIN_NEPHELOMETRIC_UNIT                = 534;  //  turbidity
  public static final int FRANC                                      = 535;  //  currency
  public static final int GALLONS_PER_SECOND                         = 536;  //  volume rate of change
  public static final int GIGABIT                                    = 537;  //  computer
  public static final int GIGABITS_PER_SECOND                        = 538;  //  computer
  public static final int GIGABYTE                                   = 539;  //  computer
  public static final int GIGABYTES_PER_SECOND                       = 540;  //  computer
  public static final int GIGAJOULE                                  = 541;  //  energy
  public static final int GIGAWATT                                   = 542;  //  power
  public static final int HECTOPASCAL_DIFFERENTIAL                   = 543;  //  pressure
  public static final int HORSEPOWER_HOUR                            = 544;  //  energy
  public static final int IMPERIAL_GALLONS_PER_HOUR                  = 545;  //  volume rate of change
  public static final int IMPERIAL_GALLONS_PER_SECOND                = 546;  //  volume rate of change
  public static final int INCHES_OF_MERCURY_DIFFERENTIAL             = 547;  //  pressure
  public static final int INCHES_OF_WATER_DIFFERENTIAL               = 548;  //  pressure
  public static final int JOULES_PER_GRAM                            = 549;  //  energy
  public static final int JOULES_PER_HOUR                            = 550;  //  energy rate of change
  public static final int JOULES_PER_KILOGRAM                        = 551;  //  energy
  public static final int JOULES_PER_KILOGRAM_SE                     = 552;  //  energy
  public static final int JOULES_PER_SQUARE_METER                    = 553;  //  energy
  public static final int JULIAN_MONTH                               = 554;  //  time
  public static final int KILOBIT                                    = 555;  //  computer
  public static final int KILOBITS_PER_SECOND                        = 556;  //  computer
  public static final int KILOBTUS_PER_HOUR_PER_SQUARE_FOOT          = 557;  //  energy
  public static final int KILOBTUS_PER_SQUARE_FOOT                   = 558;  //  energy
  public static final int KILOBYTE                                   = 559;  //  computer
  public static final int KILOBYTES_PER_SECOND                       = 560;  //  computer
  public static final int KILOGRAMS_PER_SQUARE_METER                 = 561;  //  area density
  public static final int KILOJOULES_PER_HOUR                        = 562;  //  energy rate of change
  public static final int KILOLITER                                  = 563;  //  volume
  public static final int KILOLUX                                    = 564;  //  light
  public static final int KILOMETERS_PER_SECOND                      = 565;  //  speed
  public static final int KILOPASCAL_DIFFERENTIAL                    = 566;  //  pressure
  public static final int KILOVOLT_AMPERE_HOUR                       = 567;  //  energy
  public static final int KILOVOLT_AMPERE_REACTIVE_HOUR              = 568;  //  energy
  public static final int KILOWATTS_PER_SQUARE_FOOT                  = 569;  //  energy rate of change
  public static final int KILOWATTS_PER_SQUARE_METER                 = 570;  //  energy rate of change
  public static final int LIRA                                       = 571;  //  currency
  public static final int LUMEN_PER_SQUARE_FOOT                      = 572;  //  illumination
  public static final int LUMEN_PER_SQUARE_METER                     = 573;  //  illumination
  public static final int MEGABIT                                    = 574;  //  computer
  public static final int MEGABITS_PER_SECOND                        = 575;  //  computer
  public static final int MEGABYTE                                   = 576;  //  computer
  public static final int MEGABYTES_PER_SECOND                       = 577;  //  computer
  public static final int MEGAVOLT_AMPERE_HOUR                       = 578;  //  energy
  public static final int MEGAVOLT_AMPERE_REACTIVE_HOUR              = 579;  //  energy
  public static final int MEGAWATT_HOURS_PER_SQUARE_FOOT             = 580;  //  energy
  public static final int MEGAWATT_HOURS_PER_SQUARE_METER            = 581;  //  energy
  public static final int MEGAWATTS_PER_SQUARE_FOOT                  = 582;  //  energy rate of change
  public static final int MEGAWATTS_PER_SQUARE_METER                 = 583;  //  energy rate of change
  public static final int METRIC_TON                                 = 584;  //  weight
  public static final int METRIC_TONS_PER_HOUR                       = 585;  //  flow rate
  public static final int MICROSECOND                                = 586;  //  time
  public static final int MILE                                       = 587;  //  distance
  public static final int MILLIAMPERE_HOUR                           = 588;  //  electrical
  public static final int MILLIBAR_DIFFERENTIAL                      = 589;  //  pressure
  public static final int MILLIKELVIN                                = 590;  //  temperature
  public static final int MILLILITERS_PER_HOUR                       = 591;  //  volumetric flow rate of change
  public static final int MILLILITERS_PER_MINUTE                     = 592;  //  volumetric flow rate of change
  public static final int MILLIMETERS_OF_MERCURY_DIFFERENTIAL        = 593;  //  pressure
  public static final int NANOSECOND                                 = 594;  //  time
  public static final int NEWTONS_PER_METER_ST                       = 595;  //  surface tension
  public static final int OUNCE                                      = 596;  //  weight
  public static final int PARTS_PER_UNIT                             = 597;  //  concentration
  public static final int PASCAL_DIFFERENTIAL                        = 598;  //  pressure
  public static final int PESETA                                     = 599;  //  currency
  public static final int PINT                                       = 600;  //  volume
  public static final int POUND                                      = 601;  //  weight
  public static final int POUND_FORCE                                = 602;  //  force
  public static final int POUNDS_PER_HOUR                            = 603;  //  flow rate
  public static final int POUNDS_PER_SQUARE_INCH_DIFFERENTIAL        = 604;  //  pressure
  public static final int POUNDS_PER_SQUARE_INCH_GAUGE               = 605;  //  pressure
  public static final int QUART                                      = 606;  //  volume
  public static final int RADIANS_PER_SECOND_SQUARED                 = 607;  //  angular acceleration
  public static final int REVOLUTIONS_PER_SECOND                     = 608;  //  angular velocity
  public static final int RUPEE                                      = 609;  //  currency
  public static final int SHORT_TON                                  = 610;  //  weight
  public static final int SQUARE_KILOMETER                           = 611;  //  area
  public static final int SQUARE_MILE                                = 612;  //  area
  public static final int SQUARE_MILLIMETER                          = 613;  //  area
  public static final int SQUARE_YARD                                = 614;  //  area
  public static final int STERADIAN                                  = 615;  //  solid angle
  public static final int TENTHS_SECOND                              = 616;  //  time
  public static final int TERABIT                                    = 617;  //  computer
  public static final int TERABITS_PER_SECOND                        = 618;  //  computer
  public static final int TERABYTE                                   = 619;  //  computer
  public static final int TERABYTES_PER_SECOND                       = 620;  //  computer
  public static final int TONS_REFRIGERATION_HOUR                    = 621;  //  energy
  public static final int TORR                                       = 622;  //  pressure
  public static final int TORR_DIFFERENTIAL                          = 623;  //  pressure
  public static final int VOLT_AMPERE_HOUR                           = 624;  //  energy
  public static final int VOLT_AMPERE_REACTIVE_HOUR                  = 625;  //  energy
  public static final int WATT_HOURS_PER_SQUARE_FOOT                 = 626;  //  energy
  public static final int WATT_HOURS_PER_SQUARE_METER                = 627;  //  energy
  public static final int WON                                        = 628;  //  currency
  public static final int YARD                                       = 629;  //  distance
  // YEN closes the run. A new unit needs an ordinal here, a @Range entry whose tag matches its
  // instance field name, and the field itself. It also needs a put in the static block, or
  // make(BUnit) will return noUnits for it.
  public static final int YEN                                        = 630;  //  currency

  // The instance fields must stay above DEFAULT, the map and the static block, which read them
  // while the class initializes. Java runs static initializers in text order, so any of those
  // readers placed above this list would see null. noUnits also serves as the handle through which
  // make(int) and make(String) reach the range shared by all values.
  public static final BHonBacnetEngineeringUnits noUnits                                 = new BHonBacnetEngineeringUnits(NO_UNITS);
  public static final BHonBacnetEngineeringUnits acre                                    = new BHonBacnetEngineeringUnits(ACRE);
  public static final BHonBacnetEngineeringUnits ampereHour                              = new BHonBacnetEngineeringUnits(AMPERE_HOUR);
  public static final BHonBacnetEngineeringUnits atmosphere                              = new BHonBacnetEngineeringUnits(ATMOSPHERE);
  public static final BHonBacnetEngineeringUnits atmosphereDifferential                  = new BHonBacnetEngineeringUnits(ATMOSPHERE_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits barDifferential                         = new BHonBacnetEngineeringUnits(BAR_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits bit                                     = new BHonBacnetEngineeringUnits(BIT);
  public static final BHonBacnetEngineeringUnits bitsPerSecond                           = new BHonBacnetEngineeringUnits(BITS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits btuPerPound                             = new BHonBacnetEngineeringUnits(BTU_PER_POUND);
  public static final BHonBacnetEngineeringUnits btusPerHourPerSquareFoot                = new BHonBacnetEngineeringUnits(BTUS_PER_HOUR_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits btusPerSquareFoot                       = new BHonBacnetEngineeringUnits(BTUS_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits byteUnit                                = new BHonBacnetEngineeringUnits(BYTE_UNIT);
  public static final BHonBacnetEngineeringUnits bytesPerSecond                          = new BHonBacnetEngineeringUnits(BYTES_PER_SECOND);
  public static final BHonBacnetEngineeringUnits calorie                                 = new BHonBacnetEngineeringUnits(CALORIE);
  public static final BHonBacnetEngineeringUnits caloriePerGram                          = new BHonBacnetEngineeringUnits(CALORIE_PER_GRAM);
  public static final BHonBacnetEngineeringUnits candlePower                             = new BHonBacnetEngineeringUnits(CANDLE_POWER);
  public static final BHonBacnetEngineeringUnits celsiusDegrees                          = new BHonBacnetEngineeringUnits(CELSIUS_DEGREES);
  public static final BHonBacnetEngineeringUnits centimetersOfMercuryDifferential        = new BHonBacnetEngineeringUnits(CENTIMETERS_OF_MERCURY_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits centimetersOfWaterDifferential          = new BHonBacnetEngineeringUnits(CENTIMETERS_OF_WATER_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits coulomb                                 = new BHonBacnetEngineeringUnits(COULOMB);
  public static final BHonBacnetEngineeringUnits cubicCentimeter                         = new BHonBacnetEngineeringUnits(CUBIC_CENTIMETER);
  public static final BHonBacnetEngineeringUnits cubicInch                               = new BHonBacnetEngineeringUnits(CUBIC_INCH);
  public static final BHonBacnetEngineeringUnits cubicMillimeter                         = new BHonBacnetEngineeringUnits(CUBIC_MILLIMETER);
  public static final BHonBacnetEngineeringUnits cubicYard                               = new BHonBacnetEngineeringUnits(CUBIC_YARD);
  public static final BHonBacnetEngineeringUnits dbAmpere                                = new BHonBacnetEngineeringUnits(DB_AMPERE);
  public static final BHonBacnetEngineeringUnits dbMicroVolt                             = new BHonBacnetEngineeringUnits(DB_MICRO_VOLT);
  public static final BHonBacnetEngineeringUnits decatherms                              = new BHonBacnetEngineeringUnits(DECATHERMS);
  public static final BHonBacnetEngineeringUnits degreesKelvinPerSecond                  = new BHonBacnetEngineeringUnits(DEGREES_KELVIN_PER_SECOND);
  public static final BHonBacnetEngineeringUnits deltaBtusPerPound                       = new BHonBacnetEngineeringUnits(DELTA_BTUS_PER_POUND);
  public static final BHonBacnetEngineeringUnits deltaKilojoulesPerKilogram              = new BHonBacnetEngineeringUnits(DELTA_KILOJOULES_PER_KILOGRAM);
  public static final BHonBacnetEngineeringUnits dollar                                  = new BHonBacnetEngineeringUnits(DOLLAR);
  public static final BHonBacnetEngineeringUnits euro                                    = new BHonBacnetEngineeringUnits(EURO);
  public static final BHonBacnetEngineeringUnits fluidOunce                              = new BHonBacnetEngineeringUnits(FLUID_OUNCE);
  public static final BHonBacnetEngineeringUnits footPoundsPerSecond                     = new BHonBacnetEngineeringUnits(FOOT_POUNDS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits footcandle                              = new BHonBacnetEngineeringUnits(FOOTCANDLE);
  public static final BHonBacnetEngineeringUnits formazinNephelometricUnit               = new BHonBacnetEngineeringUnits(FORMAZIN_NEPHELOMETRIC_UNIT);
  public static final BHonBacnetEngineeringUnits franc                                   = new BHonBacnetEngineeringUnits(FRANC);
  public static final BHonBacnetEngineeringUnits gallonsPerSecond                        = new BHonBacnetEngineeringUnits(GALLONS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits gigabit                                 = new BHonBacnetEngineeringUnits(GIGABIT);
  public static final BHonBacnetEngineeringUnits gigabitsPerSecond                       = new BHonBacnetEngineeringUnits(GIGABITS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits gigabyte                                = new BHonBacnetEngineeringUnits(GIGABYTE);
  public static final BHonBacnetEngineeringUnits gigabytesPerSecond                      = new BHonBacnetEngineeringUnits(GIGABYTES_PER_SECOND);
  public static final BHonBacnetEngineeringUnits gigajoule                               = new BHonBacnetEngineeringUnits(GIGAJOULE);
  public static final BHonBacnetEngineeringUnits gigawatt                                = new BHonBacnetEngineeringUnits(GIGAWATT);
  public static final BHonBacnetEngineeringUnits hectopascalDifferential                 = new BHonBacnetEngineeringUnits(HECTOPASCAL_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits horsepowerHour                          = new BHonBacnetEngineeringUnits(HORSEPOWER_HOUR);
  public static final BHonBacnetEngineeringUnits imperialGallonsPerHour                  = new BHonBacnetEngineeringUnits(IMPERIAL_GALLONS_PER_HOUR);
  public static final BHonBacnetEngineeringUnits imperialGallonsPerSecond                = new BHonBacnetEngineeringUnits(IMPERIAL_GALLONS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits inchesOfMercuryDifferential             = new BHonBacnetEngineeringUnits(INCHES_OF_MERCURY_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits inchesOfWaterDifferential               = new BHonBacnetEngineeringUnits(INCHES_OF_WATER_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits joulesPerGram                           = new BHonBacnetEngineeringUnits(JOULES_PER_GRAM);
  public static final BHonBacnetEngineeringUnits joulesPerHour                           = new BHonBacnetEngineeringUnits(JOULES_PER_HOUR);
  public static final BHonBacnetEngineeringUnits joulesPerKilogram                       = new BHonBacnetEngineeringUnits(JOULES_PER_KILOGRAM);
  public static final BHonBacnetEngineeringUnits joulesPerKilogramSe                     = new BHonBacnetEngineeringUnits(JOULES_PER_KILOGRAM_SE);
  public static final BHonBacnetEngineeringUnits joulesPerSquareMeter                    = new BHonBacnetEngineeringUnits(JOULES_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits julianMonth                             = new BHonBacnetEngineeringUnits(JULIAN_MONTH);
  public static final BHonBacnetEngineeringUnits kilobit                                 = new BHonBacnetEngineeringUnits(KILOBIT);
  public static final BHonBacnetEngineeringUnits kilobitsPerSecond                       = new BHonBacnetEngineeringUnits(KILOBITS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits kilobtusPerHourPerSquareFoot            = new BHonBacnetEngineeringUnits(KILOBTUS_PER_HOUR_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits kilobtusPerSquareFoot                   = new BHonBacnetEngineeringUnits(KILOBTUS_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits kilobyte                                = new BHonBacnetEngineeringUnits(KILOBYTE);
  public static final BHonBacnetEngineeringUnits kilobytesPerSecond                      = new BHonBacnetEngineeringUnits(KILOBYTES_PER_SECOND);
  public static final BHonBacnetEngineeringUnits kilogramsPerSquareMeter                 = new BHonBacnetEngineeringUnits(KILOGRAMS_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits kilojoulesPerHour                       = new BHonBacnetEngineeringUnits(KILOJOULES_PER_HOUR);
  public static final BHonBacnetEngineeringUnits kiloliter                               = new BHonBacnetEngineeringUnits(KILOLITER);
  public static final BHonBacnetEngineeringUnits kilolux                                 = new BHonBacnetEngineeringUnits(KILOLUX);
  public static final BHonBacnetEngineeringUnits kilometersPerSecond                     = new BHonBacnetEngineeringUnits(KILOMETERS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits kilopascalDifferential                  = new BHonBacnetEngineeringUnits(KILOPASCAL_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits kilovoltAmpereHour                      = new BHonBacnetEngineeringUnits(KILOVOLT_AMPERE_HOUR);
  public static final BHonBacnetEngineeringUnits kilovoltAmpereReactiveHour              = new BHonBacnetEngineeringUnits(KILOVOLT_AMPERE_REACTIVE_HOUR);
  public static final BHonBacnetEngineeringUnits kilowattsPerSquareFoot                  = new BHonBacnetEngineeringUnits(KILOWATTS_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits kilowattsPerSquareMeter                 = new BHonBacnetEngineeringUnits(KILOWATTS_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits lira                                    = new BHonBacnetEngineeringUnits(LIRA);
  public static final BHonBacnetEngineeringUnits lumenPerSquareFoot                      = new BHonBacnetEngineeringUnits(LUMEN_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits lumenPerSquareMeter                     = new BHonBacnetEngineeringUnits(LUMEN_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits megabit                                 = new BHonBacnetEngineeringUnits(MEGABIT);
  public static final BHonBacnetEngineeringUnits megabitsPerSecond                       = new BHonBacnetEngineeringUnits(MEGABITS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits megabyte                                = new BHonBacnetEngineeringUnits(MEGABYTE);
  public static final BHonBacnetEngineeringUnits megabytesPerSecond                      = new BHonBacnetEngineeringUnits(MEGABYTES_PER_SECOND);
  public static final BHonBacnetEngineeringUnits megavoltAmpereHour                      = new BHonBacnetEngineeringUnits(MEGAVOLT_AMPERE_HOUR);
  public static final BHonBacnetEngineeringUnits megavoltAmpereReactiveHour              = new BHonBacnetEngineeringUnits(MEGAVOLT_AMPERE_REACTIVE_HOUR);
  public static final BHonBacnetEngineeringUnits megawattHoursPerSquareFoot              = new BHonBacnetEngineeringUnits(MEGAWATT_HOURS_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits megawattHoursPerSquareMeter             = new BHonBacnetEngineeringUnits(MEGAWATT_HOURS_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits megawattsPerSquareFoot                  = new BHonBacnetEngineeringUnits(MEGAWATTS_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits megawattsPerSquareMeter                 = new BHonBacnetEngineeringUnits(MEGAWATTS_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits metricTon                               = new BHonBacnetEngineeringUnits(METRIC_TON);
  public static final BHonBacnetEngineeringUnits metricTonsPerHour                       = new BHonBacnetEngineeringUnits(METRIC_TONS_PER_HOUR);
  public static final BHonBacnetEngineeringUnits microsecond                             = new BHonBacnetEngineeringUnits(MICROSECOND);
  public static final BHonBacnetEngineeringUnits mile                                    = new BHonBacnetEngineeringUnits(MILE);
  public static final BHonBacnetEngineeringUnits milliampereHour                         = new BHonBacnetEngineeringUnits(MILLIAMPERE_HOUR);
  public static final BHonBacnetEngineeringUnits millibarDifferential                    = new BHonBacnetEngineeringUnits(MILLIBAR_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits millikelvin                             = new BHonBacnetEngineeringUnits(MILLIKELVIN);
  public static final BHonBacnetEngineeringUnits millilitersPerHour                      = new BHonBacnetEngineeringUnits(MILLILITERS_PER_HOUR);
  public static final BHonBacnetEngineeringUnits millilitersPerMinute                    = new BHonBacnetEngineeringUnits(MILLILITERS_PER_MINUTE);
  public static final BHonBacnetEngineeringUnits millimetersOfMercuryDifferential        = new BHonBacnetEngineeringUnits(MILLIMETERS_OF_MERCURY_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits nanosecond                              = new BHonBacnetEngineeringUnits(NANOSECOND);
  public static final BHonBacnetEngineeringUnits newtonsPerMeterSt                       = new BHonBacnetEngineeringUnits(NEWTONS_PER_METER_ST);
  public static final BHonBacnetEngineeringUnits ounce                                   = new BHonBacnetEngineeringUnits(OUNCE);
  public static final BHonBacnetEngineeringUnits partsPerUnit                            = new BHonBacnetEngineeringUnits(PARTS_PER_UNIT);
  public static final BHonBacnetEngineeringUnits pascalDifferential                      = new BHonBacnetEngineeringUnits(PASCAL_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits peseta                                  = new BHonBacnetEngineeringUnits(PESETA);
  public static final BHonBacnetEngineeringUnits pint                                    = new BHonBacnetEngineeringUnits(PINT);
  public static final BHonBacnetEngineeringUnits pound                                   = new BHonBacnetEngineeringUnits(POUND);
  public static final BHonBacnetEngineeringUnits poundForce                              = new BHonBacnetEngineeringUnits(POUND_FORCE);
  public static final BHonBacnetEngineeringUnits poundsPerHour                           = new BHonBacnetEngineeringUnits(POUNDS_PER_HOUR);
  public static final BHonBacnetEngineeringUnits poundsPerSquareInchDifferential         = new BHonBacnetEngineeringUnits(POUNDS_PER_SQUARE_INCH_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits poundsPerSquareInchGauge                = new BHonBacnetEngineeringUnits(POUNDS_PER_SQUARE_INCH_GAUGE);
  public static final BHonBacnetEngineeringUnits quart                                   = new BHonBacnetEngineeringUnits(QUART);
  public static final BHonBacnetEngineeringUnits radiansPerSecondSquared                 = new BHonBacnetEngineeringUnits(RADIANS_PER_SECOND_SQUARED);
  public static final BHonBacnetEngineeringUnits revolutionsPerSecond                    = new BHonBacnetEngineeringUnits(REVOLUTIONS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits rupee                                   = new BHonBacnetEngineeringUnits(RUPEE);
  public static final BHonBacnetEngineeringUnits shortTon                                = new BHonBacnetEngineeringUnits(SHORT_TON);
  public static final BHonBacnetEngineeringUnits squareKilometer                         = new BHonBacnetEngineeringUnits(SQUARE_KILOMETER);
  public static final BHonBacnetEngineeringUnits squareMile                              = new BHonBacnetEngineeringUnits(SQUARE_MILE);
  public static final BHonBacnetEngineeringUnits squareMillimeter                        = new BHonBacnetEngineeringUnits(SQUARE_MILLIMETER);
  public static final BHonBacnetEngineeringUnits squareYard                              = new BHonBacnetEngineeringUnits(SQUARE_YARD);
  public static final BHonBacnetEngineeringUnits steradian                               = new BHonBacnetEngineeringUnits(STERADIAN);
  public static final BHonBacnetEngineeringUnits tenthsSecond                            = new BHonBacnetEngineeringUnits(TENTHS_SECOND);
  public static final BHonBacnetEngineeringUnits terabit                                 = new BHonBacnetEngineeringUnits(TERABIT);
  public static final BHonBacnetEngineeringUnits terabitsPerSecond                       = new BHonBacnetEngineeringUnits(TERABITS_PER_SECOND);
  public static final BHonBacnetEngineeringUnits terabyte                                = new BHonBacnetEngineeringUnits(TERABYTE);
  public static final BHonBacnetEngineeringUnits terabytesPerSecond                      = new BHonBacnetEngineeringUnits(TERABYTES_PER_SECOND);
  public static final BHonBacnetEngineeringUnits tonsRefrigerationHour                   = new BHonBacnetEngineeringUnits(TONS_REFRIGERATION_HOUR);
  public static final BHonBacnetEngineeringUnits torr                                    = new BHonBacnetEngineeringUnits(TORR);
  public static final BHonBacnetEngineeringUnits torrDifferential                        = new BHonBacnetEngineeringUnits(TORR_DIFFERENTIAL);
  public static final BHonBacnetEngineeringUnits voltAmpereHour                          = new BHonBacnetEngineeringUnits(VOLT_AMPERE_HOUR);
  public static final BHonBacnetEngineeringUnits voltAmpereReactiveHour                  = new BHonBacnetEngineeringUnits(VOLT_AMPERE_REACTIVE_HOUR);
  public static final BHonBacnetEngineeringUnits wattHoursPerSquareFoot                  = new BHonBacnetEngineeringUnits(WATT_HOURS_PER_SQUARE_FOOT);
  public static final BHonBacnetEngineeringUnits wattHoursPerSquareMeter                 = new BHonBacnetEngineeringUnits(WATT_HOURS_PER_SQUARE_METER);
  public static final BHonBacnetEngineeringUnits won                                     = new BHonBacnetEngineeringUnits(WON);
  public static final BHonBacnetEngineeringUnits yard                                    = new BHonBacnetEngineeringUnits(YARD);
  public static final BHonBacnetEngineeringUnits yen                                     = new BHonBacnetEngineeringUnits(YEN);

  // Resolves an ordinal through the range that all values share; noUnits only supplies access to
  // that range. With the @Range list above, make(515) gives the entry paired with celsiusDegrees
  // and make(95) the one paired with noUnits. The numbers 96 to 499 and everything above 630 have
  // no entry, and what happens for them is decided by the range's get method, not by code here.
  public static BHonBacnetEngineeringUnits make(int ordinal)
  {
    return (BHonBacnetEngineeringUnits) noUnits.getRange().get(ordinal, false);
  }

  // Matches the camel-case tags of the @Range list, such as celsiusDegrees, not the spaced Niagara
  // names such as celsius degrees that the static block looks up; the two spellings differ for
  // every multi-word unit. A literal null argument is ambiguous at compile time between this
  // overload and make(BUnit), because neither String nor BUnit extends the other. Callers holding
  // null must cast it to pick an overload.
  public static BHonBacnetEngineeringUnits make(String tag)
  {
    // Takes the same route to the shared range as make(int), so make("yen") and make(630) both
    // look up the @Range entry that pairs yen with YEN.
    return (BHonBacnetEngineeringUnits) noUnits.getRange().get(tag);
  }

  // Private, so the static instance fields are the only values of this final class, each handing
  // its ordinal to BFrozenEnum. Construction happens only during class initialization, in the
  // order the fields are declared.
  private BHonBacnetEngineeringUnits(int ordinal)
  {
    super(ordinal);
  }

  // Same object as noUnits, ordinal 95, and the same value make(BUnit) falls back to. It holds a
  // real instance only because noUnits is declared earlier in the text; moved above that field,
  // DEFAULT would be captured as null.
  public static final BHonBacnetEngineeringUnits DEFAULT = noUnits;

  // Reports the Niagara Type held in TYPE, so every instance answers with the same object.
  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Sys.loadType runs once, during class initialization, and ties this Java class to its Niagara
  // Type, which getType returns for every instance.
  public static final Type TYPE = Sys.loadType(BHonBacnetEngineeringUnits.class);

  // Translates a Niagara unit into the BACnet value with one hash lookup in the map the static
  // block fills. It never returns null: a null argument and a miss both give noUnits, and every
  // stored value is an instance field built before the block runs. Example: the unit found under
  // the name ampere hour maps to ampereHour, ordinal 501. A unit whose name the block never looked
  // up yields noUnits, ordinal 95.
  public static BHonBacnetEngineeringUnits make(BUnit niagaraUnits) {
    // HashMap accepts a null key, so checking here keeps a null argument from being looked up in
    // the map at all.
    if (niagaraUnits == null) {
      return noUnits;
    }
    // The lookup uses BUnit's equals and hashCode. A caller's unit resolves only if it compares
    // equal to an object BUnit.getUnit returned for one of the names while the static block ran.
    BHonBacnetEngineeringUnits bacnetUnits = BHonBacnetEngineeringUnits.map.get(niagaraUnits);
    // A miss covers every unit whose name is not in the static block's list, and it gives noUnits
    // instead of raising an error. Callers therefore cannot tell an unmapped unit from a real
    // absence of units by the result alone.
    if (bacnetUnits == null) {
      return noUnits;
    }
    return bacnetUnits;
  }

  // Keys are the BUnit objects looked up by name in the static block; values are the matching
  // instances. It must be declared above that block, since Java runs the initializers in text
  // order and the block would otherwise call put on null. Only the static block writes to it, and
  // class initialization completes those writes before make(BUnit) can read. Any write added later
  // would need synchronization, since HashMap provides none.
  private static HashMap<BUnit, BHonBacnetEngineeringUnits> map = new HashMap<BUnit, BHonBacnetEngineeringUnits>();

  private String niagaraName;

  // Runs once when the class initializes, after the instances, TYPE and the map above exist. Each
  // pair looks up one Niagara unit name and maps it to one instance, so this list and the instance
  // fields must be kept in step by hand. An instance with no pair here stays reachable by ordinal
  // and tag, but make(BUnit) never returns it.
  static
  {
    // ensures the unit database is loaded before units are looked up
    UnitDatabase.getDefault();

    // Scratch variable reassigned by every pair below; its initial null is never put into the map.
    BUnit unit = null;

    // This pair covers only the unit registered under the name null. The fallback itself does not
    // depend on it: make(BUnit) returns noUnits for a null argument and for any miss whether or
    // not this entry exists.
    unit = BUnit.getUnit("null");  // it will fall through for unknown units to noUnits
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.noUnits);
    // From here each pair looks up a spaced Niagara name and maps it to the instance whose tag is
    // that name in camel case: acre maps to acre (500), ampere hour to ampereHour (501). HashMap
    // keeps one value per key, so if two names ever resolved to the same BUnit, the later put
    // would replace the earlier mapping.
    unit = BUnit.getUnit("acre");
    BHonBacnetEngineeringUnits.map.put(unit,BHonBacnetEngineeringUnits.acre);
    unit = BUnit.getUnit("ampere hour");
    BHonBacnetEngineeringUnits.map.put(unit,BHonBacnetEngineeringUnits.ampereHour);
    unit = BUnit.getUnit("atmosphere");
    BHonBacnetEngineeringUnits.map.put(unit,BHonBacnetEngineeringUnits.atmosphere);
    // Absolute and differential forms are separate keys: atmosphere maps to 502 and atmosphere
    // differential to 503, and the same split recurs for torr at 622 and 623. A point with the
    // absolute unit therefore never picks up the differential ordinal, and the reverse holds too.
    unit = BUnit.getUnit("atmosphere differential");
    BHonBacnetEngineeringUnits.map.put(unit,BHonBacnetEngineeringUnits.atmosphereDifferential);
    unit = BUnit.getUnit("bar differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.barDifferential);
    unit = BUnit.getUnit("bit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.bit);
    unit = BUnit.getUnit("bits per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.bitsPerSecond);
    unit = BUnit.getUnit("btu per pound");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.btuPerPound);
    unit = BUnit.getUnit("btus per hour per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.btusPerHourPerSquareFoot);
    unit = BUnit.getUnit("btus per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.btusPerSquareFoot);
    // The lookup name is the plain word byte; only the field and tag carry the Unit suffix, so
    // this pair lands on ordinal 510.
    unit = BUnit.getUnit("byte");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.byteUnit);
    unit = BUnit.getUnit("bytes per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.bytesPerSecond);
    unit = BUnit.getUnit("calorie");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.calorie);
    unit = BUnit.getUnit("calorie per gram");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.caloriePerGram);
    unit = BUnit.getUnit("candle power");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.candlePower);
    // Worked case: a point carrying the Niagara unit named celsius degrees gets celsiusDegrees
    // from make(BUnit), whose ordinal is 515. make(515) and make("celsiusDegrees") go to the
    // @Range entry for that same tag.
    unit = BUnit.getUnit("celsius degrees");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.celsiusDegrees);
    unit = BUnit.getUnit("centimeters of mercury differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.centimetersOfMercuryDifferential);
    unit = BUnit.getUnit("centimeters of water differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.centimetersOfWaterDifferential);
    unit = BUnit.getUnit("coulomb");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.coulomb);
    unit = BUnit.getUnit("cubic centimeter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.cubicCentimeter);
    unit = BUnit.getUnit("cubic inch");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.cubicInch);
    unit = BUnit.getUnit("cubic millimeter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.cubicMillimeter);
    unit = BUnit.getUnit("cubic yard");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.cubicYard);
    unit = BUnit.getUnit("db ampere");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.dbAmpere);
    unit = BUnit.getUnit("db microVolt");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.dbMicroVolt);
    unit = BUnit.getUnit("decatherms");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.decatherms);
    unit = BUnit.getUnit("degrees kelvin per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.degreesKelvinPerSecond);
    unit = BUnit.getUnit("delta btus per pound");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.deltaBtusPerPound);
    unit = BUnit.getUnit("delta kilojoules per kilogram");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.deltaKilojoulesPerKilogram);
    // Currency units map like the physical ones, dollar to 529 and euro to 530. make(BUnit)
    // applies no conversion between them; it only picks the instance paired with the given unit.
    unit = BUnit.getUnit("dollar");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.dollar);
    unit = BUnit.getUnit("euro");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.euro);
    unit = BUnit.getUnit("fluid ounce");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.fluidOunce);
    unit = BUnit.getUnit("foot pounds per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.footPoundsPerSecond);
    unit = BUnit.getUnit("footcandle");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.footcandle);
    unit = BUnit.getUnit("formazin nephelometric unit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.formazinNephelometricUnit);
    unit = BUnit.getUnit("franc");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.franc);
    unit = BUnit.getUnit("gallons per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gallonsPerSecond);
    unit = BUnit.getUnit("gigabit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gigabit);
    unit = BUnit.getUnit("gigabits per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gigabitsPerSecond);
    unit = BUnit.getUnit("gigabyte");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gigabyte);
    unit = BUnit.getUnit("gigabytes per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gigabytesPerSecond);
    unit = BUnit.getUnit("gigajoule");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gigajoule);
    unit = BUnit.getUnit("gigawatt");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.gigawatt);
    unit = BUnit.getUnit("hectopascal differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.hectopascalDifferential);
    unit = BUnit.getUnit("horsepower hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.horsepowerHour);
    unit = BUnit.getUnit("imperial gallons per hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.imperialGallonsPerHour);
    unit = BUnit.getUnit("imperial gallons per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.imperialGallonsPerSecond);
    unit = BUnit.getUnit("inches of mercury differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.inchesOfMercuryDifferential);
    unit = BUnit.getUnit("inches of water differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.inchesOfWaterDifferential);
    unit = BUnit.getUnit("joules per gram");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.joulesPerGram);
    unit = BUnit.getUnit("joules per hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.joulesPerHour);
    unit = BUnit.getUnit("joules per kilogram");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.joulesPerKilogram);
    unit = BUnit.getUnit("joules per kilogram se");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.joulesPerKilogramSe);
    unit = BUnit.getUnit("joules per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.joulesPerSquareMeter);
    unit = BUnit.getUnit("julian month");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.julianMonth);
    unit = BUnit.getUnit("kilobit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilobit);
    unit = BUnit.getUnit("kilobits per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilobitsPerSecond);
    unit = BUnit.getUnit("kilobtus per hour per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilobtusPerHourPerSquareFoot);
    unit = BUnit.getUnit("kilobtus per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilobtusPerSquareFoot);
    unit = BUnit.getUnit("kilobyte");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilobyte);
    unit = BUnit.getUnit("kilobytes per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilobytesPerSecond);
    unit = BUnit.getUnit("kilograms per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilogramsPerSquareMeter);
    unit = BUnit.getUnit("kilojoules per hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilojoulesPerHour);
    unit = BUnit.getUnit("kiloliter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kiloliter);
    unit = BUnit.getUnit("kilolux");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilolux);
    unit = BUnit.getUnit("kilometers per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilometersPerSecond);
    unit = BUnit.getUnit("kilopascal differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilopascalDifferential);
    unit = BUnit.getUnit("kilovolt ampere hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilovoltAmpereHour);
    unit = BUnit.getUnit("kilovolt ampere reactive hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilovoltAmpereReactiveHour);
    unit = BUnit.getUnit("kilowatts per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilowattsPerSquareFoot);
    unit = BUnit.getUnit("kilowatts per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.kilowattsPerSquareMeter);
    unit = BUnit.getUnit("lira");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.lira);
    unit = BUnit.getUnit("lumen per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.lumenPerSquareFoot);
    unit = BUnit.getUnit("lumen per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.lumenPerSquareMeter);
    unit = BUnit.getUnit("megabit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megabit);
    unit = BUnit.getUnit("megabits per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megabitsPerSecond);
    unit = BUnit.getUnit("megabyte");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megabyte);
    unit = BUnit.getUnit("megabytes per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megabytesPerSecond);
    unit = BUnit.getUnit("megavolt ampere hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megavoltAmpereHour);
    unit = BUnit.getUnit("megavolt ampere reactive hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megavoltAmpereReactiveHour);
    unit = BUnit.getUnit("megawatt hours per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megawattHoursPerSquareFoot);
    unit = BUnit.getUnit("megawatt hours per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megawattHoursPerSquareMeter);
    unit = BUnit.getUnit("megawatts per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megawattsPerSquareFoot);
    unit = BUnit.getUnit("megawatts per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.megawattsPerSquareMeter);
    unit = BUnit.getUnit("metric ton");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.metricTon);
    unit = BUnit.getUnit("metric tons per hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.metricTonsPerHour);
    unit = BUnit.getUnit("microsecond");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.microsecond);
    unit = BUnit.getUnit("mile");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.mile);
    unit = BUnit.getUnit("milliampere hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.milliampereHour);
    unit = BUnit.getUnit("millibar differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.millibarDifferential);
    unit = BUnit.getUnit("millikelvin");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.millikelvin);
    unit = BUnit.getUnit("milliliters per hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.millilitersPerHour);
    unit = BUnit.getUnit("milliliters per minute");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.millilitersPerMinute);
    unit = BUnit.getUnit("millimeters of mercury differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.millimetersOfMercuryDifferential);
    unit = BUnit.getUnit("nanosecond");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.nanosecond);
    unit = BUnit.getUnit("newtons per meter st");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.newtonsPerMeterSt);
    unit = BUnit.getUnit("ounce");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.ounce);
    unit = BUnit.getUnit("parts per unit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.partsPerUnit);
    unit = BUnit.getUnit("pascal differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.pascalDifferential);
    unit = BUnit.getUnit("peseta");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.peseta);
    unit = BUnit.getUnit("pint");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.pint);
    // pound, pound force and pounds per hour are three distinct keys mapping to 601, 602 and 603.
    // Sharing a name prefix gives no fallback from one to another; each unit needs its own pair.
    unit = BUnit.getUnit("pound");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.pound);
    unit = BUnit.getUnit("pound force");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.poundForce);
    unit = BUnit.getUnit("pounds per hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.poundsPerHour);
    unit = BUnit.getUnit("pounds per square inch differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.poundsPerSquareInchDifferential);
    unit = BUnit.getUnit("pounds per square inch gauge");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.poundsPerSquareInchGauge);
    unit = BUnit.getUnit("quart");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.quart);
    unit = BUnit.getUnit("radians per second squared");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.radiansPerSecondSquared);
    unit = BUnit.getUnit("revolutions per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.revolutionsPerSecond);
    unit = BUnit.getUnit("rupee");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.rupee);
    unit = BUnit.getUnit("short ton");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.shortTon);
    unit = BUnit.getUnit("square kilometer");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.squareKilometer);
    unit = BUnit.getUnit("square mile");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.squareMile);
    unit = BUnit.getUnit("square millimeter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.squareMillimeter);
    unit = BUnit.getUnit("square yard");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.squareYard);
    unit = BUnit.getUnit("steradian");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.steradian);
    unit = BUnit.getUnit("tenths second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.tenthsSecond);
    unit = BUnit.getUnit("terabit");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.terabit);
    unit = BUnit.getUnit("terabits per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.terabitsPerSecond);
    unit = BUnit.getUnit("terabyte");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.terabyte);
    unit = BUnit.getUnit("terabytes per second");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.terabytesPerSecond);
    unit = BUnit.getUnit("tons refrigeration hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.tonsRefrigerationHour);
    unit = BUnit.getUnit("torr");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.torr);
    unit = BUnit.getUnit("torr differential");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.torrDifferential);
    unit = BUnit.getUnit("volt ampere hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.voltAmpereHour);
    unit = BUnit.getUnit("volt ampere reactive hour");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.voltAmpereReactiveHour);
    unit = BUnit.getUnit("watt hours per square foot");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.wattHoursPerSquareFoot);
    unit = BUnit.getUnit("watt hours per square meter");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.wattHoursPerSquareMeter);
    unit = BUnit.getUnit("won");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.won);
    unit = BUnit.getUnit("yard");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.yard);
    // Last pair. After the block ends no code adds entries, so a unit added to the enumeration
    // above needs a new pair inside this block before make(BUnit) can return it.
    unit = BUnit.getUnit("yen");
    BHonBacnetEngineeringUnits.map.put(unit, BHonBacnetEngineeringUnits.yen);
  }
}
