// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BLimit (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Limit. */
public class BLimit extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property hiLimit = newProperty(0, new BStatusNumeric(), null);
  public static final Property loLimit = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getX() { return (BStatusNumeric)get(x); }
  public BStatusNumeric getHiLimit() { return (BStatusNumeric)get(hiLimit); }
  public BStatusNumeric getLoLimit() { return (BStatusNumeric)get(loLimit); }
}
