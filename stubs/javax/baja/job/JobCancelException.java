// Stand-in for the host's javax.baja.job.JobCancelException (host API not available here).
package javax.baja.job;

/** Thrown inside a job's run to end it as canceled. */
public class JobCancelException extends RuntimeException
{
  public JobCancelException() { super("job canceled"); }
}
