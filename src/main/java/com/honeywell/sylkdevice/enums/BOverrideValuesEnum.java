/*
 * Defines a fixed Niagara enum with two override values, Timed at ordinal 0 and Continuous at
 * ordinal 1. The tags start with capitals, and the instance fields use the same capitalised names.
 * The make methods map an ordinal or one of those tags back to the shared instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals are stated explicitly, yet they match listing order; the tags here are the capitalised
 * strings Timed and Continuous.
 */
@NiagaraType
@NiagaraEnum
  (
    range = 
    {
      @Range(value = "Timed",ordinal = 0),
      @Range(value = "Continuous",ordinal = 1)
    }
  )

public final class BOverrideValuesEnum
  extends BFrozenEnum
{

  public static final int TIMED = 0;
  public static final int CONTINUOUS = 1;

  public static final BOverrideValuesEnum Timed = new BOverrideValuesEnum(TIMED);
  public static final BOverrideValuesEnum Continuous = new BOverrideValuesEnum(CONTINUOUS);
  // DEFAULT is Timed, ordinal 0.
  public static final BOverrideValuesEnum DEFAULT = Timed;


  public static BOverrideValuesEnum make(int ordinal)
  {
    // Timed is only the way into the shared range; make(1) returns Continuous.
    return (BOverrideValuesEnum)Timed.getRange().get(ordinal, false);
  }

  public static BOverrideValuesEnum make(String tag)
  {
    // The tag looked up is the capitalised annotation string, so make("Continuous") returns the
    // Continuous instance.
    return (BOverrideValuesEnum)Timed.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BOverrideValuesEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOverrideValuesEnum.class);

}
