/*
 * Defines a fixed Niagara enumeration of Wi-Fi connection outcomes: unknownError at ordinal -1,
 * success at 0, then ssidNotFound, authenticationError and errorConnecting at 1 to 3. The
 * constructor is private, so only these five shared instances exist. The make methods turn an
 * ordinal or a tag into one of them. The default is success, not the first declared value.
 */
package com.honeywell.irmnano.protocol.ip.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "unknownError", ordinal = -1),
                @Range(value = "success", ordinal = 0),
                @Range(value = "ssidNotFound", ordinal = 1),
                @Range(value = "authenticationError", ordinal = 2),
                @Range(value = "errorConnecting", ordinal = 3)
        },
        defaultValue = "success"
)
public final class BWIFIConnectionStatusEnum extends BFrozenEnum
{
  /**
    * Ordinal value for unknownError.
    */
  public static final int UNKNOWN_ERROR = -1;

  /**
    * BWIFIConnectionStatusEnum constant for unknownError.
    */
  public static final BWIFIConnectionStatusEnum unknownError = new BWIFIConnectionStatusEnum(UNKNOWN_ERROR);

  /**
    * Ordinal value for success.
    */
  public static final int SUCCESS = 0;

  /**
    * BWIFIConnectionStatusEnum constant for success.
    */
  public static final BWIFIConnectionStatusEnum success = new BWIFIConnectionStatusEnum(SUCCESS);

  /**
    * Ordinal value for ssidNotFound.
    */
  public static final int SSID_NOT_FOUND = 1;

  /**
    * BWIFIConnectionStatusEnum constant for ssidNotFound.
    */
  public static final BWIFIConnectionStatusEnum ssidNotFound = new BWIFIConnectionStatusEnum(SSID_NOT_FOUND);

  /**
    * Ordinal value for authenticationError.
    */
  public static final int AUTHENTICATION_ERROR = 2;

  /**
    * BWIFIConnectionStatusEnum constant for authenticationError.
    */
  public static final BWIFIConnectionStatusEnum authenticationError = new BWIFIConnectionStatusEnum(AUTHENTICATION_ERROR);

  /**
    * Ordinal value for errorConnecting.
    */
  public static final int ERROR_CONNECTING = 3;

  /**
    * BWIFIConnectionStatusEnum constant for errorConnecting.
    */
  public static final BWIFIConnectionStatusEnum errorConnecting = new BWIFIConnectionStatusEnum(ERROR_CONNECTING);

  /**
    * Factory method with ordinal.
    */
  public static BWIFIConnectionStatusEnum make(int ordinal)
  {
    // The range is reached through unknownError, the first constant. Lookup is by ordinal value,
    // so make(-1) gives unknownError and make(0) gives success.
    return (BWIFIConnectionStatusEnum)unknownError.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BWIFIConnectionStatusEnum make(String tag)
  {
    // Takes the name as written in the range annotation, so make("authenticationError") returns
    // the constant with ordinal 2.
    return (BWIFIConnectionStatusEnum)unknownError.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BWIFIConnectionStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  // Refers to success, which is declared above; placed before the constants, it would hold null,
  // because static fields initialize in textual order.
  public static final BWIFIConnectionStatusEnum DEFAULT = BWIFIConnectionStatusEnum.success;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWIFIConnectionStatusEnum.class);
}
