// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;

/** State of a weekday schedule event. */
public final class BScheduleOccEventEnums extends BFrozenEnum
{
  public static final BScheduleOccEventEnums Occupied = new BScheduleOccEventEnums(0);
  public static final BScheduleOccEventEnums Unoccupied = new BScheduleOccEventEnums(1);
  public static final BScheduleOccEventEnums StandBy = new BScheduleOccEventEnums(2);

  public static final BScheduleOccEventEnums DEFAULT = Occupied;

  private BScheduleOccEventEnums(int ordinal) { super(ordinal); }
}
