// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BExponential (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Exponential (x to the power y). */
public class BExponential extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property y = newProperty(0, new BStatusNumeric(), null);
  public static final Property tailOperation = newProperty(0, new BStatusNumeric(), null);
  public static final Property negInvalid = newProperty(0, new BStatusNumeric(), null);
  public static final Property Z = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getY() { return (BStatusNumeric)get(y); }
  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
  public BStatusNumeric getNegInvalid() { return (BStatusNumeric)get(negInvalid); }
}
