// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BFlowVelocity (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Flow velocity. */
public class BFlowVelocity extends BHoneywellComponent
{
  public static final Property press = newProperty(0, new BStatusNumeric(), null);
  public static final Property kFactor = newProperty(0, new BStatusNumeric(), null);
  public static final Property autoSetOffset = newProperty(0, new BStatusNumeric(), null);
  public static final Property clearOffset = newProperty(0, new BStatusNumeric(), null);
  public static final Property area = newProperty(0, new BStatusNumeric(), null);
  public static final Property FLOW = newProperty(0, new BStatusNumeric(), null);
  public static final Property OFFSET = newProperty(0, new BStatusNumeric(), null);
  public static final Property VEL = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getPress() { return (BStatusNumeric)get(press); }
  public BStatusNumeric getKFactor() { return (BStatusNumeric)get(kFactor); }
  public BStatusNumeric getAutoSetOffset() { return (BStatusNumeric)get(autoSetOffset); }
  public BStatusNumeric getClearOffset() { return (BStatusNumeric)get(clearOffset); }
  public BStatusNumeric getArea() { return (BStatusNumeric)get(area); }
}
