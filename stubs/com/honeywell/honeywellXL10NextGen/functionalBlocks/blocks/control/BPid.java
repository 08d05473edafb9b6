// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** PID controller. */
public class BPid extends BHoneywellComponent
{
  public static final Property sensor = newProperty(0, new BStatusNumeric(), null);
  public static final Property setPt = newProperty(0, new BStatusNumeric(), null);
  public static final Property disable = newProperty(0, new BStatusNumeric(), null);
  public static final Property tr = newProperty(0, new BStatusNumeric(), null);
  public static final Property intgTime = newProperty(0, new BStatusNumeric(), null);
  public static final Property dervTime = newProperty(0, new BStatusNumeric(), null);
  public static final Property deadBand = newProperty(0, new BStatusNumeric(), null);
  public static final Property dbDelay = newProperty(0, new BStatusNumeric(), null);
  public static final Property Action = newProperty(0, new BStatusNumeric(), null);
  public static final Property bias = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getSensor() { return (BStatusNumeric)get(sensor); }
  public BStatusNumeric getSetPt() { return (BStatusNumeric)get(setPt); }
  public BStatusNumeric getDisable() { return (BStatusNumeric)get(disable); }
  public BStatusNumeric getTr() { return (BStatusNumeric)get(tr); }
  public BStatusNumeric getIntgTime() { return (BStatusNumeric)get(intgTime); }
  public BStatusNumeric getDervTime() { return (BStatusNumeric)get(dervTime); }
  public BStatusNumeric getDeadBand() { return (BStatusNumeric)get(deadBand); }
  public BStatusNumeric getDbDelay() { return (BStatusNumeric)get(dbDelay); }
}
