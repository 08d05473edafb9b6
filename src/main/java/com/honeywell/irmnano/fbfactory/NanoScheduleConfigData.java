/*
 * Converts an enum schedule's default output, weekly events and special events to and from a
 * compact tagged byte record, and carries calendar-reference locations separately as JSON.
 * Encoding starts in encodeScheduleConfigData. It writes into a little-endian buffer a leading
 * zero byte, the default state, one record per weekly event, and a header plus events per special
 * event. encode then appends the linked BACnet object ids and prefixes everything with a two-byte
 * length. Decoding reads the default state, lets readDailyWeekSchedule consume weekday records and
 * passes the first non-weekday byte to readSpecialEventsSchedule, which rebuilds each special
 * event and skips the id section. Calendar references come back with an empty ord, which
 * decodeClientData fills from encodeClientData's JSON by special-event position.
 */
package com.honeywell.irmnano.fbfactory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.NanoProtocolElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BCustomSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BScheduleReference;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.schedule.BWeekOfMonthSchedule;
import javax.baja.schedule.BWeekdaySchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.util.BEnumSet;

/**
 * Each instance works on one enum schedule: encoding reads from it and decoding writes into it,
 * and the shown decode methods never clear existing day times or special events, so decoding into
 * a populated schedule adds to what is already there.
 */
public class NanoScheduleConfigData extends NanoScheduleCalenderConfigData
{
    /**
     * Key prefix for the JSON written by encodeClientData; the special event's position is
     * appended, so the third special event uses key CalBlkLoc2.
     */
    private static final String CALENDAR_BLOCK_LOCATION = "CalBlkLoc";
    /**
     * The same schedule handed to the superclass; writeDefaultEventFromSchedule,
     * setDefaultEventFromSchedule and configureEventStateAndTimeForDay read this field directly.
     */
    private    BEnumSchedule      enumSchedule;
    private ByteBuffer byteBuff ;
    /**
     * Client data: an empty object when built from a schedule alone, parsed from inText by the
     * text constructor, and left null by the no-argument constructor; decodeClientData reads
     * calendar locations from it.
     */
    private JsonObject jsonObj ;
    /**
     * BACnet objects whose ids encode appends after the schedule bytes; only the constructor
     * taking a list sets it, and writeBacnetObjectsIdLinkedtoOutCurrentSlot calls isEmpty on it.
     */
    private List<BacnetFBIDToInstance> fbIds;

    public NanoScheduleConfigData()
    {

    }

    public  NanoScheduleConfigData(BEnumSchedule enumSchedule)
    {
        super(enumSchedule);
        this.enumSchedule = enumSchedule;
        this.jsonObj = new JsonObject();
    }
    public  NanoScheduleConfigData(BEnumSchedule enumSchedule, List<BacnetFBIDToInstance> fbIds)
    {
        super(enumSchedule);
        this.enumSchedule = enumSchedule;
        this.jsonObj = new JsonObject();
        // The list is copied so later additions or removals on the caller's list do not change
        // what encode writes; the cast means the caller must pass an ArrayList.
        this.fbIds = (List<BacnetFBIDToInstance>) ((ArrayList<BacnetFBIDToInstance>) fbIds).clone();
    }
    public  NanoScheduleConfigData(BEnumSchedule enumSchedule, String inText)
    {
        super(enumSchedule);
        this.enumSchedule = enumSchedule;
        Gson gson = new Gson();
        // Gson parses the whole text into one JsonObject; malformed text makes Gson throw here,
        // before any schedule data is touched.
        jsonObj = gson.fromJson(inText, JsonObject.class);
    }
    /************************************************************************************************************************************/
//          ENCODING Schedule Data
    /************************************************************************************************************************************/
    private void writeDailyWeekSchedule(ByteBuffer byteBuff)
    {
        // Writes every event of each weekday, one day at a time, so all records of a day are
        // contiguous; the decoder depends on that, because it reads a run of records per day code
        // and treats a day code seen again later as the end of the weekly section.
        BDailySchedule[] weeklySchs = getEnumSchedule().getWeek().schedulesInOrder(null);
        for(int i=0;i < weeklySchs.length ;i++)
        {
            writeWeeklyScheduleEventsTimeAndState(weeklySchs[i], byteBuff);
        }
    }

    /**
     * Maps a daily schedule's name to the device day code, Monday 1 through Saturday 6 and Sunday
     * 7, comparing case-insensitively against the weekday tags; a schedule whose name matches no
     * weekday tag writes nothing.
     */
    private void writeWeeklyScheduleEventsTimeAndState(BDailySchedule dailySched, ByteBuffer byteBuff) {
        if(dailySched.getName().equalsIgnoreCase(BWeekday.sunday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 7);
        }
        else if(dailySched.getName().equalsIgnoreCase(BWeekday.monday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 1);
        }
        else if(dailySched.getName().equalsIgnoreCase(BWeekday.tuesday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 2);
        }
        else if(dailySched.getName().equalsIgnoreCase(BWeekday.wednesday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 3);
        }
        else if(dailySched.getName().equalsIgnoreCase(BWeekday.thursday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 4);
        }
        else if(dailySched.getName().equalsIgnoreCase(BWeekday.friday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 5);
        }
        else if(dailySched.getName().equalsIgnoreCase(BWeekday.saturday.getTag()))
        {
            writeScheduleEventsTimeAndState(dailySched, byteBuff, 6);
        }

    }

    /**
     * Writes each special event as a header of type code, event count and index byte, followed by
     * its events without day codes. Type 8 is a single date, 9 a date range, 10 a custom or
     * week-and-day rule, and 11 a calendar reference. Types 8 to 10 take their date fields from
     * writeCalenderData, while 11 writes a four-byte BACnet instance instead.
     */
    private void writeSpecialEventsSchedule(ByteBuffer byteBuff)
    {
        BDailySchedule[] specEvents = getEnumSchedule().getSpecialEventsChildren();
        // Write special events daily schedule
        for (int i = 0; i < specEvents.length; i++)
        {
            BDailySchedule dailySched = specEvents[i];
            BTimeSchedule[] timesSchedules = dailySched.getDay().getTimesInOrder();
            // The count goes into one byte and the decoder reads it unsigned, so it can express 0
            // to 255 events for one special event.
            int noOfEvents = timesSchedules.length;
            // getDays holds the rule that selects which dates the special event applies to; its
            // class alone picks the type code below.
            BAbstractSchedule specialDaySched = dailySched.getDays();
            if (specialDaySched instanceof BDateSchedule)
            {
                byteBuff.writeByte(8);
                byteBuff.writeByte(noOfEvents);
                byteBuff.writeByte(i == 16 ? 16 : i + 1);
                writeCalenderData(byteBuff, specialDaySched, false);
            }
            else if (specialDaySched instanceof BDateRangeSchedule)
            {
                byteBuff.writeByte(9);
                byteBuff.writeByte(noOfEvents);
                byteBuff.writeByte(i == 16 ? 16 : i + 1);
                writeCalenderData(byteBuff, specialDaySched, false);
            }
            else if (specialDaySched instanceof BCustomSchedule || specialDaySched instanceof BWeekAndDaySchedule)
            {
                byteBuff.writeByte(10);
                byteBuff.writeByte(noOfEvents);
                byteBuff.writeByte(i == 16 ? 16 : i + 1);
                writeCalenderData(byteBuff, specialDaySched, false);
            }
            else if(specialDaySched instanceof BScheduleReference){
                byteBuff.writeByte(11);
                byteBuff.writeByte(noOfEvents);
                byteBuff.writeByte(i + 1);
                // The reference is resolved against the program owning this schedule's function
                // block, two parents up from the schedule; the ord must lead to a calendar
                // schedule whose grandparent is a function block, or the casts throw.
                BNanoFunctionBlock schedBlock = ((BNanoFunctionBlock)getEnumSchedule().getParent().getParent());
                BIrmProgram program = schedBlock.nx().getProgram();
                BCalendarSchedule calenderSched =(BCalendarSchedule) ((BScheduleReference)specialDaySched).getRef().resolve(program).get();
                BIrmParameter bacnetObjInstance = ((BNanoFunctionBlock)calenderSched.getParent().getParent()).getBacnetObjectInstance();
                // Only the referenced calendar's BACnet instance number goes on the wire; where
                // the calendar lives travels separately through encodeClientData.
                byteBuff.writeInt(((BInteger)bacnetObjInstance.getValue()).getInt());
            }
            // Passing -1 leaves out the per-event day code, since the header already identifies
            // this special event and its count.
            writeScheduleEventsTimeAndState(dailySched, byteBuff, -1);

        }
    }

    /**
     * Each event record is an optional day code, then start hour, minute and second, end hour,
     * minute and second, then the state in encodeInteger form. For example Monday 08:00:00 to
     * 17:00:00 with state ordinal 1 becomes 01 08 00 00 11 00 00 00 01.
     */
    private void writeScheduleEventsTimeAndState(BDailySchedule dailySched, ByteBuffer byteBuff, int dayType) {
        BTimeSchedule[] timesSchedules = dailySched.getDay().getTimesInOrder();
        for (int i = 0; i < timesSchedules.length; i++)
        {
            // Day type
            if(dayType != -1)
            {
                byteBuff.writeByte(dayType);
            }
            BTime startTime = timesSchedules[i].getStart();
            // The cast requires every time entry's value to be a BStatusEnum; the ordinal is taken
            // even for a null status, though only the 254 tag is then written.
            int occStatusOrdinal = ((BStatusEnum) timesSchedules[i].getEffectiveValue()).getEnum().getOrdinal();
            BTime endTime = timesSchedules[i].getFinish();
            // Start time
            byteBuff.writeByte(startTime.getHour());
            byteBuff.writeByte(startTime.getMinute());
            byteBuff.writeByte(startTime.getSecond());
            // End Time
            byteBuff.writeByte(endTime.getHour());
            byteBuff.writeByte(endTime.getMinute());
            byteBuff.writeByte(endTime.getSecond());

            // A null-status entry encodes as the single byte 254; on decode it becomes an event
            // with no state and is rebuilt as a null-status copy of the default output.
            if(((BStatusEnum) timesSchedules[i].getEffectiveValue()).getStatus().isNull())
            {
                encodeInteger(byteBuff, occStatusOrdinal, BStatus.nullStatus);
            }else
            {
                encodeInteger(byteBuff, occStatusOrdinal, BStatus.ok);
            }
        }
    }

    /**
     * Writes the default output as a tagged integer: 254 when its status is null, otherwise the
     * enum ordinal. Nothing at all is written when there is no schedule or when a non-null default
     * output is not a BStatusEnum.
     */
    private void writeDefaultEventFromSchedule(ByteBuffer byteBuffer)
    {
        int ordinal = 0;
        if (getEnumSchedule() != null)
        {
            BStatusValue defaultOutput = enumSchedule.getDefaultOutput();
            if (enumSchedule.getDefaultOutput().getStatus().isNull())
            {
                encodeInteger(byteBuffer, ordinal,BStatus.nullStatus);
                return;
            }
            if (defaultOutput instanceof BStatusEnum)
            {
                ordinal = ((BStatusEnum) defaultOutput).getEnum().getOrdinal();
                encodeInteger(byteBuffer, ordinal,BStatus.ok);
            }
        }
    }

    private void setDefaultEventFromSchedule(ByteBuffer byteBuffer) throws IOException
    {
        // The default state is read before the schedule check, so the buffer position moves past
        // it even when there is no schedule to update.
        BValue defaultState = decodeInteger(byteBuffer);

        if (getEnumSchedule() != null)
        {
            BStatusValue defaultOutput = enumSchedule.getDefaultOutput();
            // A 254 tag decodes to null, which marks the default output null and leaves its value
            // as it was.
            if (defaultState == null)
            {
                defaultOutput.setStatusNull(true);
                return;
            }
            if (defaultOutput instanceof BStatusEnum)
            {
                defaultOutput.setStatusNull(false);
                // The decoded ordinal is wrapped with BDynamicEnum.make and stored as the default
                // output's value, with the status set non-null just above.
                int stateValue = ((BInteger) defaultState).getInt();
                ((BStatusEnum) defaultOutput).setValue(BDynamicEnum.make(stateValue));
            }
        }

    }

    /**
     * Appends marker 0x80, a one-byte count and one four-byte word per linked object; with an
     * empty list nothing is written, and the decoder then simply reaches the end of the data.
     */
    private void writeBacnetObjectsIdLinkedtoOutCurrentSlot(ByteBuffer byteBuff)
    {
        if(this.fbIds.isEmpty())
        {
            return;
        }
        // Marker for the linked BACnet object ids section
        byteBuff.writeByte(0x80);
        // Write size of Bacnetobject ids(equal to fbIds size)
        byteBuff.writeByte(this.fbIds.size());
        for(BacnetFBIDToInstance fbId : this.fbIds)
        {
            int objInstanceId = fbId.getBacnetObjectInstance();
            int objTypeId = fbId.getBacnetObjTypeId();
            // Packs the object type into the top 10 bits and the instance into the low 22, the
            // BACnet object identifier layout; type 17 with instance 5 gives 17 << 22 | 5 =
            // 71303173.
            int value = objTypeId << 22 | (objInstanceId & 0x3fffff);
            byteBuff.writeInt(value);
        }
    }


    /************************************************************************************************************************************/
//          DECODING Schedule Data
    /************************************************************************************************************************************/

    private int readDailyWeekSchedule(ByteBuffer byteBuffer, int byteBufferEndReadPosition) throws IOException
    {
        // Returns 0 when no bytes remain; otherwise returns the first byte after the weekday
        // records, which readSpecialEventsSchedule takes as its first type byte.
        if (byteBufferEndReadPosition <= byteBuffer.getPosition())
        {
            return 0;
        }
        int byteValue = byteBuffer.readUnsignedByte();
        int totalDays = 7;
        // Each flag lets a day be configured at most once; a day code that shows up again matches
        // no branch and is not read as events here.
        boolean isSunday = false;
        boolean isMonady = false;
        boolean isTuesday = false;
        boolean isWednesday = false;
        boolean isThursday = false;
        boolean isFriday = false;
        boolean isSaturday = false;
        // totalDays bounds the loop: a repeated day code leaves byteValue unchanged, so without
        // the counter the loop would never end; it runs at most eight times. For bytes 1, record,
        // 1, record, 2, record, 8, Monday gets two events, Tuesday one, and 8 is returned.
        while(isWeekDay(byteValue) && totalDays >= 0)
        {
            totalDays--;
            if(byteValue == 7 && !isSunday)
            {
                Array<IrmScheduleEvent>  schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 7, byteBufferEndReadPosition);
                // Events are added to the day only after the whole run is read, so
                // configureEventsOnDayOnSchedule sorts the day's complete set at once.
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.sunday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isSunday = true;
                continue;
            }else if(byteValue == 1 && !isMonady)
            {
                Array<IrmScheduleEvent>  schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 1, byteBufferEndReadPosition);
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.monday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isMonady = true;
                continue;
            }else if(byteValue == 2 && !isTuesday)
            {
                Array<IrmScheduleEvent>  schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 2, byteBufferEndReadPosition);
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.tuesday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isTuesday = true;
                continue;
            }else if(byteValue == 3 && !isWednesday)
            {
                Array<IrmScheduleEvent>  schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 3, byteBufferEndReadPosition);
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.wednesday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isWednesday = true;
                continue;
            }else if(byteValue == 4 && !isThursday)
            {
                Array<IrmScheduleEvent>  schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 4, byteBufferEndReadPosition);
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.thursday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isThursday = true;
                continue;
            }else if(byteValue == 5 && !isFriday)
            {
                Array<IrmScheduleEvent> schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 5, byteBufferEndReadPosition);
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.friday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isFriday = true;
                continue;
            }else if(byteValue == 6 && !isSaturday)
            {
                Array<IrmScheduleEvent>  schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
                byteValue = readByteBufferForWeekDay(byteBuffer, byteValue, schedEventsArrPerDay, 6, byteBufferEndReadPosition);
                BDaySchedule irmDay = getEnumSchedule().get(BWeekday.saturday);
                configureEventsOnDayOnSchedule(irmDay,schedEventsArrPerDay);
                isSaturday = true;
                continue;
            }
        }
        return byteValue;
    }

    /**
     * True only for day codes 1 to 7; the two helpers split the six non-Sunday checks.
     */
    private boolean isWeekDay(int byteValue) {
        return byteValue == 7 || isWeekDay1(byteValue) || isWeekDay2(byteValue);
    }

    private boolean isWeekDay1(int byteValue) {
        return byteValue == 3 || byteValue == 2 || byteValue == 1;
    }

    private boolean isWeekDay2(int byteValue) {
        return byteValue == 6 || byteValue == 5 || byteValue == 4;
    }

    /**
     * Reads event records while the current byte equals dayType and data remains, reading the next
     * day-code byte after each record. It returns that next byte, or dayType itself when the data
     * ends right after a record, since the break skips the read in the loop update.
     */
    private int readByteBufferForWeekDay(ByteBuffer byteBuffer, int byteValueForDayType,
                                         Array<IrmScheduleEvent> schedEventsArrPerDay, int dayType, int byteBufferEndReadPosition) throws IOException
    {
        BValue value;
        for( ; (byteValueForDayType == dayType && byteBufferEndReadPosition> byteBuffer.getPosition()) ; byteValueForDayType = byteBuffer.readUnsignedByte())
        {
            IrmScheduleEvent scheduleEvent = new IrmScheduleEvent();
            // Start time
            int startHrVal = byteBuffer.readUnsignedByte();
            int startMinVal = byteBuffer.readUnsignedByte();
            int startSecVal = byteBuffer.readUnsignedByte();
            // End Time
            int endHrVal = byteBuffer.readUnsignedByte();
            int endMinVal = byteBuffer.readUnsignedByte();
            int endSecVal = byteBuffer.readUnsignedByte();

            // State
            value = decodeInteger(byteBuffer);
            if(value != null)
            {
                int stateValue = ((BInteger)value).getInt();
                scheduleEvent.setState(BDynamicEnum.make(stateValue));
            }
            scheduleEvent.setStartTime(BTime.make(startHrVal, startMinVal, startSecVal));
            scheduleEvent.setEndTime(BTime.make(endHrVal, endMinVal, endSecVal));
            schedEventsArrPerDay.add(scheduleEvent);
            // Stops here so the loop update does not read a byte beyond the section's end.
            if(byteBufferEndReadPosition <= byteBuffer.getPosition())
            {
                break;
            }
        }
        return byteValueForDayType;
    }


    private void configureEventsOnDayOnSchedule(BDaySchedule daySched ,Array<IrmScheduleEvent> schedEventsArr) throws IOException
    {
        // Events are added in sorted order rather than in wire order, so the order of a day's
        // records on the wire does not change the resulting day schedule.
        schedEventsArr = schedEventsArr.sort();
        int eventSize = schedEventsArr.size();
        for(int i=0; i < eventSize; i++)
        {
            configureEventStateAndTimeForDay(daySched, ((IrmScheduleEvent)schedEventsArr.get(i)).getState(),
                    ((IrmScheduleEvent)schedEventsArr.get(i)).getStartTime(), ((IrmScheduleEvent)schedEventsArr.get(i)).getEndTime());
        }
    }

    /**
     * Decodes special events starting from the type byte readDailyWeekSchedule already read. Types
     * 8 to 11 dispatch to their decoders, and any other value except 0x80 decodes nothing before
     * the next byte is read. Marker 0x80 starts the linked BACnet id section, which is read to the
     * end and discarded.
     */
    private void readSpecialEventsSchedule(int byteValue, ByteBuffer byteBuffer, int byteBufferEndReadPosition) throws IOException
    {
        boolean isBacnetObjectInstanceIdRead = false;
        while(byteBufferEndReadPosition> byteBuffer.getPosition())
        {
            if(byteValue == 8)
            {
                decodeSpecificDateSchedule(byteBuffer);
            }else if(byteValue == 9)
            {
                decodeDateRangeSchedule(byteBuffer);
            }else if(byteValue == 10)
            {
                decodeCustomSchedule(byteBuffer);
            }
            else if(byteValue == 11)
            {
                decodeCalendarReferenceSchedule(byteBuffer);

            }
            else if(byteValue == 0x80)
            {
                // Only this marker leaves the loop early; the bytes after it are then consumed
                // without being stored.
                isBacnetObjectInstanceIdRead = true;
                break;
            }
            // Checked before reading another type byte, so the loop never reads past the section's
            // end.
            if(byteBufferEndReadPosition <= byteBuffer.getPosition())
            {
                break;
            }
            // Each decoder leaves the position right after its last event, so this byte is the
            // next special event's type code.
            byteValue = byteBuffer.readUnsignedByte();
        }
        // Skip the linked BACnet object ids section
        if(isBacnetObjectInstanceIdRead)
            while(byteBufferEndReadPosition > byteBuffer.getPosition())
            {
                byteValue = byteBuffer.readUnsignedByte();
            }
    }



    /**
     * Reads the count, then an index byte and a four-byte calendar instance that are both
     * discarded, then the events. The reference is created with BOrd.NULL because the wire carries
     * no location; decodeClientData later sets it from the JSON key for this special event's
     * position.
     */
    private void decodeCalendarReferenceSchedule(ByteBuffer byteBuffer) throws IOException
    {
        Array<IrmScheduleEvent> schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
        BValue value = null;
        int noOfEvents = byteBuffer.readUnsignedByte();
        // Event index
        byteBuffer.readUnsignedByte();
        // Calendar object instance
        byteBuffer.readInt();



        // Events here are read for the fixed count in the header, unlike weekday records, which
        // are read until the day code changes.
        for(int j = 1; j <= noOfEvents; j++)
        {
            IrmScheduleEvent scheduleEvent = new IrmScheduleEvent();
            // Start time
            int startHrVal = byteBuffer.readUnsignedByte();
            int startMinVal = byteBuffer.readUnsignedByte();
            int startSecVal = byteBuffer.readUnsignedByte();
            // End Time
            int endHrVal = byteBuffer.readUnsignedByte();
            int endMinVal = byteBuffer.readUnsignedByte();
            int endSecVal = byteBuffer.readUnsignedByte();

            // State
            value = decodeInteger(byteBuffer);
            if(value != null)
            {
                int stateValue = ((BInteger)value).getInt();
                scheduleEvent.setState(BDynamicEnum.make(stateValue));
            }
            scheduleEvent.setStartTime(BTime.make(startHrVal, startMinVal, startSecVal));
            scheduleEvent.setEndTime(BTime.make(endHrVal, endMinVal, endSecVal));
            schedEventsArrPerDay.add(scheduleEvent);
        }

        BScheduleReference calender  = new BScheduleReference();
        calender.setRef(BOrd.NULL);
        BDailySchedule dailySchedule = constructDailyScheduleForSpecialEvent(calender);
        BDaySchedule  specialDay = new BDaySchedule();
        configureEventsOnDayOnSchedule(specialDay,schedEventsArrPerDay);
        dailySchedule.setDay(specialDay);
        getEnumSchedule().addSpecialEvent("event?", dailySchedule);
    }

    /**
     * After count and index come month, week of month and day of week, one byte each; 0xFF in any
     * of them leaves that part of the rule unset. Month is one-based on the wire, so 3 becomes 2,
     * and 0xFF becomes 0xFE after the subtraction, which the next line maps back to 0xFF.
     */
    private void decodeCustomSchedule(ByteBuffer byteBuffer) throws IOException
    {
        Array<IrmScheduleEvent> schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
        BValue value = null;
        int noOfEvents = byteBuffer.readUnsignedByte();
        // Event index
        byteBuffer.readUnsignedByte();
        int monthVal = byteBuffer.readUnsignedByte() - 1;
        int month = monthVal == 0xFE ? 0xFF : monthVal;
        int weekOfMonth =  byteBuffer.readUnsignedByte();
        int dayOfWeek = byteBuffer.readUnsignedByte();


        BWeekAndDaySchedule weekAndDaySchedule = new BWeekAndDaySchedule();

        if(month != 0xFF)
            weekAndDaySchedule.setMonth(month);
        // A single-element array, because BEnumSet.make takes an array of ordinals.
        int[] weekMonthValue = new int[1];
        weekMonthValue[0] = weekOfMonth;
        BWeekOfMonthSchedule weekMonth =new BWeekOfMonthSchedule();
        // Any week-of-month byte other than 0xFF is stored as it arrives, with no adjustment.
        if(weekOfMonth != 0xFF)
            weekMonth.setSet(BEnumSet.make(weekMonthValue));
        weekAndDaySchedule.setWeeksOfMonth(weekMonth);

        int[] weekDayValue = new int[1];
        BWeekdaySchedule weekDay = new BWeekdaySchedule();
        // Day code 7 is Sunday on the wire and becomes 0; codes 1 to 6 pass through unchanged.
        weekDayValue[0] = dayOfWeek == 7 ? 0 : dayOfWeek;
        if(dayOfWeek != 0xFF)
            weekDay.setSet(BEnumSet.make(weekDayValue));
        weekAndDaySchedule.setWeekdays(weekDay);


        for(int j = 1; j <= noOfEvents; j++)
        {
            IrmScheduleEvent scheduleEvent = new IrmScheduleEvent();
            // Start time
            int startHrVal = byteBuffer.readUnsignedByte();
            int startMinVal = byteBuffer.readUnsignedByte();
            int startSecVal = byteBuffer.readUnsignedByte();
            // End Time
            int endHrVal = byteBuffer.readUnsignedByte();
            int endMinVal = byteBuffer.readUnsignedByte();
            int endSecVal = byteBuffer.readUnsignedByte();

            // State
            value = decodeInteger(byteBuffer);
            if(value != null)
            {
                int stateValue = ((BInteger)value).getInt();
                scheduleEvent.setState(BDynamicEnum.make(stateValue));
            }
            scheduleEvent.setStartTime(BTime.make(startHrVal, startMinVal, startSecVal));
            scheduleEvent.setEndTime(BTime.make(endHrVal, endMinVal, endSecVal));
            schedEventsArrPerDay.add(scheduleEvent);
        }

        // CustomSchedule

        BDailySchedule dailySchedule = constructDailyScheduleForSpecialEvent(weekAndDaySchedule);
        BDaySchedule  specialDay = new BDaySchedule();
        configureEventsOnDayOnSchedule(specialDay,schedEventsArrPerDay);
        dailySchedule.setDay(specialDay);
        getEnumSchedule().addSpecialEvent("event?", dailySchedule);

    }




    /**
     * After count and index come start and end dates of five bytes each: a day of week that is
     * skipped, day, one-based month and a two-byte year. A day, month or year equal to 0xFF is
     * left unset on that date; the month goes through the same 0xFE to 0xFF mapping as in
     * decodeCustomSchedule.
     */
    private void decodeDateRangeSchedule(ByteBuffer byteBuffer) throws IOException
    {
        Array<IrmScheduleEvent> schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
        BDateRangeSchedule dateRangeSched = new BDateRangeSchedule();
        BValue value = null;
        int noOfEvents = byteBuffer.readUnsignedByte();
        // Event index
        byteBuffer.readUnsignedByte();
        // Start day of week
        byteBuffer.readUnsignedByte();
        int dayStart = byteBuffer.readUnsignedByte();
        int monthStartVal = byteBuffer.readUnsignedByte() - 1;
        int monthStart = monthStartVal == 0xFE ? 0xFF : monthStartVal;
        int yearStart = byteBuffer.readShort();
        // End day of week
        byteBuffer.readUnsignedByte();
        int dayEnd = byteBuffer.readUnsignedByte();
        int monthEndVal = byteBuffer.readUnsignedByte() - 1;
        int monthEnd = monthEndVal == 0xFE ? 0xFF : monthEndVal;
        int yearEnd = byteBuffer.readShort();



        int[] dayStartValue = new int[1];
        dayStartValue[0] = dayStart;
        int[] monthStartValue = new int[1];
        monthStartValue[0] = monthStart;

        BDateSchedule startDaySched = new BDateSchedule();
        if(dayStart != 0xFF)
            startDaySched.getDaySchedule().setSet(BEnumSet.make(dayStartValue));
        if(monthStart != 0xFF)
            startDaySched.getMonthSchedule().setSet(BEnumSet.make(monthStartValue));
        // The year is read as a two-byte value, so this check compares the whole short against
        // 255; any other year clears alwaysEffective and is set.
        if(yearStart != 0xFF)
        {
            startDaySched.getYearSchedule().setAlwaysEffective(false);
            startDaySched.getYearSchedule().setYear(yearStart);
        }

        int[] dayEndValue = new int[1];
        dayEndValue[0] = dayEnd;
        int[] monthEndValue = new int[1];
        monthEndValue[0] = monthEnd;

        BDateSchedule endDaySched = new BDateSchedule();
        if(dayEnd != 0xFF)
            endDaySched.getDaySchedule().setSet(BEnumSet.make(dayEndValue));
        if(monthEnd != 0xFF)
            endDaySched.getMonthSchedule().setSet(BEnumSet.make(monthEndValue));
        if(yearEnd != 0xFF)
        {
            endDaySched.getYearSchedule().setAlwaysEffective(false);
            endDaySched.getYearSchedule().setYear(yearEnd);
        }

        // The header precedes the events on the wire, so both ends of the range are complete
        // before the event loop reads anything.
        dateRangeSched.setStart(startDaySched);
        dateRangeSched.setEnd(endDaySched);

        for(int j = 1; j <= noOfEvents; j++)
        {
            IrmScheduleEvent scheduleEvent = new IrmScheduleEvent();
            // Start time
            int startHrVal = byteBuffer.readUnsignedByte();
            int startMinVal = byteBuffer.readUnsignedByte();
            int startSecVal = byteBuffer.readUnsignedByte();
            // End Time
            int endHrVal = byteBuffer.readUnsignedByte();
            int endMinVal = byteBuffer.readUnsignedByte();
            int endSecVal = byteBuffer.readUnsignedByte();

            // State
            value = decodeInteger(byteBuffer);
            if(value != null)
            {
                int stateValue = ((BInteger)value).getInt();
                scheduleEvent.setState(BDynamicEnum.make(stateValue));
            }
            scheduleEvent.setStartTime(BTime.make(startHrVal, startMinVal, startSecVal));
            scheduleEvent.setEndTime(BTime.make(endHrVal, endMinVal, endSecVal));
            schedEventsArrPerDay.add(scheduleEvent);
        }
        // DateRangeSchedule

        BDailySchedule dailySchedule = constructDailyScheduleForSpecialEvent(dateRangeSched);
        BDaySchedule  specialDay = new BDaySchedule();
        configureEventsOnDayOnSchedule(specialDay,schedEventsArrPerDay);
        dailySchedule.setDay(specialDay);
        getEnumSchedule().addSpecialEvent("event?", dailySchedule);

    }

    /**
     * After count and index come day of week, day, one-based month and a two-byte year, then the
     * events. Each date field equal to 0xFF is left unset on the date schedule, and day of week 7
     * maps to 0 as in decodeCustomSchedule.
     */
    private void decodeSpecificDateSchedule(ByteBuffer byteBuffer) throws IOException
    {
        Array<IrmScheduleEvent> schedEventsArrPerDay = new Array<>(IrmScheduleEvent.class);
        BValue value = null;
        int noOfEvents = byteBuffer.readUnsignedByte();
        // Event index
        byteBuffer.readUnsignedByte();
        int dayOfWeek = byteBuffer.readUnsignedByte();
        int day = byteBuffer.readUnsignedByte();
        int monthVal = byteBuffer.readUnsignedByte() - 1;
        int month = monthVal == 0xFE ? 0xFF : monthVal;
        int year = byteBuffer.readShort();

        for(int j = 1; j <= noOfEvents; j++)
        {
            IrmScheduleEvent scheduleEvent = new IrmScheduleEvent();
            // Start time
            int startHrVal = byteBuffer.readUnsignedByte();
            int startMinVal = byteBuffer.readUnsignedByte();
            int startSecVal = byteBuffer.readUnsignedByte();
            // End Time
            int endHrVal = byteBuffer.readUnsignedByte();
            int endMinVal = byteBuffer.readUnsignedByte();
            int endSecVal = byteBuffer.readUnsignedByte();

            // State
            value = decodeInteger(byteBuffer);
            if(value != null)
            {
                int stateValue = ((BInteger)value).getInt();
                scheduleEvent.setState(BDynamicEnum.make(stateValue));
            }
            scheduleEvent.setStartTime(BTime.make(startHrVal, startMinVal, startSecVal));
            scheduleEvent.setEndTime(BTime.make(endHrVal, endMinVal, endSecVal));
            schedEventsArrPerDay.add(scheduleEvent);
        }

        int[] dayValue = new int[1];
        dayValue[0] = day;
        int[] monthValue = new int[1];
        monthValue[0] = month;
        int[] dayOfWeekValue = new int[1];
        dayOfWeekValue[0] = dayOfWeek == 7 ? 0 : dayOfWeek;

        BDateSchedule startDaySched = new BDateSchedule();
        if(day != 0xFF)
            startDaySched.getDaySchedule().setSet(BEnumSet.make(dayValue));
        if(month != 0xFF)
            startDaySched.getMonthSchedule().setSet(BEnumSet.make(monthValue));
        if(year != 0xFF)
        {
            startDaySched.getYearSchedule().setAlwaysEffective(false);
            startDaySched.getYearSchedule().setYear(year);
        }
        if(dayOfWeek != 0xFF)
            startDaySched.getWeekdaySchedule().setSet(BEnumSet.make(dayOfWeekValue));


        // SpecificDateSchedule

        BDailySchedule dailySchedule = constructDailyScheduleForSpecialEvent(startDaySched);
        BDaySchedule  specialDay = new BDaySchedule();
        configureEventsOnDayOnSchedule(specialDay,schedEventsArrPerDay);
        dailySchedule.setDay(specialDay);
        getEnumSchedule().addSpecialEvent("event?", dailySchedule);
    }
    /******************************************************************************************************************************************************/
//      Other Support Methods
    /******************************************************************************************************************************************************/

    private void configureEventStateAndTimeForDay(BDaySchedule f1Day, BDynamicEnum state, BTime start, BTime end)
    {
        // An event with a decoded state is added as an ok BStatusEnum; one whose state was the 254
        // tag gets a copy of the default output marked null, so the entry keeps the default
        // output's value type.
        if(null != state)
        {
            f1Day.add(start, end, new BStatusEnum(state, BStatus.ok));
        }else
        {
            BStatusValue newDefaultOutPutCopy = (BStatusValue) enumSchedule.getDefaultOutput().newCopy();
            newDefaultOutPutCopy.setStatusNull(true);
            f1Day.add(start, end, newDefaultOutPutCopy);
        }

    }




    /**
     * Writes the schedule sections into a fresh little-endian buffer in fixed order: a zero byte,
     * the default state, weekly events, then special events. The linked id section is not part of
     * this buffer; only encode appends it.
     */
    public ByteBuffer encodeScheduleConfigData()
    {
        ByteBuffer byteBuffer = new ByteBuffer();
        byteBuffer.setBigEndian(false);
        byteBuffer.writeByte(0);
        // Write default State
        writeDefaultEventFromSchedule(byteBuffer);
        //  Write Daily Week Schedule
        writeDailyWeekSchedule(byteBuffer);
        //  Write Special Events Schedule
        writeSpecialEventsSchedule(byteBuffer);
        return byteBuffer;
    }
    /**
     * Wraps the schedule bytes in a two-byte length prefix, so a reader can bound its parsing the
     * way decode does with lenghOfBytes.
     */
    @Override
    public void encode(ByteBuffer byteBuffer)
    {
        ByteBuffer scheduleByteBuffer = encodeScheduleConfigData();
        writeBacnetObjectsIdLinkedtoOutCurrentSlot(scheduleByteBuffer);
        byte[] schedByteArray = scheduleByteBuffer.getBytes();
        // The prefix counts only the schedule bytes and not itself; 40 schedule bytes give a
        // prefix of 40 and 42 bytes written in total.
        byteBuffer.writeShort(scheduleByteBuffer.getLength());
        byteBuffer.write(schedByteArray, 0, scheduleByteBuffer.getLength());
    }

    /**
     * Records, for each special event that is a calendar reference, its ord relative to the
     * program under CalBlkLoc plus the event's position. Other event types add nothing, so
     * references at positions 0 and 2 give keys CalBlkLoc0 and CalBlkLoc2. With no references the
     * result is an empty JSON object.
     */
    @Override
    public String encodeClientData(BIrmProgram irmProgram) throws IOException {
        BDailySchedule[] specEvents = getEnumSchedule().getSpecialEventsChildren();
        JsonObject jsonObject = new JsonObject();
        for (int i = 0; i < specEvents.length; i++)
        {
            BDailySchedule dailySched = specEvents[i];
            BAbstractSchedule specialDaySched = dailySched.getDays();
            if (specialDaySched instanceof BScheduleReference)
            {
                BOrd calendarRefOrd = ((BScheduleReference)specialDaySched).getRef();
                jsonObject.addProperty(CALENDAR_BLOCK_LOCATION + i,
                        irmProgram.getRelativeOrdWRTIRMProgram(irmProgram,calendarRefOrd));
            }
        }
        return jsonObject.toString();
    }



    /**
     * Must run after decode has rebuilt the special events, since it walks them by position and
     * looks up the keys encodeClientData wrote. A reference with no matching key keeps the
     * BOrd.NULL ref set during decoding, and jsonObj must have come from the text constructor.
     */
    @Override
    protected void decodeClientData(BIrmProgram irmProgram) throws IOException {
        BDailySchedule[] specEvents = getEnumSchedule().getSpecialEventsChildren();
        for (int i = 0; i < specEvents.length; i++)
        {
            BDailySchedule dailySched = specEvents[i];
            BAbstractSchedule specialDaySched = dailySched.getDays();
            if (specialDaySched instanceof BScheduleReference) {
                if(jsonObj.get(CALENDAR_BLOCK_LOCATION + i)!=null)
                    ((BScheduleReference) specialDaySched).setRef(makeOrd(irmProgram.getAbsoluteOrdWRTIRMProgram(irmProgram,jsonObj.get(CALENDAR_BLOCK_LOCATION + i).getAsString())));
            }
        }
    }

    /**
     * Reads within lenghOfBytes bytes from the current position; each stage compares against the
     * computed end so it stops at the section's end. Returns this object after its schedule has
     * been filled.
     */
    public NanoProtocolElement decode(ByteBuffer byteBuffer, int lenghOfBytes) throws IOException
    {
        int byteBufferStartReadPosition = byteBuffer.getPosition();
        // Starting at position 10 with 40 bytes gives an end position of 50.
        int byteBufferEndReadPosition = lenghOfBytes+byteBufferStartReadPosition;
        setDefaultEventFromSchedule(byteBuffer);
        int byteVal = readDailyWeekSchedule(byteBuffer, byteBufferEndReadPosition);
        readSpecialEventsSchedule(byteVal,byteBuffer, byteBufferEndReadPosition);
        return (NanoProtocolElement)this;
    }

    /**
     * Writes the smallest of three tagged forms: tag 0 and one byte for -128 to 127, tag 1 and a
     * short up to the 16-bit range, tag 2 and an int otherwise. A null status writes only tag 254
     * and ignores val. Ordinal 300 becomes tag 1 followed by 300 as a short.
     */
    private void encodeInteger(ByteBuffer byteBuffer, int val, BStatus status)
    {
        if (status.isNull())
        {
            byteBuffer.writeByte(254);
            return;
        }
        if (val >= -128 && val <= 127)
        {
            byteBuffer.writeByte(0);
            byteBuffer.writeByte(val);
        } else if (val >= -32768 && val <= 32767)
        {
            byteBuffer.writeByte(1);
            byteBuffer.writeShort(val);
        } else
        {
            byteBuffer.writeByte(2);
            byteBuffer.writeInt(val);
        }
    }

    /**
     * Inverse of encodeInteger: the tag selects a signed byte, short or int, tag 254 yields null,
     * and any other tag throws an IOException that propagates out of decode.
     */
    private BValue decodeInteger(ByteBuffer byteBuffer) throws IOException
    {
        BValue value = null;
        int slotValueType = byteBuffer.readUnsignedByte();
        switch (slotValueType)
        {
            case 0:
            {
                value = BInteger.make(byteBuffer.readByte());
                break;
            }
            case 1:
            {
                value = BInteger.make(byteBuffer.readShort());
                break;
            }
            case 2:
            {
                value = BInteger.make(byteBuffer.readInt());
                break;
            }
            case 254:
                break;
            default:
                throw new IOException("unknown data type: " + slotValueType);
        }
        return value;
    }

    public ByteBuffer getByteBuff() {
        return byteBuff;
    }

}
