// Stand-in for the maker's com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes (module not available here).
package com.honeywell.devicemanager.manager;

import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.enums.BFwFileDownloadStatusEnum;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.job.BSimpleJob;

/** The state of one device's firmware download task: its job, version and the outcome per file. */
public class FirmwareDownloadDeviceTaskAttributes
{
  private final BSimpleJob job;
  private final BIHonDevice device;
  private final String version;
  private final Map<String, BFwFileDownloadStatusEnum> status = new LinkedHashMap<>();
  private final Map<String, String> messages = new LinkedHashMap<>();

  public FirmwareDownloadDeviceTaskAttributes(BSimpleJob job, BIHonDevice device, String version)
  {
    this.job = job;
    this.device = device;
    this.version = version;
  }

  public BSimpleJob getJob() { return job; }
  public String getVersion() { return version; }

  public synchronized void addToFirmwareDownloadStatusMap(String file, BFwFileDownloadStatusEnum s, String message)
  {
    status.put(file, s);
    messages.put(file, message);
  }

  /** True when every file reported so far succeeded (and at least one was reported). */
  public synchronized boolean isAllSucceeded()
  {
    return !status.isEmpty() && !status.containsValue(BFwFileDownloadStatusEnum.fwFileUpdateFailed);
  }

  public synchronized Map<String, String> getMessages() { return new LinkedHashMap<>(messages); }
}
