package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;

import standin.controller.ControllerStandIn;

/**
 * The start's station (example/IrmStation: Irm1, Irm2 on their controller stand-ins) shown in the
 * maker's BACnet device manager view, as the user opens it on the network; the user's selection
 * is the view's table selection.
 */
public final class DeviceManager
{
  private static final Map<String, ControllerStandIn> CONTROLLERS = new ConcurrentHashMap<>();
  private static BStation station;

  private DeviceManager() {}

  /** The running station (built once; again if another test built a different one since). */
  public static synchronized BStation station()
  {
    if (station == null || Sys.getStation() != station)
    {
      try
      {
        station = (BStation)Class.forName("IrmStation").getMethod("build").invoke(null);
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException(e);
      }
      CONTROLLERS.values().forEach(ControllerStandIn::unbind);
      CONTROLLERS.clear();
    }
    return station;
  }

  /** Stops the station (after a test class), unbinding the controllers added by addDevice. */
  public static synchronized void stop()
  {
    CONTROLLERS.values().forEach(ControllerStandIn::unbind);
    CONTROLLERS.clear();
    if (station != null && Sys.getStation() == station) Sys.stopStation();
    station = null;
  }

  public static BBacnetNetwork network()
  {
    return (BBacnetNetwork)((BComponent)station().get("Drivers")).get("BacnetNetwork");
  }

  public static BIrmBacnetDevice device(String name)
  {
    return (BIrmBacnetDevice)network().get(name);
  }

  /**
   * Adds a device as the user adds it from the device manager, bound to its own controller
   * stand-in of that model, and waits for its program; pinged and uploaded as the host does.
   */
  public static synchronized BIrmBacnetDevice addDevice(String name, String model, int mac)
  {
    if (network().get(name) instanceof BIrmBacnetDevice) return device(name);
    int instance = 4000 + mac;
    BIrmBacnetDevice device = new BIrmBacnetDevice();
    device.setAddress(new BBacnetAddress(0, 0, new byte[] {(byte)mac}));
    device.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, instance));
    device.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, instance));
    String serial = String.format("00d0a10001%02x", mac);
    device.setSerialNo(serial);
    ControllerStandIn controller = new ControllerStandIn(model, "3.2.0.1", serial, instance, 200, 1);
    controller.bind(device.getAddress());
    CONTROLLERS.put(name, controller);
    network().add(name, device);
    // until the program (added on the device's own thread) has started and made its folders: the device
    // takes the program's name in added(), after the program's started()
    await(() -> device.getChildren(BIrmProgram.class).length > 0 && !device.getIrmProgramName().isEmpty(), 30000);
    device.ping();
    device.upload(new BUploadParameters());
    device.setIpInterface(device, model);
    // the model range again, as descendantsStarted may have taken the control manager's {Unknown} when
    // the program thread was quicker; then the view's match takes the model from the device object
    BIrmBacnetDevice.populateDeviceModelNames(device);
    device.updateConfigurationOnMatch(new BHonDiscoveryDeviceEx(), 1);
    await(device::isDeviceObjectUpdated, 30000);
    device.ping();
    return device;
  }

  /** The controller stand-in of a device added by addDevice. */
  public static ControllerStandIn controller(String name)
  {
    return CONTROLLERS.get(name);
  }

  /** Removes a device added by addDevice and unbinds its controller. */
  public static synchronized void removeDevice(String name)
  {
    if (network().get(name) != null) network().remove(name);
    ControllerStandIn controller = CONTROLLERS.remove(name);
    if (controller != null) controller.unbind();
  }

  /** A device manager view opened on the network. */
  public static BHoneywellBacnetDeviceManager open() throws Exception
  {
    BHoneywellBacnetDeviceManager manager = new BHoneywellBacnetDeviceManager();
    manager.loadValue(network(), null);
    return manager;
  }

  public static void select(BHoneywellBacnetDeviceManager manager, BComponent... selected)
  {
    manager.getModel().getTable().setSelectedObjects(selected);
  }

  /** The job the manager follows, once it has ended (null if none was started). */
  public static BJob endedJob(BHoneywellBacnetDeviceManager manager)
  {
    BOrd ord = manager.getController().getJob();
    if (ord == null || ord.isNull()) return null;
    BJob job = (BJob)ord.get(station());
    await(() -> !((BAbsTime)job.get("endTime")).isNull(), 60000);
    return job;
  }

  /** The widgets of that kind inside a widget (a dialog's content), depth first. */
  public static <T extends BWidget> List<T> widgets(BWidget root, Class<T> kind)
  {
    List<T> found = new ArrayList<>();
    for (BWidget c : root.getChildren(BWidget.class))
    {
      if (kind.isInstance(c)) found.add(kind.cast(c));
      found.addAll(widgets(c, kind));
    }
    return found;
  }

  public static void await(BooleanSupplier condition, long millis)
  {
    long until = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < until)
    {
      try { Thread.sleep(20); }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
    }
  }
}
