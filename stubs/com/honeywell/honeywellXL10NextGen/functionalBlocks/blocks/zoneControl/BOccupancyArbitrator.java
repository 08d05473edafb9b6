// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BOccupancyArbitrator (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Occupancy arbitrator. */
public class BOccupancyArbitrator extends BHoneywellComponent
{
  public static final Property scheduleCurrentState = newProperty(0, new BStatusNumeric(), null);
  public static final Property WMOverride = newProperty(0, new BStatusNumeric(), null);
  public static final Property NetworkManOcc = newProperty(0, new BStatusNumeric(), null);
  public static final Property OccSensorState = newProperty(0, new BStatusNumeric(), null);
  public static final Property netLastInWins = newProperty(0, new BStatusNumeric(), null);
  public static final Property occSensorOper = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_OCC_CURRENT_STATE = newProperty(0, new BStatusNumeric(), null);
  public static final Property MANUAL_OVERRIDE_STATE = newProperty(0, new BStatusNumeric(), null);
}
