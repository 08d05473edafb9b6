/*
 * Converts a calendar schedule's child schedules to and from a little-endian byte block. encode
 * writes a two-byte length and then the block built by encodeCalenderConfigData: a 0x01 byte, a
 * short event count, and each event written by the inherited writeCalenderData. decode reads from
 * the current position until the given length is used up, taking one type byte per event and
 * sending it to a decoder for specific dates, date ranges or week-and-day rules. Each decoder adds
 * a new child to the calendar schedule passed to the constructor, so decoding fills that schedule
 * rather than returning a result.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.protocol.NanoProtocolElement;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.schedule.BWeekOfMonthSchedule;
import javax.baja.schedule.BWeekdaySchedule;
import javax.baja.util.BEnumSet;

public class NanoCalenderConfigData extends NanoScheduleCalenderConfigData {
	private BCalendarSchedule calendarSchedule;
	private ByteBuffer byteBuff;

	public NanoCalenderConfigData() {
	}

	public NanoCalenderConfigData(BCalendarSchedule calendarSchedule) {
		super(calendarSchedule);
		this.calendarSchedule = calendarSchedule;
	}

	/**
	 * With no child schedules this writes nothing, not even a zero count, so the block holds only
	 * the leading 0x01 byte.
	 */
	private void writeCalenderSchedule(ByteBuffer byteBuff) {
		BAbstractSchedule[] specEvents = this.getCalenderSchedule().getSchedules();
		if (specEvents.length == 0) {
			return;
		}
		byteBuff.writeShort(specEvents.length);
		for (int i = 0; i < specEvents.length; i++) {
			this.writeCalenderData(byteBuff, specEvents[i], Boolean.TRUE);
		}
	}

	/**
	 * The loop is bounded by the end position, not by the count just read; a count of zero stops
	 * decoding at once.
	 */
	private void readCalenderSchedule(ByteBuffer byteBuffer, int byteBufferEndReadPosition) throws IOException {
		if (byteBufferEndReadPosition <= byteBuffer.getPosition()) {
			return;
		}
		// read the number of calendar events
		int noOfCalendarEvents = byteBuffer.readShort();
		if (noOfCalendarEvents == 0) {
			return;
		}

		// Event type: 1 = specific date, 2 = date range, 3 = week and day
		while (byteBufferEndReadPosition > byteBuffer.getPosition()) {
			int byteValue = 0;

			if (byteBufferEndReadPosition <= byteBuffer.getPosition()) {
				break;
			}

			// A type byte other than 1, 2 or 3 is consumed with no payload read, so the next byte
			// is treated as the next type byte.
			byteValue = (int) byteBuffer.readUnsignedByte();

			if (byteValue == 1) {
				this.decodeSpecificDateCalendar(byteBuffer);
			} else if (byteValue == 2) {
				this.decodeDateRangeCalendar(byteBuffer);
			} else if (byteValue == 3) {
				this.decodeCustomCalendar(byteBuffer);
			}
		}
	}

	/**
	 * Week and day calender
	 * 
	 * @param byteBuffer
	 */
	private void decodeCustomCalendar(ByteBuffer byteBuffer) throws IOException {

		// Wire months are one-based: 1 becomes 0. A wire value of 255 becomes 254, which is mapped
		// back to 255 to mean no month, and setMonth is then skipped.
		int monthVal = (int) byteBuffer.readUnsignedByte() - 1;

		int month = (monthVal == 254) ? 255 : monthVal;

		int weekOfMonth = (int) byteBuffer.readUnsignedByte();

		int dayOfWeek = (int) byteBuffer.readUnsignedByte();

		BWeekAndDaySchedule weekAndDaySchedule = new BWeekAndDaySchedule();

		if (month != 255) {
			weekAndDaySchedule.setMonth(month);
		}
		int weekMonthValue[] = new int[1];
		weekMonthValue[0] = weekOfMonth;
		BWeekOfMonthSchedule weekMonth = new BWeekOfMonthSchedule();
		if (weekOfMonth != 255) {
			weekMonth.setSet(BEnumSet.make(weekMonthValue));
		}
		weekAndDaySchedule.setWeeksOfMonth(weekMonth);

		int weekDayValue[] = new int[1];
		BWeekdaySchedule weekDay = new BWeekdaySchedule();
		// A wire day of week of 7 is stored as 0, while 1 to 6 pass through unchanged. The value
		// 255 leaves the weekday set unset.
		weekDayValue[0] = (dayOfWeek == 7) ? 0 : dayOfWeek;
		if (dayOfWeek != 255) {
			weekDay.setSet(BEnumSet.make(weekDayValue));
		}
		weekAndDaySchedule.setWeekdays(weekDay);

		// The trailing '?' in the slot name makes the framework pick a unique name, so repeated
		// events do not clash.
		this.getCalenderSchedule().add("event?", (BAbstractSchedule) weekAndDaySchedule);
	}

	/**
	 * Range of Days
	 * 
	 * @param byteBuffer
	 */
	private void decodeDateRangeCalendar(ByteBuffer byteBuffer) throws IOException {
		// Each end of the range is five bytes: a skipped day-of-week byte, the day, the one-based
		// month, and a two-byte year. Any field equal to 255 leaves that part of the date
		// unconstrained.
		BDateRangeSchedule dateRangeSched = new BDateRangeSchedule();
		// Skip day of week
		byteBuffer.readUnsignedByte();

		// Set calender strat date
		int dayStart = (int) byteBuffer.readUnsignedByte();

		int monthStartVal = (int) byteBuffer.readUnsignedByte() - 1;
		int monthStart = (monthStartVal == 254) ? 255 : monthStartVal;
		int yearStart = byteBuffer.readShort();

		int dayStartValue[] = new int[1];
		dayStartValue[0] = dayStart;
		int monthStartValue[] = new int[1];
		monthStartValue[0] = monthStart;

		BDateSchedule startDaySched = new BDateSchedule();

		
		if (dayStart != 255) {
			startDaySched.getDaySchedule().setSet(BEnumSet.make(dayStartValue));
		}
		if (monthStart != 255) {
			startDaySched.getMonthSchedule().setSet(BEnumSet.make(monthStartValue));
		}
		// Setting alwaysEffective to false is needed for the year to restrict matching; otherwise
		// the year schedule matches every year.
		if (yearStart != 255) {
			startDaySched.getYearSchedule().setAlwaysEffective(false);
			startDaySched.getYearSchedule().setYear(yearStart);
		}

		// Skip day of week
		byteBuffer.readUnsignedByte();

		// Set calender end date
		int dayEnd = (int) byteBuffer.readUnsignedByte();

		int monthEndVal = (int) byteBuffer.readUnsignedByte() - 1;
		int monthEnd = (monthEndVal == 254) ? 255 : monthEndVal;
		int yearEnd = byteBuffer.readShort();

		int dayEndValue[] = new int[1];
		dayEndValue[0] = dayEnd;
		int monthEndValue[] = new int[1];
		monthEndValue[0] = monthEnd;

		BDateSchedule endDaySched = new BDateSchedule();

		if (dayEnd != 255) {
			endDaySched.getDaySchedule().setSet(BEnumSet.make(dayEndValue));
		}
		if (monthEnd != 255) {
			endDaySched.getMonthSchedule().setSet(BEnumSet.make(monthEndValue));
		}
		if (yearEnd != 255) {
			endDaySched.getYearSchedule().setAlwaysEffective(false);
			endDaySched.getYearSchedule().setYear(yearEnd);
		}

		dateRangeSched.setStart(startDaySched);
		dateRangeSched.setEnd(endDaySched);
		this.getCalenderSchedule().add("event?", (BAbstractSchedule) dateRangeSched);

	}

	/**
	 * Single Date Calender
	 * 
	 * @param byteBuffer
	 */
	private void decodeSpecificDateCalendar(ByteBuffer byteBuffer) throws IOException {
		// Store day of week
		int dayOfWeek = (int) byteBuffer.readUnsignedByte();
		// Set calender date
		int day = (int) byteBuffer.readUnsignedByte();
		// The layout matches one end of a date range, except that the day-of-week byte is kept and
		// applied here.
		int monthVal = (int) byteBuffer.readUnsignedByte() - 1;
		int month = (monthVal == 254) ? 255 : monthVal;
		int year = byteBuffer.readShort();

		int dayValue[] = new int[1];
		dayValue[0] = day;
		int monthValue[] = new int[1];
		monthValue[0] = month;
		int dayOfWeekValue[] = new int[1];
		dayOfWeekValue[0] = (dayOfWeek == 7) ? 0 : dayOfWeek;

		BDateSchedule startDaySched = new BDateSchedule();
		if (day != 255) {
			startDaySched.getDaySchedule().setSet(BEnumSet.make(dayValue));
		}
		if (month != 255) {
			startDaySched.getMonthSchedule().setSet(BEnumSet.make(monthValue));
		}
		if (year != 255) {
			startDaySched.getYearSchedule().setAlwaysEffective(false);
			startDaySched.getYearSchedule().setYear(year);
		}
		if (dayOfWeek != 255) {
			startDaySched.getWeekdaySchedule().setSet(BEnumSet.make(dayOfWeekValue));
		}

		this.getCalenderSchedule().add("event?", (BAbstractSchedule) startDaySched);

	}

	public ByteBuffer encodeCalenderConfigData() {
		ByteBuffer byteBuffer = new ByteBuffer();
		// Little-endian order must match the reads in decode and the order used by the inherited
		// writer.
		byteBuffer.setBigEndian(false);
		// Leading byte of the calendar block, written before the event count.
		byteBuffer.writeByte(0x01);
		writeCalenderSchedule(byteBuffer);
		return byteBuffer;
	}

	@Override
	public void encode(ByteBuffer byteBuffer) {
		ByteBuffer calenderByteBuffer = this.encodeCalenderConfigData();
		byte[] calenderByteArray = calenderByteBuffer.getBytes();
		// The two-byte length prefix lets a reader know where the calendar block ends. decode
		// receives this length as its second argument.
		byteBuffer.writeShort(calenderByteBuffer.getLength());
		byteBuffer.write(calenderByteArray, 0, calenderByteBuffer.getLength());
	}

	public NanoProtocolElement decode(ByteBuffer byteBuffer, int lenghOfBytes) throws IOException {
		int byteBufferStartReadPosition = byteBuffer.getPosition();
		// Example: starting at position 10 with a length of 20, reading stops once the position
		// reaches 30.
		int byteBufferEndReadPosition = lenghOfBytes + byteBufferStartReadPosition;
		this.readCalenderSchedule(byteBuffer, byteBufferEndReadPosition);
		return null;
	}

	public ByteBuffer getByteBuff() {
		return byteBuff;
	}

	@Override
	public BCalendarSchedule getCalenderSchedule() {
		return calendarSchedule;
	}
}
