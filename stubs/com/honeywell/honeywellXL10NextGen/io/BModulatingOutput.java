// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.io.BModulatingOutput (module not available here).
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;

/** Analog output hardware (modulating, floating or PWM). */
public class BModulatingOutput extends BIOComponent
{
  public static final Property OutputType = newProperty(0, BInteger.make(0), null);
  public static final Property AutoSyncType = newProperty(0, BInteger.make(0), null);
  public static final Property PowerupSyncType = newProperty(0, BInteger.make(0), null);
  public static final Property MotorAction = newProperty(0, BBoolean.FALSE, null);
  public static final Property AOMode = newProperty(0, BAnalogOutputModeEnum.DEFAULT, null);
  public static final Property ZeroPercent = newProperty(0, BFloat.make(0f), null);
  public static final Property FullPercent = newProperty(0, BFloat.make(0f), null);
  public static final Property TravelTime = newProperty(0, BFloat.make(0f), null);
  public static final Property AutoSyncInterval = newProperty(0, BFloat.make(0f), null);
  public static final Property PowerupDelay = newProperty(0, BFloat.make(0f), null);
  public static final Property FullTime = newProperty(0, BFloat.make(0f), null);
  public static final Property Period = newProperty(0, BFloat.make(0f), null);
  public static final Property ZeroTime = newProperty(0, BFloat.make(0f), null);

  public BAnalogOutputModeEnum getAOMode() { return (BAnalogOutputModeEnum)get(AOMode); }
}
