// Stand-in for the host's javax.baja.job.JobLogItem (host API not available here).
package javax.baja.job;

import javax.baja.sys.BAbsTime;

/** One job log line; the callers use id 0 for a message, 3 for success and 4 for a failure. */
public class JobLogItem
{
  private final int id;
  private final BAbsTime timestamp;
  private final String message;
  private final String details;

  public JobLogItem(int id, String message, String details) { this(id, BAbsTime.now(), message, details); }

  public JobLogItem(int id, BAbsTime timestamp, String message, String details)
  {
    this.id = id;
    this.timestamp = timestamp;
    this.message = message;
    this.details = details;
  }

  public int getId() { return id; }
  public BAbsTime getTimestamp() { return timestamp; }
  public String getMessage() { return message; }
  public String getDetails() { return details; }

  public String toString() { return id + " " + message + (details == null || details.isEmpty() ? "" : ": " + details); }
}
