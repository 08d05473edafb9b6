// Stand-in for the host's javax.baja.job.BJobService (host API not available here).
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Holds the submitted jobs as its children (oldest first) and starts each on its own thread. */
public class BJobService extends BComponent implements BIService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);

  private static BJobService detached;

  /**
   * The station's job service. Without a running station (or one without a job service) jobs go
   * to a job service of this process that is in no station, so ords to its jobs do not resolve.
   */
  public static synchronized BJobService getService()
  {
    try
    {
      BJobService s = (BJobService)Sys.getService(TYPE);
      if (s != null) return s;
    }
    catch (RuntimeException e)
    {
      // no station service: fall back below
    }
    if (detached == null) detached = new BJobService();
    return detached;
  }

  public BOrd submit(BJob job, Context cx)
  {
    synchronized (this)
    {
      String base = job.getType().getTypeName();
      int n = 1;
      while (get(base + n) != null) n++;
      add(base + n, job, null);
    }
    job.start(cx);
    return job.getHandleOrd();
  }
}
