// Stand-in for the host's javax.baja.bacnet.export.BLocalBacnetDevice (host API not available here).
package javax.baja.bacnet.export;

import java.util.List;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.BacnetServicePrimitive;
import com.tridium.bacnet.services.confirmed.CreateObjectRequest;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.BacnetPeer;
import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnet.stack.server.object.BObjectHandler;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * The station as a BACnet device. It serves its device object and the objects in its export table;
 * it is a BacnetPeer, so it can be registered at an address (BBacnetNetwork.registerPeer) and be
 * reached by requests like any other device. CreateObject goes through the last BObjectHandler child.
 */
public class BLocalBacnetDevice extends BComponent implements BacnetPeer
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(8, 0), null);
  public static final Property objectName = newProperty(0, "station", null);
  public static final Property exportTable = newProperty(0, new BBacnetExportTable(), null);
  public static final Property objectHandler = newProperty(0, new BObjectHandler(), null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public String getObjectName() { return getString(objectName); }
  public BBacnetExportTable getExportTable() { return (BBacnetExportTable)get(exportTable); }

  private static final Context BACNET_CONTEXT = new BasicContext();

  /** The context of changes made by BACnet requests. */
  public static Context getBacnetContext() { return BACNET_CONTEXT; }

  public BBacnetObjectIdentifier lookupBacnetObjectId(BOrd ord) { return getExportTable().byObjectOrd(ord); }

  private boolean isDevice(BBacnetObjectIdentifier id)
  {
    return id.equals(getObjectId()) || id.equals(BBacnetObjectIdentifier.DEFAULT_DEVICE);
  }

  // ---------------------------------------------------------------- BacnetPeer

  public PropertyValue readProperty(BBacnetObjectIdentifier id, int propertyId, int index)
  {
    if (!isDevice(id)) return getExportTable().readProperty(id, propertyId, index);
    // Only Object_Identifier (75), Object_Name (77), Object_Type (79) and Object_List (76) are
    // answered for the device object in this stub, and every other property gives error class 2,
    // code 32. A BACnet Device object, as the host's local device serves it, must also answer its
    // other required properties, such as Vendor_Name and System_Status.
    switch (propertyId)
    {
      case 75: return new NReadPropertyResult(75, index, AsnUtil.toAsnObjectId(getObjectId()));
      case 77: return new NReadPropertyResult(77, index, AsnUtil.toAsnCharacterString(getObjectName()));
      case 79: return new NReadPropertyResult(79, index, AsnUtil.toAsnEnumerated(8));
      case 76:
        List<BIBacnetExportObject> objects = getExportTable().getExportObjects();
        AsnOutputStream out = new AsnOutputStream();
        if (index == 0) out.writeUnsignedInteger(objects.size() + 1);
        else if (index > objects.size() + 1) return new NReadPropertyResult(76, index, new NErrorType(2, 42));
        else if (index == 1) out.writeObjectIdentifier(getObjectId());
        else if (index > 1) out.writeObjectIdentifier(objects.get(index - 2).getObjectId());
        else { out.writeObjectIdentifier(getObjectId()); for (BIBacnetExportObject o : objects) out.writeObjectIdentifier(o.getObjectId()); }
        return new NReadPropertyResult(76, index, out.toByteArray());
      default: return new NReadPropertyResult(propertyId, index, new NErrorType(2, 32));
    }
  }

  public ErrorType writeProperty(BBacnetObjectIdentifier id, int propertyId, int index, byte[] value, int priority)
  {
    if (!isDevice(id)) return getExportTable().writeProperty(id, propertyId, index, value, priority);
    return new NErrorType(2, propertyId == 75 || propertyId == 77 || propertyId == 79 || propertyId == 76 ? 40 : 32);
  }

  /** ReadRange received from a device: served by the object in the export table. */
  public RangeData readRange(BBacnetObjectIdentifier id, RangeReference range) { return getExportTable().readRange(id, range); }

  private BBacnetStack comm()
  {
    return getParent() instanceof BBacnetNetwork ? (BBacnetStack)((BBacnetNetwork)getParent()).getBacnetComm() : null;
  }

  public byte[] confirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
    throws BacnetException
  {
    BBacnetStack c = comm();
    return c == null ? new byte[0] : c.receiveConfirmedPrivateTransfer(from, vendorId, serviceNumber, parameters);
  }

  public void unconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
  {
    BBacnetStack c = comm();
    try { if (c != null) c.receiveUnconfirmedPrivateTransfer(from, vendorId, serviceNumber, parameters); }
    catch (BacnetException e) { /* unconfirmed: no answer goes back */ }
  }

  /** CreateObject received from a device. */
  public BacnetServicePrimitive createObject(CreateObjectRequest request, BBacnetAddress from)
  {
    BObjectHandler[] handlers = getChildren(BObjectHandler.class);
    return handlers[handlers.length - 1].receiveRequest(10, request, from);
  }

  /** DeleteObject received from a device: null on success, else the error. */
  public ErrorType deleteObject(BBacnetObjectIdentifier id) { return getExportTable().deleteObject(id); }
}
