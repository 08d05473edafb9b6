package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;

/**
 * Compiles the configuration of a Sylk device into its device store; written from its implementer
 * AbstractSylkDeviceCompiler and from BSylkDevice, which calls compile.
 */
public interface SylkDeviceCompiler
{
  /**
   * One call yields the whole device store: the device descriptor and one file store per device
   * file.
   */
  BSylkDeviceStore compile(BISylkContainer sylkContainer, BSylkDevice sylkDevice);
}
