// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BReset (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Reset. */
public class BReset extends BHoneywellComponent
{
  public static final Property input = newProperty(0, new BStatusNumeric(), null);
  public static final Property sensor = newProperty(0, new BStatusNumeric(), null);
  public static final Property zeroPctResetVal = newProperty(0, new BStatusNumeric(), null);
  public static final Property hundredPctResetVal = newProperty(0, new BStatusNumeric(), null);
  public static final Property resetAmount = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getInput() { return (BStatusNumeric)get(input); }
  public BStatusNumeric getSensor() { return (BStatusNumeric)get(sensor); }
  public BStatusNumeric getZeroPctResetVal() { return (BStatusNumeric)get(zeroPctResetVal); }
  public BStatusNumeric getHundredPctResetVal() { return (BStatusNumeric)get(hundredPctResetVal); }
  public BStatusNumeric getResetAmount() { return (BStatusNumeric)get(resetAmount); }
}
