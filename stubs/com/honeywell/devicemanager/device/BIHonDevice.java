// Stand-in for the maker's com.honeywell.devicemanager.device.BIHonDevice (module not available here).
package com.honeywell.devicemanager.device;

import com.honeywell.devicemanager.firmware.BIFileHandler;
import javax.baja.sys.BInterface;

/** A device that the device manager can download files to. */
public interface BIHonDevice extends BInterface
{
  String getName();

  int getDevAddress();

  /** The component that writes files to this device. */
  BIFileHandler getFileHandler();
}
