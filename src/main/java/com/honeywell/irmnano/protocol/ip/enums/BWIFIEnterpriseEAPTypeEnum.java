package com.honeywell.irmnano.protocol.ip.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals follow Range order, 0 to 3. na holds ordinal 0, but the default is pEAP, ordinal 1, so
 * a fresh value is not na. Adding an entry anywhere but the end shifts the later ordinals, and the
 * int constants must follow.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("na"),
                @Range("pEAP"),
                @Range("tTLS"),
                @Range("tLS")
        },
        defaultValue = "pEAP"
)
public final class BWIFIEnterpriseEAPTypeEnum extends BFrozenEnum
{
  /**
    * Ordinal value for na.
    */
  public static final int NA = 0;

  /**
    * BWIFIEnterpriseEAPTypeEnum constant for na.
    */
  public static final BWIFIEnterpriseEAPTypeEnum na = new BWIFIEnterpriseEAPTypeEnum(NA);

  /**
    * Ordinal value for pEAP.
    */
  public static final int P_EAP = 1;

  /**
    * BWIFIEnterpriseEAPTypeEnum constant for pEAP.
    */
  public static final BWIFIEnterpriseEAPTypeEnum pEAP = new BWIFIEnterpriseEAPTypeEnum(P_EAP);

  /**
    * Ordinal value for tTLS.
    */
  public static final int T_TLS = 2;

  /**
    * BWIFIEnterpriseEAPTypeEnum constant for tTLS.
    */
  public static final BWIFIEnterpriseEAPTypeEnum tTLS = new BWIFIEnterpriseEAPTypeEnum(T_TLS);

  /**
    * Ordinal value for tLS.
    */
  public static final int T_LS = 3;

  /**
    * BWIFIEnterpriseEAPTypeEnum constant for tLS.
    */
  public static final BWIFIEnterpriseEAPTypeEnum tLS = new BWIFIEnterpriseEAPTypeEnum(T_LS);

  /**
    * Factory method with ordinal.
    */
  public static BWIFIEnterpriseEAPTypeEnum make(int ordinal)
  {
    // Lookup uses na's range, the one shared by all constants of this type.
    return (BWIFIEnterpriseEAPTypeEnum)na.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BWIFIEnterpriseEAPTypeEnum make(String tag)
  {
    return (BWIFIEnterpriseEAPTypeEnum)na.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BWIFIEnterpriseEAPTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BWIFIEnterpriseEAPTypeEnum DEFAULT = pEAP;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWIFIEnterpriseEAPTypeEnum.class);
}
