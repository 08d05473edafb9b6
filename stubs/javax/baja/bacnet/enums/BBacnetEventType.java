// Stand-in for the host's javax.baja.bacnet.enums.BBacnetEventType (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetEventType. */
public final class BBacnetEventType extends BFrozenEnum
{
  public static final int CHANGE_OF_BITSTRING = 0;
  public static final int CHANGE_OF_STATE = 1;
  public static final int CHANGE_OF_VALUE = 2;
  public static final int COMMAND_FAILURE = 3;
  public static final int FLOATING_LIMIT = 4;
  public static final int OUT_OF_RANGE = 5;
  public static final int COMPLEX_EVENT_TYPE = 6;
  public static final int CHANGE_OF_LIFE_SAFETY = 8;
  public static final int EXTENDED = 9;
  public static final int BUFFER_READY = 10;
  public static final int UNSIGNED_RANGE = 11;
  public static final int ACCESS_EVENT = 13;
  public static final int DOUBLE_OUT_OF_RANGE = 14;
  public static final int SIGNED_OUT_OF_RANGE = 15;
  public static final int UNSIGNED_OUT_OF_RANGE = 16;
  public static final int CHANGE_OF_CHARACTERSTRING = 17;
  public static final int CHANGE_OF_STATUS_FLAGS = 18;
  public static final int CHANGE_OF_RELIABILITY = 19;
  public static final int NONE = 20;

  public static final BBacnetEventType changeOfBitstring = new BBacnetEventType(CHANGE_OF_BITSTRING);
  public static final BBacnetEventType changeOfState = new BBacnetEventType(CHANGE_OF_STATE);
  public static final BBacnetEventType changeOfValue = new BBacnetEventType(CHANGE_OF_VALUE);
  public static final BBacnetEventType commandFailure = new BBacnetEventType(COMMAND_FAILURE);
  public static final BBacnetEventType floatingLimit = new BBacnetEventType(FLOATING_LIMIT);
  public static final BBacnetEventType outOfRange = new BBacnetEventType(OUT_OF_RANGE);
  public static final BBacnetEventType complexEventType = new BBacnetEventType(COMPLEX_EVENT_TYPE);
  public static final BBacnetEventType changeOfLifeSafety = new BBacnetEventType(CHANGE_OF_LIFE_SAFETY);
  public static final BBacnetEventType extended = new BBacnetEventType(EXTENDED);
  public static final BBacnetEventType bufferReady = new BBacnetEventType(BUFFER_READY);
  public static final BBacnetEventType unsignedRange = new BBacnetEventType(UNSIGNED_RANGE);
  public static final BBacnetEventType accessEvent = new BBacnetEventType(ACCESS_EVENT);
  public static final BBacnetEventType doubleOutOfRange = new BBacnetEventType(DOUBLE_OUT_OF_RANGE);
  public static final BBacnetEventType signedOutOfRange = new BBacnetEventType(SIGNED_OUT_OF_RANGE);
  public static final BBacnetEventType unsignedOutOfRange = new BBacnetEventType(UNSIGNED_OUT_OF_RANGE);
  public static final BBacnetEventType changeOfCharacterstring = new BBacnetEventType(CHANGE_OF_CHARACTERSTRING);
  public static final BBacnetEventType changeOfStatusFlags = new BBacnetEventType(CHANGE_OF_STATUS_FLAGS);
  public static final BBacnetEventType changeOfReliability = new BBacnetEventType(CHANGE_OF_RELIABILITY);
  public static final BBacnetEventType none = new BBacnetEventType(NONE);

  public static final BBacnetEventType DEFAULT = changeOfBitstring;

  public static BBacnetEventType make(int ordinal) { return (BBacnetEventType)changeOfBitstring.getRange().get(ordinal, false); }
  public static BBacnetEventType make(String tag) { return (BBacnetEventType)changeOfBitstring.getRange().get(tag); }

  private BBacnetEventType(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEventType.class);
}
