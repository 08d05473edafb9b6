// Stand-in for the maker's com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx (module not available here).
package com.honeywell.devicemanager.commission;

import com.tridium.bacnet.job.BDiscoveryDevice;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A discovered BACnet device with the maker's extra data (serial number, service pin rank...). */
public class BHonDiscoveryDeviceEx extends BDiscoveryDevice
{
  public static final Property serialNo = newProperty(0, "", null);
  public static final Property servicePinRank = newProperty(0, "", null);
  public static final Property deviceName = newProperty(0, "", null);
  public static final Property vendorName = newProperty(0, "", null);
  public static final Property maxApduLengthAccepted = newProperty(0, 480, null);
  public static final Property segmentationSupported = newProperty(0, BBacnetSegmentation.DEFAULT, null);
  public static final Property encoding = newProperty(0, BCharacterSetEncoding.DEFAULT, null);

  public String getSerialNo() { return getString(serialNo); }
  public void setSerialNo(String v) { setString(serialNo, v, null); }
  public String getServicePinRank() { return getString(servicePinRank); }
  public void setServicePinRank(String v) { setString(servicePinRank, v, null); }
  public String getDeviceName() { return getString(deviceName); }
  public void setDeviceName(String v) { setString(deviceName, v, null); }
  public void setVendorName(String v) { setString(vendorName, v, null); }
  public void setMaxApduLengthAccepted(int v) { setInt(maxApduLengthAccepted, v, null); }
  public void setSegmentationSupported(BBacnetSegmentation v) { set(segmentationSupported, v, null); }
  public void setEncoding(BCharacterSetEncoding v) { set(encoding, v, null); }

  public BBacnetObjectIdentifier getObjectId() { return getDeviceObjectId(); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(deviceObjectId, v, null); }
  public void setAddress(BBacnetAddress v) { set(address, v, null); }
  public void setVendorId(int v) { setInt(vendorId, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonDiscoveryDeviceEx.class);
}
