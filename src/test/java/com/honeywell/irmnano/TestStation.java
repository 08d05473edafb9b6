package com.honeywell.irmnano;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.job.BJob;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;

import standin.controller.ControllerStandIn;

/**
 * The start's station (example/IrmStation, in the unnamed package, so reached by name): Irm1 and Irm2 on their
 * controller stand-ins, and more devices added the way the start adds those two.
 */
public final class TestStation
{
  /**
   * Only controllers of devices from add are kept here. Those of Irm1 and Irm2 come with the
   * build.
   */
  private static final List<ControllerStandIn> ADDED = new ArrayList<>();
  /**
   * This is never reset by stop, so devices added after a rebuild still get MAC addresses not used
   * before.
   */
  private static int nextMac = 10;

  private TestStation() {}

  /** Builds and starts the station (stopping the one before). */
  public static void build()
  {
    // Stop first so a second build never starts over a running station.
    stop();
    call("build", new Class<?>[0]);
  }

  /** Stops the station and takes the controllers of the devices added since off the network. */
  public static synchronized void stop()
  {
    Sys.stopStation();
    ADDED.forEach(ControllerStandIn::unbind);
    ADDED.clear();
  }

  /**
   * Adds devices (name and model by turns) as IrmStation adds its own, each on a controller stand-in of its
   * own at a MAC address of its own, and waits until they are matched and pinged. @return the first of them
   */
  public static synchronized BIrmBacnetDevice add(String... namesAndModels)
  {
    // namesAndModels is read in pairs: name, then model.
    Object[][] devices = new Object[namesAndModels.length / 2][];
    for (int i = 0; i < devices.length; i++, nextMac++)
    {
      // With nextMac 10 this gives "00d0a100000a", 1010 and 10.
      devices[i] = new Object[] {namesAndModels[2 * i], namesAndModels[2 * i + 1], "3.2.0.1", String.format("00d0a10000%02x", nextMac), 1000 + nextMac, nextMac};
    }
    // The cast passes the array as the single argument instead of spreading it as varargs.
    call("add", new Class<?>[] {Object[][].class}, (Object)devices);
    for (int i = 0; i < namesAndModels.length; i += 2) ADDED.add(controller(namesAndModels[i]));
    return device(namesAndModels[0]);
  }

  /** Removes a device added by add and takes its controller off the network. */
  public static synchronized void remove(String name)
  {
    // The device may already be gone from the network. Its controller is unbound either way.
    if (network().get(name) != null) network().remove(name);
    controller(name).unbind();
  }

  public static BBacnetNetwork network()
  {
    return (BBacnetNetwork)Sys.getStation().get("Drivers").asComponent().get("BacnetNetwork");
  }

  public static BIrmBacnetDevice device(String name)
  {
    return (BIrmBacnetDevice)network().get(name);
  }

  public static BIrmProgram program(String device)
  {
    return device(device).getIrmProgram();
  }

  /** The controller stand-in of the device of that name. */
  public static ControllerStandIn controller(String device)
  {
    return (ControllerStandIn)call("controller", new Class<?>[] {String.class}, device);
  }

  /** Submits the job and returns it once it has ended. */
  public static <T extends BJob> T run(T job)
  {
    job.submit(null);
    return ended(job);
  }

  /** The job once it has ended (waits at most a minute). */
  public static <T extends BJob> T ended(T job)
  {
    // endTime stays null until the job ends. After a minute the job is returned even if it has not
    // ended.
    await(() -> !((BAbsTime)job.get("endTime")).isNull(), 60000);
    return job;
  }

  /** Waits until the condition holds, at most that long. */
  public static void await(BooleanSupplier condition, long millis)
  {
    long until = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < until)
    {
      try { Thread.sleep(20); }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
    }
  }

  private static Object call(String method, Class<?>[] types, Object... args)
  {
    try
    {
      // IrmStation is in the unnamed package, which a named package cannot import, so its static
      // methods are called by reflection with a null target.
      return Class.forName("IrmStation").getMethod(method, types).invoke(null, args);
    }
    catch (ReflectiveOperationException e)
    {
      // Errors thrown inside the called method arrive here too, wrapped as unchecked.
      throw new IllegalStateException(e);
    }
  }
}
