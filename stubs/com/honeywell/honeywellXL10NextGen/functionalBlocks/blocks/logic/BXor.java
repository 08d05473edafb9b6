// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BXor (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Exclusive or of up to six inputs, with output delays. */
public class BXor extends BHoneywellComponent
{
  public static final Property in1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property trueDelay = newProperty(0, new BStatusNumeric(), null);
  public static final Property falseDelay = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);
}
