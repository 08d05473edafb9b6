package com.honeywell.irmnano.manager;

import java.util.HashSet;
import java.util.Set;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;

import standin.controller.ControllerStandIn;

/**
 * The example station (example/IrmStation: Irm1 and Irm2 bound to controller stand-ins) for the
 * control manager tests, and a way to run a program action to its end (the actions run on a thread of their own).
 */
final class CmStation
{
  private CmStation() {}

  static void start() throws Exception
  {
    Class.forName("IrmStation").getMethod("build").invoke(null);
    for (String name : new String[] {"Irm1", "Irm2"})
    {
      BBacnetDeviceObject deviceObject = device(name).getConfig().getDeviceObject();
      deviceObject.readProperty(BBacnetDeviceObject.modelName);
      deviceObject.readProperty(BBacnetDeviceObject.firmwareRevision);
      BIrmBacnetDevice.populateDeviceModelNames(device(name));
      BEnumRange models = ((BDynamicEnum)device(name).getDeviceModelName()).getRange();
      device(name).setDeviceModelName(BDynamicEnum.make(models.tagToOrdinal(deviceObject.getModelName()), models));
    }
  }

  static void stop() { Sys.stopStation(); }

  static BBacnetNetwork network()
  {
    return (BBacnetNetwork)Sys.getStation().get("Drivers").asComponent().get("BacnetNetwork");
  }

  static BIrmBacnetDevice device(String name) { return (BIrmBacnetDevice)network().get(name); }

  static BIrmProgram program(String name) { return (BIrmProgram)device(name).getIrmProgram(); }

  static ControllerStandIn controller(String name) throws ReflectiveOperationException
  {
    return (ControllerStandIn)Class.forName("IrmStation").getMethod("controller", String.class).invoke(null, name);
  }

  /** Invokes an action and waits (at most 30 s) for the threads it started; @return the last message shown to the user then, or "". */
  static String run(BComponent target, Action action, BValue arg) throws InterruptedException
  {
    BIrmProgram.setLastMessage("");
    Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
    target.invoke(action, arg, null);
    for (Thread t : Thread.getAllStackTraces().keySet())
    {
      if (!before.contains(t) && !t.isDaemon() && t.getName().startsWith("Thread-")) t.join(30000);
    }
    String m = BIrmProgram.getLastMessage();
    return m == null ? "" : m;
  }
}
