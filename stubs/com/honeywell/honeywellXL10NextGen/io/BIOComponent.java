// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.io.BIOComponent (module not available here).
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Hardware side of a point. */
public class BIOComponent extends BComponent
{
  public static final Property sylkAddress = newProperty(0, 0, null);

  public int getSylkAddress() { return getInt(sylkAddress); }
}
