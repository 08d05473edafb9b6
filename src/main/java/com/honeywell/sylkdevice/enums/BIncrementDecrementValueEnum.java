/*
 * Defines a fixed Niagara enum of seven step sizes whose ordinals are set explicitly rather than
 * taken from their position in the list. The @NiagaraEnum annotation builds the enum range, the
 * int constants repeat its ordinals, and each static instance wraps one of those ordinals, so all
 * three must agree. Callers turn a stored ordinal or a tag string back into one of the shared
 * instances through the two make methods, which look it up in the range that every instance
 * carries.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals here are neither in listing order nor contiguous: 4 and 6 are never assigned, and
 * point_five (7) is listed before one (2).
 */
@NiagaraType
@NiagaraEnum
  (
    range = 
    {
      @Range(value = "point_zero_one", ordinal = 0),
      @Range(value = "point_one", ordinal = 1),
      @Range(value = "point_five", ordinal = 7),
      @Range(value = "one", ordinal = 2),
      @Range(value = "five", ordinal = 8),
      @Range(value = "ten", ordinal = 3),
      @Range(value = "hundred", ordinal = 5)
    }
  )
public final class BIncrementDecrementValueEnum
  extends BFrozenEnum
{

  public static final int POINT_ZERO_ONE = 0;
  public static final int POINT_ONE = 1;
  // Each constant must equal the ordinal given to the same tag in the annotation; POINT_FIVE is 7
  // because point_five is declared with ordinal 7, not because it is third in the list.
  public static final int POINT_FIVE = 7;
  public static final int ONE = 2;
  public static final int FIVE = 8;
  public static final int TEN = 3;
  public static final int HUNDRED = 5;


  // Each instance is created once here and shared, so code can compare values by reference against
  // these fields.
  public static final BIncrementDecrementValueEnum point_zero_one = new BIncrementDecrementValueEnum(POINT_ZERO_ONE);
  public static final BIncrementDecrementValueEnum point_one = new BIncrementDecrementValueEnum(POINT_ONE);
  public static final BIncrementDecrementValueEnum point_five = new BIncrementDecrementValueEnum(POINT_FIVE);
  public static final BIncrementDecrementValueEnum one = new BIncrementDecrementValueEnum(ONE);
  public static final BIncrementDecrementValueEnum five = new BIncrementDecrementValueEnum(FIVE);
  public static final BIncrementDecrementValueEnum ten = new BIncrementDecrementValueEnum(TEN);
  public static final BIncrementDecrementValueEnum hundred = new BIncrementDecrementValueEnum(HUNDRED);


  public static final BIncrementDecrementValueEnum DEFAULT = point_zero_one;


  public static BIncrementDecrementValueEnum make(int ordinal)
  {
    // Every instance returns the same range, so point_zero_one is only the way in; make(7) yields
    // point_five and make(2) yields one, because lookup goes by declared ordinal, not by position.
    return (BIncrementDecrementValueEnum)point_zero_one.getRange().get(ordinal, false);
  }

  public static BIncrementDecrementValueEnum make(String tag)
  {
    // Looks up by the tag string from the annotation; make("ten") returns the ten instance, whose
    // ordinal is 3.
    return (BIncrementDecrementValueEnum)point_zero_one.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BIncrementDecrementValueEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BIncrementDecrementValueEnum.class);
}
