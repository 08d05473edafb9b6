// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties (module not available here).
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** Sylk bus settings of a terminal (fail detect -1 is off). */
public class BSylkAdvancedProperties extends BStruct
{
  public static final Property updateRate = newProperty(0, 0, null);
  public static final Property failDetect = newProperty(0, 0, null);
  public static final Property COV = newProperty(0, 0f, null);
  public static final Property unitName = newProperty(0, "", null);

  public int getUpdateRate() { return getInt(updateRate); }
  public int getFailDetect() { return getInt(failDetect); }
  public float getCOV() { return getFloat(COV); }
}
