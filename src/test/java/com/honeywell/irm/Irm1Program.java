package com.honeywell.irm;

import com.honeywell.irmnano.TestStation;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;

/** Blocks added under the folders of Irm1's program in the start's station (TestStation), as the palette adds them. */
public final class Irm1Program
{
  /**
   * The class holds static helpers only.
   */
  private Irm1Program() {}

  /** One of the program's folders: "Periodic program", "Event program", "On board IO", "Alarms". */
  public static BComponent folder(String name) { return (BComponent)TestStation.program("Irm1").get(SlotPath.escape(name)); }

  /** Adds a block to a folder of the program, as the palette does; @return the block, started. */
  public static <T extends BComponent> T add(String folder, String name, T block)
  {
    // Adding the block to the folder of the running station is what starts it. The same object is
    // returned so the caller keeps its typed reference.
    folder(folder).add(name, block);
    return block;
  }
}
