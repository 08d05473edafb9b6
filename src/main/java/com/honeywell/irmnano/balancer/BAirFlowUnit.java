package com.honeywell.irmnano.balancer;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAirFlowUnit specifies the air flow unit: CFM, cubic meter per hour or liter per second.
 */

@NiagaraType
@NiagaraEnum(
  range = {
    @Range(ordinal = 1, value = "CubicFeetPerMinute"),
    @Range(ordinal = 2, value = "CubicMeterPerHour"),
    @Range(ordinal = 3, value = "LiterPerSecond")
  }
)
public final class BAirFlowUnit extends BFrozenEnum {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Enum Range - Ordinal Definitions
////////////////////////////////////////////////////////////////

  public static final int CUBIC_FEET_PER_MINUTE = 1;
  // Ordinals start at 1, not 0, so code that stores or compares ordinals must never expect 0 to be
  // a valid unit.
  public static final int CUBIC_METER_PER_HOUR = 2;
  public static final int LITER_PER_SECOND = 3;

////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  public static final BAirFlowUnit CubicFeetPerMinute = new BAirFlowUnit(CUBIC_FEET_PER_MINUTE);
  // These constants are the only instances, so units can be compared by identity.
  public static final BAirFlowUnit CubicMeterPerHour = new BAirFlowUnit(CUBIC_METER_PER_HOUR);
  public static final BAirFlowUnit LiterPerSecond = new BAirFlowUnit(LITER_PER_SECOND);

  /**
   * Factory method with ordinal.
   */
  public static BAirFlowUnit make(int ordinal)
  {
    // Passing false means an ordinal outside 1 to 3 does not fall back to a default entry.
    return (BAirFlowUnit)CubicFeetPerMinute.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag value.
   */
  public static BAirFlowUnit make(String tag)
  {
    // The tag must match a range value exactly, for example "LiterPerSecond", not the constant
    // name LITER_PER_SECOND.
    return (BAirFlowUnit)CubicFeetPerMinute.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BAirFlowUnit(int ordinal)
  {
    // Private so that no instances exist beyond the three in the range.
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BAirFlowUnit DEFAULT = CubicFeetPerMinute;

  // Type
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BAirFlowUnit.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
