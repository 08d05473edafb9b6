// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType (module not available here).
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.BFrozenEnum;

/** Kind of a point: 0 software constant, 1 network input, 2 network setpoint (ordinals as the migrator switches on them), network output, physical DI/AI/DO/AO. */
public final class BXL10NextGenPointType extends BFrozenEnum
{
  public static final BXL10NextGenPointType constant = new BXL10NextGenPointType(0);
  public static final BXL10NextGenPointType networkInput = new BXL10NextGenPointType(1);
  public static final BXL10NextGenPointType networkSetpoint = new BXL10NextGenPointType(2);
  public static final BXL10NextGenPointType xl10_nvo = new BXL10NextGenPointType(3);
  public static final BXL10NextGenPointType xl10_di = new BXL10NextGenPointType(4);
  public static final BXL10NextGenPointType xl10_ai = new BXL10NextGenPointType(5);
  public static final BXL10NextGenPointType xl10_do = new BXL10NextGenPointType(6);
  public static final BXL10NextGenPointType xl10_ao = new BXL10NextGenPointType(7);

  public static final BXL10NextGenPointType DEFAULT = constant;

  private BXL10NextGenPointType(int ordinal) { super(ordinal); }
}
