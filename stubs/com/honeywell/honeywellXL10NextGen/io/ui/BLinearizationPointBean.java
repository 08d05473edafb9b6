// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.io.ui.BLinearizationPointBean (module not available here).
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** One point of a linearization curve. */
public class BLinearizationPointBean extends BComponent
{
  public static final Property inputValue = newProperty(0, 0d, null);
  public static final Property outputValue = newProperty(0, 0d, null);

  public double getInputValue() { return getDouble(inputValue); }
  public double getOutputValue() { return getDouble(outputValue); }
}
