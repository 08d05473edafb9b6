// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BAia (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Adaptive integral action controller. */
public class BAia extends BHoneywellComponent
{
  public static final Property sensor = newProperty(0, new BStatusNumeric(), null);
  public static final Property setPt = newProperty(0, new BStatusNumeric(), null);
  public static final Property disable = newProperty(0, new BStatusNumeric(), null);
  public static final Property tr = newProperty(0, new BStatusNumeric(), null);
  public static final Property deadBand = newProperty(0, new BStatusNumeric(), null);
  public static final Property maxAOChange = newProperty(0, new BStatusNumeric(), null);
  public static final Property dervGain = newProperty(0, new BStatusNumeric(), null);
  public static final Property minAOChange = newProperty(0, new BStatusNumeric(), null);
  public static final Property revAct = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getSensor() { return (BStatusNumeric)get(sensor); }
  public BStatusNumeric getSetPt() { return (BStatusNumeric)get(setPt); }
  public BStatusNumeric getTr() { return (BStatusNumeric)get(tr); }
  public BStatusNumeric getDeadBand() { return (BStatusNumeric)get(deadBand); }
  public BStatusNumeric getMaxAOChange() { return (BStatusNumeric)get(maxAOChange); }
  public BStatusNumeric getDervGain() { return (BStatusNumeric)get(dervGain); }
  public BStatusNumeric getMinAOChange() { return (BStatusNumeric)get(minAOChange); }
}
