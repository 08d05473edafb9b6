// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference (host API not available here).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** BACnetDeviceObjectPropertyReference: object (tag 0), property (1), index (2, optional), device (3, optional). */
public class BBacnetDeviceObjectPropertyReference extends BStruct implements BIBacnetDataType
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, 85, null);
  public static final Property propertyArrayIndex = newProperty(0, -1, null);
  public static final Property deviceId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public int getPropertyId() { return getInt(propertyId); }
  public int getPropertyArrayIndex() { return getInt(propertyArrayIndex); }
  public BBacnetObjectIdentifier getDeviceId() { return (BBacnetObjectIdentifier)get(deviceId); }
  public void setDeviceId(BBacnetObjectIdentifier v) { set(deviceId, v, null); }

  public BBacnetDeviceObjectPropertyReference() {}
  public BBacnetDeviceObjectPropertyReference(BBacnetObjectIdentifier id) { set(objectId, id, null); }

  public void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, getObjectId());
    out.writeEnumerated(1, getPropertyId());
    if (getPropertyArrayIndex() >= 0) out.writeUnsignedInteger(2, getPropertyArrayIndex());
    if (!getDeviceId().equals(BBacnetObjectIdentifier.DEFAULT)) out.writeObjectIdentifier(3, getDeviceId());
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    AsnInputStream s = (AsnInputStream)in;
    set(objectId, s.readObjectIdentifier(0), null);
    setInt(propertyId, s.readEnumerated(1), null);
    setInt(propertyArrayIndex, s.isNextTag(2) ? (int)s.readUnsigned(2) : -1, null);
    set(deviceId, s.isNextTag(3) ? s.readObjectIdentifier(3) : BBacnetObjectIdentifier.DEFAULT, null);
  }
}
