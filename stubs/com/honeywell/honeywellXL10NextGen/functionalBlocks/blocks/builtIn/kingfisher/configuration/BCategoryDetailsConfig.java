// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** A category: its name and its parameters (BParamDetailsConfig children). */
public class BCategoryDetailsConfig extends BComponent
{
  public static final Property categoryName = newProperty(0, "", null);

  public String getCategoryName() { return getString(categoryName); }
}
