// Stand-in for the maker's com.honeywell.devicemanager.firmware.BFirmwareDetails (module not available here).
package com.honeywell.devicemanager.firmware;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** One firmware file to download to a device: its name, version and where it goes. */
public class BFirmwareDetails extends BStruct
{
  public static final Property fileName = newProperty(0, "", null);
  public static final Property fwFirmwareVersion = newProperty(0, "", null);
  public static final Property fwUpdateRequired = newProperty(0, false, null);
  public static final Property fwLocation = newProperty(0, new BMemoryStructContainer(), null);

  public void setFileName(String v) { setString(fileName, v, null); }
  public void setFwFirmwareVersion(String v) { setString(fwFirmwareVersion, v, null); }
  public void setFwUpdateRequired(boolean v) { setBoolean(fwUpdateRequired, v, null); }
  public BMemoryStructContainer getFwLocation() { return (BMemoryStructContainer)get(fwLocation); }
  public void setFwLocation(BMemoryStructContainer v) { set(fwLocation, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFirmwareDetails.class);
}
