// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails (module not available here).
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BStruct;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;

/** A custom sensor: its type and linearization points (BLinearizationPointBean). */
public class BCustomSensorConfigurationDetails extends BStruct
{
  public static final Property sensorType = newProperty(0, 0, null);
  public static final Property lzPtBeanVector = newProperty(0, new BVector(), null);

  public int getSensorType() { return getInt(sensorType); }
  public BVector getLzPtBeanVector() { return (BVector)get(lzPtBeanVector); }
}
