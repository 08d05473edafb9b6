// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Configuration of a Sylk bus wall module. */
public class BKFConfig extends BComponent
{
  public static final Property generalSettingsConfig = newProperty(0, new BGeneralSettingsConfig(), null);
  public static final Property categoryParameterConfig = newProperty(0, new BCategoryParameterConfig(), null);
  public static final Property occupancyOverrideConfig = newProperty(0, new BOccupancyOverrideConfig(), null);
  public static final Property fanCommandConfig = newProperty(0, new BFanCommandConfig(), null);
  public static final Property homeScreenConfig = newProperty(0, new BHomeScreenConfig(), null);
  public static final Property passwordConfig = newProperty(0, new BPasswordConfig(), null);
  public static final Property sysStatusAndCommandConfig = newProperty(0, new BSysStatusAndCommandConfig(), null);
  public static final Property scheduleConfig = newProperty(0, new BScheduleConfig(), null);

  public BGeneralSettingsConfig getGeneralSettingsConfig() { return (BGeneralSettingsConfig)get(generalSettingsConfig); }
  public BCategoryParameterConfig getCategoryParameterConfig() { return (BCategoryParameterConfig)get(categoryParameterConfig); }
  public BOccupancyOverrideConfig getOccupancyOverrideConfig() { return (BOccupancyOverrideConfig)get(occupancyOverrideConfig); }
  public BFanCommandConfig getFanCommandConfig() { return (BFanCommandConfig)get(fanCommandConfig); }
  public BHomeScreenConfig getHomeScreenConfig() { return (BHomeScreenConfig)get(homeScreenConfig); }
  public BPasswordConfig getPasswordConfig() { return (BPasswordConfig)get(passwordConfig); }
  public BSysStatusAndCommandConfig getSysStatusAndCommandConfig() { return (BSysStatusAndCommandConfig)get(sysStatusAndCommandConfig); }
  public BScheduleConfig getScheduleConfig() { return (BScheduleConfig)get(scheduleConfig); }
}
