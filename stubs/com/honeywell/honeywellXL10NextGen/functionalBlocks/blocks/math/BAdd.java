// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Add of up to eight inputs. */
public class BAdd extends BHoneywellComponent
{
  public static final Property x1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x7 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x8 = newProperty(0, new BStatusNumeric(), null);
  public static final Property IgnoreInvalidInput = newProperty(0, new BStatusNumeric(), null);
  public static final Property tailOperation = newProperty(0, new BStatusNumeric(), null);
  public static final Property Y = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
}
