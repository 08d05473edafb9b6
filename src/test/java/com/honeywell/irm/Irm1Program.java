package com.honeywell.irm;

import com.honeywell.irmnano.commands.DeviceManager;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;

/**
 * Irm1's program in the example station (DeviceManager.station(): example/IrmStation, where Irm1 has
 * its controller's model), and blocks added under its folders as the palette does.
 */
public final class Irm1Program
{
  private Irm1Program() {}

  public static BIrmBacnetDevice device() throws Exception
  {
    DeviceManager.station();
    return DeviceManager.device("Irm1");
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
