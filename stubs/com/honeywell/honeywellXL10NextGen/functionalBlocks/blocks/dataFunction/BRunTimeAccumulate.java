// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BRunTimeAccumulate (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Runtime accumulate. */
public class BRunTimeAccumulate extends BHoneywellComponent
{
  public static final Property Input = newProperty(0, new BStatusNumeric(), null);
  public static final Property Enable = newProperty(0, new BStatusNumeric(), null);
  public static final Property Preset = newProperty(0, new BStatusNumeric(), null);
  public static final Property PresetValue = newProperty(0, new BStatusNumeric(), null);
  public static final Property RUNTIME_MIN = newProperty(0, new BStatusNumeric(), null);
  public static final Property RUNTIME_SEC = newProperty(0, new BStatusNumeric(), null);
  public static final Property RUNTIME_HRS = newProperty(0, new BStatusNumeric(), null);
  public static final Property RUNTIME_DAYS = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getInput() { return (BStatusNumeric)get(Input); }
  public BStatusNumeric getEnable() { return (BStatusNumeric)get(Enable); }
  public BStatusNumeric getPreset() { return (BStatusNumeric)get(Preset); }
  public BStatusNumeric getPresetValue() { return (BStatusNumeric)get(PresetValue); }
}
