/*
 * Frozen Niagara enum of the two Sylk ping request kinds: starting a ping (ordinal 1) and fetching
 * its result (ordinal 2), with startSylkPing as the default.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "startSylkPing", ordinal = 1),
    @Range(value = "getSylkPingResult", ordinal = 2)
  }
)
public final class BSylkPingRequestTypeEnum extends BFrozenEnum {
  // These ordinals must match the @Range ordinals in the annotation above.
  public static final int START_SYLK_PING = 1;
  public static final int GET_SYLK_PING_RESULT = 2;


  public static BSylkPingRequestTypeEnum make(int ordinal)
  {
    // Both factories resolve through startSylkPing's range, which holds the two instances; for
    // example, make(2) yields getSylkPingResult.
    return (BSylkPingRequestTypeEnum)startSylkPing.getRange().get(ordinal, false);
  }

  public static BSylkPingRequestTypeEnum make(String tag)
  {
    return (BSylkPingRequestTypeEnum)startSylkPing.getRange().get(tag);
  }

  private BSylkPingRequestTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BSylkPingRequestTypeEnum startSylkPing = new BSylkPingRequestTypeEnum(START_SYLK_PING);
  public static final BSylkPingRequestTypeEnum getSylkPingResult = new BSylkPingRequestTypeEnum(GET_SYLK_PING_RESULT);
  public static final BSylkPingRequestTypeEnum DEFAULT = startSylkPing;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkPingRequestTypeEnum.class);

}
