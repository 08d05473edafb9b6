// Stand-in for the host's javax.baja.alarm.ext.BAlarmState (host API not available here).
package javax.baja.alarm.ext;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * State of an alarm source, with the host's ordinals; they differ from those of the BACnet event
 * state (offnormal and fault are swapped), which BBacnetEventState.fromBAlarmState maps by tag.
 */
public final class BAlarmState extends BFrozenEnum
{
  public static final int NORMAL = 0;
  public static final int OFFNORMAL = 1;
  public static final int FAULT = 2;
  public static final int HIGH_LIMIT = 3;
  public static final int LOW_LIMIT = 4;

  public static final BAlarmState normal = new BAlarmState(NORMAL);
  public static final BAlarmState offnormal = new BAlarmState(OFFNORMAL);
  public static final BAlarmState fault = new BAlarmState(FAULT);
  public static final BAlarmState highLimit = new BAlarmState(HIGH_LIMIT);
  public static final BAlarmState lowLimit = new BAlarmState(LOW_LIMIT);
  public static final BAlarmState DEFAULT = normal;

  private BAlarmState(int ordinal) { super(ordinal); }

  public static BAlarmState make(int ordinal) { return (BAlarmState)DEFAULT.getRange().get(ordinal, false); }

  public static BAlarmState make(String tag) { return (BAlarmState)DEFAULT.getRange().get(tag); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmState.class);
}
