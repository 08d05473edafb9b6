/*
 * Defines a fixed Niagara enum of three choices for showing occupancy state, with ordinals 0 to 2
 * given by their order in the annotation. The int constants name those ordinals, each static field
 * holds the single instance for one of them, and the make methods return that instance again from
 * an ordinal or a tag string.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * No ordinals are given, so each tag takes its position; moving a line here would change the
 * ordinal a stored value maps to.
 */
@NiagaraType
@NiagaraEnum
  (
    range = 
    {
      @Range("showEffectiveOccupancyState"),
      @Range("showOccupancyOverrideState"),
      @Range("doNotShowOccupancyOrOverrideState")
    }
  )
public final class BOccupancyStatusDisplayEnum
  extends BFrozenEnum
{

  public static final int SHOW_EFFECTIVE_OCCUPANCY_STATE = 0;
  public static final int SHOW_OCCUPANCY_OVERRIDE_STATE = 1;
  public static final int DO_NOT_SHOW_OCCUPANCY_OR_OVERRIDE_STATE = 2;
  
  public static final BOccupancyStatusDisplayEnum showEffectiveOccupancyState = new BOccupancyStatusDisplayEnum(SHOW_EFFECTIVE_OCCUPANCY_STATE);
  public static final BOccupancyStatusDisplayEnum showOccupancyOverrideState = new BOccupancyStatusDisplayEnum(SHOW_OCCUPANCY_OVERRIDE_STATE);
  public static final BOccupancyStatusDisplayEnum doNotShowOccupancyOrOverrideState = new BOccupancyStatusDisplayEnum(DO_NOT_SHOW_OCCUPANCY_OR_OVERRIDE_STATE);
  // DEFAULT is the same object as showEffectiveOccupancyState, ordinal 0.
  public static final BOccupancyStatusDisplayEnum DEFAULT = showEffectiveOccupancyState;


  public static BOccupancyStatusDisplayEnum make(int ordinal)
  {
    // Any instance's range would serve; make(2) returns doNotShowOccupancyOrOverrideState.
    return (BOccupancyStatusDisplayEnum)showEffectiveOccupancyState.getRange().get(ordinal, false);
  }

  public static BOccupancyStatusDisplayEnum make(String tag)
  {
    // The tag must be one of the three annotation strings, for example
    // make("showOccupancyOverrideState") gives ordinal 1.
    return (BOccupancyStatusDisplayEnum)showEffectiveOccupancyState.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BOccupancyStatusDisplayEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOccupancyStatusDisplayEnum.class);
}
