// Stand-in for the host's javax.baja.bacnet.enums.BBacnetReliability (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetReliability (ASHRAE 135 clause 21). */
public final class BBacnetReliability extends BFrozenEnum
{
  public static final int NO_FAULT_DETECTED = 0;
  public static final int NO_SENSOR = 1;
  public static final int OVER_RANGE = 2;
  public static final int UNDER_RANGE = 3;
  public static final int OPEN_LOOP = 4;
  public static final int SHORTED_LOOP = 5;
  public static final int NO_OUTPUT = 6;
  public static final int UNRELIABLE_OTHER = 7;
  public static final int PROCESS_ERROR = 8;
  public static final int MULTI_STATE_FAULT = 9;
  /**
   * Ends at configuration-error (10), while BACnet also defines communication-failure (12) and
   * later reliability values.
   */
  public static final int CONFIGURATION_ERROR = 10;

  public static final BBacnetReliability noFaultDetected = new BBacnetReliability(NO_FAULT_DETECTED);
  public static final BBacnetReliability noSensor = new BBacnetReliability(NO_SENSOR);
  public static final BBacnetReliability overRange = new BBacnetReliability(OVER_RANGE);
  public static final BBacnetReliability underRange = new BBacnetReliability(UNDER_RANGE);
  public static final BBacnetReliability openLoop = new BBacnetReliability(OPEN_LOOP);
  public static final BBacnetReliability shortedLoop = new BBacnetReliability(SHORTED_LOOP);
  public static final BBacnetReliability noOutput = new BBacnetReliability(NO_OUTPUT);
  public static final BBacnetReliability unreliableOther = new BBacnetReliability(UNRELIABLE_OTHER);
  public static final BBacnetReliability processError = new BBacnetReliability(PROCESS_ERROR);
  public static final BBacnetReliability multiStateFault = new BBacnetReliability(MULTI_STATE_FAULT);
  public static final BBacnetReliability configurationError = new BBacnetReliability(CONFIGURATION_ERROR);

  public static final BBacnetReliability DEFAULT = noFaultDetected;

  public static BBacnetReliability make(int ordinal) { return (BBacnetReliability)noFaultDetected.getRange().get(ordinal, false); }
  public static BBacnetReliability make(String tag) { return (BBacnetReliability)noFaultDetected.getRange().get(tag); }

  private BBacnetReliability(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetReliability.class);
}
