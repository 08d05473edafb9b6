// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Fan command. */
public class BFanCommandConfig extends BComponent
{
  public static final Property enableFanCommand = newProperty(0, false, null);
  public static final Property enableNetworkSetpoint = newProperty(0, false, null);
  public static final Property fanCommandValuesConfig = newProperty(0, new BFanCommandValuesConfig(), null);
  public static final Property DefaultFanState = newProperty(0, 0, null);
  public static final Property FanStatus = newProperty(0, 0, null);

  public boolean getEnableFanCommand() { return getBoolean(enableFanCommand); }
  public boolean getEnableNetworkSetpoint() { return getBoolean(enableNetworkSetpoint); }
  public BFanCommandValuesConfig getFanCommandValuesConfig() { return (BFanCommandValuesConfig)get(fanCommandValuesConfig); }
}
