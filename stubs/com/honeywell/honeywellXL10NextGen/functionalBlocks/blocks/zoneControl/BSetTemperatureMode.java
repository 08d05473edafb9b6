// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BSetTemperatureMode (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Set temperature mode. */
public class BSetTemperatureMode extends BHoneywellComponent
{
  public static final Property sysSwitch = newProperty(0, new BStatusNumeric(), null);
  public static final Property cmdMode = newProperty(0, new BStatusNumeric(), null);
  public static final Property supplyTemp = newProperty(0, new BStatusNumeric(), null);
  public static final Property spaceTemp = newProperty(0, new BStatusNumeric(), null);
  public static final Property effHeatSP = newProperty(0, new BStatusNumeric(), null);
  public static final Property effCoolSP = newProperty(0, new BStatusNumeric(), null);
  public static final Property allowAutoChange = newProperty(0, new BStatusNumeric(), null);
  public static final Property controlType = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_SETPT = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_TEMP_MODE = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getAllowAutoChange() { return (BStatusNumeric)get(allowAutoChange); }
}
