/*
 * Holds integer ids and string names for optional properties as shared constants, with no state or
 * logic.
 */
package com.honeywell.honbacnethelper.util;

public class HonOptionalProps
{
  public static final int I_OFFSET = 0x215;
  public static final int I_POINT_MODE = 0x451;
  public static final int I_POINT_IN_FAL = 0x2C9;
  public static final int I_POINT_PRECISION = 1110;
  
  public static final String S_OFFSET = "offset";
  public static final String S_POINT_MODE = "pointMode";
  public static final String S_POINT_PRECISION = "pointPrecision";
}
