// Stand-in for the host's javax.baja.bacnet.enums.BBacnetPropertyIdentifier (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetPropertyIdentifier (the properties used here); ids from 512 up are proprietary. */
public final class BBacnetPropertyIdentifier extends BFrozenEnum
{
  public static final int ACKED_TRANSITIONS = 0;
  public static final int ACTIVE_TEXT = 4;
  public static final int APPLICATION_SOFTWARE_VERSION = 12;
  public static final int BUFFER_SIZE = 126;
  public static final int DAYS_OF_WEEK = 21;
  public static final int DESCRIPTION = 28;
  public static final int EFFECTIVE_PERIOD = 32;
  public static final int ENABLE = 133;
  public static final int EVENT_STATE = 36;
  public static final int EXCEPTION_SCHEDULE = 38;
  public static final int FIRMWARE_REVISION = 44;
  public static final int INACTIVE_TEXT = 46;
  public static final int LIST_OF_OBJECT_PROPERTY_REFERENCES = 54;
  public static final int LOCAL_DATE = 56;
  public static final int LOCAL_TIME = 57;
  public static final int LOG_BUFFER = 131;
  public static final int MAX_APDU_LENGTH_ACCEPTED = 62;
  public static final int MAX_MASTER = 64;
  public static final int MODEL_NAME = 70;
  public static final int NUMBER_OF_STATES = 74;
  public static final int OBJECT_IDENTIFIER = 75;
  public static final int OBJECT_LIST = 76;
  public static final int OBJECT_NAME = 77;
  public static final int OBJECT_TYPE = 79;
  public static final int OPTIONAL = 80;
  public static final int OUT_OF_SERVICE = 81;
  public static final int PRESENT_VALUE = 85;
  public static final int PRIORITY_ARRAY = 87;
  public static final int RECORD_COUNT = 141;
  public static final int RELIABILITY = 103;
  public static final int RELINQUISH_DEFAULT = 104;
  public static final int REQUIRED = 105;
  public static final int SEGMENTATION_SUPPORTED = 107;
  public static final int STATE_TEXT = 110;
  public static final int STATUS_FLAGS = 111;
  public static final int STOP_WHEN_FULL = 144;
  public static final int TOTAL_RECORD_COUNT = 145;
  public static final int UNITS = 117;
  public static final int WEEKLY_SCHEDULE = 123;
  public static final int SCHEDULE_DEFAULT = 174;
  public static final int LOGGING_TYPE = 197;
  public static final int STRUCTURED_OBJECT_LIST = 209;
  public static final int PROPERTY_LIST = 371;
  public static final int ALL = 8;

  public static final BBacnetPropertyIdentifier ackedTransitions = new BBacnetPropertyIdentifier(ACKED_TRANSITIONS);
  public static final BBacnetPropertyIdentifier activeText = new BBacnetPropertyIdentifier(ACTIVE_TEXT);
  public static final BBacnetPropertyIdentifier applicationSoftwareVersion = new BBacnetPropertyIdentifier(APPLICATION_SOFTWARE_VERSION);
  public static final BBacnetPropertyIdentifier bufferSize = new BBacnetPropertyIdentifier(BUFFER_SIZE);
  public static final BBacnetPropertyIdentifier daysOfWeek = new BBacnetPropertyIdentifier(DAYS_OF_WEEK);
  public static final BBacnetPropertyIdentifier description = new BBacnetPropertyIdentifier(DESCRIPTION);
  public static final BBacnetPropertyIdentifier effectivePeriod = new BBacnetPropertyIdentifier(EFFECTIVE_PERIOD);
  public static final BBacnetPropertyIdentifier enable = new BBacnetPropertyIdentifier(ENABLE);
  public static final BBacnetPropertyIdentifier eventState = new BBacnetPropertyIdentifier(EVENT_STATE);
  public static final BBacnetPropertyIdentifier exceptionSchedule = new BBacnetPropertyIdentifier(EXCEPTION_SCHEDULE);
  public static final BBacnetPropertyIdentifier firmwareRevision = new BBacnetPropertyIdentifier(FIRMWARE_REVISION);
  public static final BBacnetPropertyIdentifier inactiveText = new BBacnetPropertyIdentifier(INACTIVE_TEXT);
  public static final BBacnetPropertyIdentifier listOfObjectPropertyReferences = new BBacnetPropertyIdentifier(LIST_OF_OBJECT_PROPERTY_REFERENCES);
  public static final BBacnetPropertyIdentifier localDate = new BBacnetPropertyIdentifier(LOCAL_DATE);
  public static final BBacnetPropertyIdentifier localTime = new BBacnetPropertyIdentifier(LOCAL_TIME);
  public static final BBacnetPropertyIdentifier logBuffer = new BBacnetPropertyIdentifier(LOG_BUFFER);
  public static final BBacnetPropertyIdentifier maxApduLengthAccepted = new BBacnetPropertyIdentifier(MAX_APDU_LENGTH_ACCEPTED);
  public static final BBacnetPropertyIdentifier maxMaster = new BBacnetPropertyIdentifier(MAX_MASTER);
  public static final BBacnetPropertyIdentifier modelName = new BBacnetPropertyIdentifier(MODEL_NAME);
  public static final BBacnetPropertyIdentifier numberOfStates = new BBacnetPropertyIdentifier(NUMBER_OF_STATES);
  public static final BBacnetPropertyIdentifier objectIdentifier = new BBacnetPropertyIdentifier(OBJECT_IDENTIFIER);
  public static final BBacnetPropertyIdentifier objectList = new BBacnetPropertyIdentifier(OBJECT_LIST);
  public static final BBacnetPropertyIdentifier objectName = new BBacnetPropertyIdentifier(OBJECT_NAME);
  public static final BBacnetPropertyIdentifier objectType = new BBacnetPropertyIdentifier(OBJECT_TYPE);
  public static final BBacnetPropertyIdentifier optional = new BBacnetPropertyIdentifier(OPTIONAL);
  public static final BBacnetPropertyIdentifier outOfService = new BBacnetPropertyIdentifier(OUT_OF_SERVICE);
  public static final BBacnetPropertyIdentifier presentValue = new BBacnetPropertyIdentifier(PRESENT_VALUE);
  public static final BBacnetPropertyIdentifier priorityArray = new BBacnetPropertyIdentifier(PRIORITY_ARRAY);
  public static final BBacnetPropertyIdentifier recordCount = new BBacnetPropertyIdentifier(RECORD_COUNT);
  public static final BBacnetPropertyIdentifier reliability = new BBacnetPropertyIdentifier(RELIABILITY);
  public static final BBacnetPropertyIdentifier relinquishDefault = new BBacnetPropertyIdentifier(RELINQUISH_DEFAULT);
  public static final BBacnetPropertyIdentifier required = new BBacnetPropertyIdentifier(REQUIRED);
  public static final BBacnetPropertyIdentifier segmentationSupported = new BBacnetPropertyIdentifier(SEGMENTATION_SUPPORTED);
  public static final BBacnetPropertyIdentifier stateText = new BBacnetPropertyIdentifier(STATE_TEXT);
  public static final BBacnetPropertyIdentifier statusFlags = new BBacnetPropertyIdentifier(STATUS_FLAGS);
  public static final BBacnetPropertyIdentifier stopWhenFull = new BBacnetPropertyIdentifier(STOP_WHEN_FULL);
  public static final BBacnetPropertyIdentifier totalRecordCount = new BBacnetPropertyIdentifier(TOTAL_RECORD_COUNT);
  public static final BBacnetPropertyIdentifier units = new BBacnetPropertyIdentifier(UNITS);
  public static final BBacnetPropertyIdentifier weeklySchedule = new BBacnetPropertyIdentifier(WEEKLY_SCHEDULE);
  public static final BBacnetPropertyIdentifier scheduleDefault = new BBacnetPropertyIdentifier(SCHEDULE_DEFAULT);
  public static final BBacnetPropertyIdentifier loggingType = new BBacnetPropertyIdentifier(LOGGING_TYPE);
  public static final BBacnetPropertyIdentifier structuredObjectList = new BBacnetPropertyIdentifier(STRUCTURED_OBJECT_LIST);
  public static final BBacnetPropertyIdentifier propertyList = new BBacnetPropertyIdentifier(PROPERTY_LIST);
  public static final BBacnetPropertyIdentifier all = new BBacnetPropertyIdentifier(ALL);

  public static final BBacnetPropertyIdentifier DEFAULT = presentValue;

  public static BBacnetPropertyIdentifier make(int ordinal) { return (BBacnetPropertyIdentifier)ackedTransitions.getRange().get(ordinal, false); }
  public static BBacnetPropertyIdentifier make(String tag) { return (BBacnetPropertyIdentifier)ackedTransitions.getRange().get(tag); }

  private BBacnetPropertyIdentifier(int ordinal) { super(ordinal); }

  public static String tag(int propertyId)
  {
    // Any id not declared above takes the proprietary form in this stub, including standard
    // properties it leaves out, so tag(1) gives "proprietary1" here; the host class declares the
    // full standard property list, not just the ids used by this program.
    return presentValue.getRange().isOrdinal(propertyId) ? presentValue.getRange().getTag(propertyId) : "proprietary" + propertyId;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPropertyIdentifier.class);
}
