package com.honeywell.irm;

import com.honeywell.irmnano.commands.DeviceManager;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;

/**
 * Irm1's program in the example station (DeviceManager.station(): example/IrmStation), with Irm1's
 * model read from its controller stand-in and pinged as the control manager and device manager tests
 * do (CmStation, DeviceManager.addDevice), and blocks added under its folders as the palette does.
 */
public final class Irm1Program
{
  private Irm1Program() {}

  public static BIrmBacnetDevice device() throws Exception
  {
    DeviceManager.station();
    BIrmBacnetDevice device = DeviceManager.device("Irm1");
    BBacnetDeviceObject deviceObject = device.getConfig().getDeviceObject();
    if (!deviceObject.getModelName().isEmpty()) return device;
    deviceObject.readProperty(BBacnetDeviceObject.modelName);
    deviceObject.readProperty(BBacnetDeviceObject.firmwareRevision);
    BIrmBacnetDevice.populateDeviceModelNames(device);
    BEnumRange models = ((BDynamicEnum)device.getDeviceModelName()).getRange();
    device.setDeviceModelName(BDynamicEnum.make(models.tagToOrdinal(deviceObject.getModelName()), models));
    device.ping();   // a good ping gives the control manager the model too (its terminals)
    return device;
  }

  public static BIrmProgram program() throws Exception { return (BIrmProgram)device().getIrmProgram(); }

  /** One of the program's folders: "Periodic program", "Event program", "On board IO", "Alarms". */
  public static BComponent folder(String name) throws Exception { return (BComponent)program().get(SlotPath.escape(name)); }

  /** Adds a block to a folder of the program, as the palette does; @return the block, started. */
  public static <T extends BComponent> T add(String folder, String name, T block) throws Exception
  {
    folder(folder).add(name, block);
    return block;
  }

  public static void stop() { DeviceManager.stop(); }
}
