/*
 * Niagara enumeration of the seven weekdays plus Holiday, with ordinals fixed explicitly in each
 * @Range from Sunday at 0 to Holiday at 7. Callers obtain one of the eight shared instances
 * through make, by ordinal or by tag, and DEFAULT is Sunday.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkWeekDayEnum
 */
@NiagaraType
@NiagaraEnum(range = {
    @Range(value="Sunday",ordinal=0), @Range(value="Monday",ordinal=1), @Range(value="Tuesday",ordinal=2),@Range(value="Wednesdy",ordinal=3),
    @Range(value="Thursday",ordinal=4), @Range(value="Friday",ordinal=5), @Range(value="Saturday",ordinal=6),@Range(value="Holiday",ordinal=7)
})
public final class BSylkWeekDayEnum extends BFrozenEnum
{
  public static final int SUNDAY = 0;
  public static final int MONDAY = 1;
  public static final int TUESDAY = 2;
  // The ordinals are set in the annotation rather than by list position, so each int here must
  // equal the ordinal written beside its tag.
  public static final int WEDNESDY = 3;
  public static final int THURSDAY = 4;
  public static final int FRIDAY = 5;
  public static final int SATURDAY = 6;
  public static final int HOLIDAY = 7;
  
  public static final BSylkWeekDayEnum Sunday = new BSylkWeekDayEnum(SUNDAY);
  public static final BSylkWeekDayEnum Monday = new BSylkWeekDayEnum(MONDAY);
  public static final BSylkWeekDayEnum Tuesday = new BSylkWeekDayEnum(TUESDAY);
  // The instance field and its tag are both spelled Wednesdy, so make("Wednesdy") finds it and any
  // other spelling does not match.
  public static final BSylkWeekDayEnum Wednesdy = new BSylkWeekDayEnum(WEDNESDY);
  public static final BSylkWeekDayEnum Thursday = new BSylkWeekDayEnum(THURSDAY);
  public static final BSylkWeekDayEnum Friday = new BSylkWeekDayEnum(FRIDAY);
  public static final BSylkWeekDayEnum Saturday = new BSylkWeekDayEnum(SATURDAY);
  public static final BSylkWeekDayEnum Holiday = new BSylkWeekDayEnum(HOLIDAY);
  
  
  public static final BSylkWeekDayEnum DEFAULT = Sunday;
  
  public static BSylkWeekDayEnum make(int ordinal)
  {
    // make(7) yields Holiday and make(0) yields Sunday.
    return (BSylkWeekDayEnum)Sunday.getRange().get(ordinal, false);
  }

  public static BSylkWeekDayEnum make(String tag)
  {
    return (BSylkWeekDayEnum)Sunday.getRange().get(tag);
  }
  
  private BSylkWeekDayEnum(int ordinal)
  {
    super(ordinal);
  }
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkWeekDayEnum.class);
}
