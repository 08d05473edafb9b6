// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyValuesConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Values sent for each occupancy state ("null" cannot name a slot here: nullValue). */
public class BOccupancyValuesConfig extends BComponent
{
  public static final Property occupied = newProperty(0, 0, null);
  public static final Property unoccupied = newProperty(0, 0, null);
  public static final Property standby = newProperty(0, 0, null);
  public static final Property bypass = newProperty(0, 0, null);
  public static final Property nullValue = newProperty(0, 0, null);

  public int getOccupied() { return getInt(occupied); }
  public int getUnoccupied() { return getInt(unoccupied); }
  public int getStandby() { return getInt(standby); }
  public int getBypass() { return getInt(bypass); }
  public int getNull() { return getInt(nullValue); }
}
