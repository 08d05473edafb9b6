/*
 * Holds shared integer IDs and fixed description strings as static compile-time constants in a
 * final class with no methods. The integers serve a second use as well: SIXTY_FOUR, EIGHTY and
 * EIGHTY_ONE form the low 16 bits of the fbType defaults in the save-permanent, text and system
 * blocks. In those defaults, each constant is ORed with a family ID that has been shifted left by
 * 16 bits.
 */
package com.honeywell.irm.util;

public final class SylkConstants
{
    /*
     * Status IDs
     */
    public static final int TWELVE       = 12;
    /**
     * The save-permanent block's fbType default, 13107264, equals 200 << 16 | 64, so this value
     * sits in its low 16 bits.
     */
    public static final int SIXTY_FOUR   = 64;
    public static final int SIXTY_FIVE   = 65;
    public static final int SIXTY_SIX    = 66;
    public static final int SIXTY_SEVEN  = 67;
    public static final int SIXTY_EIGHT  = 68;
    public static final int SIXTY_NINE   = 69;
    public static final int SEVENTY      = 70;
    public static final int SEVENTY_ONE  = 71;
    public static final int SEVENTY_TWO  = 72;
    public static final int SEVENTY_THREE= 73;
    public static final int SEVENTY_FOUR = 74;
    public static final int SEVENTY_SIX  = 76;
    /**
     * BTextA's fbType default, 13107280, is 13107200 (200 << 16) plus this value.
     */
    public static final int EIGHTY       = 80;
    /**
     * BSystemA's fbType default, 13107281, is 13107200 plus this value; the two defaults differ
     * only in these low bits.
     */
    public static final int EIGHTY_ONE   = 81;
    public static final int EIGHTY_TWO   = 82;
    public static final int EIGHTY_THREE = 83;
    public static final int EIGHTY_FOUR  = 84;

    /**
     * Status descriptions
     */
    public static final String COMMUNICATION_FAILURE                   = "Communication failure.";
    /**
     * No code in this class ties a description to an integer ID, so the matching suffixes in the
     * names are the only link between them.
     */
    public static final String TEMP_FAILURE_SIXTY_FOUR                 = "NTC resistor 0 circuit short";
    public static final String TEMP_FAILURE_SIXTY_FIVE                 = "NTC resistor 0 circuit open";
    public static final String TEMP_FAILURE_SIXTY_SIX                  = "NTC resistor 1 circuit short";
    public static final String TEMP_FAILURE_SIXTY_SEVENTY              = "NTC resistor 1 circuit open";
    public static final String TEMP_FAILURE_SIXTY_EIGHT                = "NTC resistor 2 circuit short";
    public static final String TEMP_FAILURE_SIXTY_NINE                 = "NTC resistor 2 circuit open";
    public static final String CO2_FAILURE_SEVENTY                     = "CO2 measurement storage failure";
    public static final String CO2_FAILURE_EIGHTY_ONE                  = "Self-checking failure";
    public static final String CO2_FAILURE_EIGHTY_TWO                  = "Measurement data not read";
    public static final String PM_25_FAILURE_SEVENTY_ONE               = "Fan speed low@ within chip itself";
    public static final String PM_25_FAILURE_SEVENTY_TWO               = "Fan speed high within chip itself";
    public static final String PM_25_FAILURE_SEVENTY_THREE             = "Photo diode failure";
    public static final String PM_25_FAILURE_SEVENTY_FOUR              = "Laser diode failure";
    public static final String PM_25_FAILURE_EIGHTY_THREE              = "Temperature low within chip itself";
    public static final String PM_25_FAILURE_EIGHTY_FOUR               = "Temperature high within chip itself";
    public static final String TVOC_FAILURE_SEVENTY_SIX                = "Damage failure";
    public static final String SENSOR_INITIALIZATION_FAILURE           = "Sensor initialization failure";

    public static final String NULL = "";
}
