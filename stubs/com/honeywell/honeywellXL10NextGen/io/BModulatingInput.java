// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.io.BModulatingInput (module not available here).
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;

/** Analog input hardware. */
public class BModulatingInput extends BIOComponent
{
  public static final Property SensorType = newProperty(0, BInteger.make(0), null);
  public static final Property InvalidType = newProperty(0, BInteger.make(0), null);
  public static final Property SensorLow = newProperty(0, BFloat.make(0f), null);
  public static final Property SensorHigh = newProperty(0, BFloat.make(0f), null);
  public static final Property OutputLow = newProperty(0, BFloat.make(0f), null);
  public static final Property OutputHigh = newProperty(0, BFloat.make(0f), null);
  public static final Property InputLow = newProperty(0, BFloat.make(0f), null);
  public static final Property InputHigh = newProperty(0, BFloat.make(0f), null);
  public static final Property CustomSensorConfigDetails = newProperty(0, new BCustomSensorConfigurationDetails(), null);
}
