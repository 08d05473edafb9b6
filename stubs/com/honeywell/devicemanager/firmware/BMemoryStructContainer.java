// Stand-in for the maker's com.honeywell.devicemanager.firmware.BMemoryStructContainer (module not available here).
package com.honeywell.devicemanager.firmware;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The memory location(s) of a firmware file on a device. */
public class BMemoryStructContainer extends BStruct
{
  public static final Property bacnetMemoryStruct = newProperty(0, new BFwMemoryStruct(), null);

  public BFwMemoryStruct getBacnetMemoryStruct() { return (BFwMemoryStruct)get(bacnetMemoryStruct); }
  public void setBacnetMemoryStruct(BFwMemoryStruct v) { set(bacnetMemoryStruct, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMemoryStructContainer.class);
}
