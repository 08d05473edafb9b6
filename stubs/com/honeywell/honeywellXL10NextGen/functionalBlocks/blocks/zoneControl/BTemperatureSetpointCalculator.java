// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Temperature setpoint calculator. */
public class BTemperatureSetpointCalculator extends BHoneywellComponent
{
  public static final Property EffOccuCurrentState = newProperty(0, new BStatusNumeric(), null);
  public static final Property ScheduleNextState = newProperty(0, new BStatusNumeric(), null);
  public static final Property ScheduleTUNCOS = newProperty(0, new BStatusNumeric(), null);
  public static final Property Setpoint = newProperty(0, new BStatusNumeric(), null);
  public static final Property ManualOverrideState = newProperty(0, new BStatusNumeric(), null);
  public static final Property HeatRampRate = newProperty(0, new BStatusNumeric(), null);
  public static final Property CoolRampRate = newProperty(0, new BStatusNumeric(), null);
  public static final Property setpointType = newProperty(0, new BStatusNumeric(), null);
  public static final Property occupiedCool = newProperty(0, new BStatusNumeric(), null);
  public static final Property occupiedHeat = newProperty(0, new BStatusNumeric(), null);
  public static final Property standbyCool = newProperty(0, new BStatusNumeric(), null);
  public static final Property standbyHeat = newProperty(0, new BStatusNumeric(), null);
  public static final Property unoccuppiedCool = newProperty(0, new BStatusNumeric(), null);
  public static final Property unoccupiedHeat = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_HEAT_SETPT = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_COOL_SETPT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getHeatRampRate() { return (BStatusNumeric)get(HeatRampRate); }
  public BStatusNumeric getCoolRampRate() { return (BStatusNumeric)get(CoolRampRate); }
  public BStatusNumeric getSetpointType() { return (BStatusNumeric)get(setpointType); }
  public BStatusNumeric getOccupiedCool() { return (BStatusNumeric)get(occupiedCool); }
  public BStatusNumeric getOccupiedHeat() { return (BStatusNumeric)get(occupiedHeat); }
  public BStatusNumeric getStandbyCool() { return (BStatusNumeric)get(standbyCool); }
  public BStatusNumeric getStandbyHeat() { return (BStatusNumeric)get(standbyHeat); }
  public BStatusNumeric getUnoccuppiedCool() { return (BStatusNumeric)get(unoccuppiedCool); }
  public BStatusNumeric getUnoccupiedHeat() { return (BStatusNumeric)get(unoccupiedHeat); }
}
