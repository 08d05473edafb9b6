/*
 * Declares a Niagara interface for a program that can swap on its own or as part of a batch
 * against a given BIrmBacnetDevice, and that reports its application type as a string.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIIrmProgram
    extends BInterface
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIIrmProgram.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  void doSwap();
  void doBatchSwap(BIrmBacnetDevice deviceBirm);
  String getApplicationType();
}
