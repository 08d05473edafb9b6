// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;

/** Signal of an analog output. */
public final class BAnalogOutputModeEnum extends BFrozenEnum
{
  public static final BAnalogOutputModeEnum Voltage = new BAnalogOutputModeEnum(0);
  public static final BAnalogOutputModeEnum Current = new BAnalogOutputModeEnum(1);

  public static final BAnalogOutputModeEnum DEFAULT = Voltage;

  private BAnalogOutputModeEnum(int ordinal) { super(ordinal); }
}
