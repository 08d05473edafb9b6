// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.sys.Property;

/** Schedule block: a week of day schedules, the holiday day schedule and the holidays. */
public class BSchedule extends BHoneywellComponent
{
  public static final Property listOfHolidays = newProperty(0, new BHolidayArray(), null);
  public static final Property holiday = newProperty(0, new BScheduleDay(), null);
  public static final Property sunday = newProperty(0, new BScheduleDay(), null);
  public static final Property monday = newProperty(0, new BScheduleDay(), null);
  public static final Property tuesday = newProperty(0, new BScheduleDay(), null);
  public static final Property wednesday = newProperty(0, new BScheduleDay(), null);
  public static final Property thursday = newProperty(0, new BScheduleDay(), null);
  public static final Property friday = newProperty(0, new BScheduleDay(), null);
  public static final Property saturday = newProperty(0, new BScheduleDay(), null);

  public BHolidayArray getListOfHolidays() { return (BHolidayArray)get(listOfHolidays); }
  public BScheduleDay getHoliday() { return (BScheduleDay)get(holiday); }
  public BScheduleDay getSunday() { return (BScheduleDay)get(sunday); }
  public BScheduleDay getMonday() { return (BScheduleDay)get(monday); }
  public BScheduleDay getTuesday() { return (BScheduleDay)get(tuesday); }
  public BScheduleDay getWednesday() { return (BScheduleDay)get(wednesday); }
  public BScheduleDay getThursday() { return (BScheduleDay)get(thursday); }
  public BScheduleDay getFriday() { return (BScheduleDay)get(friday); }
  public BScheduleDay getSaturday() { return (BScheduleDay)get(saturday); }
}
