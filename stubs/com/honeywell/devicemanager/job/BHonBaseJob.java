// Stand-in for the maker's com.honeywell.devicemanager.job.BHonBaseJob (module not available here).
package com.honeywell.devicemanager.job;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the maker's jobs: a simple job whose subclasses call super.run(cx) first and then do
 * their work; the base part has nothing to prepare.
 */
public abstract class BHonBaseJob extends BSimpleJob
{
  public void run(Context cx) throws Exception
  {
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonBaseJob.class);
}
