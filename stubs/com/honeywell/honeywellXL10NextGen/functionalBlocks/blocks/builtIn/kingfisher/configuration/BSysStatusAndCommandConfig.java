// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** System status and command. */
public class BSysStatusAndCommandConfig extends BComponent
{
  public static final Property showSystemStatus = newProperty(0, false, null);
  public static final Property enableSystemCommand = newProperty(0, false, null);
  public static final Property enableNetworkSetpoint = newProperty(0, false, null);
  public static final Property sysStatusValuesConfig = newProperty(0, new BSystemStatusValuesConfig(), null);
  public static final Property sysCmdValuesConfig = newProperty(0, new BSystemCommandValuesConfig(), null);
  public static final Property DefaultSysCommand = newProperty(0, 0, null);
  public static final Property SysCommand = newProperty(0, 0, null);

  public boolean getShowSystemStatus() { return getBoolean(showSystemStatus); }
  public boolean getEnableSystemCommand() { return getBoolean(enableSystemCommand); }
  public boolean getEnableNetworkSetpoint() { return getBoolean(enableNetworkSetpoint); }
  public BSystemStatusValuesConfig getSysStatusValuesConfig() { return (BSystemStatusValuesConfig)get(sysStatusValuesConfig); }
  public BSystemCommandValuesConfig getSysCmdValuesConfig() { return (BSystemCommandValuesConfig)get(sysCmdValuesConfig); }
}
