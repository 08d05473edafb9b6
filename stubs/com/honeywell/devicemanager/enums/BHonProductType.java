// Stand-in for the maker's com.honeywell.devicemanager.enums.BHonProductType (module not available here).
package com.honeywell.devicemanager.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Kind of product a device manager row is (u: unitary controller). */
public final class BHonProductType extends BFrozenEnum
{
  public static final BHonProductType u = new BHonProductType(0);
  public static final BHonProductType DEFAULT = u;

  private BHonProductType(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonProductType.class);
}
