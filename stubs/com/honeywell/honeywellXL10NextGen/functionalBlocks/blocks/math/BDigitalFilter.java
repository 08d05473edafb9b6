// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Digital filter. */
public class BDigitalFilter extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property tau = newProperty(0, new BStatusNumeric(), null);
  public static final Property zeroInit = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getX() { return (BStatusNumeric)get(x); }
  public BStatusNumeric getTau() { return (BStatusNumeric)get(tau); }
}
