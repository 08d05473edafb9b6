// Stand-in for the maker's com.honeywell.devicemanager.firmware.BIFileHandler (module not available here).
package com.honeywell.devicemanager.firmware;

import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BInterface;

/**
 * Writes a file to its device. A download calls beforeWriteFile, then (when it answered
 * "SUCCESS") writeFile, then afterWriteFile; each answers "SUCCESS" or a failure message.
 */
public interface BIFileHandler extends BInterface
{
  String beforeWriteFile(String fileName, FirmwareDownloadDeviceTaskAttributes attributes);

  String writeFile(byte[] binaries, BMemoryStructContainer location, BSimpleJob job);

  String afterWriteFile(String fileName, FirmwareDownloadDeviceTaskAttributes attributes);
}
