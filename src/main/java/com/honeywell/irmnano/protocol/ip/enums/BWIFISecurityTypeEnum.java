package com.honeywell.irmnano.protocol.ip.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals follow Range order: open 0, wpa2Personal 1, wpa2Enterprise 2, na 3. Here na is last,
 * while in the EAP type na is 0, so the two na ordinals differ and cannot be compared across
 * types. The default is open, ordinal 0.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("open"),
                @Range("wpa2Personal"),
                @Range("wpa2Enterprise"),
                @Range("na")
        },
        defaultValue = "open"
)
public final class BWIFISecurityTypeEnum extends BFrozenEnum
{
  /**
    * Ordinal value for open.
    */
  public static final int OPEN = 0;

  /**
    * BWIFISecurityTypeEnum constant for open.
    */
  public static final BWIFISecurityTypeEnum open = new BWIFISecurityTypeEnum(OPEN);

  /**
    * Ordinal value for wpa2Personal.
    */
  public static final int WPA_2PERSONAL = 1;

  /**
    * BWIFISecurityTypeEnum constant for wpa2Personal.
    */
  public static final BWIFISecurityTypeEnum wpa2Personal = new BWIFISecurityTypeEnum(WPA_2PERSONAL);

  /**
    * Ordinal value for wpa2Enterprise.
    */
  public static final int WPA_2ENTERPRISE = 2;

  /**
    * BWIFISecurityTypeEnum constant for wpa2Enterprise.
    */
  public static final BWIFISecurityTypeEnum wpa2Enterprise = new BWIFISecurityTypeEnum(WPA_2ENTERPRISE);

  /**
    * Ordinal value for na.
    */
  public static final int NA = 3;

  /**
    * BWIFISecurityTypeEnum constant for na.
    */
  public static final BWIFISecurityTypeEnum na = new BWIFISecurityTypeEnum(NA);

  /**
    * Factory method with ordinal.
    */
  public static BWIFISecurityTypeEnum make(int ordinal)
  {
    // open is only a handle to the range that all constants share.
    return (BWIFISecurityTypeEnum)open.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BWIFISecurityTypeEnum make(String tag)
  {
    return (BWIFISecurityTypeEnum)open.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BWIFISecurityTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BWIFISecurityTypeEnum DEFAULT = open;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWIFISecurityTypeEnum.class);
}
