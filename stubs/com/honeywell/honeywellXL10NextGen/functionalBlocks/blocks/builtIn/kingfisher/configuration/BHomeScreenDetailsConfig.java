// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.util.BBitSet;

/** A home screen: what it shows and its up to three parameters. */
public class BHomeScreenDetailsConfig extends BComponent
{
  public static final Property homescreenName = newProperty(0, "", null);
  public static final Property homeScreenDisplay = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property optionType = newProperty(0, 0, null);
  public static final Property setAsDefault = newProperty(0, false, null);
  public static final Property labelName = newProperty(0, "", null);
  public static final Property bitSet = newProperty(0, BBitSet.DEFAULT, null);
  public static final Property param1 = newProperty(0, new BParamDetailsConfig(), null);
  public static final Property param2 = newProperty(0, new BParamDetailsConfig(), null);
  public static final Property param3 = newProperty(0, new BParamDetailsConfig(), null);

  public String getHomescreenName() { return getString(homescreenName); }
  public BEnum getHomeScreenDisplay() { return (BEnum)get(homeScreenDisplay); }
  public int getOptionType() { return getInt(optionType); }
  public boolean getSetAsDefault() { return getBoolean(setAsDefault); }
}
