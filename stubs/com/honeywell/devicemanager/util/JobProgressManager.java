// Stand-in for the maker's com.honeywell.devicemanager.util.JobProgressManager (module not available here).
package com.honeywell.devicemanager.util;

import com.honeywell.devicemanager.device.BIHonDevice;
import java.util.Map;
import java.util.WeakHashMap;
import javax.baja.job.BSimpleJob;

/** Writes a job's log lines for its device tasks (one manager per job); a null job is allowed and logs nothing. */
public final class JobProgressManager
{
  private static final Map<BSimpleJob, JobProgressManager> MANAGERS = new WeakHashMap<>();
  private static final JobProgressManager NONE = new JobProgressManager(null);

  private final BSimpleJob job;
  private final Map<String, Boolean> devices = new java.util.LinkedHashMap<>();

  private JobProgressManager(BSimpleJob job) { this.job = job; }

  public static synchronized JobProgressManager getInstance(BSimpleJob job)
  {
    if (job == null) return NONE;
    return MANAGERS.computeIfAbsent(job, JobProgressManager::new);
  }

  public void logMessage(String msg) { if (job != null) job.log().message(msg); }

  public void failed(String msg) { if (job != null) job.log().failed(msg); }

  /** Registers a device task of the job (done tells whether it has already finished). */
  public synchronized void initializeDeviceProgress(BIHonDevice device, boolean done) { devices.put(device.getName(), done); }
}
