// Stand-in for the host's javax.baja.job.JobLog (host API not available here).
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

/** The lines a job has logged, in order. */
public class JobLog
{
  private final List<JobLogItem> items = new ArrayList<>();

  public synchronized void add(JobLogItem item) { items.add(item); }

  public void message(String msg) { add(new JobLogItem(0, msg, null)); }

  public void success(String msg) { add(new JobLogItem(3, msg, null)); }

  public void failed(String msg) { add(new JobLogItem(4, msg, null)); }

  public void failed(String msg, Throwable cause) { add(new JobLogItem(4, msg, cause == null ? null : String.valueOf(cause))); }

  public synchronized JobLogItem[] getItems() { return items.toArray(new JobLogItem[0]); }
}
