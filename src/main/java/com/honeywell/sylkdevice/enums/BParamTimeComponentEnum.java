/*
 * Defines a fixed Niagara enum of six time components, time of day, hours, minutes, day, month and
 * year, with ordinals 0 to 5 in annotation order. The int constants name those ordinals, each
 * static field holds the single shared instance for one of them, and the make methods map a stored
 * ordinal or tag back to that instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals are positional from timeofDay 0 to year 5; inserting or moving a tag shifts every
 * ordinal after it.
 */
@NiagaraType
@NiagaraEnum
  (
    range = 
    {
      @Range(value = "timeofDay"),
      @Range(value = "hours"),
      @Range(value = "minutes"),
      @Range(value = "day"),
      @Range(value = "month"),
      @Range(value = "year")      
    }

  )
public final class BParamTimeComponentEnum
  extends BFrozenEnum
{

  // The tag string is spelled timeofDay, and the constant TIMEOF_DAY and field timeofDay follow
  // that spelling.
  public static final int TIMEOF_DAY = 0;
  public static final int HOURS = 1;
  public static final int MINUTES = 2;
  public static final int DAY = 3;
  public static final int MONTH = 4;
  public static final int YEAR = 5;
  
  public static final BParamTimeComponentEnum timeofDay = new BParamTimeComponentEnum(TIMEOF_DAY);
  public static final BParamTimeComponentEnum hours = new BParamTimeComponentEnum(HOURS);
  public static final BParamTimeComponentEnum minutes = new BParamTimeComponentEnum(MINUTES);
  public static final BParamTimeComponentEnum day = new BParamTimeComponentEnum(DAY);
  public static final BParamTimeComponentEnum month = new BParamTimeComponentEnum(MONTH);
  public static final BParamTimeComponentEnum year = new BParamTimeComponentEnum(YEAR);
  
  // DEFAULT is timeofDay, ordinal 0.
  public static final BParamTimeComponentEnum DEFAULT = timeofDay;


  public static BParamTimeComponentEnum make(int ordinal)
  {
    // timeofDay is only the entry point to the shared range; make(4) returns month.
    return (BParamTimeComponentEnum)timeofDay.getRange().get(ordinal, false);
  }

  public static BParamTimeComponentEnum make(String tag)
  {
    // The tag looked up is the annotation string as written, so make("timeofDay") returns the
    // instance with ordinal 0.
    return (BParamTimeComponentEnum)timeofDay.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BParamTimeComponentEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BParamTimeComponentEnum.class);
}
