// Stand-in for the maker's com.honeywell.devicemanager.enums.BFwProtocolEnum (module not available here).
package com.honeywell.devicemanager.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Protocol used to reach a device's firmware memory. */
public final class BFwProtocolEnum extends BFrozenEnum
{
  public static final BFwProtocolEnum bac = new BFwProtocolEnum(0);
  public static final BFwProtocolEnum DEFAULT = bac;

  private BFwProtocolEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFwProtocolEnum.class);
}
