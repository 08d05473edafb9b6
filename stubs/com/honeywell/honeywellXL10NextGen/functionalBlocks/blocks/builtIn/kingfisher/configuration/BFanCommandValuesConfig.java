// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Values sent for each fan command. */
public class BFanCommandValuesConfig extends BComponent
{
  public static final Property fanOff = newProperty(0, 0, null);
  public static final Property fanOn = newProperty(0, 0, null);
  public static final Property fanAuto = newProperty(0, 0, null);
  public static final Property fanLow = newProperty(0, 0, null);
  public static final Property fanMedium = newProperty(0, 0, null);
  public static final Property fanHigh = newProperty(0, 0, null);

  public int getFanOff() { return getInt(fanOff); }
  public int getFanOn() { return getInt(fanOn); }
  public int getFanAuto() { return getInt(fanAuto); }
  public int getFanLow() { return getInt(fanLow); }
  public int getFanMedium() { return getInt(fanMedium); }
  public int getFanHigh() { return getInt(fanHigh); }
}
