// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** The four events of a schedule day. */
public class BScheduleDay extends BStruct
{
  public static final Property event0 = newProperty(0, new BScheduleEvent(), null);
  public static final Property event1 = newProperty(0, new BScheduleEvent(), null);
  public static final Property event2 = newProperty(0, new BScheduleEvent(), null);
  public static final Property event3 = newProperty(0, new BScheduleEvent(), null);

  public BScheduleEvent getEvent(int index) { return (BScheduleEvent)get("event" + index); }
}
