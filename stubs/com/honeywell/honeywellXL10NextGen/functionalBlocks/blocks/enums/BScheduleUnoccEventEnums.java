// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;

/** State of a holiday schedule event (may be unconfigured). */
public final class BScheduleUnoccEventEnums extends BFrozenEnum
{
  public static final BScheduleUnoccEventEnums Occupied = new BScheduleUnoccEventEnums(0);
  public static final BScheduleUnoccEventEnums Unoccupied = new BScheduleUnoccEventEnums(1);
  public static final BScheduleUnoccEventEnums StandBy = new BScheduleUnoccEventEnums(2);
  public static final BScheduleUnoccEventEnums Unconfigured = new BScheduleUnoccEventEnums(3);

  public static final BScheduleUnoccEventEnums DEFAULT = Occupied;

  private BScheduleUnoccEventEnums(int ordinal) { super(ordinal); }
}
