// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemStatusValuesConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Values shown for each system status. */
public class BSystemStatusValuesConfig extends BComponent
{
  public static final Property sysOff = newProperty(0, 0, null);
  public static final Property sysHeat = newProperty(0, 0, null);
  public static final Property sysCool = newProperty(0, 0, null);
  public static final Property sysReheat = newProperty(0, 0, null);

  public int getSysOff() { return getInt(sysOff); }
  public int getSysHeat() { return getInt(sysHeat); }
  public int getSysCool() { return getInt(sysCool); }
  public int getSysReheat() { return getInt(sysReheat); }
}
