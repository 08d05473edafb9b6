package com.honeywell.sylkdevice.util;

import javax.baja.sys.BFacets;

/**
 * Constants of the Sylk device configuration, written from their callers (irm.util.SylkConstants
 * holds other things: status IDs and texts). TRUE_TEXT/FALSE_TEXT are facet keys and YES/NO the
 * boolean facet values; DEFAULT_VALUE is the "not configured" value of the alarm settings, equal
 * to the 0xff defaults of the tr5x alarm table entries that the TR50 compiler leaves untouched for
 * it; the LED ids only tag the smart-sensor slots through their propertyId facet.
 */
public final class SylkConstants
{
  public static final String TRUE_TEXT = BFacets.TRUE_TEXT;
  public static final String FALSE_TEXT = BFacets.FALSE_TEXT;
  public static final String YES_TEXT = "Yes";
  public static final String NO_TEXT = "No";
  /**
   * Aliases of YES_TEXT and NO_TEXT with the same strings, so comparing against either name gives
   * the same result.
   */
  public static final String YES_TEXTT = YES_TEXT;
  public static final String NO_TEXTT = NO_TEXT;

  /**
   * 255, the value an untouched tr5x alarm entry keeps. A real setting must not use it, or it
   * reads as not configured.
   */
  public static final int DEFAULT_VALUE = 0xff;

  public static final String ICON_DIR = "module://honeywellSylkDevice/icons/";

  /**
   * These ids only tag smart sensor slots through their propertyId facet. Brightness values stay
   * within 0..100 inclusive.
   */
  public static final int LED_COLOR_MODE_ID = 1;
  public static final int LED_BRIGHTNESS_ID = 2;
  public static final int MIN_LED_BRIGHTNESS = 0;
  public static final int MAX_LED_BRIGHTNESS = 100;

  private SylkConstants()
  {
  }
}
