// Stand-in for the host's javax.baja.job.BSimpleJob (host API not available here).
package javax.baja.job;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A job whose work is run(cx): returning normally calls success(), throwing ends it failed (or canceled). */
public abstract class BSimpleJob extends BJob
{
  public abstract void run(Context cx) throws Exception;

  public void doRun(Context cx) throws Exception
  {
    run(cx);
    success();
  }

  public void success() { complete(BJobState.success); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);
}
