// Stand-in for the host's javax.baja.bacnet.enums.BBacnetErrorCode (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetErrorCode (the codes used here). */
public final class BBacnetErrorCode extends BFrozenEnum
{
  /**
   * This stub declares only the error codes listed here, so a standard code it leaves out, such as
   * 1, has no constant and no tag in this range; the host class declares the full standard list.
   */
  public static final int OTHER = 0;
  public static final int CONFIGURATION_IN_PROGRESS = 2;
  public static final int DEVICE_BUSY = 3;
  public static final int DYNAMIC_CREATION_NOT_SUPPORTED = 4;
  public static final int INVALID_DATA_TYPE = 9;
  public static final int NO_SPACE_FOR_OBJECT = 18;
  public static final int OBJECT_DELETION_NOT_PERMITTED = 23;
  public static final int OBJECT_IDENTIFIER_ALREADY_EXISTS = 24;
  public static final int SERVICE_REQUEST_DENIED = 29;
  public static final int TIMEOUT = 30;
  public static final int UNKNOWN_OBJECT = 31;
  public static final int UNKNOWN_PROPERTY = 32;
  public static final int UNSUPPORTED_OBJECT_TYPE = 36;
  public static final int VALUE_OUT_OF_RANGE = 37;
  public static final int WRITE_ACCESS_DENIED = 40;
  public static final int INVALID_ARRAY_INDEX = 42;
  public static final int PROPERTY_IS_NOT_AN_ARRAY = 50;
  public static final int ACCESS_DENIED = 85;

  public static final BBacnetErrorCode other = new BBacnetErrorCode(OTHER);
  public static final BBacnetErrorCode configurationInProgress = new BBacnetErrorCode(CONFIGURATION_IN_PROGRESS);
  public static final BBacnetErrorCode deviceBusy = new BBacnetErrorCode(DEVICE_BUSY);
  public static final BBacnetErrorCode dynamicCreationNotSupported = new BBacnetErrorCode(DYNAMIC_CREATION_NOT_SUPPORTED);
  public static final BBacnetErrorCode invalidDataType = new BBacnetErrorCode(INVALID_DATA_TYPE);
  public static final BBacnetErrorCode noSpaceForObject = new BBacnetErrorCode(NO_SPACE_FOR_OBJECT);
  public static final BBacnetErrorCode objectDeletionNotPermitted = new BBacnetErrorCode(OBJECT_DELETION_NOT_PERMITTED);
  public static final BBacnetErrorCode objectIdentifierAlreadyExists = new BBacnetErrorCode(OBJECT_IDENTIFIER_ALREADY_EXISTS);
  public static final BBacnetErrorCode serviceRequestDenied = new BBacnetErrorCode(SERVICE_REQUEST_DENIED);
  public static final BBacnetErrorCode timeout = new BBacnetErrorCode(TIMEOUT);
  public static final BBacnetErrorCode unknownObject = new BBacnetErrorCode(UNKNOWN_OBJECT);
  public static final BBacnetErrorCode unknownProperty = new BBacnetErrorCode(UNKNOWN_PROPERTY);
  public static final BBacnetErrorCode unsupportedObjectType = new BBacnetErrorCode(UNSUPPORTED_OBJECT_TYPE);
  public static final BBacnetErrorCode valueOutOfRange = new BBacnetErrorCode(VALUE_OUT_OF_RANGE);
  public static final BBacnetErrorCode writeAccessDenied = new BBacnetErrorCode(WRITE_ACCESS_DENIED);
  public static final BBacnetErrorCode invalidArrayIndex = new BBacnetErrorCode(INVALID_ARRAY_INDEX);
  public static final BBacnetErrorCode propertyIsNotAnArray = new BBacnetErrorCode(PROPERTY_IS_NOT_AN_ARRAY);
  public static final BBacnetErrorCode accessDenied = new BBacnetErrorCode(ACCESS_DENIED);

  public static final BBacnetErrorCode DEFAULT = other;

  public static BBacnetErrorCode make(int ordinal) { return (BBacnetErrorCode)other.getRange().get(ordinal, false); }
  public static BBacnetErrorCode make(String tag) { return (BBacnetErrorCode)other.getRange().get(tag); }

  private BBacnetErrorCode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetErrorCode.class);
}
