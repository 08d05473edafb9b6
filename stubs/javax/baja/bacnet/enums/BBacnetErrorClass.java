// Stand-in for the host's javax.baja.bacnet.enums.BBacnetErrorClass (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetErrorClass. */
public final class BBacnetErrorClass extends BFrozenEnum
{
  public static final int DEVICE = 0;
  public static final int OBJECT = 1;
  public static final int PROPERTY = 2;
  public static final int RESOURCES = 3;
  public static final int SECURITY = 4;
  public static final int SERVICES = 5;
  public static final int VT = 6;
  public static final int COMMUNICATION = 7;

  public static final BBacnetErrorClass device = new BBacnetErrorClass(DEVICE);
  public static final BBacnetErrorClass object = new BBacnetErrorClass(OBJECT);
  public static final BBacnetErrorClass property = new BBacnetErrorClass(PROPERTY);
  public static final BBacnetErrorClass resources = new BBacnetErrorClass(RESOURCES);
  public static final BBacnetErrorClass security = new BBacnetErrorClass(SECURITY);
  public static final BBacnetErrorClass services = new BBacnetErrorClass(SERVICES);
  public static final BBacnetErrorClass vt = new BBacnetErrorClass(VT);
  public static final BBacnetErrorClass communication = new BBacnetErrorClass(COMMUNICATION);

  public static final BBacnetErrorClass DEFAULT = device;

  public static BBacnetErrorClass make(int ordinal) { return (BBacnetErrorClass)device.getRange().get(ordinal, false); }
  public static BBacnetErrorClass make(String tag) { return (BBacnetErrorClass)device.getRange().get(tag); }

  private BBacnetErrorClass(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetErrorClass.class);
}
