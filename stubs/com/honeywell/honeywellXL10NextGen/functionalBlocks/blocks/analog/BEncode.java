// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Encode (input-to-output value mapping). */
public class BEncode extends BHoneywellComponent
{
  public static final Property inEnum = newProperty(0, new BStatusNumeric(), null);
  public static final Property Disable = newProperty(0, new BStatusNumeric(), null);
  public static final Property in1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in7 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in8 = newProperty(0, new BStatusNumeric(), null);
  public static final Property in9 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out7 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out8 = newProperty(0, new BStatusNumeric(), null);
  public static final Property out9 = newProperty(0, new BStatusNumeric(), null);
  public static final Property OUTPUT = newProperty(0, new BStatusNumeric(), null);
  public static final Property FIRE = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(in2); }
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(in3); }
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(in4); }
  public BStatusNumeric getIn5() { return (BStatusNumeric)get(in5); }
  public BStatusNumeric getIn6() { return (BStatusNumeric)get(in6); }
  public BStatusNumeric getIn7() { return (BStatusNumeric)get(in7); }
  public BStatusNumeric getIn8() { return (BStatusNumeric)get(in8); }
  public BStatusNumeric getIn9() { return (BStatusNumeric)get(in9); }
  public BStatusNumeric getOut1() { return (BStatusNumeric)get(out1); }
  public BStatusNumeric getOut2() { return (BStatusNumeric)get(out2); }
  public BStatusNumeric getOut3() { return (BStatusNumeric)get(out3); }
  public BStatusNumeric getOut4() { return (BStatusNumeric)get(out4); }
  public BStatusNumeric getOut5() { return (BStatusNumeric)get(out5); }
  public BStatusNumeric getOut6() { return (BStatusNumeric)get(out6); }
}
