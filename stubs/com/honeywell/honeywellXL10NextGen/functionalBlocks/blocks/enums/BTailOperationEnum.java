// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BTailOperationEnum (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;

/** Operation applied to a math block's result (0 none; 1..3 as the target's math operation abs, int, frac). */
public final class BTailOperationEnum extends BFrozenEnum
{
  public static final BTailOperationEnum ident = new BTailOperationEnum(0);
  public static final BTailOperationEnum abs = new BTailOperationEnum(1);
  public static final BTailOperationEnum integer = new BTailOperationEnum(2);
  public static final BTailOperationEnum frac = new BTailOperationEnum(3);

  public static final BTailOperationEnum DEFAULT = ident;

  public static BTailOperationEnum make(int ordinal) { return (BTailOperationEnum)DEFAULT.getRange().get(ordinal, false); }

  private BTailOperationEnum(int ordinal) { super(ordinal); }
}
