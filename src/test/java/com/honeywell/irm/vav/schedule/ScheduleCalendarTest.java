/*
 * Each test gets a freshly built station. The test puts an enum schedule and a calendar into
 * Irm1's Periodic program, filling their configData as the schedule view does. It then teaches the
 * program to the controller, deletes both blocks and learns the program back, so the blocks
 * checked at the end can only have come from the controller.
 */
package com.honeywell.irm.vav.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.honeywell.irm.Irm1Program;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Schedule and calendar blocks in Irm1's program, edited as the host's schedule view does
 * (their configData), taught to the controller and learnt back.
 */
class ScheduleCalendarTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /**
   * Ordinals and names for the schedule's range; ordinal 0, Occupied, is the state of the Monday
   * slot.
   */
  static final BEnumRange STATES = BEnumRange.make(new int[] {0, 1, 3, 255}, new String[] {"Occupied", "Unoccupied", "Standby", "Null"});

  @Test
  void scheduleGoesToTheControllerAndComesBack() throws Exception
  {
    BEnumSchedule sched = Irm1Program.add("Periodic program", "Office", new BEnumSchedule());
    BIrmEnumSchedule week = new BIrmEnumSchedule();
    week.setFacets(BFacets.make(BFacets.RANGE, STATES));
    // There is a single Monday slot from 8:00 to 17:00 and no slot on any other day, which the
    // Tuesday check relies on.
    week.get(BWeekday.monday).add(BTime.make(8, 0, 0), BTime.make(17, 0, 0), new BStatusEnum(BDynamicEnum.make(0, STATES), BStatus.ok));
    sched.getScheduleConfig().add("configData", week);

    BCalendar cal = Irm1Program.add("Periodic program", "Holidays", new BCalendar());
    BIrmCalender days = new BIrmCalender();
    days.add(new BDateSchedule(25, BMonth.december, -1));   // every 25 December
    cal.getCalendarConfig().add("configData", days);

    BIrmControlManager cm = TestStation.program("Irm1").getControlManager();
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    // The blocks are removed before the learn, so the lookups below find learnt copies and not the
    // originals.
    Irm1Program.folder("Periodic program").remove("Office");
    Irm1Program.folder("Periodic program").remove("Holidays");
    cm.runLearnFromController(null);

    BEnumSchedule learnt = (BEnumSchedule)Irm1Program.folder("Periodic program").get("Office");
    javax.baja.schedule.BEnumSchedule back = learnt.getEnumSchedule();
    BTimeSchedule[] monday = back.get(BWeekday.monday).getTimesInOrder();
    assertEquals(1, monday.length);
    assertEquals(BTime.make(8, 0, 0), monday[0].getStart());
    assertEquals(BTime.make(17, 0, 0), monday[0].getFinish());
    assertEquals(0, back.get(BWeekday.tuesday).getTimesInOrder().length);

    BCalendar learntCal = (BCalendar)Irm1Program.folder("Periodic program").get("Holidays");
    // The learnt dates are read through the calendar config's encodeCalenderConfigData, and the
    // test expects exactly the one date that was taught.
    BAbstractSchedule[] dates = learntCal.getCalendarConfig().encodeCalenderConfigData().getSchedules();
    assertEquals(1, dates.length);
    assertEquals(25, ((BDateSchedule)dates[0]).getDay());
    // getMonth gives an int, so it is compared with the month's ordinal and not with the BMonth
    // itself.
    assertEquals(BMonth.december.getOrdinal(), ((BDateSchedule)dates[0]).getMonth());
  }
}
