/*
 * Holds one firmware download request as a Niagara component. Three string properties carry the
 * file name, the binary content as a string and the firmware version. An optional dynamic
 * "deviceList" slot holds a BVector. The static make overloads build an instance and fill the
 * string properties. The device list is attached separately through setDeviceList, and
 * getDeviceList returns nothing until that has been called.
 */
package com.honeywell.irmnano.config;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
 Container for the firmware download configuration
 */
@NiagaraProperties(
  {
    // The generated slots below follow these three entries in order, each with flags 0 and
    // BString.DEFAULT as its starting value.
    @NiagaraProperty(
      name = "fileName",
      type = "baja:String",
      defaultValue = "BString.DEFAULT")
  ,
    @NiagaraProperty(
      name = "binaryString",
      type = "baja:String",
      defaultValue = "BString.DEFAULT"),
    @NiagaraProperty(
      name = "firmwareVersion",
      type = "baja:String",
      defaultValue = "BString.DEFAULT")
  }
)
public class BFirmwareDownloadConfig extends BComponent
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// fileName
////////////////////////////////////////////////////////////////

  /**
   * Generated property variable.
   * @see #getFileName
   */

  public static final Property fileName = newProperty(0, BString.DEFAULT,null);
  public String getFileName() { return getString(fileName); }
  public void setFileName(String v) { setString(fileName, v, null); }

////////////////////////////////////////////////////////////////
// binaryString
////////////////////////////////////////////////////////////////

  /**
   * Generated property variable.
   * @see #getBinaryString
   */

  public static final Property binaryString = newProperty(0, BString.DEFAULT,null);
  public String getBinaryString() { return getString(binaryString); }
  public void setBinaryString(String v) { setString(binaryString, v, null); }

////////////////////////////////////////////////////////////////
// firmwareVersion
////////////////////////////////////////////////////////////////

  /**
   * Generated property variable.
   * @see #getFirmwareVersion
   */

  public static final Property firmwareVersion = newProperty(0, BString.DEFAULT,null);
  public String getFirmwareVersion() { return getString(firmwareVersion); }
  public void setFirmwareVersion(String v) { setString(firmwareVersion, v, null); }


  /* ------------ END BAJA AUTO GENERATED CODE -------------- */
  
  @Override
  public Type getType() {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BFirmwareDownloadConfig.class);
  
  // This slot is not one of the declared properties, so it exists on an instance only after
  // setDeviceList has added it.
  private static final String DEV_LIST_PROP_NAME = "deviceList";
  
  // Gives an instance with all three strings left at BString.DEFAULT and no device list.
  public static BFirmwareDownloadConfig make()
  {
    return new BFirmwareDownloadConfig();
  }
  
  /**
   * Adds the device list as a dynamic slot, or replaces it if already present.
   * @param deviceList - list of devices
   */
  public void setDeviceList(BVector deviceList) {
    // Checking for the slot first lets the first call create it and every later call replace its
    // value. Repeated calls therefore keep a single deviceList slot.
    if (null == this.get(DEV_LIST_PROP_NAME)) {
      this.add(DEV_LIST_PROP_NAME, deviceList);
    }
    else {
      this.set(DEV_LIST_PROP_NAME, deviceList);
    }
  }
  
  public BVector getDeviceList() {
    // Returns null until setDeviceList has run on this instance. The cast relies on setDeviceList
    // being the only writer of this slot.
    return (BVector) this.get(DEV_LIST_PROP_NAME);
  }
  
  // Leaves firmwareVersion at its default. Use the three-argument overload when the version must
  // be set too.
  public static BFirmwareDownloadConfig make(String fileName, String binaryString) {
    BFirmwareDownloadConfig temp = new BFirmwareDownloadConfig();
    temp.setFileName(fileName);
    temp.setBinaryString(binaryString);
    return temp;
  }
  
  public static BFirmwareDownloadConfig make(String fileName, String binaryString, String firmwareVersion) {
    BFirmwareDownloadConfig temp = new BFirmwareDownloadConfig();
    temp.setFileName(fileName);
    temp.setBinaryString(binaryString);
    temp.setFirmwareVersion(firmwareVersion);
    return temp;
  }
  
}
