/*
 * Watches the child schedules of a BIrmEnumSchedule: the week, the special events, each daily
 * schedule, its day, its day selector and its time entries. Any event from them makes the schedule
 * re-validate its enclosing block. subscribeToDailyAndSpecialEvents wires up the children that
 * already exist. event() then adds newly added daily schedules and time entries, so schedules
 * created later are watched too. Each component is unsubscribed just before it is subscribed.
 */
package com.honeywell.irm.vav.schedule;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

public class ScheduleChangeSubscriber extends Subscriber {
    /**
     * The schedule whose children are watched and whose block is re-validated. It is set once, in
     * the constructor.
     */
    private BIrmEnumSchedule enumSchedule = null;

    protected ScheduleChangeSubscriber(BIrmEnumSchedule enumSchedule){
        this.enumSchedule = enumSchedule;

    }
    public void event(BComponentEvent event){
        // A property added to the special events or the week is a new daily schedule. It is
        // subscribed together with its day, its day selector and its time entries, so later edits
        // inside it also raise events.
        if(event.getId() == BComponentEvent.PROPERTY_ADDED && (event.getSourceComponent().equals(enumSchedule.getSpecialEvents()) || event.getSourceComponent().equals(enumSchedule.getWeek()))) {
            BDailySchedule dailySchd= (BDailySchedule)event.getSourceComponent().get(event.getSlotName());
            unsubscribe(dailySchd);
            subscribe(dailySchd);
            BDaySchedule day= dailySchd.getDay();
            unsubscribe(day);
            subscribe(day);
            BAbstractSchedule specialDaySched = dailySchd.getDays();
            unsubscribe(specialDaySched);
            subscribe(specialDaySched);
            BTimeSchedule[] timesSchedules = day.getTimesInOrder();
            for (int j = 0; j < timesSchedules.length; j++)
            {
                unsubscribe(timesSchedules[j]);
                subscribe(timesSchedules[j]);
            }
        }
        // A property added to a day schedule is usually a new time entry, so all of the day's
        // times are subscribed again to include it.
        if(event.getId() == BComponentEvent.PROPERTY_ADDED && event.getSourceComponent().getType().equals(BDaySchedule.TYPE)) {
            BDaySchedule day= (BDaySchedule)event.getSourceComponent();
            unsubscribe(day);
            subscribe(day);
            BTimeSchedule[] timesSchedules = day.getTimesInOrder();
            for (int j = 0; j < timesSchedules.length; j++)
            {
                unsubscribe(timesSchedules[j]);
                subscribe(timesSchedules[j]);
            }
        }

        // Every event, including value changes and removals, reaches this point. It re-validates
        // the block when the schedule's grandparent is a schedule block.
        BValue schedBlock = enumSchedule.getParent().getParent();
        if(schedBlock instanceof BEnumSchedule) {
            enumSchedule.initiateChangeOnScheduleBlock();
        }
    }
    /**
     * This method is used to subscribe child's of schedule to this subscriber class
     */
    public void subscribeToDailyAndSpecialEvents()
    {
        // For weekly days, each daily schedule, its day and that day's time entries are
        // subscribed. Special events additionally subscribe each daily schedule's day selector, so
        // edits to the dates a special event covers also raise events.
        BCompositeSchedule specialEvents = enumSchedule.getSpecialEvents();
        BWeekSchedule weekSchedule = enumSchedule.getWeek();
        if (null != weekSchedule)
        {
            unsubscribe(weekSchedule);
            subscribe(weekSchedule);
            BDailySchedule[] schs = weekSchedule.schedulesInOrder(null);

            for(int i=0; i < schs.length; i++)
            {
                BDailySchedule dailySchedule = schs[i];
                unsubscribe(dailySchedule);
                subscribe(dailySchedule);
                BDaySchedule day = dailySchedule.getDay();
                unsubscribe(day);
                subscribe(day);
                BTimeSchedule[] timesSchedules = day.getTimesInOrder();
                for (int j = 0; j < timesSchedules.length; j++)
                {
                    unsubscribe(timesSchedules[j]);
                    subscribe(timesSchedules[j]);
                }
            }
        }
        if (null != specialEvents)
        {
            unsubscribe(specialEvents);
            subscribe(specialEvents);
            // Only BDailySchedule children of the special events are collected, so other child
            // types are not watched.
            BDailySchedule[] specialDaySchs = (BDailySchedule[])specialEvents.getChildren(BDailySchedule.class);
            for(int i=0; i < specialDaySchs.length; i++)
            {
                BDailySchedule dailySchedule = specialDaySchs[i];
                BAbstractSchedule specialDaySched = dailySchedule.getDays();
                unsubscribe(specialDaySched);
                subscribe(specialDaySched);
                unsubscribe(dailySchedule);
                subscribe(dailySchedule);
                BDaySchedule day = dailySchedule.getDay();
                unsubscribe(day);
                subscribe(day);
                BTimeSchedule[] timesSchedules = day.getTimesInOrder();
                for (int j = 0; j < timesSchedules.length; j++)
                {
                    unsubscribe(timesSchedules[j]);
                    subscribe(timesSchedules[j]);
                }
            }
        }

    }

}
