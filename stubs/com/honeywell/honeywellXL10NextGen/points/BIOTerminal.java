// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.points.BIOTerminal (module not available here).
package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** An IO terminal and the Sylk bus settings of what is wired to it. */
public class BIOTerminal extends BComponent
{
  public static final Property sylkAddress = newProperty(0, 0, null);
  public static final Property sylkAdvancedProperties = newProperty(0, new BSylkAdvancedProperties(), null);

  public int getSylkAddress() { return getInt(sylkAddress); }
  public BSylkAdvancedProperties getSylkAdvancedProperties() { return (BSylkAdvancedProperties)get(sylkAdvancedProperties); }
}
