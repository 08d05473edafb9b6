package com.honeywell.flowbalancer.util;

import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;

/**
 * Conversion between the units a VAV controller works in (native units) and the units the
 * balancing screens show (display units).
 *
 * Derived from its callers (BWsVavBalancer.toDisplayUnits/toNativeUnits, BAttainSetpointFlowJob,
 * BVAVSingleDuctActionsTemplate): getDisplayUnit(native) gives the unit to show, getDisplayValue
 * turns a native value into it, getNativeValue turns a shown value back. The display unit is the
 * counterpart of the native unit in the english unit system (the one BIrmVavSingleDuctTemplate
 * uses when no control manager gives a unit system; the workstation balancer has none).
 * A null unit, or one without a counterpart, is shown as it is.
 */
public final class UnitConversion
{
  private UnitConversion() {}

  private static final BUnitConversion DISPLAY_SYSTEM = BUnitConversion.english;

  /** The unit that a value of the given native unit is shown in. */
  public static BUnit getDisplayUnit(BUnit nativeUnit)
  {
    // A null native unit gives a null display unit; the two value methods then pass the value
    // through unchanged.
    if (nativeUnit == null) return null;
    return DISPLAY_SYSTEM.getDesiredUnit(nativeUnit);
  }

  /** A value in the native unit, expressed in the display unit. */
  public static double getDisplayValue(double nativeValue, BUnit nativeUnit)
  {
    if (nativeUnit == null) return nativeValue;
    return nativeUnit.convertTo(getDisplayUnit(nativeUnit), nativeValue);
  }

  /** A value in the display unit of the native unit, expressed in the native unit. */
  public static double getNativeValue(double displayValue, BUnit nativeUnit)
  {
    if (nativeUnit == null) return displayValue;
    // The reverse of getDisplayValue: converting a value to display and back gives the native
    // value again, up to floating-point rounding.
    return getDisplayUnit(nativeUnit).convertTo(nativeUnit, displayValue);
  }
}
