/*
 * Defines a fixed Niagara enum of three occupied-override kinds, continuous and two timed forms,
 * with ordinals 0 to 2 in annotation order. The constants, shared instances and annotation must
 * agree on those ordinals, and the make methods resolve a stored ordinal or tag back to the shared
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
 * Ordinals are positional: continuous 0, timedHoursOccupied 1, timedDaysOccupied 2; reordering
 * these lines changes what stored ordinals mean.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range(value = "continuous"),
    @Range(value = "timedHoursOccupied"),
    @Range(value = "timedDaysOccupied")
    
  }
)
public final class BOccupiedOverrideTypeEnum
  extends BFrozenEnum
{

  public static final int CONTINUOUS = 0;
  public static final int TIMED_HOURS_OCCUPIED = 1;
  public static final int TIMED_DAYS_OCCUPIED = 2;
  
  public static final BOccupiedOverrideTypeEnum continuous = new BOccupiedOverrideTypeEnum(CONTINUOUS);
  public static final BOccupiedOverrideTypeEnum timedHoursOccupied = new BOccupiedOverrideTypeEnum(TIMED_HOURS_OCCUPIED);
  public static final BOccupiedOverrideTypeEnum timedDaysOccupied = new BOccupiedOverrideTypeEnum(TIMED_DAYS_OCCUPIED);

  // DEFAULT is the continuous instance, ordinal 0.
  public static final BOccupiedOverrideTypeEnum DEFAULT = continuous;


  public static BOccupiedOverrideTypeEnum make(int ordinal)
  {
    // Lookup is by ordinal in the shared range; make(2) returns timedDaysOccupied.
    return (BOccupiedOverrideTypeEnum)continuous.getRange().get(ordinal, false);
  }

  public static BOccupiedOverrideTypeEnum make(String tag)
  {
    // make("timedHoursOccupied") returns the instance with ordinal 1.
    return (BOccupiedOverrideTypeEnum)continuous.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BOccupiedOverrideTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOccupiedOverrideTypeEnum.class);

}
