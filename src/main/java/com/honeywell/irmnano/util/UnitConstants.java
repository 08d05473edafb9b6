/*
 * Holds shared unit-name strings and numeric conversion factors as constants; the class itself
 * cannot be instantiated.
 */
package com.honeywell.irmnano.util;

public final class UnitConstants {

    /**
     * Throwing here makes even a reflective instantiation fail, not just ordinary construction.
     */
    private UnitConstants() {
        throw new IllegalAccessError("Utility class");
    }

    public static final String SECOND = "second";
    public static final String MINUTE = "minute";
    public static final String PERCENT = "percent";
    public static final String MILLI_SECOND = "millisecond";
    public static final String INCHES_OF_WATER = "inches of water";
    public static final String SQUARE_FOOT = "square foot";
    public static final String CFM = "cubic feet per minute";
    public static final String FEET_PER_MIN = "feet per minute";
    public static final String CHG_PER_SECOND = "change per second";
    public static final String PERCENT_PER_SECOND = "percent per second";
    public static final String HOUR = "hour";
    public static final String FAHRENHEIT = "fahrenheit";
    public static final String SQUARE_METER = "square meter";
    public static final String LITERS_PER_SECOND = "liters per second";
    public static final String CUBIC_FEET_PER_HOUR = "cubic feet per hour";
    public static final String CUBIC_METERS_PER_HOUR = "cubic meters per hour";
    public static final String PASCAL = "pascal";

    /**
     * Milliseconds per second, e.g. 5 seconds becomes 5 × 1000 = 5000 ms.
     */
    public static final int THOUSAND_MILLI_SECOND = 1000;
    /**
     * Seconds per minute as a float, so division keeps fractions: 90 / 60 = 1.5 minutes.
     */
    public static final float SIXTY_SECOND = 60f;
    /**
     * Minutes in one day: 24 × 60 = 1440.
     */
    public static final float ONEDAY_IN_MINUTE = 1440f;
}
