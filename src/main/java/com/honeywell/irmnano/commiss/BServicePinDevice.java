package com.honeywell.irmnano.commiss;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device reported by a service pin message, kept under a BIrmConfig.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "deviceName",
    type = "baja:String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "serialNo",
    type = "baja:String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "modelName",
    type = "baja:String",
    defaultValue = "BString.DEFAULT",
    flags = 5
  ),
  @NiagaraProperty(
    name = "deviceId",
    type = "baja:Integer",
    defaultValue = "BInteger.make(-1)"
  ),
  @NiagaraProperty(
    name = "address",
    type = "baja:BacnetAddress",
    defaultValue = "BBacnetAddress.DEFAULT",
    flags = 5
  ),
  @NiagaraProperty(
    name = "vendorId",
    type = "baja:Integer",
    defaultValue = "BInteger.make(0)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "servicePinIdentifier",
    type = "baja:Integer",
    defaultValue = "BInteger.make(0)",
    flags = 5
  )
})
public class BServicePinDevice extends BComponent {

  /*
   * -------------------------------------------------------------------
   * Properties
   * -------------------------------------------------------------------
   */

  /**
   * The device name.
   */
  public static final Property deviceName = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code deviceName} property.
   */
  public String getDeviceName() {
    return getString(deviceName);
  }

  public void setDeviceName(String v) {
    setString(deviceName, v, null);
  }

  /**
   * The serial number; once set, the component is renamed after it.
   */
  public static final Property serialNo = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code serialNo} property.
   */
  public String getSerialNo() {
    return getString(serialNo);
  }

  public void setSerialNo(String v) {
    setString(serialNo, v, null);
  }

  /**
   * The model name.
   */
  public static final Property modelName = newProperty(5, BString.DEFAULT, null);

  /**
   * Get the {@code modelName} property.
   */
  public String getModelName() {
    return getString(modelName);
  }

  public void setModelName(String v) {
    setString(modelName, v, null);
  }

  /**
   * The device instance id.
   */
  public static final Property deviceId = newProperty(0, BInteger.make(-1).getInt(), null);

  /**
   * Get the {@code deviceId} property.
   */
  public int getDeviceId() {
    return getInt(deviceId);
  }

  public void setDeviceId(int v) {
    setInt(deviceId, v, null);
  }

  /**
   * The BACnet address of the device.
   */
  public static final Property address = newProperty(5, BBacnetAddress.DEFAULT, null);

  /**
   * Get the {@code address} property.
   */
  public BBacnetAddress getAddress() {
    return (BBacnetAddress) get(address);
  }

  public void setAddress(BBacnetAddress v) {
    set(address, v, null);
  }

  /**
   * The vendor id of the device.
   */
  public static final Property vendorId = newProperty(5, BInteger.make(0).getInt(), null);

  /**
   * Get the {@code vendorId} property.
   */
  public int getVendorId() {
    return getInt(vendorId);
  }

  public void setVendorId(int v) {
    setInt(vendorId, v, null);
  }

  /**
   * The service pin identifier from the service pin message.
   */
  public static final Property servicePinIdentifier = newProperty(5, BInteger.make(0).getInt(), null);

  /**
   * Get the {@code servicePinIdentifier} property.
   */
  public int getServicePinIdentifier() {
    return getInt(servicePinIdentifier);
  }

  public void setServicePinIdentifier(int v) {
    setInt(servicePinIdentifier, v, null);
  }

  /*
   * -------------------------------------------------------------------
   * Type
   * -------------------------------------------------------------------
   */

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BServicePinDevice.class);
  public static final BValue DEFAULT = new BServicePinDevice();

  // Only a BIrmConfig may hold this component; started() casts getParent() to BIrmConfig on that
  // basis.
  public boolean isParentLegal(BComponent parent) {
    return (parent instanceof BIrmConfig);
  }

  /*
   * -------------------------------------------------------------------
   * Life Cycle
   * -------------------------------------------------------------------
   */

  @Override
  public void started() throws Exception {
    // Runs again on each start, so the facets and flags below are re-applied from the parent's
    // current device config and never persisted as a one-off.
    BIrmConfig parent = (BIrmConfig)getParent();
    if (parent != null) {
      // Limit the deviceId property to the min/max deviceID configured on parent
      setFacets(deviceId, BFacets.make(BFacets.make("min", parent.getDeviceConfig().getIdRangeMin()), BFacets.make("max", parent.getDeviceConfig().getIdRangeMax())));
      // Unhide modelName
      setFlags(modelName, getFlags(modelName) & ~4);
      // An empty serial number leaves serialNo editable so it can still be entered; once present
      // it stays read-only.
      if (!getSerialNo().isEmpty() ) {
        // Make serialNo read-only
        setFlags(serialNo, getFlags(serialNo) | 1);
      }
    }
  }

  @Override
  public void changed(Property p, Context cx) {
    // Calling super first keeps the base component's change handling ahead of the rename below.
    super.changed(p, cx);

    // An empty serial number never triggers a rename, so a component can sit under any slot name
    // until one is set.
    if(p == serialNo && !getSerialNo().isEmpty()) {
      // Change the name to the serialNo
      BComponent parent = (BComponent)getParent();
      if (parent != null) {
        // Re-add under the serial number as slot name
        parent.remove(this);
        // The read-only flag is set between remove and add, so serialNo cannot be edited again
        // under the new name.
        setFlags(serialNo, getFlags(serialNo) | 1);
        // The serial number is escaped so characters not allowed in a slot name still give a legal
        // slot path; a sibling with the same escaped name would make the add fail after the remove
        // has already happened.
        parent.add(SlotPath.escape(getSerialNo()), this);
      }
    }
  }

  /*
   * -------------------------------------------------------------------
   * Display
   * -------------------------------------------------------------------
   */

  @Override
  public String toString(Context cx) {
    // Falls back to the default display text while deviceName is empty.
    return getDeviceName().isEmpty() ? super.toString(cx) : getDeviceName();
  }
}
