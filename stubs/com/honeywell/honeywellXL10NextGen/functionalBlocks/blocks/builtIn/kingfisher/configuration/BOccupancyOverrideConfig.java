// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Occupancy override command and status display. */
public class BOccupancyOverrideConfig extends BComponent
{
  public static final Property enableOccupancyCommand = newProperty(0, false, null);
  public static final Property occupnacyStatusDisplay = newProperty(0, 0, null);
  public static final Property occupancyValuesConfig = newProperty(0, new BOccupancyValuesConfig(), null);
  public static final Property isOccupiedSelected = newProperty(0, false, null);
  public static final Property isStandbySelected = newProperty(0, false, null);
  public static final Property isUnOccupiedSelected = newProperty(0, false, null);
  public static final Property OccOverrideDetails = newProperty(0, new BOverrideDetailsConfig(), null);
  public static final Property StandbyOverrideDetails = newProperty(0, new BOverrideDetailsConfig(), null);
  public static final Property UnOccOverrideDetails = newProperty(0, new BOverrideDetailsConfig(), null);

  public boolean getEnableOccupancyCommand() { return getBoolean(enableOccupancyCommand); }
  public int getOccupnacyStatusDisplay() { return getInt(occupnacyStatusDisplay); }
  public BOccupancyValuesConfig getOccupancyValuesConfig() { return (BOccupancyValuesConfig)get(occupancyValuesConfig); }
}
