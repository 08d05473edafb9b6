// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;

/** A schedule event: the state entered at its start time; events order by start time. */
public class BScheduleEvent extends BStruct implements Comparable<BScheduleEvent>
{
  public static final Property state = newProperty(0, BScheduleUnoccEventEnums.Unconfigured, null);
  public static final Property startTime = newProperty(0, BTime.MIDNIGHT, null);

  public BTime getStartTime() { return (BTime)get(startTime); }

  public BFrozenEnum getState() { return (BFrozenEnum)get(state); }
  public int compareTo(BScheduleEvent o) { return getStartTime().compareTo(o.getStartTime()); }
}
