// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BGeneralSetpointCalculator (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** General setpoint calculator. */
public class BGeneralSetpointCalculator extends BHoneywellComponent
{
  public static final Property effOccuCurrentState = newProperty(0, new BStatusNumeric(), null);
  public static final Property ResetInput = newProperty(0, new BStatusNumeric(), null);
  public static final Property Reset0Pct = newProperty(0, new BStatusNumeric(), null);
  public static final Property Reset100Pct = newProperty(0, new BStatusNumeric(), null);
  public static final Property ResetAmount = newProperty(0, new BStatusNumeric(), null);
  public static final Property OccupiedSetpoint = newProperty(0, new BStatusNumeric(), null);
  public static final Property StandbySetpoint = newProperty(0, new BStatusNumeric(), null);
  public static final Property UnoccupiedSetpoint = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_SETPT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getResetInput() { return (BStatusNumeric)get(ResetInput); }
  public BStatusNumeric getReset0Pct() { return (BStatusNumeric)get(Reset0Pct); }
  public BStatusNumeric getReset100Pct() { return (BStatusNumeric)get(Reset100Pct); }
  public BStatusNumeric getResetAmount() { return (BStatusNumeric)get(ResetAmount); }
  public BStatusNumeric getOccupiedSetpoint() { return (BStatusNumeric)get(OccupiedSetpoint); }
  public BStatusNumeric getStandbySetpoint() { return (BStatusNumeric)get(StandbySetpoint); }
  public BStatusNumeric getUnoccupiedSetpoint() { return (BStatusNumeric)get(UnoccupiedSetpoint); }
}
