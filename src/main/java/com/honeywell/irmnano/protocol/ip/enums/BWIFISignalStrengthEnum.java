package com.honeywell.irmnano.protocol.ip.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals follow Range order, so strength0 to strength4 have ordinals 0 to 4, equal to their
 * digit, and na is 5. Comparing ordinals would rank na above strength4, so exclude it before
 * ordering. The default is na, so an unset value reads as na rather than strength0.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("strength0"),
                @Range("strength1"),
                @Range("strength2"),
                @Range("strength3"),
                @Range("strength4"),
                @Range("na")
        },
        defaultValue = "na"
)
public final class BWIFISignalStrengthEnum extends BFrozenEnum
{
  /**
    * Ordinal value for strength0.
    */
  public static final int STRENGTH_0 = 0;

  /**
    * BWIFISignalStrengthEnum constant for strength0.
    */
  public static final BWIFISignalStrengthEnum strength0 = new BWIFISignalStrengthEnum(STRENGTH_0);

  /**
    * Ordinal value for strength1.
    */
  public static final int STRENGTH_1 = 1;

  /**
    * BWIFISignalStrengthEnum constant for strength1.
    */
  public static final BWIFISignalStrengthEnum strength1 = new BWIFISignalStrengthEnum(STRENGTH_1);

  /**
    * Ordinal value for strength2.
    */
  public static final int STRENGTH_2 = 2;

  /**
    * BWIFISignalStrengthEnum constant for strength2.
    */
  public static final BWIFISignalStrengthEnum strength2 = new BWIFISignalStrengthEnum(STRENGTH_2);

  /**
    * Ordinal value for strength3.
    */
  public static final int STRENGTH_3 = 3;

  /**
    * BWIFISignalStrengthEnum constant for strength3.
    */
  public static final BWIFISignalStrengthEnum strength3 = new BWIFISignalStrengthEnum(STRENGTH_3);

  /**
    * Ordinal value for strength4.
    */
  public static final int STRENGTH_4 = 4;

  /**
    * BWIFISignalStrengthEnum constant for strength4.
    */
  public static final BWIFISignalStrengthEnum strength4 = new BWIFISignalStrengthEnum(STRENGTH_4);

  /**
    * Ordinal value for na.
    */
  public static final int NA = 5;

  /**
    * BWIFISignalStrengthEnum constant for na.
    */
  public static final BWIFISignalStrengthEnum na = new BWIFISignalStrengthEnum(NA);

  /**
    * Factory method with ordinal.
    */
  public static BWIFISignalStrengthEnum make(int ordinal)
  {
    // Ordinals 0 to 4 return the strength with that digit, and 5 returns na.
    return (BWIFISignalStrengthEnum)strength0.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BWIFISignalStrengthEnum make(String tag)
  {
    return (BWIFISignalStrengthEnum)strength0.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BWIFISignalStrengthEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BWIFISignalStrengthEnum DEFAULT = na;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWIFISignalStrengthEnum.class);
}
