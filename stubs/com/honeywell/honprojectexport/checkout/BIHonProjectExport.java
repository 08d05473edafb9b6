// Stand-in for the maker's com.honeywell.honprojectexport.checkout.BIHonProjectExport (module not available here).
package com.honeywell.honprojectexport.checkout;

import javax.baja.job.BJob;
import javax.baja.job.JobLog;
import javax.baja.sys.BInterface;

/** A device that the project export can describe. */
public interface BIHonProjectExport extends BInterface
{
  /** The device's export data, or null when there is none (problems are logged to the job). */
  HonDevice getDeviceData(BJob prepareJob);

  boolean isCloudExportSupported(JobLog jobLog);
}
