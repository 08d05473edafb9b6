// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.nifolder.BBacnetNIFolder (module not available here).
package com.honeywell.bacnetSpyder.networkInterface.nifolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/** Folder of a device's network interface objects. */
public class BBacnetNIFolder extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNIFolder.class);
}
