/*
 * Vector that accepts only firmware download configs or incomplete download config vectors as
 * children. Every add goes through checkAdd. Any other value, null included, is logged at FINER
 * and rejected with an IrmProgramException before the base checks run.
 */
package com.honeywell.irmnano.commiss;

import com.honeywell.irmnano.config.BFirmwareDownloadConfig;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.NanoError;

import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This vector is responsible to hold BFirmwareDownloadConfig.
 *
 */
@NiagaraType
public class BFirmwareDownloadConfigVector
    extends BVector
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFirmwareDownloadConfigVector.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  private static final String CONFIG_OBJECT_NOT_COMPATIBLE = "BFirmwareDownloadConfigVector.config.object";
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");


  @Override
  public void checkAdd(String propName, BValue value, int flags, BFacets facets, Context cx)
  {
    // instanceof is false for null, so a null value also fails this test and is rejected.
    if (!(value instanceof BFirmwareDownloadConfig) && !(value instanceof BIncompleteDownloadConfigvector))
    {
      LOG.finer(CONFIG_OBJECT_NOT_COMPATIBLE); // message for the log-file
      throw new IrmProgramException(NanoError.CONFIG_OBJECT_NOT_COMPATIBLE);
    }

    // The base class checks, such as name and flags, still run after the type check passes.
    super.checkAdd(propName, value, flags, facets, cx);
  }
}
