// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStageDriver (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;

/** Stage driver. */
public class BStageDriver extends BHoneywellComponent
{
  public static final Property maxStgs = newProperty(0, new BStatusNumeric(), null);
  public static final Property leadLag = newProperty(0, new BStatusNumeric(), null);
  public static final Property nStagesActive = newProperty(0, new BStatusNumeric(), null);
  public static final Property runtimeReset = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE1 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE2 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE3 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE4 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE5 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE6 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE7 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE8 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE9 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE10 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE11 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE12 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE13 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE14 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE15 = newProperty(0, new BStatusNumeric(), null);
  public static final Property STAGE16 = newProperty(0, new BStatusNumeric(), null);
}
