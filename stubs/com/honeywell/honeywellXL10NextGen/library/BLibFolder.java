// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.library.BLibFolder (module not available here).
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/** The root folder of a library element file. */
public class BLibFolder extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLibFolder.class);
}
