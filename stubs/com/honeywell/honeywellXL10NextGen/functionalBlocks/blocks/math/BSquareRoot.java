// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSquareRoot (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Square root. */
public class BSquareRoot extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property negInvalid = newProperty(0, new BStatusNumeric(), null);
  public static final Property tailOperation = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getNegInvalid() { return (BStatusNumeric)get(negInvalid); }
  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
}
