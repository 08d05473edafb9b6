// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimit (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Rate limit. */
public class BRateLimit extends BHoneywellComponent
{
  public static final Property in = newProperty(0, new BStatusNumeric(), null);
  public static final Property disable = newProperty(0, new BStatusNumeric(), null);
  public static final Property startVal = newProperty(0, new BStatusNumeric(), null);
  public static final Property upRate = newProperty(0, new BStatusNumeric(), null);
  public static final Property downRate = newProperty(0, new BStatusNumeric(), null);
  public static final Property startInterval = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public BStatusNumeric getDisable() { return (BStatusNumeric)get(disable); }
  public BStatusNumeric getStartVal() { return (BStatusNumeric)get(startVal); }
  public BStatusNumeric getUpRate() { return (BStatusNumeric)get(upRate); }
  public BStatusNumeric getDownRate() { return (BStatusNumeric)get(downRate); }
  public BStatusNumeric getStartInterval() { return (BStatusNumeric)get(startInterval); }
}
