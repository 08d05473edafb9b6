/*
 * Defines a fixed Niagara enum of three override kinds, continuous, timedHours and timedDays, with
 * ordinals 0 to 2 in annotation order. The int constants, shared static instances and annotation
 * range must stay in step, and the make methods turn an ordinal or tag back into the shared
 * instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * No explicit ordinals, so each tag takes its position in this list.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range(value = "continuous"),
    @Range(value = "timedHours"),
    @Range(value = "timedDays")
    
  }
)
public final class BOverrideTypeEnum
  extends BFrozenEnum
{

  public static final int CONTINUOUS = 0;
  public static final int TIMED_HOURS = 1;
  public static final int TIMED_DAYS = 2;
  
  public static final BOverrideTypeEnum continuous = new BOverrideTypeEnum(CONTINUOUS);
  public static final BOverrideTypeEnum timedHours = new BOverrideTypeEnum(TIMED_HOURS);
  public static final BOverrideTypeEnum timedDays = new BOverrideTypeEnum(TIMED_DAYS);
  // DEFAULT is continuous, ordinal 0.
  public static final BOverrideTypeEnum DEFAULT = continuous;
 

  public static BOverrideTypeEnum make(int ordinal)
  {
    // Every instance shares one range; make(1) returns timedHours.
    return (BOverrideTypeEnum)continuous.getRange().get(ordinal, false);
  }

  public static BOverrideTypeEnum make(String tag)
  {
    // make("timedDays") returns the instance with ordinal 2.
    return (BOverrideTypeEnum)continuous.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BOverrideTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOverrideTypeEnum.class);
}
