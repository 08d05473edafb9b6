package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;

import javax.baja.sys.BEnum;

/**
 * Compiles a TR100 that emulates a TR42: the TR42 compilation, with the hardware table naming the
 * TR42 model emulated (the TR42 compiler already treats the tr100 humidity and CO2 models as
 * such), so the device presents itself as that TR42.
 */
public class TR100TR42EmulationCompiler
  extends TR42Compiler
{
  @Override
  protected BSylkDeviceFileData upateFile0Data(BEnum deviceModel, BSylkDeviceFileStore file_0_store)
  {
    // Any model other than the three tr100 TR42 emulations passes through unchanged, including the
    // tr100 humidity and CO2 models the TR42 compiler handles.
    BEnum emulated = deviceModel;
    if (deviceModel.equals(BSylkDeviceTypeEnum.tr100thc_tr42E))
    {
      emulated = BSylkDeviceTypeEnum.tr42hco2;
    }
    else if (deviceModel.equals(BSylkDeviceTypeEnum.tr100th_tr42E))
    {
      emulated = BSylkDeviceTypeEnum.tr42h;
    }
    else if (deviceModel.equals(BSylkDeviceTypeEnum.tr100t_tr42E))
    {
      emulated = BSylkDeviceTypeEnum.tr42;
    }
    // Only the file 0 step overridden here receives the emulated model.
    return super.upateFile0Data(emulated, file_0_store);
  }
}
