package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHoliday;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BDayEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums;
import com.honeywell.irm.vav.schedule.BCalendar;
import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irm.vav.schedule.BIrmEnumSchedule;
import com.honeywell.irm.vav.schedule.BScheduleStatesEnum;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLexicon;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.sylkdevice.BTR75XSylkDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.Array;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSetSchedule;
import javax.baja.schedule.BMonthSchedule;
import javax.baja.schedule.BScheduleReference;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.schedule.BWeekOfMonthSchedule;
import javax.baja.schedule.BWeekdaySchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDate;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.util.BEnumSet;
import javax.baja.util.BWsAnnotation;

/**
 * This class is used for migrating the built in schedule block to IRM devices<BR>
 * Consequent structure will be created in order to perform migration :
 * target folder
 * |_ "IrmSubFolder"
 *        |_ "EnumSchedule"
 *        |_ "Calendar"
 *
 */
public class ScheduleBlockMigrator {

    private String pwd = "";
    private BComponent sFb = null;
    private BComponent targetFolder = null;
    private MigrationReportTxtFile migrationReportTxtFile;
    private static final String DAYS = "day";
    private static final String WEEKDAY = "weekday";
    private static final String WEEKMONTH = "weekmonth";
    private static final String MONTH = "month";
    private static final int TOTAL_NO_EVENTS = 4;
    private static final int ORDINAL_CONSTANT_31 = 31;
    private static final String CONFIG_DATA = "configData";
    private static final String CURRENT_STATE = "CURRENT_STATE";
    private static final String NEXT_STATE = "NEXT_STATE";
    private static final String TUNCOS = "TUNCOS";
    private static final String EVENT = "Event?";
    private static final String CALENDAR = "Calendar?";
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    private static final int SIX = 6;
    private static final int THREE = 3;
    private static final int TWO = 2;
    private static final int THIRTY_TWO = 32;
    private static final int SEVEN = 7;
    private static final int EIGHT = 8;
    private static final int NINE = 9;
    private static final int TEN = 10;
    private static final int ELEVEN = 11;
    private static final int ORDINAL_CONSTANT_33 = 33;
    private static final int SEVENTEEN = 17;
    private static final int TWO_THOUSAND = 2000;
    /**
     * Default Constructor for this class
     */
    public ScheduleBlockMigrator() {
        // Blank Constructor
    }    

    /**
     * Constructor for this class
     *
     * @param pwd           String containing pwd path
     * @param sFb           BComponent containing schedule block on station
     * @param targetFolder  BComponent containing target folder on station
     */
    protected ScheduleBlockMigrator(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        this.pwd = pwd;
        this.sFb = sFb;
        this.targetFolder = targetFolder;
    }
    
    /**
     * Migrate Schedule Function Block
     * @param compSlotMap Map contains all Stations Obj and IRM Obj entries
     * @param ctx context map holding the migration report object
     * @return messages list of messages collected during migration
     */
    protected List<String> migrateScheduleFB(final HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap,
				final Map<String, Object> ctx) {
        List < String> messages = new ArrayList<>();        
        // The context must hold the report under this key before reportUnsupportedSchedule is
        // used.
        migrationReportTxtFile = (MigrationReportTxtFile) ctx.get("MigrationReportTxtFile");
        BEnumSchedule targetIRMScheduleFb = new BEnumSchedule();
		BCalendar calendarFb = new BCalendar();
		BIrmSubFolder subFolder = new BIrmSubFolder();
		/*
		 * IrmSubFolder : holds Calendar and EnumSchedule
		 */
		targetFolder.add(sFb.getName(), subFolder);
		subFolder.add(sFb.getName(), targetIRMScheduleFb);
		// Both the schedule and the calendar get BACnet instance 1.
		targetIRMScheduleFb.getBacnetObjectInstance().setValue(BInteger.make(1));
		subFolder.add(CALENDAR, calendarFb);
		calendarFb.getBacnetObjectInstance().setValue(BInteger.make(1));
		//reading wsAnnotation of the source schedule block
		BWsAnnotation wsAnnotation = (BWsAnnotation) sFb.get("wsAnnotation");
        //setting wsAnnotation for irmSubFolder
		subFolder.setWsAnnotation(wsAnnotation);
		//getting wsAnnotation of newly created schedule object
		BWsAnnotation wsAnnotationScehdFb = targetIRMScheduleFb.getWsAnnotation();
		//setting wsAnnotation for calender object
		calendarFb.setWsAnnotation(BWsAnnotation.make(wsAnnotationScehdFb.p + wsAnnotationScehdFb.wixelWidth + 1,
				                                      wsAnnotationScehdFb.q));

		BIrmEnumSchedule irmSched = new BIrmEnumSchedule();
		BCalendarSchedule calendarSched = new BCalendarSchedule();
        //setting wsAnnotation for EnumSchedule and Calendar Object
        if (null != wsAnnotation) {
			// When the source block has an annotation, the position computed above is overridden
			// with fixed coordinates, and the calendar is offset by 20 by 20 from the schedule.
			wsAnnotation = BWsAnnotation.make(19, 16);
			targetIRMScheduleFb.setWsAnnotation(wsAnnotation);
			calendarFb.setWsAnnotation(wsAnnotation.translate(20, 20));
		}
        // adding schedule config slot for EnumSchedule
        if (null == targetIRMScheduleFb.getScheduleConfig().get(CONFIG_DATA)) {
        	targetIRMScheduleFb.getScheduleConfig().add(CONFIG_DATA, irmSched);
        }
        // adding calendar config slot for Calendar Object
        if (null == calendarFb.getCalendarConfig().get(CONFIG_DATA)) {
        	calendarFb.getCalendarConfig().add(CONFIG_DATA, calendarSched);
        }
        BSchedule srcSpyderScheduleFB = (BSchedule) sFb;
		irmSched.setFacets(BFacets.make(BFacets.RANGE, BScheduleStatesEnum.DEFAULT.getRange()));
		irmSched.setDefaultOutput(new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok));
        //Configuring Weekly Schedule on IRM, migrating from Standard Schedule
		configureWeeklyScheduleOnIRM(irmSched, srcSpyderScheduleFB);
		// This needs the weekly events already configured, because it reads each day's last state.
		replaceOccNullWithPreviousEvents(irmSched);
		// The order matters here. Null states are replaced first, then Unoccupied slots are
		// removed because they match the default output, and only then are neighbouring slots of
		// the same state merged.
		removeDefaultUnOccupiedEvents(irmSched);
		mergeConsecutiveEventOfSameState(irmSched);
        //Getting List of holidays on Standard Schedule
		BHolidayArray holidayArray = srcSpyderScheduleFB.getListOfHolidays();
		SlotCursor holidayArrayFieldCur = holidayArray.getProperties();
		//configuring for each holiday on schedule
		while (holidayArrayFieldCur.next() == true) {
			Slot srcFieldSlot = holidayArrayFieldCur.slot();
			BHoliday holidayOnSpyder = (BHoliday) holidayArray.get(srcFieldSlot.getName());
			int ordinalNumber = holidayOnSpyder.getDay().getOrdinal();
			if (ordinalNumber == 0) {
				continue;
			}
			// Day ordinals 1 to 31 are calendar dates; higher ordinals are week-day patterns.
			// Ordinal 0 was skipped above.
			if (ordinalNumber <= ORDINAL_CONSTANT_31) {
				migrateSpeciFicDateScheduleSpyderToIRM(holidayOnSpyder, calendarSched);
			} else {
				migrateWeekDayMonthScheduleSpyderToIRM(holidayOnSpyder,calendarSched, srcSpyderScheduleFB, targetIRMScheduleFb);
				// Week-day holidays that last longer than one day are migrated only as their first
				// day. The one exception is the two-day case handled in
				// configureUsHolidayForMoreThan1Days, and a limitation is still reported for it.
				if (holidayOnSpyder.getDuration() > 1) {
                    // week day based holidays lasting more than one day are reported as a limitation
					String message = MigratorLexicon.getLexicon().getText("migrator.limitation.schedule") + " "
							+ holidayOnSpyder.getName();
                    reportUnsupportedSchedule(srcSpyderScheduleFB, targetIRMScheduleFb, message);
				}
			}
		}
        createCalendarReferenceSchedule(irmSched,calendarSched,srcSpyderScheduleFB);
        //mapping CURRENT_STATE slot on EnumSchedule
		MigratorUtil.addCompositeSlot(subFolder, targetIRMScheduleFb, BEnumSchedule.OutCurrent,
									  BEnumSchedule.OutCurrent.getName(), true);
        //map current state slot on EnumSchedule to CURRENT_STATE slot on ScheduleBlock
		compSlotMap.put(
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, srcSpyderScheduleFB.getName(), CURRENT_STATE),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BEnumSchedule.OutCurrent.getName()));
        //mapping NEXT_STATE slot on EnumSchedule
		MigratorUtil.addCompositeSlot(subFolder, targetIRMScheduleFb, BEnumSchedule.OutNext,
                BEnumSchedule.OutNext.getName(), true);
        //map next state slot on EnumSchedule to NEXT_STATE slot on ScheduleBlock
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, srcSpyderScheduleFB.getName(), NEXT_STATE),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BEnumSchedule.OutNext.getName()));
        //mapping TUNCOS slot on EnumSchedule
		MigratorUtil.addCompositeSlot(subFolder, targetIRMScheduleFb, BEnumSchedule.OutTimeToNext,
                BEnumSchedule.OutTimeToNext.getName(), true);
        // map time until next change slot on EnumSchedule to TUNCOS slot on ScheduleBlock
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, srcSpyderScheduleFB.getName(), TUNCOS),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BEnumSchedule.OutTimeToNext.getName()));
        return messages;
    }

    /**
     * creates a special event on the IRM enum schedule referencing the calendar schedule,
     * using the holiday day events of the source schedule
     * @param irmSched target IRM enum schedule
     * @param calendarSched calendar schedule to reference
     * @param srcSpyderScheduleFB source schedule containing the holiday events
     */
	private void createCalendarReferenceSchedule(BIrmEnumSchedule irmSched, BCalendarSchedule calendarSched,
            BSchedule srcSpyderScheduleFB) {
		//creating reference schedule on IRM enum Schedule
        BScheduleReference calender = new BScheduleReference();
        calender.setRef(calendarSched.getHandleOrd());
        BDailySchedule dailySchedule = constructDailyScheduleForSpecialEvent(calender);
        BScheduleDay holidaySchedule = srcSpyderScheduleFB.getHoliday();
        BDaySchedule specialDay = new BDaySchedule();
        //getting the schedule events of non-unconfigured states
		Array< BScheduleEvent>schedEventsArr = new Array<>(BScheduleEvent.class);
		for (int i = 0; i < TOTAL_NO_EVENTS; i++) {
            // Unconfigured holiday events are dropped, and the rest are sorted so that each event
            // ends where the next one starts and the last ends at midnight.
            if (!(holidaySchedule.getEvent(i).getState().toString().equals(BScheduleUnoccEventEnums.Unconfigured.toString()))) {
                schedEventsArr.add(holidaySchedule.getEvent(i));
            }
        }
		schedEventsArr = schedEventsArr.sort();
		//configuring events on the special day of the enum schedule from the holiday events
		int eventSize = schedEventsArr.size();
		for (int i = 0; i < eventSize; i++) {
            BTime endTime = BTime.MIDNIGHT;
            if (i != eventSize - 1) {
                endTime = schedEventsArr.get(i + 1).getStartTime();
            }
            BTimeSchedule timeSched = configureSpecialDayEventStateAndTimeForHoliday(schedEventsArr.get(i).getState(),
                    schedEventsArr.get(i).getStartTime(), endTime);
            // States other than Occupied, Unoccupied and Standby give null and are left out, which
            // leaves a gap in the special day.
            if (timeSched != null) {
                specialDay.add(timeSched);
            }
        }
		dailySchedule.setDay(specialDay);
		// The single special event is a calendar reference, so every holiday date in calendarSched
		// uses the holiday day's events.
		irmSched.addSpecialEvent(EVENT, dailySchedule);
        
    }

    /**
     * This method removes the events of the type provided in the eventType argument
     * @param enumSchedule
     * @param eventType BScheduleStatesEnum to be cleared of
     */
	private void removeEventsOfType(BIrmEnumSchedule enumSchedule, BScheduleStatesEnum eventType) {
		int defaultState = eventType.getOrdinal();
		//getting all general event of 7 days
		BDailySchedule[] schedulesInOrder = enumSchedule.getWeek().schedulesInOrder(null);
        for (BDailySchedule dailySchedule : schedulesInOrder) {
			//getting daily schedule for each day and if daily schedule contains the given state remove it
            BDaySchedule daySchedule = dailySchedule.getDay();
            BTimeSchedule[] toolTimeSchedule = daySchedule.getTimesInOrder();
            for (BTimeSchedule timeSchedule : toolTimeSchedule) {
                if (defaultState == ((BStatusEnum) timeSchedule.getEffectiveValue()).getEnum().getOrdinal()) {
                    removeSchedule(daySchedule, timeSchedule);
                }
            }
		}
    }
    
    
    /**
     * Remove the time schedule passed in
     * @param daySchedule The BDaySchedule to be modified
     * @param timeSchedule The BTimeSchedule to be removed from daySchedule
     */
	private void removeSchedule(BDaySchedule daySchedule, BTimeSchedule timeSchedule) {
		try {
            // Exceptions are ignored because a slot may already have been removed.
            daySchedule.remove(timeSchedule.getName());
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * This method removes all the default event which are of type Unoccupied
     *
     * @param enumSchedule : The BIrmEnumSchedule to remove the default events from
     */
    private void removeDefaultUnOccupiedEvents(BIrmEnumSchedule enumSchedule) {
        removeEventsOfType(enumSchedule, BScheduleStatesEnum.Unoccupied);
    }

    /**
     * This method removes all the events which are of type Null
     *
     * @param enumSchedule : The BIrmEnumSchedule to remove the Null events from
     */
    private void removeAllOccNullEvents(BIrmEnumSchedule enumSchedule) {
        removeEventsOfType(enumSchedule, BScheduleStatesEnum.Null);
    }

     /**
     * This method replaces the Null events with the previous day's last event state for the next day schedule
     *
     * @param targetEnumScheduleFb : The BIrmEnumSchedule to be modified
     */
	private void replaceOccNullWithPreviousEvents(BIrmEnumSchedule targetEnumScheduleFb) {
        // Null events are removed before the carry-over chain so that getEffectiveLastEvent and
        // the first-slot check see only real states.
        removeAllOccNullEvents(targetEnumScheduleFb);
		BDaySchedule sunday = targetEnumScheduleFb.get(BWeekday.sunday);
		BDaySchedule monday = targetEnumScheduleFb.get(BWeekday.monday);
		BDaySchedule tuesday = targetEnumScheduleFb.get(BWeekday.tuesday);
		BDaySchedule wednesday = targetEnumScheduleFb.get(BWeekday.wednesday);
		BDaySchedule thursday = targetEnumScheduleFb.get(BWeekday.thursday);
		BDaySchedule friday = targetEnumScheduleFb.get(BWeekday.friday);
		BDaySchedule saturday = targetEnumScheduleFb.get(BWeekday.saturday);
		//getting last valid event of wednesday to be added in first time slot of thursday
		int effectiveLastEvent = getEffectiveLastEvent(wednesday);
		// Wednesday's last non-null state is carried into Thursday from 00:01; Null events were
		// already removed, so this fills the gap they left. The chain must run in this order
		// because each day is read only after it has received its own carry-over.
		thursday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(thursday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent),
						BStatus.ok));
		// getting last valid event of thursday to be added in first time slot of friday
		effectiveLastEvent = getEffectiveLastEvent(thursday);
		friday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(friday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent), BStatus.ok));
		// getting last valid event of friday to be added in first time slot of saturday
		effectiveLastEvent = getEffectiveLastEvent(friday);
		saturday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(saturday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent), BStatus.ok));
		// getting last valid event of saturday to be added in first time slot of sunday
		effectiveLastEvent = getEffectiveLastEvent(saturday);
		// Saturday's carry-over into Sunday wraps the week, so Sunday is processed after Saturday
		// even though it is the first day listed above.
		sunday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(sunday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent), BStatus.ok));
		// getting last valid event of sunday to be added in first time slot of monday
		effectiveLastEvent = getEffectiveLastEvent(sunday);
		monday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(monday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent), BStatus.ok));
		// getting last valid event of monday to be added in first time slot of tuesday
		effectiveLastEvent = getEffectiveLastEvent(monday);
		tuesday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(tuesday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent), BStatus.ok));
		// getting last valid event of tuesday to be added in first time slot of wednesday
		effectiveLastEvent = getEffectiveLastEvent(tuesday);
		// Wednesday is filled last from Tuesday, but Thursday was filled from Wednesday's state
		// before this, so Tuesday's carry-over never reaches Thursday.
		wednesday.add(BTime.make(0, 1, 0), getEffectiveStartTimeOfNextEvent(wednesday, effectiveLastEvent),
				new BStatusEnum(BScheduleStatesEnum.make(effectiveLastEvent), BStatus.ok));
    }

    /**
     * This method returns the start time of the first time slot of the day schedule; if that first time slot has
     * the same state as provided, it is removed first
     * @param daySchdule The BDaysSchedule to be modified
     * @param previousDayLastEvent The last event
     * @return BTime for daySchdule
     */
	private BTime getEffectiveStartTimeOfNextEvent(BDaySchedule daySchdule, int previousDayLastEvent) {
		// If the first slot already has the carried-over state, it is dropped so the new 00:01
		// slot runs straight on to the next change. For example, with the previous day ending
		// Occupied and a first slot of Occupied 06:00–08:00, the new slot ends at 08:00 rather
		// than 06:00.
		BTimeSchedule[] timesInOrder = daySchdule.getTimesInOrder();
		if (timesInOrder.length > 0) {
			BStatusEnum effectiveValue = (BStatusEnum) timesInOrder[0].getEffectiveValue();
			if (effectiveValue.getEnum().getOrdinal() == previousDayLastEvent) {
                daySchdule.remove(timesInOrder[0].getName());
                timesInOrder = daySchdule.getTimesInOrder();
            }
        }
		if (timesInOrder.length > 0) {
			// The array is read again here because the slot may have just been removed; it returns
			// the start of the first slot that remains.
			return daySchdule.getTimesInOrder()[0].getStart();
        } else {
            // An empty day gets a carry-over slot that ends at midnight.
            return BTime.MIDNIGHT;
        }
    }

    /**
     * This method returns the last valid event (ordinal other than 255) of the provided BDaySchedule Object
     *
     * @param daySchedule The BDaysSchedule
     * @return Last valid Event from the Day Schedule, 1 if there is none
     */
	private int getEffectiveLastEvent(BDaySchedule daySchedule) {
		// This defaults to 1 when the day has no slot other than 255, so an empty day carries
		// state 1 forward.
		int lastEventState = 1;
		BTimeSchedule[] timesInOrder = daySchedule.getTimesInOrder();
		for (BTimeSchedule timeSchedule : timesInOrder) {
			BStatusEnum effectiveValue = (BStatusEnum) timeSchedule.getEffectiveValue();
			// Ordinal 255 is skipped, so the last slot with any other state wins.
			if (effectiveValue.getEnum().getOrdinal() != 255) {
				lastEventState = effectiveValue.getEnum().getOrdinal();
            }
        }
		return lastEventState;
    }

    
    /**
     * To get the enum schedule Function block from IrmProgram
     * 
     * @param irmProgram IrmProgram
     * @return enum schedule
     */
    public javax.baja.schedule.BEnumSchedule getEnumScheduleFunctionBlock(BIrmProgram irmProgram) {
        if (null == irmProgram) {
            return null;
        }
        // if an enum schedule already exists it is returned as is
		BIrmEnumSchedule irmSched = null;
        // The first IrmEnumSchedule found under the program is reused as it stands, and a default
        // one is built only if none exists.
        OrdTarget t = OrdTarget.unmounted(irmProgram);
        String bqlQuery = "select * from honIrmControl:IrmEnumSchedule";
        BITable<BObject> table = (BITable) BqlQuery.make(bqlQuery).resolve(t).get();
        TableCursor<BObject> cursor = table.cursor();
        if (cursor.next()) {
            irmSched = (BIrmEnumSchedule) cursor.get();
        }
        if (null != irmSched) {
            return irmSched;
        }
         // if EnumSchedule doesnt exist create one in the periodic program and provide default value
        BComponent periodicProgram =  (BComponent)irmProgram.get("Periodic$20program");            
        BEnumSchedule targetIRMScheduleFb = new BEnumSchedule();
        irmSched = new BIrmEnumSchedule();
        if (null == targetIRMScheduleFb.getScheduleConfig().get(CONFIG_DATA)) {
        	targetIRMScheduleFb.getScheduleConfig().add(CONFIG_DATA, irmSched);
        }
        periodicProgram.add("schedule?",targetIRMScheduleFb );
        irmSched.setFacets(BFacets.make(BFacets.RANGE, BScheduleStatesEnum.DEFAULT.getRange()));
        irmSched.setDefaultOutput(new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok));
        // The new schedule is Occupied from 08:00 to 17:00, Monday to Friday, and Unoccupied
        // otherwise.
        configureDefaultWeeklyScheduleOnIRM(irmSched);
        return irmSched;
    }

    /**
     *  configure schedule events for week day on IRM from Schedule
     * @param targetEnumScheduleFb target IrmEnumSchedule entry containing weekly events
     * @param srcSpyderScheduleFB source Schedule containing weekly events
     */
	private void configureWeeklyScheduleOnIRM(BIrmEnumSchedule targetEnumScheduleFb, BSchedule srcSpyderScheduleFB) {
		BDaySchedule sunday = targetEnumScheduleFb.get(BWeekday.sunday);
		 configureEventsOnWeekDayOnIRMSchedule(sunday,srcSpyderScheduleFB.getSunday());
		BDaySchedule monday = targetEnumScheduleFb.get(BWeekday.monday);
		configureEventsOnWeekDayOnIRMSchedule(monday,srcSpyderScheduleFB.getMonday());
		BDaySchedule tuesday = targetEnumScheduleFb.get(BWeekday.tuesday);
		configureEventsOnWeekDayOnIRMSchedule(tuesday,srcSpyderScheduleFB.getTuesday());
		BDaySchedule wednesday = targetEnumScheduleFb.get(BWeekday.wednesday);
		configureEventsOnWeekDayOnIRMSchedule(wednesday,srcSpyderScheduleFB.getWednesday());
		BDaySchedule thursday = targetEnumScheduleFb.get(BWeekday.thursday);
		configureEventsOnWeekDayOnIRMSchedule(thursday,srcSpyderScheduleFB.getThursday());
		BDaySchedule friday = targetEnumScheduleFb.get(BWeekday.friday);
		configureEventsOnWeekDayOnIRMSchedule(friday,srcSpyderScheduleFB.getFriday());
		BDaySchedule saturday = targetEnumScheduleFb.get(BWeekday.saturday);
		configureEventsOnWeekDayOnIRMSchedule(saturday,srcSpyderScheduleFB.getSaturday());
    }

    /**
     *  configure the default occupied event for monday to friday on IRM 
     * @param targetEnumScheduleFb BIrmEnumSchedule entry containing weekly events
     */
	private void configureDefaultWeeklyScheduleOnIRM(BIrmEnumSchedule targetEnumScheduleFb) {
		
		BDaySchedule monday = targetEnumScheduleFb.get(BWeekday.monday);
		configureDefaultEventsOnWeekDayOnIRMSchedule(monday);
		BDaySchedule tuesday = targetEnumScheduleFb.get(BWeekday.tuesday);
		configureDefaultEventsOnWeekDayOnIRMSchedule(tuesday);
		BDaySchedule wednesday = targetEnumScheduleFb.get(BWeekday.wednesday);
		configureDefaultEventsOnWeekDayOnIRMSchedule(wednesday);
		BDaySchedule thursday = targetEnumScheduleFb.get(BWeekday.thursday);
		configureDefaultEventsOnWeekDayOnIRMSchedule(thursday);
		BDaySchedule friday = targetEnumScheduleFb.get(BWeekday.friday);
		configureDefaultEventsOnWeekDayOnIRMSchedule(friday);
		
    }

    /**
     *  configure the default occupied event (08:00 to 17:00) for a week day on IRM 
     * @param irmDay day schedule to be configured
     */
	private void configureDefaultEventsOnWeekDayOnIRMSchedule(BDaySchedule irmDay) {
        BTime startTimeOcc = BTime.make(8, 0, 0);
        BTime endTimeOcc = BTime.make(17, 0, 0);
        configureEventStateAndTimeForWeekDay(irmDay, BScheduleStatesEnum.Occupied, startTimeOcc, endTimeOcc);
    }

    /**
     *  configure special schedule event for holidays given by a specific date
     * @param holidayOnSpyder holiday having the specific date
     * @param calendarSched Calendar schedule
     */
	private void migrateSpeciFicDateScheduleSpyderToIRM(BHoliday holidayOnSpyder,
			BCalendarSchedule calendarSched) {
		// The source month ordinal is one-based and BMonth is zero-based, so 1 maps to the first
		// month.
		BMonth monthSpyder = BMonth.make(holidayOnSpyder.getMonth().getOrdinal() - 1);
        int spyderDay = holidayOnSpyder.getDay().getOrdinal();
        int days = holidayOnSpyder.getDuration();
        // A year of -1 leaves the year open, so the date repeats every year.
        BDateSchedule startDaySched = new BDateSchedule(spyderDay, monthSpyder, -1);
        if (days > 1) {
			// making a date range from the start date and the duration, in the current year
			BDateRangeSchedule dateRangeSched = new BDateRangeSchedule();
			dateRangeSched.setStart(startDaySched);
			long millisSecs = System.currentTimeMillis();
			// The end date of the range is worked out in the current year, so month rollover and
			// leap years follow that year. For example, 30 December with a duration of 3 gives an
			// end date of 1 January.
			BDate dateObj = BDate.make(BAbsTime.make(millisSecs).getYear(), monthSpyder, spyderDay);
            // Duration counts the start day, so 3 days gives start + 2.
            BDate addedDateObj = dateObj.add(days - 1);
            dateRangeSched.setEnd(new BDateSchedule(addedDateObj.getDay(), addedDateObj.getMonth(), -1));
			configureSpeciFicDateEventsForSpecialDayOnIRMSchedule(dateRangeSched, calendarSched, holidayOnSpyder, "");
		} else {
			configureSpeciFicDateEventsForSpecialDayOnIRMSchedule(startDaySched, calendarSched, holidayOnSpyder, "");
        }
    }

    /**
     *  configure special schedule event days specified with week Day and month
     * @param holidayOnSpyder holiday specified with week day and month
     * @param calendarSched Calendar schedule
     * @param srcSpyderScheduleFB source Schedule containing weekly events
     * @param targetFb target IrmEnumSchedule entry containing weekly events
     */
	private void migrateWeekDayMonthScheduleSpyderToIRM(BHoliday holidayOnSpyder,BCalendarSchedule calendarSched, 
	    BSchedule srcSpyderScheduleFB, BComponent targetFb) {
		Map<String, BEnumSetSchedule> scheduleData = findDifferentScheduleOnIRM(holidayOnSpyder, srcSpyderScheduleFB,
				targetFb);
		if (!scheduleData.isEmpty()) {
			// set month, day of week and week of month of the holiday
			BWeekAndDaySchedule customSchedOnIRM = new BWeekAndDaySchedule();
			customSchedOnIRM.setMonths((BMonthSchedule) scheduleData.get(MONTH));
			customSchedOnIRM.setWeekdays((BWeekdaySchedule) scheduleData.get(WEEKDAY));
			customSchedOnIRM.setWeeksOfMonth((BWeekOfMonthSchedule) scheduleData.get(WEEKMONTH));
            configureSpeciFicDateEventsForSpecialDayOnIRMSchedule(customSchedOnIRM, calendarSched,
                    holidayOnSpyder, "");
            // configuring Us Holiday for more than 1 day
			configureUsHolidayForMoreThan1Days(holidayOnSpyder,calendarSched ,scheduleData);
        }
    }

    /**
     *  configure the day after for a two day holiday on the fourth thursday of november
     * @param holidayOnSpyder holiday specified with week day and month
     * @param calendarSched Calendar schedule
     * @param scheduleData map containg the scheduled info
     */
	private void configureUsHolidayForMoreThan1Days(BHoliday holidayOnSpyder, BCalendarSchedule calendarSched, 
	Map<String, BEnumSetSchedule> scheduleData) {
		// Month ordinal 10 after subtracting 1 is November in the zero-based scheme. For a two-day
		// fourth-Thursday holiday, the Friday of the same week of the month is added as well.
		if ("WeekDayFourthThursday".equals(holidayOnSpyder.getDay().getTag()) && holidayOnSpyder.getDuration() == 2
				&& TEN == holidayOnSpyder.getMonth().getOrdinal() - 1) {
			BWeekAndDaySchedule customSchedOnIRMDuration = new BWeekAndDaySchedule();
			// Copies are made because the originals are already set on the first
			// BWeekAndDaySchedule and cannot be parented twice.
			customSchedOnIRMDuration.setMonths((BMonthSchedule) scheduleData.get(MONTH).newCopy());
			int[] weekDayValue = new int[1];
			BWeekdaySchedule weekDay = new BWeekdaySchedule();
			// Setting Day Of Week equals to Friday, the day after the thursday holiday
			weekDayValue[0] = FIVE;
			weekDay.setSet(BEnumSet.make(weekDayValue));
			customSchedOnIRMDuration.setWeekdays(weekDay);
			customSchedOnIRMDuration.setWeeksOfMonth((BWeekOfMonthSchedule) scheduleData.get(WEEKMONTH).newCopy());
			configureSpeciFicDateEventsForSpecialDayOnIRMSchedule(customSchedOnIRMDuration, calendarSched, holidayOnSpyder,
					"dayAfter");
		}
    }

    /**
     *  report to migration report a unsupported schedule
     * @param srcFb source schedule object
     * @param targetFb target schedule object on IRM
     * @param message String containing the info
     */
	private void reportUnsupportedSchedule(BComponent srcFb, BComponent targetFb, String message) {
        migrationReportTxtFile.reportScheduleRelated(srcFb.getSlotPath(), targetFb.getSlotPath(), message);
    }

    /**
     *  configure schedule events for week day on IRM 
     * @param irmDay BIrmEnumSchedule entry containing weekly events
     * @param spyderday source Schedule containing weekly events
     */
	private void configureEventsOnWeekDayOnIRMSchedule(BDaySchedule irmDay, BScheduleDay spyderday) {
		Array<BScheduleEvent> schedEventsArr = new Array<>(BScheduleEvent.class);
        for (int i = 0; i < TOTAL_NO_EVENTS; i++) {
			// Unconfigured events are dropped before sorting. That is why the Unconfigured branch
			// in configureEventStateAndTimeForWeekDay is not reached from here.
			if (!(spyderday.getEvent(i).getState().toString().equals(BScheduleUnoccEventEnums.Unconfigured.toString()))) {
                schedEventsArr.add(spyderday.getEvent(i));
            }
        }
		schedEventsArr = schedEventsArr.sort();
		int eventSize = schedEventsArr.size();
		for (int i = 0; i < eventSize; i++) {
			BTime endTime = BTime.MIDNIGHT;
			if (i != eventSize - 1) {
				endTime = schedEventsArr.get(i + 1).getStartTime();
            }
			configureEventStateAndTimeForWeekDay(irmDay, schedEventsArr.get(i).getState(),
					schedEventsArr.get(i).getStartTime(), endTime);
        }
    }

    /**
     * This method merges consecutive events of the same state for every day of the week
     * @param enumSchedule : The BIrmEnumSchedule for the week
     */
	private void mergeConsecutiveEventOfSameState(BIrmEnumSchedule enumSchedule) {
		BDailySchedule[] schedulesInOrder = enumSchedule.getWeek().schedulesInOrder(null);
        for (BDailySchedule dailySchedule : schedulesInOrder) {
            BDaySchedule daySchedule = dailySchedule.getDay();
            BTimeSchedule[] timeSchedule = daySchedule.getTimesInOrder();
            // The array is taken once, before any merges. Later indexes can point at slots already
            // removed, and getLastConsecutiveEventOfSameState reads the current list, so the two
            // can differ after a merge.
            for (int i = 0; i < timeSchedule.length; i++) {
                mergeEventsOnMatching(daySchedule, timeSchedule, i);
            }
		}
    }

    /**
     * This method merges consecutive events of the same state for the day schedule provided
     * @param daySchedule
     * @param timeSchedule
     * @param i:
     *            starting position from where merge needs to be checked
     */
	private void mergeEventsOnMatching(BDaySchedule daySchedule, BTimeSchedule[] timeSchedule, int i) {
		BTimeSchedule event = timeSchedule[i];

		int lastConsecutiveEventOfSameState = getLastConsecutiveEventOfSameState(daySchedule, i,
				((BStatusEnum)event.getEffectiveValue()).getEnum().getOrdinal());
		// The slot's finish is extended to that of the last matching neighbour, and the neighbours
		// are then removed by name. Their names come from the original array, which is why that
		// array is passed in instead of being read again.
		if (i != lastConsecutiveEventOfSameState) { // if they are same dont merge
			event.setFinish(timeSchedule[lastConsecutiveEventOfSameState].getFinish());
			for (int j = i + 1; j <= lastConsecutiveEventOfSameState; j++) {
				daySchedule.remove(timeSchedule[j].getName());
			}
		}
    }

    /**
     * This method gets the last consecutive event position from i of the same ordinal
     * @param irmDay : Day schedule to be modified
     * @param eventIndex : event index to be checked
     * @param eventState : event state to be to compared against
     * @return the last consecutive event ariving on same state
     */
	private int getLastConsecutiveEventOfSameState(BDaySchedule irmDay, int eventIndex, int eventState) {
		BTimeSchedule[] timesInOrder = irmDay.getTimesInOrder();
		int lastConsecutiveEventOfSameState = eventIndex;
		// The loop starts at eventIndex itself, so it always matches once, and the result is never
		// smaller than eventIndex. A slot that does not start where the previous one finishes ends
		// the run, so a removed Unoccupied break is not merged over.
		for (int i = eventIndex; i < timesInOrder.length; i++) {
            BTimeSchedule timeSchedule = timesInOrder[i];
			if (((BStatusEnum) timeSchedule.getEffectiveValue()).getEnum().getOrdinal() != eventState
					|| (i > eventIndex && !timeSchedule.getStart().equals(timesInOrder[i - 1].getFinish()))) {
                break;
            }
            lastConsecutiveEventOfSameState = i;
        }
		return lastConsecutiveEventOfSameState;
    }
    
    /**
     *  configure schedule event for irmDay 
     * @param irmDay BIrmEnumSchedule entry containing weekly events
     * @param state :state of the event to be created
     * @param start : start time of the event
     * @param end : end time of the event
     */
	private void configureEventStateAndTimeForWeekDay(BDaySchedule irmDay, BFrozenEnum state, BTime start, BTime end) {
        if (state.toString().equals(BScheduleOccEventEnums.Occupied.toString())) {
            irmDay.add(start, end, new BStatusEnum(BScheduleStatesEnum.Occupied, BStatus.ok));
        } else if (state.toString().equals(BScheduleOccEventEnums.Unoccupied.toString())) {
            irmDay.add(start, end, new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok));
        } else if (state.toString().equals(BScheduleOccEventEnums.StandBy.toString())) {
            irmDay.add(start, end, new BStatusEnum(BScheduleStatesEnum.Standby, BStatus.ok));
        } else if (state.toString().equals(BScheduleUnoccEventEnums.Unconfigured.toString())) {
            // Unconfigured maps to the Null state, which replaceOccNullWithPreviousEvents later
            // removes.
            irmDay.add(start, end, (BStatusValue)BStatusValue.make(BScheduleStatesEnum.Null));
        }
    }

    /**
     *  configure daily special schedule
     * @param sched BAbstractSchedule containing schedule info
     * @return specialEvent BDailySchedule
     */
	private BDailySchedule constructDailyScheduleForSpecialEvent(BAbstractSchedule sched) {
        BDailySchedule specialEvent = new BDailySchedule();
        specialEvent.setDays(sched);
        return specialEvent;
    }

    /**
     *  adds the schedule to the calendar under the holiday name, followed by name if it is not empty
     * @param sched BAbstractSchedule containing schedule info
     * @param calendarSched Calendar schedule
     * @param holidayOnSpyder holiday being migrated
     * @param name String appended to the holiday name
     */
	private void configureSpeciFicDateEventsForSpecialDayOnIRMSchedule(BAbstractSchedule sched,
			BCalendarSchedule calendarSched, BHoliday holidayOnSpyder, String name) {
        final String holidayName = name.isEmpty() ? holidayOnSpyder.getName() : holidayOnSpyder.getName() + name;
        calendarSched.add(holidayName, sched);
    }

    /**
     *  create a time schedule for a holiday event
     * @param state :state of the event to be created
     * @param start : start time of the event
     * @param end : end time of the event
     * @return timeSched BTimeSchedule, null if the state is not occupied, unoccupied or standby
     */
	private BTimeSchedule configureSpecialDayEventStateAndTimeForHoliday(BFrozenEnum state, BTime start, BTime end) {
		BTimeSchedule timeSched = null;
		if (state.toString().equals(BScheduleUnoccEventEnums.Occupied.toString())) {
			// if event is occupied then time slot must be occupied
			timeSched = new BTimeSchedule(start, end, new BStatusEnum(BScheduleStatesEnum.Occupied, BStatus.ok));
		} else if (state.toString().equals(BScheduleUnoccEventEnums.Unoccupied.toString())) {
			// else if unoccupied state, the create the time slot with unoccupied state
			timeSched = new BTimeSchedule(start, end, new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok));
		} else if (state.toString().equals(BScheduleUnoccEventEnums.StandBy.toString())) {
			// else if standby state, the create the time slot with standby state
			timeSched = new BTimeSchedule(start, end, new BStatusEnum(BScheduleStatesEnum.Standby, BStatus.ok));
		}
		return timeSched;
    }
    /**
     *  return Map maping the days according to different schedule
     * @param scheduleData Map<String, BEnumSetSchedule> containing different type of schedules
     * @param monthValue Month value
     * @param weekDayValue Week day value
     * @param weekMonthValue Which week in month
     * @return scheduleData Map containing different schedule
     */
	private Map < String, BEnumSetSchedule> mapDifferentScheduleForWeekDayPerMonth(
            Map < String, BEnumSetSchedule> scheduleData, int[] monthValue, int[] weekDayValue, int[] weekMonthValue) {
        BMonthSchedule month = new BMonthSchedule();
        month.setSet(BEnumSet.make(monthValue));
        BWeekdaySchedule weekDay = new BWeekdaySchedule();
        // Weekday 7 leaves the set unset, which means any weekday.
        if (weekDayValue[0] != SEVEN) {
            weekDay.setSet(BEnumSet.make(weekDayValue));
        }
        BWeekOfMonthSchedule weekMonth = new BWeekOfMonthSchedule();
        // A week-of-month value of 0 leaves the set unset, which means any week.
        if (weekMonthValue[0] != 0) {
            weekMonth.setSet(BEnumSet.make(weekMonthValue));
        }
        scheduleData.put(WEEKDAY, weekDay);
        scheduleData.put(WEEKMONTH, weekMonth);
        scheduleData.put(MONTH, month);
        return scheduleData;

    }

    /**
     *  return Map maping the holiday's week day and month to the schedules used on IRM
     * @param holidayOnSpyder holiday specified with week day and month
     * @param srcSpyderScheduleFB source Schedule containing weekly events
     * @param targetFb target IrmEnumSchedule entry containing weekly events
     * @return scheduleData Map containing different schedule, empty if not supported
     */
	private Map findDifferentScheduleOnIRM(BHoliday holidayOnSpyder, BSchedule srcSpyderScheduleFB,
			BComponent targetFb) {
		Map<String, BEnumSetSchedule> scheduleData = new HashMap<>();
        BDayEnum spyderDayEnum = holidayOnSpyder.getDay();
        int[] dayValue = new int[1];
        int[] monthValue = new int[1];
        // The month is zero-based, as in migrateSpeciFicDateScheduleSpyderToIRM.
        monthValue[0] = holidayOnSpyder.getMonth().getOrdinal() - 1;
        int[] weekDayValue = new int[1];
        int[] weekMonthValue = new int[1];
		if ("WeekDayFirstSunday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 0;
            // Weekdays run from 0 for Sunday to 6 for Saturday. Week-of-month values 7 to 11 stand
            // for the first to fifth week, and 6 stands for the last.
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFirstMonday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 1;
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFirstTuesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 2;
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFirstWednesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 3;
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFirstThursday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FOUR;
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFirstFriday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FIVE;
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
        } else if ("WeekDayFirstSaturday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = SIX;
            weekMonthValue[0] = SEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDaySecondSunday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 0;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDaySecondMonday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 1;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDaySecondTuesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 2;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDaySecondWednesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 3;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDaySecondThursday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FOUR;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDaySecondFriday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FIVE;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
        } else if ("WeekDaySecondSaturday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = SIX;
            weekMonthValue[0] = EIGHT;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayThirdSunday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 0;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayThirdMonday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 1;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayThirdTuesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 2;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayThirdWednesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 3;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayThirdThursday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FOUR;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayThirdFriday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FIVE;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
        } else if ("WeekDayThridSaturday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = SIX;
            weekMonthValue[0] = NINE;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthSunday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 0;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthMonday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 1;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthTuesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 2;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthWednesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 3;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthThursday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FOUR;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthFriday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FIVE;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFourthSaturday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = SIX;
            weekMonthValue[0] = TEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthSunday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 0;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthMonday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 1;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthTuesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 2;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthWednesday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = 3;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthThursday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FOUR;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthFriday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = FIVE;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayFifthSaturday".equals(spyderDayEnum.getTag())) {
            dayValue[0] = 0;
            weekDayValue[0] = SIX;
            weekMonthValue[0] = ELEVEN;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastSunday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = 0;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastMonday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = 1;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastTuesday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = 2;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastWednesday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = 3;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastThursday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = FOUR;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastFriday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = FIVE;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastSaturday".equals(spyderDayEnum.getTag())) {
			dayValue[0] = ORDINAL_CONSTANT_33;
            weekDayValue[0] = SIX;
            weekMonthValue[0] = SIX;
            mapDifferentScheduleForWeekDayPerMonth(scheduleData, monthValue, weekDayValue, weekMonthValue);
		} else if ("WeekDayLastDayOfMonth".equals(spyderDayEnum.getTag())) {
			String message = MigratorLexicon.getLexicon().getText("migrator.limitation.WeekDayLastDayOfMonth.schedule") + " "
					+ holidayOnSpyder.getName();
            reportUnsupportedSchedule(srcSpyderScheduleFB, targetFb, message);
        }
		return scheduleData;
    }

    /**
     * Returns array of sylk devices available on OrdTarget if we didnt find any we return blank array
     */
    public BTR75XSylkDevice[] getSylkDevices(OrdTarget target) {
        String bqlQuery = "select * from honeywellSylkDevice:TR75XSylkDevice";
        BITable<BObject> table = (BITable) BqlQuery.make(bqlQuery).resolve(target).get();
        TableCursor cursor = table.cursor();
        List<BTR75XSylkDevice> sylkDevices = new ArrayList<>();
        while (cursor.next()) {
            BTR75XSylkDevice sylkDevice = (BTR75XSylkDevice) cursor.get();
            // Null rows are skipped, so the array holds only devices and is empty when none are
            // found.
            if (null != sylkDevice) {
                sylkDevices.add(sylkDevice);
            }
        }
        return sylkDevices.toArray(new BTR75XSylkDevice[sylkDevices.size()]);
    }


}
