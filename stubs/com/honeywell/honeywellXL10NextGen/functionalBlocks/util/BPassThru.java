// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.util;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** A pass-through: one slot that is both its input and its output. */
public class BPassThru extends BHoneywellComponent
{
  public static final Property Pass = newProperty(0, new BStatusNumeric(), null);
}
