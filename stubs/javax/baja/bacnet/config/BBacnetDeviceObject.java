// Stand-in for the host's javax.baja.bacnet.config.BBacnetDeviceObject (host API not available here).
package javax.baja.bacnet.config;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * The device object of a BACnet device. Upload reads its properties, the optional (maxMaster,
 * serialNumber) and proprietary ones included, as far as the device lists them.
 */
public class BBacnetDeviceObject extends BBacnetObject
{
  public static final Property modelName = newProperty(0, "", pid(70));
  public static final Property firmwareRevision = newProperty(0, "", pid(44));
  public static final Property applicationSoftwareVersion = newProperty(0, "", pid(12));
  public static final Property maxAPDULengthAccepted = newProperty(0, BBacnetUnsigned.make(1476), pid(62));
  public static final Property objectList = newProperty(0, new BBacnetArray(BBacnetObjectIdentifier.TYPE), pid(76));

  /** Optional properties, added when the device lists them. */
  private static final java.util.Map<Integer, String> OPTIONAL = java.util.Map.of(64, "maxMaster", 372, "serialNumber");

  public BBacnetDeviceObject() { setObjectId(BBacnetObjectIdentifier.DEFAULT_DEVICE); }

  public String getModelName() { return getString(modelName); }
  public String getFirmwareRevision() { return getString(firmwareRevision); }
  public String getApplicationSoftwareVersion() { return getString(applicationSoftwareVersion); }
  public BBacnetUnsigned getMaxAPDULengthAccepted() { return (BBacnetUnsigned)get(maxAPDULengthAccepted); }
  public BBacnetArray getObjectList() { return (BBacnetArray)get(objectList); }

  /**
   * Reads the device's Property_List (371) and every listed property this object has; an optional one
   * is added, a proprietary one (id 512 and up) as "proprietaryN". Without a property list the known ones are read.
   */
  public void doUpload(BUploadParameters p, Context cx) throws Exception
  {
    int[] ids;
    try { ids = propertyList(); }
    catch (BacnetException e) { ids = new int[] { 70, 44, 12, 62, 76 }; }
    for (int id : ids)
    {
      Property prop = null;
      for (Property q : getPropertiesArray()) if (propertyIdOf(q) == id) prop = q;
      if (prop == null && (id >= 512 || OPTIONAL.containsKey(id))) prop = addProprietary(id);
      if (prop == null) continue;
      try { readProperty(prop); } catch (BacnetException e) { /* the property keeps its value */ }
    }
  }

  /** Adds the proprietary properties of the device's Property_List that this object lacks (read once). */
  public BComponent loadSlots()
  {
    try
    {
      for (int id : propertyList()) if (id >= 512 && getProperty("proprietary" + id) == null) addProprietary(id);
    }
    catch (BacnetException e) { /* device not reachable: the slots stay as they are */ }
    return this;
  }

  private int[] propertyList() throws BacnetException
  {
    AsnInputStream in = new AsnInputStream();
    in.setBuffer(comm().readProperty(getDevice().getAddress(), getObjectId(), 371));
    java.util.List<Integer> l = new java.util.ArrayList<>();
    while (in.available()) l.add(in.readEnumerated());
    return l.stream().mapToInt(Integer::intValue).toArray();
  }

  /** Adds the property read from the device (once, also when two uploads run at a time). */
  private synchronized Property addProprietary(int id)
  {
    String name = OPTIONAL.getOrDefault(id, "proprietary" + id);
    if (getProperty(name) != null) return getProperty(name);
    try { return add(name, decode(null, comm().readProperty(getDevice().getAddress(), getObjectId(), id)), 0, pid(id)); }
    catch (BacnetException | NullPointerException e) { return null; }
  }
}
