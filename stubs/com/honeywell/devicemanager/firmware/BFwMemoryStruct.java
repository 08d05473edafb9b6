// Stand-in for the maker's com.honeywell.devicemanager.firmware.BFwMemoryStruct (module not available here).
package com.honeywell.devicemanager.firmware;

import com.honeywell.devicemanager.enums.BFwProtocolEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where firmware goes on a device: a memory string such as "bac:file:65536" and its protocol. */
public class BFwMemoryStruct extends BStruct
{
  public static final Property memory = newProperty(0, "", null);
  public static final Property protocol = newProperty(0, BFwProtocolEnum.DEFAULT, null);

  public String getMemory() { return getString(memory); }

  public static BFwMemoryStruct make(String memoryString, BFwProtocolEnum proto)
  {
    BFwMemoryStruct s = new BFwMemoryStruct();
    s.setString(memory, memoryString, null);
    s.set(protocol, proto, null);
    return s;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFwMemoryStruct.class);
}
