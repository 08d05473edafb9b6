// Stand-in for the maker's com.honeywell.devicemanager.executor.BIFileDownloadExecutor (module not available here).
package com.honeywell.devicemanager.executor;

import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.job.BFirmwareDownloadJob;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import javax.baja.sys.BInterface;
import javax.baja.sys.BVector;

/**
 * A device module's part of a firmware download job: the job calls prepare(config), setJob(job),
 * submitFileDownloadTasksToExecutor(pool) and, once every task has ended, afterJob().
 */
public interface BIFileDownloadExecutor extends BInterface
{
  void prepare(BVector config) throws Exception;

  void setJob(BFirmwareDownloadJob job);

  Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> submitFileDownloadTasksToExecutor(ExecutorService executor) throws InterruptedException;

  void afterJob();
}
