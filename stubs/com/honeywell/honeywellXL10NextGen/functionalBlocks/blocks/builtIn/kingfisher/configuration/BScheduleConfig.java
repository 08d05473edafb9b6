// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;

/** Time and schedule rights. */
public class BScheduleConfig extends BComponent
{
  public static final Property cntlrTimeEditableByZio = newProperty(0, false, null);
  public static final Property scheduleEditableByZio = newProperty(0, false, null);
  public static final Property timeEditableByTenant = newProperty(0, false, null);
  public static final Property timeViewableByTenant = newProperty(0, false, null);
  public static final Property scheduleEditableByTenant = newProperty(0, false, null);
  public static final Property scheduleViewableByTenant = newProperty(0, false, null);
  public static final Property scheduleType = newProperty(0, BDynamicEnum.DEFAULT, null);

  public boolean getCntlrTimeEditableByZio() { return getBoolean(cntlrTimeEditableByZio); }
  public boolean getScheduleEditableByZio() { return getBoolean(scheduleEditableByZio); }
  public boolean getTimeEditableByTenant() { return getBoolean(timeEditableByTenant); }
  public boolean getTimeViewableByTenant() { return getBoolean(timeViewableByTenant); }
  public boolean getScheduleEditableByTenant() { return getBoolean(scheduleEditableByTenant); }
  public boolean getScheduleViewableByTenant() { return getBoolean(scheduleViewableByTenant); }
  public BEnum getScheduleType() { return (BEnum)get(scheduleType); }
}
