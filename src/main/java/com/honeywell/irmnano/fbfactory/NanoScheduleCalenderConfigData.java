/*
 * Holds the schedule or calendar configuration of a Nano controller and converts it between Baja
 * schedule objects and the controller's byte layout. decode reads one length-prefixed block from a
 * response and copies it into its own little-endian buffer. It then hands that buffer, by a
 * leading type byte, to NanoScheduleConfigData or NanoCalenderConfigData, which fill a fresh
 * schedule that is stored in the shared fields. writeCalenderData and writeWeekDaySchedule turn
 * special-day schedules into fixed-width byte fields, with 0xff written for a field that has
 * nothing selected. encode writes nothing.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.NanoProtocolElement;

import java.io.IOException;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BCustomSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BMonthSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.schedule.BWeekOfMonthSchedule;
import javax.baja.schedule.BWeekdaySchedule;

/**
 * Schedule or calendar configuration data of a Nano controller.
 */
public class NanoScheduleCalenderConfigData implements NanoProtocolElement {

	protected static final int ONE = 1;
    protected static final int TWO = 2;
    protected static final int THREE = 3;
    protected static final int FOUR = 4;
    protected static final int FIVE = 5;
    protected static final int SIX = 6;
    protected static final int SEVEN = 7;
    protected static final int EIGHT = 8;
    protected static final int NINE = 9;
    protected static final int TEN = 10;
    protected static final int ELEVEN = 11;
    protected static final int SIXTEEN = 16;
    protected static final int ONE_TWENTY_EIGHT = 128;
    protected static final int TWO_FIFTY_FIVE = 255;
    protected static final int TWO_FIFTY_FOUR = 254;
    protected static final int TWENTY_TWO = 22;
    protected static final int MAX_INT8 = 127;
    protected static final int MIN_INT8 = -128;
    protected static final int MAX_INT16 = 32767;
    protected static final int MIN_INT16 = -32768;
    protected static final int DDCV_INT_8 = 0;
    protected static final int DDCV_INT_16 = 1;
    protected static final int DDCV_INT_32 = 2;
    protected static final String EVENT = "event?";
	//Variables shared between read/write methods
	private BEnumSchedule   enumSchedule;
	/**
	 * At most one of these two fields is set by a given decode call: type byte 0 replaces
	 * enumSchedule and type 1 replaces calendarSchedule, and the other keeps whatever the
	 * constructor or setter gave it.
	 */
	private BCalendarSchedule   calendarSchedule;
	
	/**
	 * Default constructor
	 */
	public NanoScheduleCalenderConfigData()
	{

	}
	
	/**
	 * Constructor
	 */
	public NanoScheduleCalenderConfigData(BEnumSchedule enumSchedule) {
		this.enumSchedule = enumSchedule;
	}
	
	/**
	 * Constructor
	 */
	public NanoScheduleCalenderConfigData(BCalendarSchedule calendarSchedule) {
		this.calendarSchedule = calendarSchedule;
	}
	
	/**
	 * The kind of special day is chosen from the runtime type of specialDaySched. A schedule of
	 * any other type adds no bytes at all, not even the kind byte.
	 */
	protected void writeCalenderData(ByteBuffer byteBuff, BAbstractSchedule specialDaySched, boolean isCalenderBlock)
   	{
   		// single days
   		if (specialDaySched instanceof BDateSchedule)   
   		{
   			BDateSchedule dateSchedule = (BDateSchedule)specialDaySched;
   			// The kind byte (1 single date, 2 date range, 3 repeating) is written only for a
   			// calendar block, so callers passing false get the bare date fields.
   			if (isCalenderBlock)
   			{
   				byteBuff.writeByte(1);
   			}
   			// write weekday
   			writeWeekDaySchedule(byteBuff, dateSchedule.getWeekdaySchedule());
   			
   			// write day
   			int numDays = dateSchedule.getDaySchedule().getSet().getOrdinals().length;
   			// An empty day set is written as 0xff in place of a day number, which keeps the field
   			// one byte wide.
   			if (numDays > 0)
   			{
   				byteBuff.writeByte(dateSchedule.getDay());
   			}
   			else
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			// write month
   			int numMonths = dateSchedule.getMonthSchedule().getSet().getOrdinals().length;
   			if (numMonths > 0)
   			{
   				// Month ordinals are shifted up by one before writing: a getMonth() value of 0 is
   				// written as 1, and 11 as 12.
   				byteBuff.writeByte(dateSchedule.getMonth() + 1);
   			}
   			else
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			//write year
   			if (dateSchedule.getYear() > 0 &&
   					!dateSchedule.getYearSchedule().getAlwaysEffective())
   			{
   				// The year goes out as a two-byte short only when it is positive and the year
   				// schedule is not always effective; otherwise 0xff is written as a short, so this
   				// field is always two bytes.
   				byteBuff.writeShort(dateSchedule.getYear());
   			}
   			else
   			{
   				byteBuff.writeShort(0xff);
   			}
   		}
   		// date range
   		else if (specialDaySched instanceof BDateRangeSchedule)   
   		{
   			if (isCalenderBlock)
   			{
   				// A range is written as its start date followed by its end date. Each uses the
   				// single-date layout of weekday, day, month and year, but with the weekday byte
   				// fixed at 0xff.
   				byteBuff.writeByte(2);
   			}
   			//start date
   			BDateSchedule startDateSchedule = 
   					((BDateRangeSchedule)specialDaySched).getStart();
   			// write weekday
       		byteBuff.writeByte(0xff);
   			
   			// write day
   			int numDays = startDateSchedule.getDaySchedule().getSet().getOrdinals().length;
   			if (numDays > 0)
   			{
   				byteBuff.writeByte(startDateSchedule.getDay());
   			}
   			else
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			// write month
   			int numMonths = startDateSchedule.getMonthSchedule().getSet().getOrdinals().length;
   			if (numMonths > 0)
   			{
   				byteBuff.writeByte(startDateSchedule.getMonth() + 1);
   			}
   			else
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			//write year
   			if (startDateSchedule.getYear() > 0 &&
   					!startDateSchedule.getYearSchedule().getAlwaysEffective())
   			{
   				byteBuff.writeShort(startDateSchedule.getYear());
   			}
   			else
   			{
   				byteBuff.writeShort(0xff);
   			}
   			
   			// end date
   			BDateSchedule endDateSchedule = 
   					((BDateRangeSchedule)specialDaySched).getEnd();
   			// write weekday
       		byteBuff.writeByte(0xff);
   			
   			// write day
   			numDays = endDateSchedule.getDaySchedule().getSet().getOrdinals().length;
   			if (numDays > 0)
   			{
   				byteBuff.writeByte(endDateSchedule.getDay());
   			}
   			else
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			// write month
   			numMonths = endDateSchedule.getMonthSchedule().getSet().getOrdinals().length;
   			if (numMonths > 0)
   			{
   				byteBuff.writeByte(endDateSchedule.getMonth() + 1);
   			}
   			else
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			//write year
   			if (endDateSchedule.getYear() > 0 &&
   					!endDateSchedule.getYearSchedule().getAlwaysEffective())
   			{
   				byteBuff.writeShort(endDateSchedule.getYear());
   			}
   			else
   			{
   				byteBuff.writeShort(0xff);
   			}
   		}
   		// repeating days
   		else if (specialDaySched instanceof BCustomSchedule ||
   				specialDaySched instanceof BWeekAndDaySchedule)   
   		{
   			if (isCalenderBlock)
   			{
   				byteBuff.writeByte(3);
   			}
   			//months
   			BMonthSchedule month = (specialDaySched instanceof BCustomSchedule) ?
   					((BCustomSchedule)specialDaySched).getMonths():
   						((BWeekAndDaySchedule)specialDaySched).getMonths();
   			// Only the first month in the set is encoded, plus one, so a set holding ordinals 2
   			// and 5 is written as 3.
   			int numMonths = month.getSet().getOrdinals().length;
   			if (numMonths > 0)
   			{
   				int monthOrdinal = month.getSet().getOrdinals()[0];
   				byteBuff.writeByte(monthOrdinal + 1);
   			}
   			else 
   			{
   				byteBuff.writeByte(0xff);
   			}
   			
   			//weeks of month
   			BWeekOfMonthSchedule weekOfmonth = (specialDaySched instanceof BCustomSchedule) ?
   					((BCustomSchedule)specialDaySched).getWeeksOfMonth():
   						((BWeekAndDaySchedule)specialDaySched).getWeeksOfMonth();
   			int numOfWeeksOfMonth = weekOfmonth.getSet().getOrdinals().length;
   			if (numOfWeeksOfMonth > 0)
   			{
   				int weekOfMonth = weekOfmonth.getSet().getOrdinals()[0];
   				// Unlike the month, the week-of-month ordinal is written without adding one.
   				byteBuff.writeByte(weekOfMonth);
   			}
   			else 
   			{
   				byteBuff.writeByte(0xff);
   			}
   			//days
   			BWeekdaySchedule dayOfWeek = (specialDaySched instanceof BCustomSchedule) ?
   					((BCustomSchedule)specialDaySched).getWeekdays():
   						((BWeekAndDaySchedule)specialDaySched).getWeekdays();
   			// For repeating days the weekday byte comes last, after month and week of month,
   			// whereas a single date writes it first.
   			writeWeekDaySchedule(byteBuff, dayOfWeek);
   		}
   	}
	
	/**
	 * Writes one byte for the first weekday ordinal in the set, or 0xff when the set is empty.
	 * Ordinal 0 is remapped to 7, so an ordinal of 0 is written as 7 and an ordinal of 3 stays 3.
	 */
	private void writeWeekDaySchedule(ByteBuffer byteBuff, BWeekdaySchedule dayOfWeek) {
		int weekDay = 0;
		int numOfWeekdays = dayOfWeek.getSet().getOrdinals().length;
			if (numOfWeekdays > 0)
			{
				weekDay = dayOfWeek.getSet().getOrdinals()[0];
			// ordinal 0 is written as 7
			if (weekDay == 0) {
				weekDay = 7;
			}
				byteBuff.writeByte(weekDay);
			}
			else 
			{
				byteBuff.writeByte(0xff);
			}
	}
	
	/**
	 * Wraps the given special-day schedule as the days of a new daily schedule.
	 */
	protected BDailySchedule constructDailyScheduleForSpecialEvent(
   			BAbstractSchedule sched)
   	{
   		BDailySchedule specialEvent = new BDailySchedule();
   		specialEvent.setDays(sched);
   		return specialEvent;
   	}
	
   	
	/**
	 * get enum schedule
	 */
	public BEnumSchedule getEnumSchedule()
	{
		return this.enumSchedule;
	}
	
	/**
	 * get calender schedule
	 */
	public BCalendarSchedule getCalenderSchedule()
	{
		return this.calendarSchedule;
	}
	
	/**
	 * set calender  schedule
	 */
	public void setCalenderSchedule(BCalendarSchedule calendarSchedule){
		this.calendarSchedule = calendarSchedule;
	}
	
	/**
	 * set enum schedule
	 */
	public void setEnumSchedule(BEnumSchedule enumSchedule){
		this.enumSchedule = enumSchedule;
	}
	

	/**
	 * Encode routine - does nothing
	 */
	public void encode(ByteBuffer byteBuffer) {
	}
	
	protected String encodeClientData(BIrmProgram irmProgram) throws IOException
	{
		return null;
	}
	
	protected void decodeClientData(BIrmProgram irmProgram) throws IOException {
		
	}
	
	/**
	 * Method is used to decode the response from the Nano Controller
	 */
	public NanoProtocolElement decode(ByteBuffer byteBuffer) throws IOException {
		
		/* Read the incoming response from the device*/
		int lengthOfSchedCalDataWithType = byteBuffer.readShort();
		
		// A length of zero or less skips the whole block. Both fields are then left unchanged, and
		// the outer buffer stays just past the two-byte length.
		if (lengthOfSchedCalDataWithType > 0 )
		{
			// The declared length must fit in the bytes remaining after the length field. For
			// example, a length of 20 with only 12 bytes left raises IOException before any copy
			// is made.
			if (lengthOfSchedCalDataWithType > byteBuffer.getLength() - byteBuffer.getPosition())
			{
				throw new IOException("Schedule/calendar data length " + lengthOfSchedCalDataWithType + " exceeds remaining response data");
			}
			ByteBuffer schedCalendarByteBufferData = new ByteBuffer();
			// The inner buffer is read little-endian, whatever byte order the outer buffer uses.
			schedCalendarByteBufferData.setBigEndian(false);
			BEnumSchedule enumScheduleBlock = new BEnumSchedule();
			BCalendarSchedule calenderScheduleBlock = new BCalendarSchedule();
			byte[] byteArray = byteBuffer.getBytes();
			// Copies exactly the block's bytes, starting at the outer buffer's current position,
			// so the sub-decoders cannot read into data that follows the block.
			schedCalendarByteBufferData.write(byteArray , byteBuffer.getPosition(), lengthOfSchedCalDataWithType);
			int configType = schedCalendarByteBufferData.readUnsignedByte();
			
			// The type byte is counted in the block length, so a block of 25 bytes leaves 24 bytes
			// for the schedule or calendar decoder.
			int lengthOfSchedOrCalData = lengthOfSchedCalDataWithType - 1;
			// A type byte other than 0 or 1 decodes nothing and sets neither field, but the block
			// is still skipped below.
			if (configType == 0)
			{
				NanoScheduleConfigData scheduleConfig  = new NanoScheduleConfigData(enumScheduleBlock);
				scheduleConfig.decode(schedCalendarByteBufferData, lengthOfSchedOrCalData);
				setEnumSchedule(enumScheduleBlock);
			}
			else if (configType == 1)
			{
				NanoCalenderConfigData calenderConfig  = new NanoCalenderConfigData(calenderScheduleBlock);
				calenderConfig.decode(schedCalendarByteBufferData, lengthOfSchedOrCalData);
				setCalenderSchedule(calenderScheduleBlock);
			}
			// The outer position is advanced by the full block length, whatever number of bytes
			// the sub-decoder actually consumed. This keeps a following element aligned.
			byteBuffer.seek(byteBuffer.getPosition() + lengthOfSchedCalDataWithType);
		}
		return this;
	}
	

	/**
	 * Parses an ord string through BOrd.DEFAULT and casts the result to BOrd.
	 */
	protected BOrd makeOrd(String ordStr)  throws IOException {
		return (BOrd)BOrd.DEFAULT.decodeFromString(ordStr);
	}




}
