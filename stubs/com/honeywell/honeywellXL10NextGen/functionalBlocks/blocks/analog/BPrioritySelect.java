// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BPrioritySelect (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Priority select. */
public class BPrioritySelect extends BHoneywellComponent
{
  public static final Property in1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property enable1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property enable2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property enable3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property enable4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property In1AsDefault = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
}
