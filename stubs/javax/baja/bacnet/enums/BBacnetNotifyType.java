// Stand-in for the host's javax.baja.bacnet.enums.BBacnetNotifyType (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetNotifyType. */
public final class BBacnetNotifyType extends BFrozenEnum
{
  public static final int ALARM = 0;
  public static final int EVENT = 1;
  public static final int ACK_NOTIFICATION = 2;

  public static final BBacnetNotifyType alarm = new BBacnetNotifyType(ALARM);
  public static final BBacnetNotifyType event = new BBacnetNotifyType(EVENT);
  public static final BBacnetNotifyType ackNotification = new BBacnetNotifyType(ACK_NOTIFICATION);

  public static final BBacnetNotifyType DEFAULT = alarm;

  public static BBacnetNotifyType make(int ordinal) { return (BBacnetNotifyType)alarm.getRange().get(ordinal, false); }
  public static BBacnetNotifyType make(String tag) { return (BBacnetNotifyType)alarm.getRange().get(tag); }

  private BBacnetNotifyType(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNotifyType.class);
}
