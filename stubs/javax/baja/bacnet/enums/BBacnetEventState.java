// Stand-in for the host's javax.baja.bacnet.enums.BBacnetEventState (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetEventState; fromBAlarmState maps a station alarm state by tag. */
public final class BBacnetEventState extends BFrozenEnum
{
  public static final int NORMAL = 0;
  public static final int FAULT = 1;
  public static final int OFFNORMAL = 2;
  public static final int HIGH_LIMIT = 3;
  public static final int LOW_LIMIT = 4;
  public static final int LIFE_SAFETY_ALARM = 5;

  public static final BBacnetEventState normal = new BBacnetEventState(NORMAL);
  public static final BBacnetEventState fault = new BBacnetEventState(FAULT);
  public static final BBacnetEventState offnormal = new BBacnetEventState(OFFNORMAL);
  public static final BBacnetEventState highLimit = new BBacnetEventState(HIGH_LIMIT);
  public static final BBacnetEventState lowLimit = new BBacnetEventState(LOW_LIMIT);
  public static final BBacnetEventState lifeSafetyAlarm = new BBacnetEventState(LIFE_SAFETY_ALARM);

  public static final BBacnetEventState DEFAULT = normal;

  public static BBacnetEventState make(int ordinal) { return (BBacnetEventState)normal.getRange().get(ordinal, false); }
  public static BBacnetEventState make(String tag) { return (BBacnetEventState)normal.getRange().get(tag); }

  private BBacnetEventState(int ordinal) { super(ordinal); }

  /** The event state with the alarm state's tag (normal, offnormal, fault, highLimit, lowLimit), else normal. */
  public static BBacnetEventState fromBAlarmState(BEnum alarmState)
  {
    if (alarmState == null || !normal.getRange().isTag(alarmState.getTag())) return normal;
    return make(alarmState.getTag());
  }

  public static boolean isFault(BEnum eventState) { return eventState != null && eventState.getOrdinal() == FAULT; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEventState.class);
}
