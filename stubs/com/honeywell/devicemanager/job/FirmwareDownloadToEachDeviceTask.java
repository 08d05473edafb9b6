// Stand-in for the maker's com.honeywell.devicemanager.job.FirmwareDownloadToEachDeviceTask (module not available here).
package com.honeywell.devicemanager.job;

import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.enums.BFwFileDownloadStatusEnum;
import com.honeywell.devicemanager.firmware.BFirmwareDetails;
import com.honeywell.devicemanager.firmware.BIFileHandler;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import javax.baja.sys.Sys;

/**
 * Downloads firmware files to one device: each file is read from the folder of that name under
 * the station home and goes through the device's file handler (beforeWriteFile, writeFile,
 * afterWriteFile). The outcome of every file is recorded in the returned attributes.
 */
public class FirmwareDownloadToEachDeviceTask implements Callable<FirmwareDownloadDeviceTaskAttributes>
{
  private final BIHonDevice device;
  private final List<String> files;
  private final BFirmwareDownloadJob job;
  private final Map<String, BFirmwareDetails> details;
  private final String version;
  private final String folder;

  public FirmwareDownloadToEachDeviceTask(BIHonDevice device, List<String> files, BFirmwareDownloadJob job,
                                          Map<String, BFirmwareDetails> details, String version, String folder)
  {
    this.device = device;
    this.files = files;
    this.job = job;
    this.details = details;
    this.version = version;
    this.folder = folder;
  }

  public FirmwareDownloadDeviceTaskAttributes call()
  {
    FirmwareDownloadDeviceTaskAttributes attrs = new FirmwareDownloadDeviceTaskAttributes(job, device, version);
    BIFileHandler handler = device.getFileHandler();
    for (String file : files)
    {
      String r = handler.beforeWriteFile(file, attrs);
      if ("SUCCESS".equalsIgnoreCase(r))
      {
        try
        {
          byte[] bytes = Files.readAllBytes(new File(new File(Sys.getStationHome(), folder), file).toPath());
          r = handler.writeFile(bytes, details.get(file).getFwLocation(), job);
        }
        catch (Exception e)
        {
          r = String.valueOf(e.getMessage() == null ? e : e.getMessage());
        }
        if ("SUCCESS".equalsIgnoreCase(r)) r = handler.afterWriteFile(file, attrs);
      }
      boolean ok = "SUCCESS".equalsIgnoreCase(r);
      attrs.addToFirmwareDownloadStatusMap(file, ok ? BFwFileDownloadStatusEnum.fwFileUpdateSuccess : BFwFileDownloadStatusEnum.fwFileUpdateFailed, ok ? "" : r);
    }
    return attrs;
  }
}
