package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;

import javax.baja.sys.BEnum;

/**
 * Compiles a TR100 that emulates a TR75: the TR75 compilation, with the hardware table and the
 * device descriptor naming the TR75 model emulated (tr100th_tr75E as tr75h, tr100t_tr75E as tr75).
 */
public class TR100TR75EmulationCompiler
  extends TR75Compiler
{
  @Override
  protected void updateFile0Data(BSylkDeviceFileData fileData, BEnum model)
  {
    // Any model other than tr100th_tr75E, including tr100t_tr75E, is written as tr75.
    super.updateFile0Data(fileData, model.equals(BSylkDeviceTypeEnum.tr100th_tr75E) ? BSylkDeviceTypeEnum.tr75h : BSylkDeviceTypeEnum.tr75);
  }

  /** The descriptor of a TR75 (major 3, minor 15), as TR75Compiler writes it for the TR75 models. */
  @Override
  protected BSylkDeviceDescriptor getSylkDeviceDescriptor(BSylkDeviceStore sylkDeviceStore, BSylkDevice sylkDevice)
  {
    BSylkDeviceDescriptor descriptor = super.getSylkDeviceDescriptor(sylkDeviceStore, sylkDevice);
    // These are set after super, so they replace whatever the TR75 descriptor held. The address
    // and flags stay as super set them.
    descriptor.setDeviceTypeMajor(3);
    descriptor.setDeviceTypeMinor(15);
    return descriptor;
  }
}
