/*
 * A frozen Niagara enum with two values: startLogging, with ordinal 1, and stopLogging, with
 * ordinal 2. The ordinal is sent as the second argument of the logging command built in
 * BIrmControllerDiagnostics. The make factories look up one of these two existing instances by
 * ordinal or by tag through the shared range. The private constructor means no other instances
 * exist.
 */
package com.honeywell.irmnano.controllerdiagnostics;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum represents the diagnostic operation
 * 
 *
 */
@NiagaraType
/*
 startLogging => 1
 stopLogging  => 2 
 */
@NiagaraEnum(
  range = {
    @Range(value = "startLogging", ordinal = BDiagnosticMessageTypeEnum.START_LOGGING),
    @Range(value = "stopLogging", ordinal = BDiagnosticMessageTypeEnum.STOP_LOGGING)
  }
)
public final class BDiagnosticMessageTypeEnum extends BFrozenEnum
{

  // Ordinals start at 1, so 0 is not a member. These constants also feed the @Range annotations,
  // so changing them changes what is sent to the device.
  public static final int START_LOGGING = 1;
  public static final int STOP_LOGGING = 2;

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static BDiagnosticMessageTypeEnum make(int ordinal)
  {
    // Both lookups go through startLogging's range, which covers both values, so the choice of
    // startLogging here has no effect on the result.
    return (BDiagnosticMessageTypeEnum)startLogging.getRange().get(ordinal, false);
  }

  public static BDiagnosticMessageTypeEnum make(String tag)
  {
    return (BDiagnosticMessageTypeEnum)startLogging.getRange().get(tag);
  }

  // startLogging must be declared before DEFAULT, which refers to it.
  public static final BDiagnosticMessageTypeEnum startLogging = new BDiagnosticMessageTypeEnum(BDiagnosticMessageTypeEnum.START_LOGGING);
  public static final BDiagnosticMessageTypeEnum stopLogging = new BDiagnosticMessageTypeEnum(BDiagnosticMessageTypeEnum.STOP_LOGGING);

  private BDiagnosticMessageTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BDiagnosticMessageTypeEnum DEFAULT = startLogging;

  /* ------------ END BAJA AUTO GENERATED CODE -------------- */

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BDiagnosticMessageTypeEnum.class);
}
