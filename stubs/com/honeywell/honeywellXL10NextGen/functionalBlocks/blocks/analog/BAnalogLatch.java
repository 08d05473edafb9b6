// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAnalogLatch (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Analog latch. */
public class BAnalogLatch extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property latch = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);
}
