// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BRatio (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Ratio. */
public class BRatio extends BHoneywellComponent
{
  public static final Property x = newProperty(0, new BStatusNumeric(), null);
  public static final Property x1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property y1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property x2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property y2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property operation = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getX() { return (BStatusNumeric)get(x); }
  public BStatusNumeric getX1() { return (BStatusNumeric)get(x1); }
  public BStatusNumeric getY1() { return (BStatusNumeric)get(y1); }
  public BStatusNumeric getX2() { return (BStatusNumeric)get(x2); }
  public BStatusNumeric getY2() { return (BStatusNumeric)get(y2); }
}
