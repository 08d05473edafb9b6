// Stand-in base of the host's BACnet object configs (javax.baja.bacnet.config; host API not available here).
package javax.baja.bacnet.config;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * A BACnet object of a device, as station properties. A property is the BACnet property named by its
 * "pId" facet, or by its name "proprietaryN" (N = property id); readProperty fetches it from the device,
 * and a value set in the running station is written to the device.
 */
public abstract class BBacnetObject extends BComponent
{
  static BFacets pid(int id) { return BFacets.make("pId", BInteger.make(id)); }

  /** The context of values read from the device: they are not written back. */
  static final Context FROM_DEVICE = new BasicContext();

  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, pid(75));
  public static final Property objectName = newProperty(0, "", pid(77));

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }

  /** The BACnet property id of a property of this object, -1 if none. */
  public int propertyIdOf(Property p)
  {
    BFacets f = getSlotFacets(p);
    if (f.get("pId") != null) return f.geti("pId", -1);
    if (p.getName().startsWith("proprietary"))
    {
      try { return Integer.parseInt(p.getName().substring(11)); } catch (NumberFormatException e) { return -1; }
    }
    return -1;
  }

  public BBacnetDevice getDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent()) if (c instanceof BBacnetDevice) return (BBacnetDevice)c;
    return null;
  }

  BBacnetComm comm() throws BacnetException
  {
    BBacnetDevice d = getDevice();
    if (d == null || !(d.getNetwork() instanceof BBacnetNetwork)) throw new BacnetException("not under a BACnet network");
    return ((BBacnetNetwork)d.getNetwork()).getBacnetComm();
  }

  /** Reads the property's value from the device and stores it. */
  public void readProperty(Property p) throws BacnetException
  {
    int id = propertyIdOf(p);
    if (id < 0) throw new BacnetException("no BACnet property id for " + p.getName());
    set(p, decode(get(p), comm().readProperty(getDevice().getAddress(), getObjectId(), id)), FROM_DEVICE);
  }

  /** Writes a BACnet property set in the running station to the device; a refusal is logged. */
  public void changed(Property p, Context cx)
  {
    int id = propertyIdOf(p);
    if (!isRunning() || cx == FROM_DEVICE || id < 0) return;
    try { comm().writeProperty(getDevice().getAddress(), getObjectId(), id, AsnUtil.toAsn(get(p))); }
    catch (BacnetException | IllegalArgumentException e) { Logger.getLogger("bacnet.config").log(Level.WARNING, "cannot write " + p.getName(), e); }
  }

  /**
   * Decodes to the type of the current value: arrays element by element, strings as text. A value of
   * several items that is no array becomes a component of them in order ("value1", "value2", ...).
   */
  static BValue decode(BValue current, byte[] data) throws BacnetException
  {
    AsnInputStream in = new AsnInputStream();
    in.setBuffer(data);
    if (current instanceof BBacnetArray)
    {
      BBacnetArray a = new BBacnetArray(((BBacnetArray)current).getElementType());
      for (int n = 1; in.available(); n++) a.setElement(n, (BValue)AsnUtil.asnToValue(in.readItem()));
      return a;
    }
    byte[] first = in.available() ? in.readItem() : data;
    if (in.available())
    {
      BComponent c = new BComponent();
      c.add("value1", (BValue)AsnUtil.asnToValue(first));
      for (int n = 2; in.available(); n++) c.add("value" + n, (BValue)AsnUtil.asnToValue(in.readItem()));
      return c;
    }
    Object v = AsnUtil.asnToValue(data);
    if (current instanceof BString && !(v instanceof BString)) return BString.make(String.valueOf(v));
    return v == null ? current : (BValue)v;
  }
}
