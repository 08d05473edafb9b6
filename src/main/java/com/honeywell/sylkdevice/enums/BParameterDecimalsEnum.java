/*
 * Defines a fixed Niagara enum of three decimal-place choices, zero, one and two, with ordinals 0
 * to 2 in annotation order. The constants, shared instances and annotation range must agree, and
 * the make methods turn an ordinal or tag back into the shared instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Positional ordinals, so each tag's ordinal equals the count it names: zero 0, one 1, two 2.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range("zero"),
    @Range("one"),
    @Range("two")
    
  }
)

public final class BParameterDecimalsEnum
  extends BFrozenEnum
{

  public static final int ZERO = 0;
  public static final int ONE = 1;
  public static final int TWO = 2;


  public static final BParameterDecimalsEnum zero = new BParameterDecimalsEnum(ZERO);
  public static final BParameterDecimalsEnum one = new BParameterDecimalsEnum(ONE);
  public static final BParameterDecimalsEnum two = new BParameterDecimalsEnum(TWO);

  // DEFAULT is zero, ordinal 0.
  public static final BParameterDecimalsEnum DEFAULT = zero;


  public static BParameterDecimalsEnum make(int ordinal)
  {
    // zero is only the way into the shared range; make(2) returns two.
    return (BParameterDecimalsEnum)zero.getRange().get(ordinal, false);
  }

  public static BParameterDecimalsEnum make(String tag)
  {
    // make("one") returns the instance with ordinal 1.
    return (BParameterDecimalsEnum)zero.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BParameterDecimalsEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BParameterDecimalsEnum.class);
}
