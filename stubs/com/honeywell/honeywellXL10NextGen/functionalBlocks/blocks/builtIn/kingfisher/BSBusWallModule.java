// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import javax.baja.sys.Property;

/** A wall module on the Sylk bus and its configuration. */
public class BSBusWallModule extends BHoneywellComponent
{
  public static final Property KFConfiguration = newProperty(0, new BKFConfig(), null);

  public BKFConfig getKFConfiguration() { return (BKFConfig)get(KFConfiguration); }
}
