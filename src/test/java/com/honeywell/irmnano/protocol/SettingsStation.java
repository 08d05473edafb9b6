package com.honeywell.irmnano.protocol;

import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.function.BooleanSupplier;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;

import standin.controller.ControllerStandIn;

/**
 * The start's station (example/IrmStation: BACnet network, IrmConfig, job service, Irm1 and Irm2 on
 * MS/TP models) with more devices added as a user adds them from the device manager, each bound to
 * its own controller stand-in (serial number as discovered), then pinged and uploaded as the host does.
 */
public final class SettingsStation
{
  private static BStation station;
  private static int next = 40;

  private SettingsStation() {}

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
    }
    return station;
  }

  public static BBacnetNetwork network()
  {
    return (BBacnetNetwork)((BComponent)station().get("Drivers")).get("BacnetNetwork");
  }

  /** The device of that name; added on first use, with a controller of that model. */
  public static synchronized BIrmBacnetDevice device(String name, String model)
  {
    BBacnetNetwork network = network();
    if (network.get(name) instanceof BIrmBacnetDevice)
    {
      return (BIrmBacnetDevice)network.get(name);
    }
    int mac = next++;
    int instance = 3000 + mac;
    BIrmBacnetDevice device = new BIrmBacnetDevice();
    device.setAddress(new BBacnetAddress(0, 0, new byte[] {(byte)mac}));
    device.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, instance));
    device.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, instance));
    String serial = String.format("00d0a10000%02x", mac);
    device.setSerialNo(serial); // as the device manager fills it in from the discovered device
    ControllerStandIn controller = new ControllerStandIn(model, "3.2.0.1", serial, instance, 200, 1);
    controller.bind(device.getAddress());
    network.add(name, device);
    // until the program (added on the device's own thread) has started and made its folders: the device
    // takes the program's name in added(), after the program's started()
    await(() -> device.getChildren(BIrmProgram.class).length > 0 && !device.getIrmProgramName().isEmpty(), 30000);
    device.ping();
    device.upload(new BUploadParameters());
    // the model range again, as descendantsStarted may have taken the control manager's empty one; then the
    // view's match: the device uploads its device object and takes its model; a ping gives it to the control manager
    BIrmBacnetDevice.populateDeviceModelNames(device);
    device.updateConfigurationOnMatch(new BHonDiscoveryDeviceEx(), 1);
    await(device::isDeviceObjectUpdated, 30000);
    device.ping();
    return device;
  }

  /** The newest job of that type in the job service (submitted by an action), once it has ended. */
  public static <T extends BJob> T lastJob(Class<T> type, int before)
  {
    BJobService service = BJobService.getService();
    await(() -> service.getChildren(type).length > before, 10000);
    T[] jobs = service.getChildren(type);
    T job = jobs[jobs.length - 1];
    await(() -> !((BAbsTime)job.get("endTime")).isNull(), 60000);
    return job;
  }

  /** The number of jobs of that type in the job service. */
  public static int jobCount(Class<? extends BJob> type)
  {
    return BJobService.getService().getChildren(type).length;
  }

  /** Submits the job and returns it once it has ended. */
  public static <T extends BJob> T run(T job)
  {
    job.submit(null);
    await(() -> !((BAbsTime)job.get("endTime")).isNull(), 60000);
    return job;
  }

  public static void await(BooleanSupplier condition, long millis)
  {
    long until = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < until)
    {
      try
      {
        Thread.sleep(20);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
