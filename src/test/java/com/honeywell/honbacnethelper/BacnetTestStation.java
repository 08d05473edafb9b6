package com.honeywell.honbacnethelper;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.driver.BDriverContainer;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

/**
 * A station as the host builds it for BACnet export: Drivers / BacnetNetwork (with its local device
 * and export table) and a Points folder. Export descriptors go into the export table with their
 * pointOrd set to the exported point, and BACnet requests reach them through the local device.
 */
public class BacnetTestStation
{
  public final BStation station = new BStation();
  public final BBacnetNetwork network = new BBacnetNetwork();
  public final BComponent points = new BComponent();

  /**
   * The network is mounted under Drivers before the station is used, because the local device and
   * export table are reached through it.
   */
  public BacnetTestStation()
  {
    BDriverContainer drivers = new BDriverContainer();
    station.add("Drivers", drivers);
    drivers.add("BacnetNetwork", network);
    station.add("Points", points);
  }

  public BLocalBacnetDevice localDevice() { return network.getLocalDevice(); }

  public BBacnetExportTable exportTable() { return localDevice().getExportTable(); }

  /** Adds the point and exports it with the descriptor (pointOrd = the point's handle). */
  public <T extends BComponent> T export(String name, BComponent point, T descriptor)
  {
    // The point goes under Points before pointOrd is set, so the ord names a component that is
    // already in the station.
    points.add(name, point);
    exportTable().add(name, descriptor);
    descriptor.set("pointOrd", point.getHandleOrd());
    return descriptor;
  }

  /**
   * For exported objects that are not bound to a point, such as the device extension or the event
   * log.
   */
  public void add(String name, BValue exported) { exportTable().add(name, exported); }

  /** ReadProperty as a BACnet client's request to the station. */
  public PropertyValue read(BBacnetObjectIdentifier id, int propertyId, int index)
  {
    // An index of -1 reads the whole property; a positive index reads one array element, counted
    // from 1.
    return localDevice().readProperty(id, propertyId, index);
  }

  /** WriteProperty as a BACnet client's request to the station (priority -1 = none). */
  public ErrorType write(BBacnetObjectIdentifier id, int propertyId, int index, byte[] value, int priority)
  {
    return localDevice().writeProperty(id, propertyId, index, value, priority);
  }
}
