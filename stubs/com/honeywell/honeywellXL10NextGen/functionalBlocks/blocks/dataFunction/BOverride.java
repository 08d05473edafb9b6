// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BOverride (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Override (six priorities, control input, default). */
public class BOverride extends BHoneywellComponent
{
  public static final Property priority1Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority2Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority3Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority4Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority5Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property priority6Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property cntrlInput = newProperty(0, new BStatusNumeric(), null);
  public static final Property defaultValue = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_OUTPUT = newProperty(0, new BStatusNumeric(), null);
}
