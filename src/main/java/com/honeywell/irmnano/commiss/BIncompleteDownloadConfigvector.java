package com.honeywell.irmnano.commiss;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Vector representing the incomplete Firmware Download Config vectors of all devices.
 */
@NiagaraType
public class BIncompleteDownloadConfigvector
    extends BVector
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


  public Type getType() { return TYPE; }
  /**
   * Holds the incomplete-download configs and is itself allowed as a child of
   * BFirmwareDownloadConfigVector.
   */
  public static final Type TYPE = Sys.loadType(BIncompleteDownloadConfigvector.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
