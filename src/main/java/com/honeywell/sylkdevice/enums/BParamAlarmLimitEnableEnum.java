/*
 * Defines a fixed Niagara enum of four alarm limit settings whose ordinals run from 1 to 4,
 * leaving 0 unassigned. The annotation also names a default value, which the DEFAULT field
 * repeats, so both must be kept in step along with the int constants. The make methods resolve a
 * stored ordinal or a tag to one of the shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals start at 1, not 0: Disable 1, LowLimitEnable 2, HighLimitEnable 3,
 * LowAndHighLimitEnable 4. defaultValue names the tag that DEFAULT below also points to.
 */
@NiagaraType
@NiagaraEnum
  (
    range = 
    {
      @Range(ordinal = 1, value = "Disable"),
      @Range(ordinal = 2, value = "LowLimitEnable"),
      @Range(ordinal = 3, value = "HighLimitEnable"),
      @Range(ordinal = 4, value = "LowAndHighLimitEnable"),
    },
    defaultValue = "LowAndHighLimitEnable"
  )
public final class BParamAlarmLimitEnableEnum
  extends BFrozenEnum
{

  public static final int DISABLE = 1;
  public static final int LOW_LIMIT_ENABLE = 2;
  public static final int HIGH_LIMIT_ENABLE = 3;
  public static final int LOW_AND_HIGH_LIMIT_ENABLE = 4;

  public static final BParamAlarmLimitEnableEnum Disable = new BParamAlarmLimitEnableEnum(DISABLE);
  public static final BParamAlarmLimitEnableEnum LowLimitEnable = new BParamAlarmLimitEnableEnum(LOW_LIMIT_ENABLE);
  public static final BParamAlarmLimitEnableEnum HighLimitEnable = new BParamAlarmLimitEnableEnum(HIGH_LIMIT_ENABLE);
  public static final BParamAlarmLimitEnableEnum LowAndHighLimitEnable = new BParamAlarmLimitEnableEnum(LOW_AND_HIGH_LIMIT_ENABLE);
  // Matches the annotation's defaultValue; DEFAULT is LowAndHighLimitEnable, ordinal 4.
  public static final BParamAlarmLimitEnableEnum DEFAULT = LowAndHighLimitEnable;


  public static BParamAlarmLimitEnableEnum make(int ordinal)
  {
    // Disable is only the entry point into the shared range, even though it is not the default;
    // make(3) returns HighLimitEnable, and ordinal 0 matches no declared tag.
    return (BParamAlarmLimitEnableEnum)Disable.getRange().get(ordinal, false);
  }

  public static BParamAlarmLimitEnableEnum make(String tag)
  {
    // make("LowLimitEnable") returns the instance with ordinal 2.
    return (BParamAlarmLimitEnableEnum)Disable.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BParamAlarmLimitEnableEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BParamAlarmLimitEnableEnum.class);

}
