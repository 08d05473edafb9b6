// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetObjectIdentifier (host API not available here).
package javax.baja.bacnet.datatypes;

import java.io.IOException;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnet object identifier: 10-bit object type and 22-bit instance number. Text form "type:instance". */
public final class BBacnetObjectIdentifier extends BSimple
{
  public static final int UNCONFIGURED_INSTANCE_NUMBER = 0x3FFFFF;

  private final int objectType;
  private final int instance;

  private BBacnetObjectIdentifier(int objectType, int instance)
  {
    this.objectType = objectType & 0x3FF;
    this.instance = instance & 0x3FFFFF;
  }

  public static BBacnetObjectIdentifier make(int objectType, int instance) { return new BBacnetObjectIdentifier(objectType, instance); }

  /** An object type with no instance configured yet. */
  public static BBacnetObjectIdentifier make(int objectType) { return make(objectType, UNCONFIGURED_INSTANCE_NUMBER); }

  /** From the 32-bit encoded id. */
  public static BBacnetObjectIdentifier makeId(int id) { return make(id >>> 22, id & 0x3FFFFF); }

  public static final Type TYPE = Sys.loadType(BBacnetObjectIdentifier.class);
  public Type getType() { return TYPE; }

  public static final BBacnetObjectIdentifier DEFAULT = make(0x3FF, UNCONFIGURED_INSTANCE_NUMBER);
  public static final BBacnetObjectIdentifier DEFAULT_DEVICE = make(BBacnetObjectType.DEVICE, UNCONFIGURED_INSTANCE_NUMBER);

  public int getId() { return (objectType << 22) | instance; }
  public int getObjectType() { return objectType; }
  public int getInstanceNumber() { return instance; }

  /** A configured id: a real object type and instance number. */
  public boolean isValid() { return objectType != 0x3FF && instance != UNCONFIGURED_INSTANCE_NUMBER; }

  public boolean equals(Object o) { return o instanceof BBacnetObjectIdentifier && ((BBacnetObjectIdentifier)o).getId() == getId(); }
  public int hashCode() { return getId(); }

  public String encodeToString() { return BBacnetObjectType.tag(objectType) + ":" + instance; }
  public String toString() { return encodeToString(); }

  /** Reads "type:instance"; the type is a tag or a number. */
  public BObject decodeFromString(String s) throws IOException
  {
    int c = s.lastIndexOf(':');
    if (c < 0) throw new IOException("not an object identifier: " + s);
    try
    {
      String t = s.substring(0, c).trim();
      int type = Character.isDigit(t.charAt(0)) ? Integer.parseInt(t) : BBacnetObjectType.make(t).getOrdinal();
      return make(type, Integer.parseInt(s.substring(c + 1).trim()));
    }
    catch (RuntimeException e) { throw new IOException("not an object identifier: " + s); }
  }
}
