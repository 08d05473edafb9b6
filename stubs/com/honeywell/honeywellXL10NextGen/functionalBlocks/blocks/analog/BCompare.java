// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Compare. */
public class BCompare extends BHoneywellComponent
{
  public static final Property input1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property input2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property onHyst = newProperty(0, new BStatusNumeric(), null);
  public static final Property offHyst = newProperty(0, new BStatusNumeric(), null);
  public static final Property operation = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getInput1() { return (BStatusNumeric)get(input1); }
  public BStatusNumeric getInput2() { return (BStatusNumeric)get(input2); }
  public BStatusNumeric getOnHyst() { return (BStatusNumeric)get(onHyst); }
  public BStatusNumeric getOffHyst() { return (BStatusNumeric)get(offHyst); }
}
