// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;

/** Wall module model; ordinals as the target's BSylkDeviceTypeEnum, which the migrator relies on. */
public final class BEnumWallModuleModel extends BFrozenEnum
{
  public static final BEnumWallModuleModel tr23h = new BEnumWallModuleModel(0);
  public static final BEnumWallModuleModel tr40 = new BEnumWallModuleModel(1);
  public static final BEnumWallModuleModel tr40h = new BEnumWallModuleModel(2);
  public static final BEnumWallModuleModel tr40co2 = new BEnumWallModuleModel(3);
  public static final BEnumWallModuleModel tr40hco2 = new BEnumWallModuleModel(4);
  public static final BEnumWallModuleModel tr42 = new BEnumWallModuleModel(5);
  public static final BEnumWallModuleModel tr42h = new BEnumWallModuleModel(6);
  public static final BEnumWallModuleModel tr42co2 = new BEnumWallModuleModel(7);
  public static final BEnumWallModuleModel tr42hco2 = new BEnumWallModuleModel(8);
  public static final BEnumWallModuleModel tr70 = new BEnumWallModuleModel(9);
  public static final BEnumWallModuleModel tr70h = new BEnumWallModuleModel(10);
  public static final BEnumWallModuleModel tr71 = new BEnumWallModuleModel(11);
  public static final BEnumWallModuleModel tr71h = new BEnumWallModuleModel(12);
  public static final BEnumWallModuleModel tr75 = new BEnumWallModuleModel(13);
  public static final BEnumWallModuleModel tr75h = new BEnumWallModuleModel(14);

  public static final BEnumWallModuleModel DEFAULT = tr23h;

  private BEnumWallModuleModel(int ordinal) { super(ordinal); }
}
