package com.honeywell.sylkdevice.schedule;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BTR75XSylkDevice;

import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

/**
 * Watches the week and special events of the enum schedule that a TR75 shows, so that an edit
 * anywhere in them is written to the device again (BScheduleConfig.writeSchedules). Written from
 * its caller BScheduleConfig.createAndSetSubscriber, after irm.vav.schedule.ScheduleChangeSubscriber,
 * which watches the same subtrees for the schedule block.
 */
public class ScheduleUpdateSubscriber
  extends Subscriber
{
  private final BTR75XSylkDevice sylkDevice;
  private final BISylkContainer sylkContainer;

  /** The schedule is given again to subscribeToDailyAndSpecialEvents. */
  public ScheduleUpdateSubscriber(BTR75XSylkDevice sylkDevice, BEnumSchedule enumSchedule, BISylkContainer sylkContainer)
  {
    // The enumSchedule argument is not stored. Nothing is watched until the caller passes the
    // schedule to subscribeToDailyAndSpecialEvents.
    this.sylkDevice = sylkDevice;
    this.sylkContainer = sylkContainer;
  }

  @Override
  public void event(BComponentEvent event)
  {
    // A daily schedule added under a watched week or special events gets subscribed along with its
    // day and times, so later edits inside it are seen.
    if (event.getId() == BComponentEvent.PROPERTY_ADDED && event.getSourceComponent().get(event.getSlotName()) instanceof BDailySchedule)
    {
      watch((BDailySchedule)event.getSourceComponent().get(event.getSlotName()));
    }
    else if (event.getId() == BComponentEvent.PROPERTY_ADDED && event.getSourceComponent() instanceof BDaySchedule)
    {
      // A slot added to a day schedule, such as a new time, is covered by resubscribing the day
      // and all its times.
      watch((BDaySchedule)event.getSourceComponent());
    }
    // Every event writes all schedules again, not only additions. A null device or container skips
    // just the write; subscriptions made above remain.
    if (null != sylkDevice && null != sylkContainer)
    {
      sylkDevice.getSchedule().writeSchedules(sylkContainer);
    }
  }

  /** Subscribes to the week, the special events and every daily, day and time schedule in them. */
  public void subscribeToDailyAndSpecialEvents(BEnumSchedule schedule)
  {
    // A null schedule leaves the current subscriptions unchanged.
    if (null == schedule)
    {
      return;
    }
    BWeekSchedule week = schedule.getWeek();
    if (null != week)
    {
      resubscribe(week);
      // A week with no dailies subscribes only the week itself.
      for (BDailySchedule daily : week.schedulesInOrder(null))
      {
        watch(daily);
      }
    }
    BCompositeSchedule specialEvents = schedule.getSpecialEvents();
    if (null != specialEvents)
    {
      resubscribe(specialEvents);
      for (BDailySchedule daily : specialEvents.getChildren(BDailySchedule.class))
      {
        watch(daily);
      }
    }
  }

  private void watch(BDailySchedule daily)
  {
    resubscribe(daily);
    watch(daily.getDay());
  }

  private void watch(BDaySchedule day)
  {
    resubscribe(day);
    for (BTimeSchedule time : day.getTimesInOrder())
    {
      resubscribe(time);
    }
  }

  /** Unsubscribing first keeps a component from being subscribed twice. */
  private void resubscribe(BComponent component)
  {
    unsubscribe(component);
    subscribe(component);
  }
}
