package com.honeywell.sylkdevice.schedule;

import com.honeywell.irm.vav.schedule.BScheduleStatesEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Schedule class restricted to BScheduleStatesEnum output values
 */
@NiagaraType(

)
public class BHonEnumSchedule extends BEnumSchedule
{
/*- BEnumSchedule overrides -*/
  /**
   * Output facets using the range of BScheduleStatesEnum.
   */
  public static final Property facets = newProperty(Flags.READONLY, BFacets.make(decode(""), BScheduleStatesEnum.DEFAULT.getRange()), null);
  
  public static final Property defaultOutput = newProperty(268435712, new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok), null);
  
/*- BHonEnumSchedule overrides -*/
  /**
   * Provide a Type for this object.
   */
  public Type getType() { return TYPE; }
  
/*- BHonEnumSchedule additional methods -*/
  /**
   * Verify that the configuration of this schedule is in compliance with the program's limits
   * 
   * @return an empty {@link List} if the schedule configuration complies with the limit, otherwise
   * a {@link List} of {@link String}s describing each schedule that exceeds a limit.
   */
  public List<String> validateScheduleConfiguration() {
    return findScheduleIssues(this);
  }
  
  private List<String> findScheduleIssues(BEnumSchedule scheduleToCheck) {
    List<String> returnVal = new ArrayList<String>();
    BCompositeSchedule specialEventsSchedule = scheduleToCheck.getSpecialEvents();
    BWeekSchedule weeklySchedule = scheduleToCheck.getWeek();
    if (null == weeklySchedule || null == specialEventsSchedule) {
      return Collections.<String>emptyList();
    }
    BDailySchedule[] specialScheduleDays = specialEventsSchedule.getChildren(BDailySchedule.class);
    
    // Check the weekdays
    BDailySchedule[] weekScheduleDays = weeklySchedule.schedulesInOrder(null);
    for (int i = 0; i < weekScheduleDays.length; i++) {
      if (hasTooManyTimes(weekScheduleDays[i])) {
        returnVal.add(SylkDeviceLexicon.getLexicon().getText(MESSAGE_KEYS[WEEK_DAY_TABS], new String[] {weekScheduleDays[i].getName(), String.valueOf(4), String.valueOf(4)}));
      }
    }
    
    // Check the special days
    for (int i = 0; i < specialScheduleDays.length; i++) {
      if (hasTooManyTimes(specialScheduleDays[i])) {
        returnVal.add(SylkDeviceLexicon.getLexicon().getText(MESSAGE_KEYS[SPECIAL_DAY_TABS], new String[] {specialScheduleDays[i].getName(), String.valueOf(4), String.valueOf(4)}));
      }
      // Determine if any of the specialEventSchedule days (except the first) differs
      if (i != 0 && differsFrom(specialScheduleDays[0], specialScheduleDays[i])) {
        returnVal.add(SylkDeviceLexicon.getLexicon().getText(MESSAGE_KEYS[SPECIAL_DAY_TIMES_IDENTICAL], new String[] {}));
      }
    }
    return returnVal;
  }
  
  // A day may hold at most 4 time states
  private boolean hasTooManyTimes(BDailySchedule dailySchedule) {
    BDaySchedule task = dailySchedule.getDay();
    BTimeSchedule[] dailyTimeStates = task.getTimesInOrder();
    return dailyTimeStates.length > 4;
  }
  
  private boolean differsFrom(BDailySchedule defaultSchedule, BDailySchedule scheduleToCheck) {
    // Are the numbers of schedule states the same?
    BDaySchedule specialDay1Schedules = defaultSchedule.getDay();
    BTimeSchedule[] timeSchedules1 = specialDay1Schedules.getTimesInOrder();
    BDaySchedule specialDay2Schedules = scheduleToCheck.getDay();
    BTimeSchedule[] timeSchedules2 = specialDay2Schedules.getTimesInOrder();
    
    if (timeSchedules1.length != timeSchedules2.length) {
      return true;
    }
    for (int j=0; j<timeSchedules1.length; j++) {
      BTime start1 = timeSchedules1[j].getStart();
      BTime start2 = timeSchedules2[j].getStart();
      BTime end1 = timeSchedules1[j].getFinish();
      BTime end2 = timeSchedules2[j].getFinish();
      BValue value1 = timeSchedules1[j].getEffectiveValue();
      int ordinal1 = ((BStatusEnum) value1).getEnum().getOrdinal();
      BValue value2 = timeSchedules2[j].getEffectiveValue();
      int ordinal2 = ((BStatusEnum) value2).getEnum().getOrdinal();
      if (!start1.equals(start2) || !end1.equals(end2) || ordinal1 != ordinal2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Decodes an encoded string constant.
   */
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 69;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 39;
          break;
        case 3:
          key = 26;
          break;
        default:
          key = 17;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs).intern();
  }

//
// Message Keys
//
  private static final int SPECIAL_DAY_TIMES_IDENTICAL = 0;
  private static final int SPECIAL_DAY_TABS = 1;
  private static final int WEEK_DAY_TABS = 2;
  
  private static final String[] MESSAGE_KEYS = new String[] {
     decode(""),                                     //message key for differing special day times
     decode(""),                                     //message key for too many tabs in a special day
     decode("")                                      //message key for too many tabs in a week day
    };

/*- Static initializer; constants; and default constructor -*/
  
  public static final Type TYPE = Sys.loadType(BHonEnumSchedule.class);
  /**
   * Default constructor.
   */
  public BHonEnumSchedule() {}
}
