// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStager (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Stager. */
public class BStager extends BHoneywellComponent
{
  public static final Property in = newProperty(0, new BStatusNumeric(), null);
  public static final Property maxStgs = newProperty(0, new BStatusNumeric(), null);
  public static final Property minOn = newProperty(0, new BStatusNumeric(), null);
  public static final Property minOff = newProperty(0, new BStatusNumeric(), null);
  public static final Property intstgOn = newProperty(0, new BStatusNumeric(), null);
  public static final Property intstgOff = newProperty(0, new BStatusNumeric(), null);
  public static final Property overrideOff = newProperty(0, new BStatusNumeric(), null);
  public static final Property disable = newProperty(0, new BStatusNumeric(), null);
  public static final Property hyst = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGES_ACTIVE = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public BStatusNumeric getMaxStgs() { return (BStatusNumeric)get(maxStgs); }
  public BStatusNumeric getMinOn() { return (BStatusNumeric)get(minOn); }
  public BStatusNumeric getMinOff() { return (BStatusNumeric)get(minOff); }
  public BStatusNumeric getIntstgOn() { return (BStatusNumeric)get(intstgOn); }
  public BStatusNumeric getIntstgOff() { return (BStatusNumeric)get(intstgOff); }
}
