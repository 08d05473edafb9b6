// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSwitch (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Switch. */
public class BSwitch extends BHoneywellComponent
{
  public static final Property input = newProperty(0, new BStatusNumeric(), null);
  public static final Property offset = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT0 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT7 = newProperty(0, new BStatusNumeric(), null);
}
