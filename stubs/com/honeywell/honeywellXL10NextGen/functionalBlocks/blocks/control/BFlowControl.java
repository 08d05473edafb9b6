// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BFlowControl (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Flow control. */
public class BFlowControl extends BHoneywellComponent
{
  public static final Property cmdFlowPercent = newProperty(0, new BStatusNumeric(), null);
  public static final Property sensedFlowVol = newProperty(0, new BStatusNumeric(), null);
  public static final Property minFlowSetPt = newProperty(0, new BStatusNumeric(), null);
  public static final Property maxFlowSetPt = newProperty(0, new BStatusNumeric(), null);
  public static final Property manFlowOverride = newProperty(0, new BStatusNumeric(), null);
  public static final Property manFlowValue = newProperty(0, new BStatusNumeric(), null);
  public static final Property ductArea = newProperty(0, new BStatusNumeric(), null);
  public static final Property units = newProperty(0, new BStatusNumeric(), null);
  public static final Property motorSpeed = newProperty(0, new BStatusNumeric(), null);
  public static final Property EFF_FLOW_SETPT = newProperty(0, new BStatusNumeric(), null);
  public static final Property DAMPER_POS = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getCmdFlowPercent() { return (BStatusNumeric)get(cmdFlowPercent); }
  public BStatusNumeric getSensedFlowVol() { return (BStatusNumeric)get(sensedFlowVol); }
  public BStatusNumeric getMinFlowSetPt() { return (BStatusNumeric)get(minFlowSetPt); }
  public BStatusNumeric getMaxFlowSetPt() { return (BStatusNumeric)get(maxFlowSetPt); }
  public BStatusNumeric getManFlowOverride() { return (BStatusNumeric)get(manFlowOverride); }
  public BStatusNumeric getManFlowValue() { return (BStatusNumeric)get(manFlowValue); }
  public BStatusNumeric getDuctArea() { return (BStatusNumeric)get(ductArea); }
}
