// Stand-in for the host's javax.baja.bacnet.BBacnetDevice (host API not available here).
package javax.baja.bacnet;

import java.util.logging.Logger;

import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A BACnet device: its address and device id on the network, its device object (config) and its points. */
public class BBacnetDevice extends BDevice
{
  public static final Property address = newProperty(0, BBacnetAddress.DEFAULT, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT_DEVICE, null);
  public static final Property characterSet = newProperty(0, BCharacterSetEncoding.iso10646_UTF8, null);
  public static final Property segmentationSupported = newProperty(0, BBacnetSegmentation.segmentedBoth, null);
  public static final Property config = newProperty(0, new BBacnetConfigDeviceExt(), null);
  public static final Property points = newProperty(0, new BBacnetPointDeviceExt(), null);

  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }
  public void setAddress(BBacnetAddress v) { set(address, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public BCharacterSetEncoding getCharacterSet() { return (BCharacterSetEncoding)get(characterSet); }
  public BBacnetSegmentation getSegmentationSupported() { return (BBacnetSegmentation)get(segmentationSupported); }
  public void setSegmentationSupported(BBacnetSegmentation v, Context cx) { set(segmentationSupported, v, cx); }
  public BBacnetConfigDeviceExt getConfig() { return (BBacnetConfigDeviceExt)get(config); }
  public BBacnetPointDeviceExt getPoints() { return (BBacnetPointDeviceExt)get(points); }

  protected static final Logger log = Logger.getLogger("bacnet.device");

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDevice.class);

  /** The network this device sits in. */
  public BBacnetNetwork network() { return getNetwork() instanceof BBacnetNetwork ? (BBacnetNetwork)getNetwork() : null; }

  /** The device itself (points and objects ask their device for the address). */
  public BBacnetDevice device() { return this; }

  public void descendantsStarted() {}

  /** Ping reads the device object's objectIdentifier from the device through the network's comm. */
  public void doPing()
  {
    BBacnetNetwork n = network();
    if (n == null || n.getBacnetComm() == null) { pingFail("no network"); return; }
    try
    {
      n.getBacnetComm().readProperty(getAddress(), getObjectId(), javax.baja.bacnet.enums.BBacnetPropertyIdentifier.OBJECT_IDENTIFIER);
      pingOk();
    }
    catch (javax.baja.bacnet.BacnetException e) { pingFail(e.toString()); }
  }

  public BOrd getAbsoluteOrd() { return getNavOrd(); }

  /** Upload reads the device object's properties from the device. */
  public void doUpload(BUploadParameters p, Context cx) throws Exception
  {
    getConfig().getDeviceObject().doUpload(p, cx);
  }
}
