package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.ITransactionalBatchPVIDNotificationHandler;
import com.honeywell.irm.vav.schedule.BScheduleStatesEnum;
import com.honeywell.sylkdevice.enums.BScheduleTypeEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.schedule.BSylkSchedule;
import com.honeywell.sylkdevice.schedule.ScheduleUpdateSubscriber;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleConfig holds the schedule configuration of a Sylk device.
 *
 */
@NiagaraType
@NiagaraProperties({ 
	@NiagaraProperty( name = "icon", type="BIcon",defaultValue="BIcon.make(SylkConstants.ICON_DIR + \"Schedule.png\")", flags=Flags.READONLY|Flags.HIDDEN), 
	@NiagaraProperty( name = "scheduleEditableFromZio", type = "boolean", defaultValue = "false",facets=@Facet(value="BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")),
	@NiagaraProperty( name = "paramPermissions", type = "BEnum", defaultValue ="BTenantReadWriteParamPermissionsEnum.DEFAULT"),
	@NiagaraProperty( name = "scheduleType", type = "BEnum", defaultValue ="BScheduleTypeEnum.DEFAULT"),
	@NiagaraProperty( name = "scheduleBlockLocation", type = "BOrd", defaultValue = "BOrd.DEFAULT"),
	@NiagaraProperty( name = "writeSchedule", type = "boolean", defaultValue = "false", flags=Flags.READONLY|Flags.TRANSIENT|Flags.HIDDEN)
 }
)
public class BScheduleConfig extends BSylkComponent implements ITransactionalBatchPVIDNotificationHandler {

	public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN, BIcon.make("module://honeywellSylkDevice/icons/Schedule.png"), null);
	public BIcon getIcon() { return (BIcon)get(icon); }
	public void setIcon(BIcon v) { set(icon,v,null); }
	
	//property to decide whether schedules are writable from zio
	public static final Property scheduleEditableFromZio = newProperty(0, false, 
			BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT, SylkConstants.YES_TEXT),BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT)));
	public boolean getScheduleEditableFromZio() { return getBoolean(scheduleEditableFromZio); }
	public void setScheduleEditableFromZio(boolean v) { setBoolean(scheduleEditableFromZio, v, null); }

	public static final Property paramPermissions = newProperty(0, BTenantReadWriteParamPermissionsEnum.DEFAULT, null);
	public BEnum getParamPermissions() { return (BEnum)get(paramPermissions); }
	public void setParamPermissions(BEnum v) { set(paramPermissions,v,null); }

	public static final Property scheduleType = newProperty(0, BScheduleTypeEnum.DEFAULT, null);
	public BEnum getScheduleType() { return (BEnum)get(scheduleType); }
	public void setScheduleType(BEnum v) { set(scheduleType,v,null); }

	public static final Property scheduleBlockLocation = newProperty(0, BOrd.DEFAULT, null);
	public BOrd getScheduleBlockLocation() { return (BOrd)get(scheduleBlockLocation); }
	public void setScheduleBlockLocation(BOrd v) { set(scheduleBlockLocation,v,null); }

	public static final Property writeSchedule = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, false, null);
	public boolean getWriteSchedule() { return getBoolean(writeSchedule); }
	public void setWriteSchedule(boolean v) { setBoolean(writeSchedule, v, null); }

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BScheduleConfig.class);

	private static final int FOUR = 4;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int TWO_FIFTY_SIX = 256;
	private static final int SEVEN = 7;
	private static final int THOUSEND = 1000;
	private static final int SIXTY = 60;

	/**
	 * This method is used to respond to property changes. A change of the
	 * schedule block location migrates it to a handle ord, and any change other
	 * than of writeSchedule marks the configuration as not downloaded.
	 */
	@Override
	public void changed(final Property property, final Context context) {
		// Changes made with PollFromWallModuleContext come from the device itself, so they must
		// not mark the configuration as not downloaded.
		if (!Sys.isStation() || !Sys.atSteadyState() || (context instanceof PollFromWallModuleContext)) {
			return;
		}
		super.changed(property, context);

		if (context instanceof PollFromWallModuleContext) {
			return;
		}

		if (property == scheduleBlockLocation) {
			// The new ORD is written with a PollFromWallModuleContext, so the conversion does not
			// re-enter this path.
			SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
		}

		// writeSchedule is internal state toggled during a read, so changing it does not
		// invalidate the downloaded configuration.
		if (property.equals(writeSchedule)) {
			return;
		}

		// set the flag to configuration not downloaded
		BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
	}

	/**
	 * This method is to support the slot path migration to ORDs at
	 * scheduleBlockLocation
	 */
	@Override
	public void stationStarted() throws Exception {
		super.stationStarted();
		// migrating only within a station.
		if (!Sys.isStation()) {
			return;
		}

		SylkUtil.changeToHandleOrdFromSlotpathOrd(this, scheduleBlockLocation, new PollFromWallModuleContext());
	}

	public BOrd getScheduleBlockLocationOrd() {

		final BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		BOrd scheduleLocationOrd = SylkUtil.getEnumSchduleOrd(sylkContainer, getScheduleBlockLocation());
		return scheduleLocationOrd;
	}

	/**
	 * This method does the validation on schedules when they are editable from
	 * zio. Validations : (1) The schedule ord must not be null. (2) The ord must
	 * resolve to a schedule. (3) No day may exceed the maximum number of events
	 * and all special events must match. (4) The ord must belong to the sylk
	 * container. If validation fails then an exception is thrown which states
	 * the reason for validation failure.
	 *
	 */
	public void doValidate(final BISylkContainer sylkContainer) {

		boolean isSevereMsgLogged = false;
		if ( !this.getScheduleEditableFromZio() ) {
			return;
		}

		final BSylkDevice sylkDevice = getSylkDevice();
		if ( null == sylkDevice ) {
			return;
		}
		//validation to check ord is not null
		if ( (null == this.getScheduleBlockLocationOrd()) || (this.getScheduleBlockLocationOrd().isNull()) ) {
			isSevereMsgLogged  = true;
			logMessage( Level.SEVERE, SylkDeviceLexicon.getLexicon().getText( "SylkDevice.schedule.ord.null", new String[] { sylkDevice.getName() } ), sylkContainer  );
		}
		
		//validation to check whether ord is valid
		if ( !isScheduleOrd() ) {
			isSevereMsgLogged = true;
			logMessage(Level.SEVERE,
					SylkDeviceLexicon.getLexicon().getText("SylkDevice.schedule.ord.not.valid",
							new String[] { sylkDevice.getName() }),sylkContainer);
		}

		final List<String> invalidScheduleMsgs = validateScheduleLimits();
		invalidScheduleMsgs.addAll(SylkUtil.validateOrdBelongsToSylkContainer(sylkContainer, this, getScheduleBlockLocationOrd()) );
		
		// If the above checks fail, then log severe messages.
		//isSevereMsgLogged is set true if ord validation failed
    	if ( !invalidScheduleMsgs.isEmpty() ) {
    		isSevereMsgLogged = true;
    		for ( String invalidMsg : invalidScheduleMsgs ) {
    			logMessage( Level.SEVERE, invalidMsg, sylkContainer  );    			
    		}
    	}
    	
    	// Fail the validation with an exception
    	if ( isSevereMsgLogged ) {
    		throw new LocalizableRuntimeException( BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText( "sylk.device.validation.failed" ) );
    	}
		
	}
	
	/**
	 * This method to check if ord resolves to enumSchedule or sylkSchedule.
	 */
	private boolean isScheduleOrd()
	{
		BOrd scheduleOrd = getScheduleBlockLocationOrd();
		try{
			if(BOrd.NULL == scheduleOrd || null == scheduleOrd ){
				return false;
			}
		// Any failure to resolve the ORD counts as not a schedule, and the failure is logged.
		BObject objectSchedule = scheduleOrd.resolve(Sys.getStation()).get();
		return ((objectSchedule instanceof BSylkSchedule) || (objectSchedule instanceof BEnumSchedule));
		}catch(Exception e){
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * This method to get the SylkDevice
	 *
	 * @return parent Sylk Device
	 */
	private BSylkDevice getSylkDevice() {
		// The parent is expected to be a BSylkDevice, so it is not checked.
		return (BSylkDevice) this.getParent();
	}

	/**
	 * This method checks whether schedules is configured with more than the
	 * defined max limit
	 *
	 * @return List<String> of invalid schedule messages.
	 */
	public List<String> validateScheduleLimits() {

		BObject objectSchedule = null;
		if ((null != getScheduleBlockLocationOrd()) && (getScheduleBlockLocationOrd() != BOrd.NULL)) {
			objectSchedule = getScheduleBlockLocationOrd().resolve(Sys.getStation()).get();
		}

		if (null != objectSchedule) {
			if (objectSchedule instanceof BSylkSchedule) {
				return validateScheduleConfiguration(((BSylkSchedule) objectSchedule).getSchedule());
			}
			else if (objectSchedule instanceof BEnumSchedule) {
				return validateScheduleConfiguration( (BEnumSchedule)objectSchedule );
			}
		}

		return new ArrayList<String>();
	}

	/**
	 * This method checks whether schedules is configured with more than the
	 * defined max limit, This considers both Weekly and special schedules.
	 *
	 * @param schedule contains EnumSchedule
	 *
	 * @return invalidScheduleMsgs is List<String> of invalid schedule messages.
	 */
	private List<String> validateScheduleConfiguration(final BEnumSchedule schedule) {

		final BCompositeSchedule specialEvents = schedule.getSpecialEvents();
		final BWeekSchedule weekSchedule = schedule.getWeek();

		if ((null == weekSchedule) || (null == specialEvents)) {
			return Collections.emptyList();
		}
		final List<String> invalidScheduleMsgs = new ArrayList<String>();

		final BDailySchedule[] schs = weekSchedule.schedulesInOrder(null);
		for (int i = 0; i < schs.length; i++) {

			boolean scheduleEventsValidity = isScheduleEventsDoExceedMaxLimit(schs[i]);
			if (scheduleEventsValidity) {
				invalidScheduleMsgs.add(SylkDeviceLexicon.getLexicon().getText(
						"sylk.schedule.max.event.validation.message",
						new String[] { schs[i].getName(), String.valueOf(FOUR), String.valueOf(FOUR) }));
			}
		}

		// special event validation

		final BDailySchedule[] specialDaySchs = specialEvents.getChildren(BDailySchedule.class);

		for (int i = 0; i < specialDaySchs.length; i++) {

			boolean scheduleEventsValidity = isScheduleEventsDoExceedMaxLimit(specialDaySchs[i]);
			if (scheduleEventsValidity) {

				invalidScheduleMsgs.add(SylkDeviceLexicon.getLexicon().getText(
						"sylk.schedule.max.event.validation.message",
						new String[] { specialDaySchs[i].getName(), String.valueOf(FOUR), String.valueOf(FOUR) }));
			}
			// Every special event day is compared against the first one. The device keeps only one
			// holiday day, so all of them must match.
			if (i != 0) {
				if (isScheduleSpecialEventsHasMismatches(specialDaySchs[0], specialDaySchs[i])) {
					invalidScheduleMsgs
							.add(SylkDeviceLexicon.getLexicon().getText("sylk.schedule.special.event.mismatch.message",
									new String[] {}));
				}
			}
		}

		return invalidScheduleMsgs;

	}

	/**
	 *
	 * This method checks whether two special event days differ in their events
	 *
	 * @param specialDaySchs
	 * @param otherSpecialDaySchs
	 * @return true if the event count, times or states differ
	 */
	private boolean isScheduleSpecialEventsHasMismatches(BDailySchedule specialDaySchs,
			final BDailySchedule otherSpecialDaySchs) {
		final BDaySchedule day1 = specialDaySchs.getDay();
		final BTimeSchedule[] timesSchedules1 = day1.getTimesInOrder();
		final BDaySchedule day2 = otherSpecialDaySchs.getDay();
		final BTimeSchedule[] timesSchedules2 = day2.getTimesInOrder();
		if (timesSchedules1.length != timesSchedules2.length) {

			return true;
		}
		for (int i = 0; i < timesSchedules1.length; i++) {

			BTime startTime_1 = timesSchedules1[i].getStart();
			BTime startTime_2 = timesSchedules2[i].getStart();
			BTime endTime_1 = timesSchedules1[i].getFinish();
			BTime endTime_2 = timesSchedules2[i].getFinish();
			int sourceOrdinal = ((BStatusEnum) timesSchedules1[i].getEffectiveValue()).getEnum().getOrdinal();
			int destinationOrdinal = ((BStatusEnum) timesSchedules2[i].getEffectiveValue()).getEnum().getOrdinal();

			if (!(startTime_1.equals(startTime_2)) || !(endTime_1.equals(endTime_2))
					|| (sourceOrdinal != destinationOrdinal)) {

				return true;
			}
		}

		return false;
	}

	/*
	 * This method used to check if no of events configured per day schedule is more the max limit.
	 * 1. if no of events configured in timeschedules is more than 4
	 * 2. return true.
	*/
	private boolean isScheduleEventsDoExceedMaxLimit(BDailySchedule dailySchedule) {
		// The device holds 4 events per day, so a count above 4 is invalid.
		boolean s = getNoOfEventsConfigured(dailySchedule.getDay().getTimesInOrder()) > FOUR;
		return s;
	}

	/*
	 *  This method used to return no of events configured per day schedule in tool.
	*/
	private short getNoOfEventsConfigured(BTimeSchedule[] timesInOrder) {
		short noOfEvents = (short) timesInOrder.length;
		//Compute no of events if scheduler has time gap between events with default event
		for ( short i = 0; i < timesInOrder.length - 1; i++ ) {
			// Each positive gap between consecutive events counts as one more event, because the
			// gap is sent to the device as a default-state filler event. For example, 08:00-12:00
			// followed by 13:00-17:00 counts as 3 events.
			if ( timesInOrder[i+1].getStart().getTimeOfDayMillis() - timesInOrder[i].getFinish().getTimeOfDayMillis() > 0 ) {
				noOfEvents ++;
			}
		}
		return noOfEvents;
	}

	/**
	 * This method used to log messages to the logger and the sylk container
	 *
	 * @param level
	 * @param message
	 * @param sylkContainer
	 */
	private void logMessage(Level level, String message, BISylkContainer sylkContainer) {
		SylkDeviceLogger.getLogger().log(level, message);
		sylkContainer.logSylkMessage(level, message);
	}
	/**
	 * This method used for retrieving the enum schedule from ord
	 *
	 * @return the enum schedule, or null if none is resolved
	 */
	private BEnumSchedule getEnumSchedule()
	{
		BObject objectSchedule = null;
		if ((null != getScheduleBlockLocationOrd()) && (getScheduleBlockLocationOrd() != BOrd.NULL))
			objectSchedule = getScheduleBlockLocationOrd().resolve(Sys.getStation()).get();

		if (null != objectSchedule) {
			if (objectSchedule instanceof BSylkSchedule) {
				return ((BSylkSchedule) objectSchedule).getSchedule();
			}
			else if(objectSchedule instanceof BEnumSchedule) {
				return (BEnumSchedule)objectSchedule;
			}
		}

		return null;
	}
	/**
	 * Notification when device writes Pollable points
	 * @param pvidValueMap
	 */
	@Override
	public void notifyTransactionalWriteBatchUpdate(ITransactionalBatchPVIDNotificationHandler handler, final Map<Integer, Float> pvidValueMap,final BStatus status) {
		
		if( status.isOk() )
		{
			final BEnumSchedule enumSchedule = this.getEnumSchedule();
			if( null == enumSchedule ) {
				return;
			}	
			final BDailySchedule[] schedulesInOrder = enumSchedule.getWeek().schedulesInOrder(null);
			
			for( final BDailySchedule dailySchedule : schedulesInOrder ) {
				setWriteFlag( dailySchedule );
			}
		}
		else if( status.isFault() && getSylkDevice().getIsConfigurationDownloaded() && getScheduleEditableFromZio() ) {
			getSylkDevice().setFaultCause( SylkDeviceLexicon.getLexicon().getText( "sylk.tr75x.schedule.point.write.failed" ) );
		}
	}
	/**
	 * Notification when device reads Pollable points
	 * @param pvidValueMap
	 */
	@Override
	public void notifyTransactionalReadBatchUpdate(ITransactionalBatchPVIDNotificationHandler handler,final Map<Integer, Float> pvidValueMap, final BStatus status) {
		BValue facetsValue = this.get("SCHEDULE_PVID");
		if( facetsValue == null ) {
			return;	
		}
		// An eight-day or 5-2-1 schedule adds a day at index 7, which holds the special events.
		// Every other type reads only the 7 weekdays.
		int numberOfDays = 7;
		if ( this.getScheduleType().equals( BScheduleTypeEnum.eightDaySchedule) || this.getScheduleType().equals( BScheduleTypeEnum.fiveTwoOneSchedule) )     {
			numberOfDays = 8;
		}
		final BEnumSchedule enumSched = this.getEnumSchedule();
		if( null == enumSched) {
			return;
		}	
		if ( status.isOk() && getSylkDevice().getIsConfigurationDownloaded() && this.getScheduleEditableFromZio() ) {
				updateSchedule(facetsValue, numberOfDays, pvidValueMap);		
		}
		else if( status.isFault() && getSylkDevice().getIsConfigurationDownloaded() ) {
			getSylkDevice().setFaultCause(SylkDeviceLexicon.getLexicon().getText("sylk.tr75x.schedule.point.read.failed") );
		}                  			
	}
	/**
	 * Updates schedule at weekly/daily and special events level
	 * @param facetsValue
	 * @param numberOfDays
	 * @param pvidValueMap
	 */
	private void updateSchedule(BValue facetsValue, int numberOfDays, Map<Integer, Float> pvidValueMap) {
		final BFacets facets = (BFacets)facetsValue;
		// writeSchedule stays false while device values are applied. Because of this,
		// writeScheduleEvents ignores the resulting schedule edits, and no write back to the
		// device is triggered.
		this.setWriteSchedule(false);
		for ( int i=0; i < numberOfDays; i++ ) {
			final List<BTimeSchedule> readTimeSchedulesFromSylk = new ArrayList<BTimeSchedule>();
			for ( int j=0;j < FOUR ;j++ ) {
				int hostPVID = SylkUtil.getScheduleHostPVIDFromFacetsData( i, j, facets );
				// Unboxing throws if the map has no entry for this PVID. Every PVID built in
				// readSchedule is expected to be present in the read result.
				float value =pvidValueMap.get(hostPVID);
				// A slot read as NaN, infinity or the largest finite float is treated as the end
				// of the programmed events for this day, so no further events of the day are read.
				if (Float.isNaN(value) || Float.isInfinite(value)
						|| (BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(3.4028234663852886E38))) == 0) {                      		
					break;
				}             
				BScheduleStatesEnum eventState;
				BTime startTime;
				BTime endTime;

				eventState = getEventScheduleState(value);
				startTime = getEventStartTime(value);
				endTime = getEndTimeFromToolSchedule( i, j );
				
				//once state and start time read from pvid value, read state from pvid value and get end time in case
				//of current (jth ) event is not fourth event , So get end time as next event start time	
				if (j != 3) {
					int nextEventhostPVID = SylkUtil.getScheduleHostPVIDFromFacetsData(i,j+1,facets);
					float nextEventvalue =pvidValueMap.get(nextEventhostPVID);
					if (Float.isNaN(nextEventvalue) || Float.isInfinite(nextEventvalue)
							|| (BigDecimal.valueOf(nextEventvalue).compareTo(BigDecimal.valueOf(3.4028234663852886E38)))== 0) {                    		
						break;
					}                    	
					endTime = getEventStartTime(nextEventvalue);                    	
				}           
				createTimeSchedulesPerDay(eventState, startTime, endTime,
						readTimeSchedulesFromSylk);
				// After each event is added, every event's finish is reset to the next event's
				// start, so the day stays contiguous.
				sortTimingOnTimeSchedulesPerDay(readTimeSchedulesFromSylk);
			}
			// special events update will happen at 7 index and weekly update  will happen for 0 to 6 index
			//If no of holidays is zero , we dont have to configure any events for those zero types of holiday schedules.

			 updateSchedulesForWeekDaysAndHolidays(numberOfDays, i,readTimeSchedulesFromSylk);               
		}
		//after schedule update, setting write schedule flag to true.
		this.setWriteSchedule(true);
	}
	/*
	 * to get end time of current event from the tool schedule, midnight if not available
	 */
	private BTime getEndTimeFromToolSchedule(int weekday,int eventIndex) {
		final BEnumSchedule enumSchedule = this.getEnumSchedule();
		BDailySchedule dailySchedule;
		try {		
			if( enumSchedule != null ) {
				dailySchedule = enumSchedule.getWeek().schedulesInOrder(null)[weekday];				
				BTimeSchedule[] scheduleByFillingGaps = getScheduleByFillingGaps(dailySchedule);
				// Reads the station end time of event eventIndex after gaps are filled. Any
				// failure, such as an index out of range, falls back to midnight.
				return scheduleByFillingGaps[eventIndex].getFinish();		
			}
			}catch(Exception e)
			{
				
			}
		
	
		return BTime.MIDNIGHT;		
	}
	/**
	 * Reads the point slots which contain the schedule state and time. 
	 * @param sylkContainer
	 */


	public void readSchedule(final BISylkContainer sylkContainer) {

		if ( !this.getSylkDevice().getIsConfigurationDownloaded() || !this.getScheduleEditableFromZio() ) {
			return;
		}

		final BValue facetsValue = this.get("SCHEDULE_PVID");
		if( null == facetsValue ) {
			return;
		}

		final BEnumSchedule enumSched = this.getEnumSchedule();
		if( null == enumSched) {
			return;
		}

		int numberOfDays = 7;
		int hostPVID;

		if ( this.getScheduleType().equals( BScheduleTypeEnum.eightDaySchedule) || this.getScheduleType().equals( BScheduleTypeEnum.fiveTwoOneSchedule) ) {
			numberOfDays = 8;
		}

		final BFacets facets = (BFacets)facetsValue;
		final List<Integer> pvids = new ArrayList<>();
		for ( int i=0; i < numberOfDays; i++ ) {
			for ( int j=0;j < FOUR ;j++ ) {

				hostPVID = SylkUtil.getScheduleHostPVIDFromFacetsData( i, j, facets );
				pvids.add(hostPVID);
			}

		}
		sylkContainer.readSylkBatchPVIDs(this, pvids);
	}

	/**
	 * This method is to update schedules for weekdays and special events day
	 *
	 * @param numberOfDays
	 * @param i
	 * @param readTimeSchedulesFromSylk
	 */
	private void updateSchedulesForWeekDaysAndHolidays(int numberOfDays, int i,List<BTimeSchedule> readTimeSchedulesFromSylk) {
		BTimeSchedule[] tempScheduleArray = readTimeSchedulesFromSylk.toArray(new BTimeSchedule[0]);
		// index 7 holds the special events day, only present for 8 day schedules
		if ( i == SEVEN && numberOfDays == 8) {
			configureEventStateAndTimeForSpecialEvents( tempScheduleArray );
		}
		else if ( i < SEVEN ) {
			configureEventStateAndTimeForWeekDay( BWeekday.make(i),tempScheduleArray );
		}

	}

	/**
	 * This method is used to create schedule events per day read from Sylk device 
	 *
	 * @param eventState
	 * @param startTime
	 * @param endTime
	 * @param readTimeSchedulesFromSylk
	 */
	private void createTimeSchedulesPerDay( final BScheduleStatesEnum eventState, final BTime startTime,	final BTime endTime, List<BTimeSchedule>readTimeSchedulesFromSylk ) {

		// create the TimeSchedule and return the reference
		final BTimeSchedule timeSched;
		// An event is kept when its start and end differ, or when both are midnight. Ordinal 255
		// marks an unused slot and is dropped.
		boolean isSchedEvent = (startTime.getTimeOfDayMillis() == javax.baja.sys.BTime.MIDNIGHT.getTimeOfDayMillis() && endTime.getTimeOfDayMillis() == javax.baja.sys.BTime.MIDNIGHT.getTimeOfDayMillis()) || ( endTime.getTimeOfDayMillis() != startTime.getTimeOfDayMillis() );
		// to discard spare pvids values
		if( isSchedEvent && eventState.getOrdinal() != 255 ) {
			timeSched = new BTimeSchedule(startTime, endTime, new BStatusEnum( eventState.getEnum(), BStatus.ok ));
			readTimeSchedulesFromSylk.add(timeSched);
		}
	}


	/**
	 * This method sets the end time of each event to the start time of the next event
	 *
	 * @param readTimeSchedulesFromSylk
	 */
	private void sortTimingOnTimeSchedulesPerDay(List<BTimeSchedule>readTimeSchedulesFromSylk) {
		for(int i=0;i<readTimeSchedulesFromSylk.size()-1;i++ ) {
			readTimeSchedulesFromSylk.get(i).setFinish(readTimeSchedulesFromSylk.get(i + 1).getStart() );
		}
	}
	/**
	 * This method will remove duplicate daily events
	 *
	 * @param daySched
	 */
	private void deleteSameTimingEventsPerDay(final BDaySchedule daySched) {
		BTimeSchedule[] toolTimeSchedule = daySched.getTimesInOrder(); 
		for(int i=0;i<toolTimeSchedule.length-1;i++ ) {
			// Compares the start and finish times of the day, and removes the earlier of the two
			// neighbours when they match.
			if( ( (toolTimeSchedule[i].getStart().getTimeOfDayMillis() == toolTimeSchedule[i+1].getStart().getTimeOfDayMillis()) && (toolTimeSchedule[i].getFinish().getTimeOfDayMillis() == toolTimeSchedule[i+1].getFinish().getTimeOfDayMillis())) && (null != daySched.get(toolTimeSchedule[i].getName())) ) {
				daySched.remove(toolTimeSchedule[i].getName());		
			}

		}


	}
	/**
	 * This method used to get the event schedule state from the float value of Sylk device
	 *
	 * @param scheduleValue
	 *
	 * @return OccuStatus from SylkDevice Enum
	 */
	private BScheduleStatesEnum getEventScheduleState(final float scheduleValue) {
		// getting the byte amount of occupied,preocc,and unoccupied status

		ByteBuffer byteBuffer = new ByteBuffer(FOUR);
		byteBuffer.writeFloat(scheduleValue);

		byte[] bytes = byteBuffer.getBytes();
		// Byte 3 of the packed float carries the event state. Only the ordinals 0, 1 and 3 are
		// accepted, and any other value maps to Null.
		Byte byteEventState = bytes[3];
		int eventStateValue = Byte.toUnsignedInt(byteEventState);

		if(eventStateValue != 0x00 && eventStateValue != 0x01 && eventStateValue != 0x03){
			return BScheduleStatesEnum.Null; 
		}
		return BScheduleStatesEnum.make(eventStateValue);
	}

	/**
	 * This method used to get event schedule start time from floatvalue of Sylk device
	 *
	 * @param scheduleValue
	 *
	 * @return start time of schedule value
	 */

	private BTime getEventStartTime(final float scheduleValue) {

		ByteBuffer byteBuffer = new ByteBuffer(FOUR);
		byteBuffer.writeFloat(scheduleValue);

		byte[] bytes = byteBuffer.getBytes();
		Byte byteTimeLow = bytes[1];
		Byte byteTimeHigh = bytes[2];
		int intTimeLowValue = Byte.toUnsignedInt(byteTimeLow);
		int intTimeHighValue = Byte.toUnsignedInt(byteTimeHigh);

		// Rebuilds minutes as high * 256 + low. For example, a high byte of 1 and a low byte of
		// 134 give 390 minutes, which is 06:30. This is the inverse of
		// createSchedTimeAndOccStatusObject.
		return BTime.make(BRelTime.makeMinutes(intTimeHighValue * TWO_FIFTY_SIX + intTimeLowValue));
	}

	/**
	 * This method is to write the schedule read from sylk device for weekday
	 * daily schedules to local station 
	 *
	 * @param weekDay is weekDay
	 * @param readTimeSchedulesFromSylk
	 */
	private void configureEventStateAndTimeForWeekDay(final BWeekday weekDay,BTimeSchedule[] readTimeSchedulesFromSylk) {

		final BEnumSchedule enumSched = this.getEnumSchedule();
		if( null == enumSched ) {
			return;
		}

		final BDaySchedule daySched = enumSched.get(weekDay);

		BTimeSchedule[] toolTimeSchedule = daySched.getTimesInOrder();
		final BDailySchedule dailySched = (BDailySchedule)daySched.getParent( );
		// get enum range and set this enum range to schedule state
		BEnumRange scheduleStateEnumRange =  (BEnumRange) enumSched.getFacets().get("range"); 

		// Event-by-event merging is done only when both sides have the same non-zero count. Any
		// other case goes through add and remove handling.
		if( readTimeSchedulesFromSylk.length == toolTimeSchedule.length && toolTimeSchedule.length != 0  ) {

			for( int i=0; i<toolTimeSchedule.length; i++ ) {

				if ( checkIfScheduleValueToBeReadAndUpdatedInTool( toolTimeSchedule,readTimeSchedulesFromSylk, dailySched) ) {
					break;
				}
				setFlagIfScheduleValueToBeWrittenFromWallModule(toolTimeSchedule,readTimeSchedulesFromSylk, dailySched);	
				configureEventStateAndTime(readTimeSchedulesFromSylk, toolTimeSchedule,
						i, dailySched, scheduleStateEnumRange);

			}
		}
		else {

			// When neither side has events, the day is already in sync, so the write flag is
			// cleared.
			if ( !(toolTimeSchedule.length != 0 || readTimeSchedulesFromSylk.length != 0) ) {
				this.setWriteFlag( dailySched );
			}
			
			// The tool has no events but the device does. If the tool's empty day is a pending
			// station write, the device events are not pulled in.
			if ( !(toolTimeSchedule.length != 0 || readTimeSchedulesFromSylk.length == 0) ) { 
				if ( isScheduleValueChangedFromTool( dailySched )) {
					return;
				}
			}

			addRemoveUnprogrammedEventsModifiedByZio(readTimeSchedulesFromSylk, daySched, toolTimeSchedule
						, scheduleStateEnumRange);
		}
	}




	/**
	 * This method will set write flag property to false.
	 *
	 * @param dailySched
	 */
	public void setWriteFlag(BDailySchedule dailySched) {
		if(null == dailySched.get("writeFlag") ) {
			dailySched.add("writeFlag", BBoolean.FALSE, Flags.TRANSIENT );
		}else {
			dailySched.set("writeFlag", BBoolean.FALSE);
		}

	}
	/**
	 * This method is to configure events time and state for both
	 * weekly and special events
	 * @param readTimeSchedulesFromSylk
	 * @param toolTimeSchedule
	 * @param i
	 * @param dailySched
	 * @param scheduleStateEnumRange
	 */
	private void configureEventStateAndTime(BTimeSchedule[] readTimeSchedulesFromSylk, BTimeSchedule[] toolTimeSchedule,
			int i, BDailySchedule dailySched, BEnumRange scheduleStateEnumRange) {
		//Get start time ( in milli sec ) , end time ( in milli sec )of current event from epw tool
		long startTimeMilliSecTarget = toolTimeSchedule[i].getStart().getTimeOfDayMillis();
		long startTimeMilliSecSrc = readTimeSchedulesFromSylk[i].getStart().getTimeOfDayMillis();
		BStatusEnum statusValueTarget = (BStatusEnum)toolTimeSchedule[i].getEffectiveValue();
		BStatusEnum statusValueSrc = (BStatusEnum)readTimeSchedulesFromSylk[i].getEffectiveValue();
		long endTimeMilliSecTarget = toolTimeSchedule[i].getFinish().getTimeOfDayMillis();
		long endTimeMilliSecSrc = readTimeSchedulesFromSylk[i].getFinish().getTimeOfDayMillis();
		//Update start time and state at same time  	
		if( ( !isScheduleValueChangedFromTool(dailySched) ) && (startTimeMilliSecTarget != startTimeMilliSecSrc  && (endTimeMilliSecTarget == endTimeMilliSecSrc)&&(statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal())) ){


			changeStartTimeEndTimeAndStateForEvent(readTimeSchedulesFromSylk, toolTimeSchedule, i, statusValueTarget,
					statusValueSrc, scheduleStateEnumRange);

		}
		//Update end time and state at same time
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && (startTimeMilliSecTarget == startTimeMilliSecSrc && endTimeMilliSecTarget != endTimeMilliSecSrc&&(statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal())) ){

			changeStartTimeEndTimeAndStateForEvent(readTimeSchedulesFromSylk, toolTimeSchedule, i, statusValueTarget,
					statusValueSrc, scheduleStateEnumRange);


		}
		//Update Start time , end time and state
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && (startTimeMilliSecTarget != startTimeMilliSecSrc  && endTimeMilliSecTarget != endTimeMilliSecSrc&&(statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal())) ){


			changeStartTimeEndTimeAndStateForEvent(readTimeSchedulesFromSylk, toolTimeSchedule, i, statusValueTarget,
					statusValueSrc, scheduleStateEnumRange);

		}
		//Update start time , end time 
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && startTimeMilliSecTarget != startTimeMilliSecSrc ) {
			changeStartTimeEndTimeForEvent( readTimeSchedulesFromSylk,  toolTimeSchedule, i);
		}
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && endTimeMilliSecTarget != endTimeMilliSecSrc ) {
			changeStartTimeEndTimeForEvent( readTimeSchedulesFromSylk,  toolTimeSchedule, i);

		}
		//Update only state 
		else if(  ( !isScheduleValueChangedFromTool(dailySched) ) && statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal() ) {

			updateScheduleStateOnEachRead(statusValueTarget, statusValueSrc, scheduleStateEnumRange);
		}
	}
	/**
	 *  To change start and end time for schedule events
	 * @param readTimeSchedulesFromSylk
	 * @param toolTimeSchedule
	 * @param i
	 */
	private void changeStartTimeEndTimeForEvent( BTimeSchedule[] readTimeSchedulesFromSylk,BTimeSchedule[] toolTimeSchedule,int i) {
		//updating to local station
		toolTimeSchedule[i].setStart(readTimeSchedulesFromSylk[i].getStart());
		toolTimeSchedule[i].setFinish(readTimeSchedulesFromSylk[i].getFinish());
	}
	/**
	 * Method will change start time,end time and state for event configured
	 * @param readTimeSchedulesFromSylk
	 * @param toolTimeSchedule
	 * @param i
	 * @param statusValueTarget
	 * @param statusValueSrc
	 * @param scheduleStateEnumRange
	 */
	private void changeStartTimeEndTimeAndStateForEvent( BTimeSchedule[] readTimeSchedulesFromSylk,BTimeSchedule[] toolTimeSchedule,int i, BStatusEnum statusValueTarget, BStatusEnum statusValueSrc, BEnumRange scheduleStateEnumRange) {
		//updating start and end time
		changeStartTimeEndTimeForEvent( readTimeSchedulesFromSylk,  toolTimeSchedule, i);
		// updating state
		updateScheduleStateOnEachRead( statusValueTarget, statusValueSrc,scheduleStateEnumRange);
	}

	/**
	 * To get the enum present in a config range and update it to slot
	 * @param statusValueTarget
	 * @param statusValueSrc
	 * @param scheduleStateEnumRange
	 */
	private void updateScheduleStateOnEachRead(BStatusEnum statusValueTarget, BStatusEnum statusValueSrc,
			BEnumRange scheduleStateEnumRange) {
		// Maps the device ordinal to the schedule's own enum range, so that tags match the
		// schedule facets.
		BEnum targetSlotValueEnum = scheduleStateEnumRange.get( statusValueSrc.getValue().getEnum().getOrdinal() );
		statusValueTarget.setValue(targetSlotValueEnum);
	}

	/**
	 * This method is to write the schedule read from sylk device for special daily schedules to local station
	 * @param readTimeSchedulesFromSylk is the daily schedule
	 */

	private void configureEventStateAndTimeForSpecialEvents(BTimeSchedule[] readTimeSchedulesFromSylk) {

		final BEnumSchedule enumSched =  this.getEnumSchedule();
		if( null == enumSched ) {
			return;
		}

		final BCompositeSchedule specialEvents = enumSched.getSpecialEvents();

		BEnumRange scheduleStateEnumRange =  (BEnumRange) enumSched.getFacets().get("range"); 

		BDailySchedule[] specialDaySchs = specialEvents.getChildren(BDailySchedule.class);

		for (int i = 0; i < specialDaySchs.length; i++) {

			BDaySchedule daySched = specialDaySchs[i].getDay();
			BDailySchedule dailySched = (BDailySchedule)daySched.getParent( );
			BTimeSchedule[] toolTimeSchedule = daySched.getTimesInOrder();

			configureEventStateAndTimeForEachSpecialEvent(readTimeSchedulesFromSylk, daySched, dailySched,
					toolTimeSchedule, scheduleStateEnumRange);
		}
	}

	/**
	 *  To update schedule state, start and end time for special events day
	 * @param readTimeSchedulesFromSylk
	 * @param daySched
	 * @param dailySched
	 * @param toolTimeSchedule
	 * @param scheduleStateEnumRange
	 */
	private void configureEventStateAndTimeForEachSpecialEvent(BTimeSchedule[] readTimeSchedulesFromSylk,
			BDaySchedule daySched, BDailySchedule dailySched, BTimeSchedule[] toolTimeSchedule,
			BEnumRange scheduleStateEnumRange) {
		//Check whether no of events are same both in tool and device
		if( readTimeSchedulesFromSylk.length == toolTimeSchedule.length && toolTimeSchedule.length != 0  ) {
			for( int j=0; j<toolTimeSchedule.length;j++ ) {  
				//Stop if the schedule was changed from the tool and differs from the device
				if ( checkIfScheduleValueToBeReadAndUpdatedInTool(toolTimeSchedule, readTimeSchedulesFromSylk,dailySched) ) {
					break;
				}
				setFlagIfScheduleValueToBeWrittenFromWallModule(toolTimeSchedule,readTimeSchedulesFromSylk, dailySched);		
				configureEventStateAndTime(readTimeSchedulesFromSylk, toolTimeSchedule, j, dailySched, scheduleStateEnumRange);

			}
		}
		else { //if the schedule event count is not same in tool or device
			//setting write flag to false when no events are configured for a day in both device end and tool end
			if ( !(toolTimeSchedule.length != 0 || readTimeSchedulesFromSylk.length != 0) ) {
				this.setWriteFlag( dailySched );
			}
			if ( !(toolTimeSchedule.length != 0 || readTimeSchedulesFromSylk.length == 0) ) { 
				if ( isScheduleValueChangedFromTool( dailySched )) {
					return;
				}
			}	
			addRemoveUnprogrammedEventsModifiedByZio(readTimeSchedulesFromSylk, daySched, toolTimeSchedule
					, scheduleStateEnumRange);
		}		
	}
	/**
	 * this method will add schedule events at weekly and daily level or delete schedule events  
	 * programmed at tool schedule 
	 * @param readTimeSchedulesFromSylk
	 * @param daySched
	 * @param toolTimeSchedule
	 * @param scheduleStateEnumRange
	 */
	private void addRemoveUnprogrammedEventsModifiedByZio(BTimeSchedule[] readTimeSchedulesFromSylk, BDaySchedule daySched,
			BTimeSchedule[] toolTimeSchedule, BEnumRange scheduleStateEnumRange) {
		//get minimum range value from local station and device end
		int noOfEventsToBeModifiedInTool;
		if (readTimeSchedulesFromSylk.length > toolTimeSchedule.length) {
			noOfEventsToBeModifiedInTool = toolTimeSchedule.length;
		} else {
			noOfEventsToBeModifiedInTool = readTimeSchedulesFromSylk.length;
		}
		final BDailySchedule dailySched = (BDailySchedule)daySched.getParent( );
		for (int i = 0; i < noOfEventsToBeModifiedInTool; i++) {

			if ( checkIfScheduleValueToBeReadAndUpdatedInTool(toolTimeSchedule, readTimeSchedulesFromSylk,dailySched) ) {
				break;
			}
			setFlagIfScheduleValueToBeWrittenFromWallModule(toolTimeSchedule,readTimeSchedulesFromSylk, dailySched);		
			changeEventsModifiedByZio(readTimeSchedulesFromSylk, toolTimeSchedule, dailySched, i, scheduleStateEnumRange);
		}

		// if device schedule events are more than local station events, then add the extra events
		final BScheduleStatesEnum defaultEvent = getDefaultEvent();
		if (readTimeSchedulesFromSylk.length > toolTimeSchedule.length) {
			
			if ( !isScheduleValueChangedFromTool(dailySched) ) {
				//this loop will run for unprogrammed events added by zio event

				for (int k = toolTimeSchedule.length; k < readTimeSchedulesFromSylk.length; k++) {
					addScheduleEvent(
							readTimeSchedulesFromSylk, daySched, scheduleStateEnumRange,
							defaultEvent, k);
				}
			}
		} else {

			// if device events less than local station events then delete the unprogrammed events from station
			deleteUnMatchedEventsFromTool(readTimeSchedulesFromSylk,daySched, toolTimeSchedule,dailySched);
			//delete all events with same timing
			this.deleteSameTimingEventsPerDay(daySched);
		}
	}
	/*
	 * this method will add new schedule events
	 */
	private void addScheduleEvent(BTimeSchedule[] readTimeSchedulesFromSylk, BDaySchedule daySched,
			BEnumRange scheduleStateEnumRange, final BScheduleStatesEnum defaultEvent, int k) {
		BStatusEnum statusEnumValueRead = (BStatusEnum) readTimeSchedulesFromSylk[k].getEffectiveValue();
		BEnum targetSlotValueEnum = scheduleStateEnumRange.get(statusEnumValueRead.getValue().getEnum().getOrdinal()); 																		
		// Extra device events in the default state are not added, because the tool treats gaps as
		// the default state.
		if (targetSlotValueEnum.getOrdinal() != defaultEvent.getOrdinal()) {
			BStatusEnum statusEnumToBeAdded = new BStatusEnum(targetSlotValueEnum.getEnum(), BStatus.ok);      									
			daySched.add(readTimeSchedulesFromSylk[k].getStart(), readTimeSchedulesFromSylk[k].getFinish(),
					statusEnumToBeAdded);
		}
	}
	
	/*
	 * this method will update schedule self programmed when other events got changed by zio
	 */
	private void changeEventsModifiedByZio(BTimeSchedule[] readTimeSchedulesFromSylk, BTimeSchedule[] toolTimeSchedule,
			final BDailySchedule dailySched, int i, BEnumRange scheduleStateEnumRange) {
		BStatusEnum statusValueTarget = (BStatusEnum)toolTimeSchedule[i].getEffectiveValue();
		BStatusEnum statusValueSrc = (BStatusEnum)readTimeSchedulesFromSylk[i].getEffectiveValue();
		long startTimeMilliSecTarget = toolTimeSchedule[i].getStart().getTimeOfDayMillis();
		long startTimeMilliSecSrc = readTimeSchedulesFromSylk[i].getStart().getTimeOfDayMillis();
		long endTimeMilliSecTarget = toolTimeSchedule[i].getFinish().getTimeOfDayMillis();
		long endTimeMilliSecSrc = readTimeSchedulesFromSylk[i].getFinish().getTimeOfDayMillis();


		if( ( !isScheduleValueChangedFromTool(dailySched) ) && (startTimeMilliSecTarget != startTimeMilliSecSrc  && endTimeMilliSecTarget != endTimeMilliSecSrc&&(statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal())) ){

			changeStartTimeEndTimeAndStateForEvent(readTimeSchedulesFromSylk, toolTimeSchedule, i, statusValueTarget,
					statusValueSrc, scheduleStateEnumRange);
		}
		//Update end time and state at same time
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && (startTimeMilliSecTarget == startTimeMilliSecSrc && endTimeMilliSecTarget != endTimeMilliSecSrc&&(statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal())) ){
			changeStartTimeEndTimeAndStateForEvent(readTimeSchedulesFromSylk, toolTimeSchedule, i, statusValueTarget,
					statusValueSrc, scheduleStateEnumRange);

		}
		//Update start time  and state at same time
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && (startTimeMilliSecTarget != startTimeMilliSecSrc  && (endTimeMilliSecTarget == endTimeMilliSecSrc)&&(statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal())) ){

			changeStartTimeEndTimeAndStateForEvent(readTimeSchedulesFromSylk, toolTimeSchedule, i, statusValueTarget,
					statusValueSrc, scheduleStateEnumRange);
		}
		//Update start time , end time
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && startTimeMilliSecTarget != startTimeMilliSecSrc ) {

			changeStartTimeEndTimeForEvent( readTimeSchedulesFromSylk,  toolTimeSchedule, i);
		}
		else if( ( !isScheduleValueChangedFromTool(dailySched) ) && endTimeMilliSecTarget != endTimeMilliSecSrc ) {


			changeStartTimeEndTimeForEvent( readTimeSchedulesFromSylk,  toolTimeSchedule, i);
		}
		//Update only state 
		else if(  ( !isScheduleValueChangedFromTool(dailySched) ) && statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal() ) {

			updateScheduleStateOnEachRead(statusValueTarget, statusValueSrc, scheduleStateEnumRange);
		}        	
	}
	// this method will delete events which are unmatched from tool    
	private void deleteUnMatchedEventsFromTool(BTimeSchedule[] readTimeSchedulesFromSylk, BDaySchedule daySched,
			BTimeSchedule[] toolTimeSchedule, final BDailySchedule dailySched) {
		boolean isfound=false;
		for (int m = 0; m < toolTimeSchedule.length; m++) {  				
			isfound=false;
			BStatusEnum statusValueTarget = (BStatusEnum)toolTimeSchedule[m].getEffectiveValue();
			long startTimeMilliSecTarget = toolTimeSchedule[m].getStart().getTimeOfDayMillis();
			long endTimeMilliSecTarget = toolTimeSchedule[m].getFinish().getTimeOfDayMillis();

			for( int l=0; l<readTimeSchedulesFromSylk.length; l++ ) {
				BStatusEnum statusValueSrc = (BStatusEnum)readTimeSchedulesFromSylk[l].getEffectiveValue();	
				long startTimeMilliSecSrc = readTimeSchedulesFromSylk[l].getStart().getTimeOfDayMillis();
				long endTimeMilliSecSrc = readTimeSchedulesFromSylk[l].getFinish().getTimeOfDayMillis();


				if( (statusValueSrc.getValue().getEnum().getOrdinal() == statusValueTarget.getValue().getEnum().getOrdinal()) && (startTimeMilliSecSrc == startTimeMilliSecTarget) && (endTimeMilliSecSrc == endTimeMilliSecTarget) ) {
					isfound=true;    
				}
			}
			// Tool events with no exact match in state, start and end among the device events are
			// removed, unless a station write is pending.
			if(!isfound && (null != daySched.get(toolTimeSchedule[m].getName()) ) && ( !this.isScheduleValueChangedFromTool(dailySched)) ) {
				daySched.remove(toolTimeSchedule[m].getName());
			}
		}

	}

	/**
	 * This method creates the scheduleUpdateSubscriber and subscribes it to
	 * the daily and special events of the schedule.
	 */

	public void createAndSetSubscriber(final BISylkContainer sylkContainer) {

		BObject objectSchedule = null;
		if ((null != getScheduleBlockLocationOrd()) && (getScheduleBlockLocationOrd() != BOrd.NULL)) {
			objectSchedule = getScheduleBlockLocationOrd().resolve(Sys.getStation()).get();
		}
		BEnumSchedule enumSchedule = null;

		if (null != objectSchedule) {
			if (objectSchedule instanceof BSylkSchedule) {
				enumSchedule = ((BSylkSchedule) objectSchedule).getSchedule();
			}
			else if(objectSchedule instanceof BEnumSchedule) {
				enumSchedule = (BEnumSchedule)objectSchedule;
			}
		}
		// The parent is cast to BTR75XSylkDevice, so the subscriber can be created only under that
		// device type. enumSchedule may be null if the ORD does not resolve to a schedule.
		final ScheduleUpdateSubscriber scheduleUpdateSubscriber = new ScheduleUpdateSubscriber((BTR75XSylkDevice) this.getParent(),
				enumSchedule,sylkContainer);
		scheduleUpdateSubscriber.subscribeToDailyAndSpecialEvents(enumSchedule);
		
	}

	/**
	 * this writeSchedules() method is for writing the schedules to Sylk device
	 */	
	public void writeSchedules(final BISylkContainer sylkContainer) {
		// does write only if Sylk device is assigned in SylkNetwork
		if ( SylkUtil.isSylkDeviceNullOrNotAssigned( getSylkDevice() ) || !this.getScheduleEditableFromZio() ) {
			return;
		}

		final BEnumSchedule enumSchedule = this.getEnumSchedule();
		if( null == enumSchedule ) {
			return;
		}
		final List<String> invalidScheduleMsgs = validateScheduleLimits();
		// An invalid schedule is never written. Each message is logged and also set as the device
		// fault cause, so the last message is the one that remains.
		if ( !invalidScheduleMsgs.isEmpty() ) {
			for ( String invalidMsg : invalidScheduleMsgs) {
				SylkDeviceLogger.getLogger().log(Level.SEVERE, invalidMsg);
				((BSylkDevice)getParent()).setFaultCause(invalidMsg);
			}
			return;
		}
		final Map<Integer, Float>  schedulePvidMap  = new HashMap<>();
		final BCompositeSchedule specialEvents = enumSchedule.getSpecialEvents();
		final BWeekSchedule weekSchedule = enumSchedule.getWeek();
		BDailySchedule[] schs = weekSchedule.schedulesInOrder(null);
		for( int i=0; i < schs.length;i++ ) {
			writeWeeklyScheduleEventsTimeAndState(schs[i], schedulePvidMap);
			// Setting writeFlag to true marks the day as pushed from the station. While the flag
			// is true, reads from the device do not overwrite this day's events.
			resetWriteFlag(schs[i]);
		}               
		if( this.getScheduleType().equals( BScheduleTypeEnum.eightDaySchedule) || this.getScheduleType().equals( BScheduleTypeEnum.fiveTwoOneSchedule) ) {
			final BDailySchedule[] specialDaySchs =specialEvents.getChildren(BDailySchedule.class);
			if( 0 == specialDaySchs.length ) {
				writeOccNullEventsForHolidayIfNoSpecialEventConfugured( schedulePvidMap );
			}
			else {
				// Only the first special event day is written, because validation requires every
				// special day to match it.
				writeScheduleEventsTimeAndState(specialDaySchs[0],null, schedulePvidMap);
				resetWriteFlag(specialDaySchs[0]);
			}
		}	
		sylkContainer.writeSylkBatchPVIDs(this, schedulePvidMap);			
	}

	/**
	 * Writes the schedule time and state for every day from local station to Sylk device.
	 * @param dailySched is daily schedule	
	 * @param schedulePvids
	 */
	private void writeWeeklyScheduleEventsTimeAndState( BDailySchedule dailySched, final Map<Integer, Float> schedulePvids ) {

		if( dailySched.getName().equalsIgnoreCase(BWeekday.sunday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.sunday,schedulePvids);
		}
		else if( dailySched.getName().equalsIgnoreCase(BWeekday.monday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.monday,schedulePvids);
		}
		else if ( dailySched.getName().equalsIgnoreCase(BWeekday.tuesday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.tuesday,schedulePvids);
		}
		else if ( dailySched.getName().equalsIgnoreCase(BWeekday.wednesday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.wednesday,schedulePvids);
		}
		else if ( dailySched.getName().equalsIgnoreCase(BWeekday.thursday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.thursday,schedulePvids);
		}
		else if ( dailySched.getName().equalsIgnoreCase(BWeekday.friday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.friday,schedulePvids);
		}
		else if ( dailySched.getName().equalsIgnoreCase(BWeekday.saturday.getTag()) ) {
			writeScheduleEventsTimeAndState(dailySched, BWeekday.saturday,schedulePvids);
		}

	}

	/**
	 * Writes the schedule time and state for every day from local station to Sylk device.
	 *
	 * @param dailySched is daily schedule	
	 * @param weekDay is BWeekday, null for holidays 	
	 * @param schedulePvids
	 */
	private void writeScheduleEventsTimeAndState(final BDailySchedule dailySched,BWeekday weekDay,final Map<Integer, Float> schedulePvids) {

		BFacets sylkPVIDfacets = (BFacets)this.get("SCHEDULE_PVID");
		float valueToBeWritten;
		BTimeSchedule[] timesSchedules = getScheduleByFillingGaps(dailySched);    

		for ( int i=0;i < timesSchedules.length;i++ ) {
			final BTime startTime = timesSchedules[i].getStart();	
			final int sourceOrdinal = ((BStatusEnum) timesSchedules[i].getEffectiveValue()).getEnum().getOrdinal();    		

			valueToBeWritten = 0.0F;    
			try {
				valueToBeWritten = createSchedTimeAndOccStatusObject( startTime, sourceOrdinal );

			} catch (Exception e) {
				SylkDeviceLogger.getLogger().log(Level.WARNING, "creating schedule object failed "+ e.getMessage(), e);
			}
			// Index 7 addresses the holiday day. Weekdays use the BWeekday ordinal, where Sunday
			// is 0.
			int hostPVID = SylkUtil.getScheduleHostPVIDFromFacetsData(null == weekDay ? 7 : weekDay.getOrdinal() , i,sylkPVIDfacets);	

			if( null != weekDay ) {
				//write schedule info for week days
				schedulePvids.put(hostPVID, valueToBeWritten);
			}
			else {
				//write schedule info for holidays.
				writeScheduleValueForHoliday(dailySched, valueToBeWritten, hostPVID,schedulePvids);
			}    		

		}
		writeRemainingEventsWithOccNull(weekDay, timesSchedules,sylkPVIDfacets,schedulePvids);  

	}
	/**
	 * Return timeSchedules array with default values where the time gap occurs between events
	 * @param dailySched
	 * @return BTimeSchedule[]
	 */
	private BTimeSchedule[] getScheduleByFillingGaps(BDailySchedule dailySched) {
		BTimeSchedule[] timeSchedules = dailySched.getDay().getTimesInOrder();		
		if (timeSchedules.length <= 0 ) {			
			List<BTimeSchedule> scheduleToDownload = new ArrayList<>();
			// A day with no events is sent as a single default-state event that starts at 00:01
			// and runs to midnight.
			BTimeSchedule defaultEvent = new BTimeSchedule(BTime.make(0, 1, 0), BTime.MIDNIGHT);
			defaultEvent.setEffectiveValue( new BStatusEnum(getDefaultEvent(), BStatus.ok));
			scheduleToDownload.add(defaultEvent);			 
			timeSchedules = scheduleToDownload.toArray(new BTimeSchedule[0]);
		}
		else if ( timeSchedules.length < FOUR ) {
			List<BTimeSchedule> scheduleToDownload = new ArrayList<>();
			for ( int i = 0; i < timeSchedules.length; i++ ) {
				if ( isAdjacentEvents( timeSchedules, i ) ) {
					scheduleToDownload.add( timeSchedules[i] );
				}
				else {
					// A gap before event i is filled with a default-state event.
					// scheduleToDownload.get(i-1) relies on the list index lining up with i, which
					// holds only while no earlier filler has been inserted.
					BTimeSchedule fillerEvent = new BTimeSchedule( scheduleToDownload.get(i-1).getFinish(), timeSchedules[i].getStart() );
					fillerEvent.setEffectiveValue( new BStatusEnum(getDefaultEvent(), BStatus.ok));
					scheduleToDownload.add(fillerEvent);
					scheduleToDownload.add( timeSchedules[i] );
				}
			}
			//Filling the gap after the last event up to midnight with the default event
			if ( (scheduleToDownload.size() < FOUR) && ( ((BStatusEnum)scheduleToDownload.get( scheduleToDownload.size() - 1).getEffectiveValue()).getEnum().getOrdinal() != getDefaultEvent().getOrdinal() )) {
				BTimeSchedule defaultEvent = new BTimeSchedule( scheduleToDownload.get( scheduleToDownload.size() - 1).getFinish(), BTime.MIDNIGHT);
				defaultEvent.setEffectiveValue( new BStatusEnum(getDefaultEvent(), BStatus.ok));
				scheduleToDownload.add(defaultEvent);
			}
			timeSchedules = scheduleToDownload.toArray(new BTimeSchedule[0]);
		}
		return timeSchedules;
	}
	/**
	 * Checks whether the event at index i starts where the previous event finishes
	 * @param timeSchedules
	 * @param i
	 * @return true if the events are adjacent or i is the first event
	 */
	private boolean isAdjacentEvents(BTimeSchedule[] timeSchedules, int i) {
		// The first event, or an index outside the array, counts as adjacent so that no filler is
		// placed before it.
		if ( (i > 0) && ( i < timeSchedules.length )) {
			return ( timeSchedules[i].getStart().getTimeOfDayMillis() - timeSchedules[i-1].getFinish().getTimeOfDayMillis() == 0 );
		}
		return true;
	}
	

	/**
	 * If no special events configured for holidays, then all the 4 events will be programmed with OccNull (1440 minutes and 0xFF)
	 * @param schedulePvids
	 */

	private void writeOccNullEventsForHolidayIfNoSpecialEventConfugured(final Map<Integer, Float> schedulePvids) {
		BFacets sylkPVIDfacets = (BFacets)this.get("SCHEDULE_PVID");
		float valueToBeWritten = 0.0F;   
		try {
			// 1440 minutes (24 * 60) together with state 0xFF marks an unused slot. All 4 holiday
			// slots get this value when no special event exists.
			valueToBeWritten = createSchedTimeAndOccStatusObject( BTime.make( BRelTime.makeMinutes( 24 * SIXTY ) ), 0xff );
		} catch (Exception e) {
			SylkDeviceLogger.getLogger().log(Level.WARNING, "creating Occ Null schedule object failed "+ e.getMessage(), e);
		}
		for ( int i = 0; i < 4; i++ ) { 
			int hostPVID = SylkUtil.getScheduleHostPVIDFromFacetsData(7 , i,sylkPVIDfacets);    				
			schedulePvids.put( hostPVID,valueToBeWritten );
		}
	}
	/**
	 * write remaining unprogrammed events with occ null ( 1440 minutes and 0xFF )
	 * @param weekDay
	 * @param timesSchedules
	 * @param sylkPVIDfacets
	 * @param schedulePvids
	 */
	private void writeRemainingEventsWithOccNull(BWeekday weekDay,
			                                    BTimeSchedule[] timesSchedules,BFacets sylkPVIDfacets,
			                                    final Map<Integer, Float> schedulePvids) {

		// The count includes gap fillers. Slots from timesSchedules.length up to 3 are filled with
		// the unused marker, but only while fewer than 4 events are counted.
		int noOfEventsRemaining = FOUR - getNoOfEventsConfigured(timesSchedules);
		float valueToBeWritten = 0.0F;      
		if ( noOfEventsRemaining > 0 ) {
			try {
				valueToBeWritten = createSchedTimeAndOccStatusObject( BTime.make( BRelTime.makeMinutes( 24 * SIXTY ) ) , 0xff );
			} catch (Exception e) {
				SylkDeviceLogger.getLogger().log(Level.WARNING, "creating schedule object failed "+ e.getMessage(), e);
			}

			// Starts after the slots already written. Because timesSchedules already has its gaps
			// filled, its length matches the number of slots that were written.
			for ( int j = timesSchedules.length; j < 4;j++ ) { 

				int hostPVID = SylkUtil.getScheduleHostPVIDFromFacetsData( (null == weekDay ? 7 : weekDay.getOrdinal()) , j,sylkPVIDfacets);    				
				schedulePvids.put( hostPVID,valueToBeWritten );
			}
		}
	}

	/**
	 * This method is for get the default event for a day.
	 * @return the default schedule state
	 */
	private BScheduleStatesEnum getDefaultEvent() {
		BScheduleStatesEnum defaultState = BScheduleStatesEnum.Unoccupied;
		final BEnumSchedule enumSchedule = this.getEnumSchedule();
		if( enumSchedule != null )
		{
			BStatusValue defaultOutput = enumSchedule.getDefaultOutput();
			if( defaultOutput instanceof BStatusEnum )
			{
				int ordinal = ((BStatusEnum) defaultOutput).getEnum().getOrdinal();
				// Only ordinals that exist in the device state range are accepted as the default.
				if( BScheduleStatesEnum.DEFAULT.getRange().isFrozenOrdinal(ordinal) )
					defaultState = BScheduleStatesEnum.make(ordinal);
			}
		}
		// The device does not support 0xFF as the default event, so Unoccupied is used instead.
		// Unoccupied is also the fallback when no schedule resolves or the default output is not a
		// frozen ordinal.
		if( defaultState.getOrdinal() == 0xFF) // 0xff as default event is not supported
		{
			defaultState = BScheduleStatesEnum.Unoccupied;
		}
		
		return defaultState;
		
	}

	/**
	 * The same schedule object ( time and occ status) for every daily should be written to all holidates when holidays are created.
	 *
	 * @param dailySched object for holidays
	 * @param valueToBeWritten
	 * @param hostPVID
	 * @param schedulePvids
	 */
	private void writeScheduleValueForHoliday( BDailySchedule dailySched, float valueToBeWritten,
			int hostPVID, final Map<Integer, Float> schedulePvids ) {
		// Writes the value once if the parent holds at least one daily schedule. Every holiday
		// shares the same device slots.
		Property[] propArr = dailySched.getParent().getPropertiesArray();

		for (Property property : propArr) {
			if (property.getType().equals(BDailySchedule.TYPE)) {
				schedulePvids.put(hostPVID, valueToBeWritten);
				break;
			}

		}

	}


	/**
	 *  This method will set write flag property to true.
	 *  @param dayilySchd
	 */
	private void resetWriteFlag(BDailySchedule dayilySchd) {

		if(null == dayilySchd.get("writeFlag") ) {
			dayilySchd.add("writeFlag", BBoolean.TRUE, Flags.TRANSIENT );
		}
		else {
			dayilySchd.set("writeFlag", BBoolean.TRUE);
		}
	}

	/**
	 * This method is to get value of the write flag
	 * @param dayilySchd
	 * @return writeFlag boolean value
	 */
	private boolean isScheduleValueChangedFromTool(final BDailySchedule dayilySchd) {
		final BValue writeFlagBValue = dayilySchd.get("writeFlag");
		if( null != writeFlagBValue ) {
			final BBoolean writeFlagBValue1 = (BBoolean)writeFlagBValue;
			return writeFlagBValue1.getBoolean();
		}
		return false;

	}
	/*
	 *  Check programmed events in both tool and device and if one event differs in start time and state while
	 *  the write flag is set, return true
	 */
	private boolean checkIfScheduleValueToBeReadAndUpdatedInTool(BTimeSchedule[] toolTimeSchedule, BTimeSchedule[] readTimeSchedulesFromSylk, BDailySchedule dayilySchd) {
		//get minimum range value from local station and device end
		int noOfEventsToBeModifiedInTool;
		if (readTimeSchedulesFromSylk.length > toolTimeSchedule.length) {
			noOfEventsToBeModifiedInTool = toolTimeSchedule.length;
		} else {
			noOfEventsToBeModifiedInTool = readTimeSchedulesFromSylk.length;
		}
		boolean isSchedDifferent = false;
		for( int i=0; i<noOfEventsToBeModifiedInTool ;i++ ) {
			BStatusEnum statusValueTarget = (BStatusEnum)toolTimeSchedule[i].getEffectiveValue();                 
			BStatusEnum statusValueSrc = (BStatusEnum)readTimeSchedulesFromSylk[i].getEffectiveValue();
			long eventStartTimeFromTool = toolTimeSchedule[i].getStart().getTimeOfDayMillis();
			long eventStartTimeFromRead = readTimeSchedulesFromSylk[i].getStart().getTimeOfDayMillis();
			// A mismatch is counted only when both the start time and the state differ. The tool
			// then keeps its version only if the day was written from the station and the write
			// flag is still set.
			if ( eventStartTimeFromTool != eventStartTimeFromRead && (statusValueTarget.getValue().getEnum().getOrdinal() != statusValueSrc.getValue().getEnum().getOrdinal()) ) { 
				isSchedDifferent =  true;	
			}
		}
		if ( isSchedDifferent && isScheduleValueChangedFromTool( dayilySchd ) ) {
			return true;
		}
		return false;
	}
	/*
	 * if any event has the same start time and state in both tool and device,
	 * then set writeFlag to false.
	 */
	private void setFlagIfScheduleValueToBeWrittenFromWallModule(BTimeSchedule[] toolTimeSchedule, BTimeSchedule[] readTimeSchedulesFromSylk, BDailySchedule dayilySchd) {
		//get minimum range value from local station and device end
		int noOfEventsToBeModifiedInTool;
		if (readTimeSchedulesFromSylk.length > toolTimeSchedule.length) {
			noOfEventsToBeModifiedInTool = toolTimeSchedule.length;
		} else {
			noOfEventsToBeModifiedInTool = readTimeSchedulesFromSylk.length;
		}
		boolean isWriteFlag = true;
		for( int i=0; i<noOfEventsToBeModifiedInTool ;i++ ) {
			BStatusEnum statusValueTarget = (BStatusEnum)toolTimeSchedule[i].getEffectiveValue();                 
			BStatusEnum statusValueSrc = (BStatusEnum)readTimeSchedulesFromSylk[i].getEffectiveValue();
			long eventStartTimeFromTool = toolTimeSchedule[i].getStart().getTimeOfDayMillis();
			long eventStartTimeFromRead = readTimeSchedulesFromSylk[i].getStart().getTimeOfDayMillis();
			// A single event that matches in start time and state is enough to treat the device as
			// in sync, and the write flag is cleared so device values may update the tool.
			if ( (eventStartTimeFromTool == eventStartTimeFromRead) && (statusValueTarget.getValue().getEnum().getOrdinal() == statusValueSrc.getValue().getEnum().getOrdinal()) ) { 
				isWriteFlag = false;	
			}
		}
		if ( !isWriteFlag ) {
			setWriteFlag( dayilySchd );
		}
	}


	/**
	 * This method is to write the schedule to wall module, when there is any change in configuration of schedule
	 *
	 * @param event
	 */
	public void writeScheduleEvents( final BComponentEvent event ) {
		final List<String> invalidScheduleMsgs = validateScheduleLimits();
		if ( !invalidScheduleMsgs.isEmpty() ) {
			for ( String invalidMsg : invalidScheduleMsgs) {
				SylkDeviceLogger.getLogger().log(Level.SEVERE, invalidMsg);
				((BSylkDevice)getParent()).setFaultCause(invalidMsg);
			}
		}
		// Edits mark the configuration as not downloaded only when the schedule is valid, the
		// change concerns a time or day schedule, it is not a writeFlag or writeDay slot, and no
		// device read is in progress.
		if ( invalidScheduleMsgs.isEmpty() &&
				isEventAddedRemovedChanged( event ) &&
				isDayScheduleOrIsTimeSchedule( event ) &&
				isScheduleToBeWritten( event )   ) {
			//set the flag to configuration not downloaded
			this.getSylkDevice().setIsConfigurationDownloaded( false );
		}
	}   

	/**
	 * This method is to verify whether event IDs ADDED or REMOVED or
	 * PROPERTY_CHANGED in ComponentEvent
	 *
	 * @param event
	 *
	 * @return Boolean:
	 *         true if event ID is ADDED or REMOVED or PROPERTY_CHANGED
	 */
	private boolean isEventAddedRemovedChanged(final BComponentEvent event) {
		// ids: 1 added, 2 removed, 0 changed
		return (event.getId() == 1 || event.getId() == 2 || event.getId() == 0 );
	}


	/**
	 * This method is to check whether Source component is an instance of
	 * BDaySchedule or BTimeSchedule
	 *
	 * @param event
	 *
	 * @return Boolean:
	 *         true if the source component is an instance of BDaySchedule or
	 *         BTimeSchedule
	 */
	private boolean isDayScheduleOrIsTimeSchedule(final BComponentEvent event) {

		return( event.getSourceComponent().getType().equals(BTimeSchedule.TYPE) || event.getSourceComponent().getType().equals(BDaySchedule.TYPE) );
	}

	/**
	 * This method is to check whether below conditions are true or not.
	 * (1) the changed slot is not writeFlag or writeDay
	 * (2) write schedule is true
	 * (3) configuration is downloaded
	 *
	 * @param event
	 *
	 * @return Boolean:true if below conditions are true
	 */	
	private boolean isScheduleToBeWritten(final BComponentEvent event) {
		return ( !isScheduleFlagWrittenPropertyChanged (event) && this.getWriteSchedule()   &&  this.getSylkDevice().getIsConfigurationDownloaded() );                
	}

	/**
	 * This method is for verify the write flag property is changed or not
	 * @param event
	 * @return (writeFlag or writeDay)property changed/not
	 */
	private boolean isScheduleFlagWrittenPropertyChanged( final BComponentEvent event ) {
		return ( event.getSlotName().equals("writeFlag") || event.getSlotName().equals("writeDay") );
	}  





	/**
	 * to convert the time and occ state to float 
	 *
	 * @param startTime
	 * @param occStatusOrdinal
	 *
	 * @return float value
	 * @throws IOException 
	 */
	private float createSchedTimeAndOccStatusObject( final BTime startTime,final int occStatusOrdinal) throws IOException  {

		ByteBuffer byteBuffer = new ByteBuffer(FOUR);
		int timeHigh;
		int timeLow;

		// Converts the start time to whole minutes of the day, then splits it into a high and low
		// byte. For example, 06:30 is 390 minutes, so timeHigh is 1 and timeLow is 134 (1 * 256 +
		// 134 = 390). Seconds are dropped by the integer division.
		int totalMinutes =( (int)startTime.getTimeOfDayMillis() / THOUSEND) / SIXTY;
		timeHigh = totalMinutes / TWO_FIFTY_SIX;
		timeLow =  totalMinutes % TWO_FIFTY_SIX;

		// The four bytes are packed as 0, time low, time high, state, and then reinterpreted as a
		// float. getEventStartTime and getEventScheduleState read bytes 1, 2 and 3 back in this
		// same order, so the layout must stay the same on both sides.
		byteBuffer.writeByte(00);
		byteBuffer.writeByte(timeLow);
		byteBuffer.writeByte(timeHigh);
		byteBuffer.writeByte(occStatusOrdinal);

		return byteBuffer.readFloat();

	}

}
