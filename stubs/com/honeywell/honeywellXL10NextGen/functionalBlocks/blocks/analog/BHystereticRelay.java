// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BHystereticRelay (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Hysteretic relay. */
public class BHystereticRelay extends BHoneywellComponent
{
  public static final Property in = newProperty(0, new BStatusNumeric(), null);
  public static final Property onVal = newProperty(0, new BStatusNumeric(), null);
  public static final Property offVal = newProperty(0, new BStatusNumeric(), null);
  public static final Property minOn = newProperty(0, new BStatusNumeric(), null);
  public static final Property minOff = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public BStatusNumeric getOnVal() { return (BStatusNumeric)get(onVal); }
  public BStatusNumeric getOffVal() { return (BStatusNumeric)get(offVal); }
  public BStatusNumeric getMinOn() { return (BStatusNumeric)get(minOn); }
  public BStatusNumeric getMinOff() { return (BStatusNumeric)get(minOff); }
}
