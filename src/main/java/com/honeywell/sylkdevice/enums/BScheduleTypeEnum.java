/*
 * Fixed Niagara enumeration of four schedule kinds, with ordinals 0 to 3 in @Range order; make
 * turns a stored ordinal or tag into one of the shared static instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleTypeEnum
 */
@NiagaraType
@NiagaraEnum(range = {
   @Range("eightDaySchedule"), @Range("sevenDaySchedule"), @Range("fiveTwoOneSchedule"), @Range("fiveTwoSchedule")
})
public final class BScheduleTypeEnum extends BFrozenEnum
{
   public static final int EIGHT_DAY_SCHEDULE = 0;
   public static final int SEVEN_DAY_SCHEDULE = 1;
   public static final int FIVE_TWO_ONE_SCHEDULE = 2;
   public static final int FIVE_TWO_SCHEDULE = 3;

   public static final BScheduleTypeEnum eightDaySchedule = new BScheduleTypeEnum(EIGHT_DAY_SCHEDULE);
   public static final BScheduleTypeEnum sevenDaySchedule = new BScheduleTypeEnum(SEVEN_DAY_SCHEDULE);
   public static final BScheduleTypeEnum fiveTwoOneSchedule = new BScheduleTypeEnum(FIVE_TWO_ONE_SCHEDULE);
   public static final BScheduleTypeEnum fiveTwoSchedule = new BScheduleTypeEnum(FIVE_TWO_SCHEDULE);

      // Statics initialize in textual order, so DEFAULT has to stay below eightDaySchedule to
      // point at an instance that is already built.
      public static final BScheduleTypeEnum DEFAULT = eightDaySchedule;
   public static BScheduleTypeEnum make(int ordinal)
   {
      return (BScheduleTypeEnum)eightDaySchedule.getRange().get(ordinal, false);
   }
   public static BScheduleTypeEnum make(String tag)
   {
      // The tag must match a @Range string exactly, such as "fiveTwoOneSchedule".
      return (BScheduleTypeEnum)eightDaySchedule.getRange().get(tag);
   }

   private BScheduleTypeEnum(int ordinal)
   {
      super(ordinal);
   }
   // TYPE registers the class through Sys.loadType, and getType hands that same TYPE back for
   // every instance.
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BScheduleTypeEnum.class);
}
