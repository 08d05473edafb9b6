// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Override to one occupancy state: type (1 timed) and time limits. */
public class BOverrideDetailsConfig extends BComponent
{
  public static final Property overrideType = newProperty(0, 0, null);
  public static final Property isNetworkBypass = newProperty(0, false, null);
  public static final Property maxTimeDays = newProperty(0, 0, null);
  public static final Property maxTimeHours = newProperty(0, 0, null);
  public static final Property maxTimeMinutes = newProperty(0, 0, null);
  public static final Property minTimeDays = newProperty(0, 0, null);
  public static final Property minTimeHours = newProperty(0, 0, null);
  public static final Property minTimeMinutes = newProperty(0, 0, null);

  public int getOverrideType() { return getInt(overrideType); }
}
