// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.io.BBinaryInput (module not available here).
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;

/** Binary input hardware. */
public class BBinaryInput extends BIOComponent
{
  public static final Property InputType = newProperty(0, BInteger.make(0), null);
  public static final Property InputState = newProperty(0, BBoolean.FALSE, null);
}
