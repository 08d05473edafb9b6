package com.honeywell.sylkdevice;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the jobs that a Sylk container runs for its devices (validate, ping); the container
 * submits them through BISylkContainer.submitJob. Written from its subclasses, which report their
 * progress through setProgress.
 */
@NiagaraType
public abstract class BSylkJob
  extends BSimpleJob
{
  /** Reports the job's progress in percent. */
  public void setProgress(int percent)
  {
    // Public, so code other than the job's subclass can report progress. The percent is passed to
    // progress unchanged.
    progress(percent);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkJob.class);
}
