package com.honeywell.honbacnethelper.util;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PointModeListener interface.
 *
 */
@NiagaraType   
public interface BIHonBacnetPointModeListener
  extends BInterface
{
  /**
   * Implementers get a pointModeChanged callback, carrying a HonPointModeDao, for each point whose
   * mode changed.
   */
  public static final Type TYPE = Sys.loadType(BIHonBacnetPointModeListener.class);

  /**
   * PointModeChanged callback for the point needed to be updated.
   */
  public void pointModeChanged(HonPointModeDao pm);

}
