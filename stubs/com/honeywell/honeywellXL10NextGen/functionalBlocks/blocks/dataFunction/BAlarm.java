// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Alarm. */
public class BAlarm extends BHoneywellComponent
{
  public static final Property Value = newProperty(0, new BStatusNumeric(), null);
  public static final Property Disable = newProperty(0, new BStatusNumeric(), null);
  public static final Property HighLimit = newProperty(0, new BStatusNumeric(), null);
  public static final Property LowLimit = newProperty(0, new BStatusNumeric(), null);
  public static final Property PresetTime = newProperty(0, new BStatusNumeric(), null);
  public static final Property PostTime = newProperty(0, new BStatusNumeric(), null);
  public static final Property ALARM_STATUS = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getHighLimit() { return (BStatusNumeric)get(HighLimit); }
  public BStatusNumeric getLowLimit() { return (BStatusNumeric)get(LowLimit); }
  public BStatusNumeric getPresetTime() { return (BStatusNumeric)get(PresetTime); }
  public BStatusNumeric getPostTime() { return (BStatusNumeric)get(PostTime); }
}
