// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BLogarithm (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Logarithm (natural or base 10). */
public class BLogarithm extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property EOR10 = newProperty(0, new BStatusNumeric(), null);
  public static final Property tailOperation = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getX() { return (BStatusNumeric)get(x); }
  public BStatusNumeric getEOR10() { return (BStatusNumeric)get(EOR10); }
  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
}
