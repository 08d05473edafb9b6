// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMaximum (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Maximum of up to eight inputs. */
public class BMaximum extends BHoneywellComponent
{
  public static final Property in1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in7 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in8 = newProperty(0, new BStatusNumeric(), null);
  public static final Property IgnoreInvalidInput = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);
}
