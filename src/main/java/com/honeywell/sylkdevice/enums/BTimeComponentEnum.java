/*
 * Defines a frozen Niagara enum naming five parts of a date and time, hours, minutes, day, month
 * and year, at ordinals 1 through 5. Int constants and static instances mirror the annotation
 * range, and the make factories return the shared instance for an ordinal or tag.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals start at 1, so no value has ordinal 0, and the order runs hours, minutes, day, month,
 * year rather than largest unit first.
 */
@NiagaraEnum
(
  range = 
  {
    @Range(ordinal = 1, value = "hours"),
    @Range(ordinal = 2, value = "minutes"),
    @Range(ordinal = 3, value = "day"),
    @Range(ordinal = 4, value = "month"),
    @Range(ordinal = 5, value = "year"),
  }
)
@NiagaraType
public final class BTimeComponentEnum
  extends BFrozenEnum
{
  public static final int HOURS                    = 1;
  public static final int MINUTES               = 2;
  public static final int DAY          = 3;
  public static final int MONTH  = 4;
  public static final int YEAR = 5;
  
  public static final BTimeComponentEnum hours  = new BTimeComponentEnum(HOURS);
  public static final BTimeComponentEnum minutes = new BTimeComponentEnum(MINUTES);
  public static final BTimeComponentEnum day   = new BTimeComponentEnum(DAY);
  public static final BTimeComponentEnum month   = new BTimeComponentEnum(MONTH);
  public static final BTimeComponentEnum year   = new BTimeComponentEnum(YEAR);
  
  
  // DEFAULT is hours, the entry at ordinal 1.
  public static final BTimeComponentEnum DEFAULT = hours;

  // Looks the ordinal up in the type's shared range. For example, make(3) returns day and make(5)
  // returns year, while 0 is not in the range.
  public static BTimeComponentEnum make(int ordinal)
  {
    return (BTimeComponentEnum) hours.getRange().get(ordinal, false);
  }

  // Resolves by tag, so make("month") returns month, and the tags are the singular lower-case
  // names from the annotation.
  public static BTimeComponentEnum make(String tag)
  {
    return (BTimeComponentEnum) hours.getRange().get(tag);
  }
  
  private BTimeComponentEnum(int ordinal)
  {
    super(ordinal);
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeComponentEnum.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
