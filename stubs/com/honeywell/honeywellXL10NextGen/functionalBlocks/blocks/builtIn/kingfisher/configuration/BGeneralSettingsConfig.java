// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;

/** Model, address, time format and language. */
public class BGeneralSettingsConfig extends BComponent
{
  public static final Property modelSelected = newProperty(0, BEnumWallModuleModel.DEFAULT, null);
  public static final Property wallModuleAdress = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property timeFormat = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property language = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property selectedModelImagePath = newProperty(0, "", null);
  public static final Property viewDeviceName = newProperty(0, false, null);
  public static final Property viewEditLang = newProperty(0, false, null);

  public BEnumWallModuleModel getModelSelected() { return (BEnumWallModuleModel)get(modelSelected); }
  public BEnum getWallModuleAdress() { return (BEnum)get(wallModuleAdress); }
  public BEnum getTimeFormat() { return (BEnum)get(timeFormat); }
  public BEnum getLanguage() { return (BEnum)get(language); }
  public String getSelectedModelImagePath() { return getString(selectedModelImagePath); }
  public void setModelSelected(BEnumWallModuleModel v) { set(modelSelected, v, null); }
}
