// Stand-in for the host's javax.baja.bacnet.point.BBacnetProxyExt (host API not available here).
package javax.baja.bacnet.point;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * Proxy of a property of an object in a BACnet device. On each execute of its point it reads the
 * property through the network's comm; a failed read marks it down (no answer) or faulty (error).
 */
public abstract class BBacnetProxyExt extends BProxyExt
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, BDynamicEnum.make(85), null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property faultCause = newProperty(0, "", null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public BDynamicEnum getPropertyId() { return (BDynamicEnum)get(propertyId); }
  public void setPropertyId(BDynamicEnum v) { set(propertyId, v, null); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }

  public BDevice getDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent()) if (c instanceof BDevice) return (BDevice)c;
    return null;
  }

  public BDeviceNetwork getNetwork()
  {
    BDevice d = getDevice();
    return d == null ? null : d.getNetwork();
  }

  /** Puts the decoded value into out. */
  protected abstract void readValue(byte[] encoded, BStatusValue out) throws BacnetException;

  public void onExecute(BStatusValue out, Context cx)
  {
    if (!getEnabled() || !(getDevice() instanceof BBacnetDevice) || !(getNetwork() instanceof BBacnetNetwork)) return;
    BBacnetDevice d = (BBacnetDevice)getDevice();
    try
    {
      // This stub reads the property with a blocking ReadProperty on every execute of the point.
      // The host's proxy takes its value from the driver's polling or COV subscriptions instead.
      byte[] v = ((BBacnetNetwork)getNetwork()).getBacnetComm().readProperty(d.getAddress(), getObjectId(), getPropertyId().getOrdinal());
      readValue(v, out);
      setStatus(BStatus.ok);
      setString(faultCause, "", null);
    }
    catch (com.tridium.bacnet.stack.transport.TransactionException e)
    {
      setStatus(BStatus.down);
      setString(faultCause, String.valueOf(e.getMessage()), null);
    }
    catch (BacnetException e)
    {
      setStatus(BStatus.fault);
      setString(faultCause, String.valueOf(e.getMessage()), null);
    }
    out.setStatus(getStatus());
  }
}
