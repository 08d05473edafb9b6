package com.honeywell.flowbalancer;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device as the workstation balancer sees it: its name, display name, type, slot path, the
 * object being balanced and a reference to the station's device.
 *
 * Derived from its caller BWsVavBalancer (resolveDevice, loadFBDevice, loadDeviceObject). The
 * device reference is kept in a field, not a property, so that the station's device is not
 * re-parented into this struct.
 */
public class BWsDevice
  extends BStruct
{
   public static final Property deviceName = newProperty(0, "", null);
   public static final Property deviceDisplayName = newProperty(0, "", null);
   public static final Property deviceType = newProperty(0, "", null);
   public static final Property deviceSlotPath = newProperty(0, "", null);
   public static final Property objectName = newProperty(0, "", null);
   public static final Property objectDisplayName = newProperty(0, "", null);

   public String getDeviceName() { return getString(deviceName); }
   public void setDeviceName(String v) { setString(deviceName, v, null); }
   public String getDeviceDisplayName() { return getString(deviceDisplayName); }
   public void setDeviceDisplayName(String v) { setString(deviceDisplayName, v, null); }
   public String getDeviceType() { return getString(deviceType); }
   public void setDeviceType(String v) { setString(deviceType, v, null); }
   public String getDeviceSlotPath() { return getString(deviceSlotPath); }
   public void setDeviceSlotPath(String v) { setString(deviceSlotPath, v, null); }
   public String getObjectName() { return getString(objectName); }
   /**
    * Only the object name turns null into "", so a device without a balanced object stores an
    * empty name.
    */
   public void setObjectName(String v) { setString(objectName, v == null ? "" : v, null); }
   public String getObjectDisplayName() { return getString(objectDisplayName); }
   public void setObjectDisplayName(String v) { setString(objectDisplayName, v, null); }

   public BDevice getDeviceRef() { return deviceRef; }
   public void setDeviceRef(BDevice v) { deviceRef = v; }

   /**
    * The display name of the device's child object of that name, or null when the device has no
    * such object.
    */
   public String getLogicalObjectDisplayName(String objName)
   {
      // deviceRef is not a property, so it is null after the struct is decoded from saved or sent
      // data, and this then answers null.
      if (deviceRef == null) return null;
      BValue obj = deviceRef.get(objName);
      // A child that is a simple value rather than a component gives null, as does an absent one.
      if (!(obj instanceof BComponent)) return null;
      return ((BComponent) obj).getDisplayName(null);
   }

   public static final Type TYPE = Sys.loadType(BWsDevice.class);
   public Type getType() { return TYPE; }

   /**
    * Transient and outside the property list: it is never encoded with the struct and never
    * re-parented into it.
    */
   private transient BDevice deviceRef;
}
