// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDivide (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Divide. */
public class BDivide extends BHoneywellComponent
{
  public static final Property x1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property tailOperation = newProperty(0, new BStatusNumeric(), null);
  public static final Property divOperation = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getX1() { return (BStatusNumeric)get(x1); }
  public BStatusNumeric getX2() { return (BStatusNumeric)get(x2); }
  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
  public BStatusNumeric getDivOperation() { return (BStatusNumeric)get(divOperation); }
}
