// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Priority override. */
public class BPriorityOverride extends BHoneywellComponent
{
  public static final Property priority1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority7 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority8 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority9 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority10 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority11 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority12 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority13 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority14 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority15 = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority16 = newProperty(0, new BStatusNumeric(), null);
  public static final Property PriorityOut = newProperty(0, new BStatusNumeric(), null);
}
