// Stand-in for the host's javax.baja.job.BJob (host API not available here).
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A job runs on its own thread once submitted to the job service. doRun is called on that thread;
 * the job ends with complete(state) (or failed(cause)), after which isAlive() is false. The log
 * and the state, progress, start and end time stay readable afterwards.
 */
public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.DEFAULT, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Action cancel = newAction(0, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState v) { set(jobState, v, null); }
  public int getProgress() { return getInt(progress); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public void cancel() { invoke(cancel, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);

  private final JobLog log = new JobLog();
  private volatile boolean submitted;
  private volatile boolean done;

  public JobLog log() { return log; }

  /** The property's value as text; a "precision" facet sets the number of decimals of a number. */
  public String propertyValueToString(Property p, BFacets facets)
  {
    BValue v = get(p);
    BObject precision = facets == null ? null : facets.get(BFacets.PRECISION);
    if (v instanceof BNumber && precision instanceof BNumber)
      return String.format(java.util.Locale.ROOT, "%." + ((BNumber)precision).getInt() + "f", ((BNumber)v).getDouble());
    return String.valueOf(v);
  }

  /** The job's slot path as text. */
  public String toPathString() { return String.valueOf(getSlotPath()); }

  /** The job's work; it runs on the job's own thread. */
  public abstract void doRun(Context cx) throws Exception;

  /** Asks a running job to stop; the job itself decides when it ends. */
  public void doCancel(Context cx)
  {
    if (getJobState().isRunning()) setJobState(BJobState.canceling);
  }

  public BOrd submit(Context cx) { return BJobService.getService().submit(this, cx); }

  /** True from submission until the job has completed. */
  public boolean isAlive() { return submitted && !done; }

  public void progress(int percent) { setInt(progress, Math.max(0, Math.min(100, percent)), null); }

  /** Ends the job in the given state; only the first call counts. */
  public void complete(BJobState state)
  {
    synchronized (this)
    {
      if (done) return;
      done = true;
    }
    setJobState(state);
    set(endTime, BAbsTime.now(), null);
    if (state == BJobState.success) progress(100);
  }

  public void failed(Throwable cause)
  {
    if (cause != null) log.failed(String.valueOf(cause.getMessage() == null ? cause : cause.getMessage()), cause);
    complete(BJobState.failed);
  }

  /** Called by the job service: marks the job running and starts its thread. */
  void start(Context cx)
  {
    submitted = true;
    set(startTime, BAbsTime.now(), null);
    setJobState(BJobState.running);
    Thread t = new Thread(() -> {
      try { doRun(cx); }
      catch (JobCancelException e) { complete(BJobState.canceled); }
      catch (Throwable e) { failed(e); }
    }, "Job:" + getName());
    t.setDaemon(true);
    t.start();
  }
}
