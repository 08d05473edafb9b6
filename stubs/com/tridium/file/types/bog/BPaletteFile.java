// Stand-in for the host's com.tridium.file.types.bog.BPaletteFile (host API not available here).
package com.tridium.file.types.bog;

import javax.baja.file.BIFileStore;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A bog file used as a palette (extension .palette). */
public class BPaletteFile extends BBogFile
{
  public BPaletteFile(BIFileStore store) { super(store); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPaletteFile.class);
}
