// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemCommandValuesConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Values sent for each system command. */
public class BSystemCommandValuesConfig extends BComponent
{
  public static final Property sysOff = newProperty(0, 0, null);
  public static final Property sysAuto = newProperty(0, 0, null);
  public static final Property sysHeat = newProperty(0, 0, null);
  public static final Property sysCool = newProperty(0, 0, null);
  public static final Property sysEmergency = newProperty(0, 0, null);

  public int getSysOff() { return getInt(sysOff); }
  public int getSysAuto() { return getInt(sysAuto); }
  public int getSysHeat() { return getInt(sysHeat); }
  public int getSysCool() { return getInt(sysCool); }
  public int getSysEmergency() { return getInt(sysEmergency); }
}
