// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSelect (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Select. Its input "default" is a dynamic slot (a Java keyword cannot name a frozen one). */
public class BSelect extends BHoneywellComponent
{
  public static final Property input0 = newProperty(0, new BStatusNumeric(), null);
  public static final Property input1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property input2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property input3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property input4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property input5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property offset = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);
}
