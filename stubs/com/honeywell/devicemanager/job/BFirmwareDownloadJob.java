// Stand-in for the maker's com.honeywell.devicemanager.job.BFirmwareDownloadJob (module not available here).
package com.honeywell.devicemanager.job;

import com.honeywell.devicemanager.commission.BHonDeviceConfig;
import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.executor.BIFileDownloadExecutor;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import javax.baja.job.BJobState;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Downloads firmware to many devices at once through a device module's executor: it prepares the
 * executor with the configuration, lets it submit one task per device to a pool of two threads,
 * waits for all of them and then calls afterJob. The job fails unless every file of every device
 * was written.
 */
public class BFirmwareDownloadJob extends BHonBaseJob
{
  private static final int PARALLEL = 2;

  private BVector config;
  private BIFileDownloadExecutor executor;
  private volatile boolean allTaskSucceed;

  public BFirmwareDownloadJob() {}

  public BFirmwareDownloadJob(BVector config, BIFileDownloadExecutor executor)
  {
    this.config = config;
    this.executor = executor;
  }

  public boolean isAllTaskSucceed() { return allTaskSucceed; }

  public void run(Context cx) throws Exception
  {
    super.run(cx);
    executor.prepare(config);
    executor.setJob(this);
    ExecutorService pool = BHonDeviceConfig.getExecutor(PARALLEL);
    boolean ok = true;
    try
    {
      Map<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> tasks = executor.submitFileDownloadTasksToExecutor(pool);
      ok = !tasks.isEmpty();
      for (Map.Entry<BIHonDevice, Future<FirmwareDownloadDeviceTaskAttributes>> e : tasks.entrySet())
      {
        FirmwareDownloadDeviceTaskAttributes a = e.getValue().get();
        if (a != null && a.isAllSucceeded()) continue;
        ok = false;
        if (a != null) for (String m : a.getMessages().values()) if (!m.isEmpty()) log().failed(e.getKey().getName() + ": " + m);
      }
    }
    finally
    {
      pool.shutdown();
    }
    allTaskSucceed = ok;
    executor.afterJob();
    if (!ok) complete(BJobState.failed);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFirmwareDownloadJob.class);
}
