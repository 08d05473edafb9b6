/*
 * Frozen enum of sixteen ordinals. Ordinals 0 to 14 are timed steps of five seconds each, and
 * ordinal 15 is change of value. Callers convert an instance to seconds, or go from seconds back
 * to an instance, by its ordinal.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Send (poll) interval of a Sylk parameter. Derived from BGroupIDGeneratorWithSendInterval, which
 * takes ordinal n as an interval of (n + 1) * 5 seconds and ordinal 15 as change of value, and from
 * BISylkContainer, which maps 5, 60 and 75 second intervals to five, sixty and seventyFive.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "five", ordinal = 0), @Range(value = "ten", ordinal = 1), @Range(value = "fifteen", ordinal = 2), @Range(value = "twenty", ordinal = 3), @Range(value = "twentyFive", ordinal = 4), @Range(value = "thirty", ordinal = 5), @Range(value = "thirtyFive", ordinal = 6), @Range(value = "forty", ordinal = 7), @Range(value = "fortyFive", ordinal = 8), @Range(value = "fifty", ordinal = 9), @Range(value = "fiftyFive", ordinal = 10), @Range(value = "sixty", ordinal = 11), @Range(value = "sixtyFive", ordinal = 12), @Range(value = "seventy", ordinal = 13), @Range(value = "seventyFive", ordinal = 14), @Range(value = "cov", ordinal = 15) }, defaultValue = "sixty")
public final class BParamSendIntervalEnum
  extends BFrozenEnum
{
  // Worked values: FIVE is ordinal 0, giving (0 + 1) * 5 = 5 s. SIXTY is ordinal 11, giving 60 s.
  // SEVENTY_FIVE is ordinal 14, giving 75 s.
  public static final int FIVE = 0;
  public static final int TEN = 1;
  public static final int FIFTEEN = 2;
  public static final int TWENTY = 3;
  public static final int TWENTY_FIVE = 4;
  public static final int THIRTY = 5;
  public static final int THIRTY_FIVE = 6;
  public static final int FORTY = 7;
  public static final int FORTY_FIVE = 8;
  public static final int FIFTY = 9;
  public static final int FIFTY_FIVE = 10;
  public static final int SIXTY = 11;
  public static final int SIXTY_FIVE = 12;
  public static final int SEVENTY = 13;
  public static final int SEVENTY_FIVE = 14;
  // COV is not a timed step. The formula would give 80 s, which no member names, so code that
  // turns an ordinal into seconds must test for COV first.
  public static final int COV = 15;

  public static final BParamSendIntervalEnum five = new BParamSendIntervalEnum(FIVE);
  public static final BParamSendIntervalEnum ten = new BParamSendIntervalEnum(TEN);
  public static final BParamSendIntervalEnum fifteen = new BParamSendIntervalEnum(FIFTEEN);
  public static final BParamSendIntervalEnum twenty = new BParamSendIntervalEnum(TWENTY);
  public static final BParamSendIntervalEnum twentyFive = new BParamSendIntervalEnum(TWENTY_FIVE);
  public static final BParamSendIntervalEnum thirty = new BParamSendIntervalEnum(THIRTY);
  public static final BParamSendIntervalEnum thirtyFive = new BParamSendIntervalEnum(THIRTY_FIVE);
  public static final BParamSendIntervalEnum forty = new BParamSendIntervalEnum(FORTY);
  public static final BParamSendIntervalEnum fortyFive = new BParamSendIntervalEnum(FORTY_FIVE);
  public static final BParamSendIntervalEnum fifty = new BParamSendIntervalEnum(FIFTY);
  public static final BParamSendIntervalEnum fiftyFive = new BParamSendIntervalEnum(FIFTY_FIVE);
  public static final BParamSendIntervalEnum sixty = new BParamSendIntervalEnum(SIXTY);
  public static final BParamSendIntervalEnum sixtyFive = new BParamSendIntervalEnum(SIXTY_FIVE);
  public static final BParamSendIntervalEnum seventy = new BParamSendIntervalEnum(SEVENTY);
  public static final BParamSendIntervalEnum seventyFive = new BParamSendIntervalEnum(SEVENTY_FIVE);
  public static final BParamSendIntervalEnum cov = new BParamSendIntervalEnum(COV);
  // The default sixty is ordinal 11, a 60 s interval.
  public static final BParamSendIntervalEnum DEFAULT = sixty;

  public static BParamSendIntervalEnum make(int ordinal)
  {
    // All instances share the range, so five serves as the lookup. For example, make(11) gives
    // sixty and make(15) gives cov.
    return (BParamSendIntervalEnum)five.getRange().get(ordinal, false);
  }

  public static BParamSendIntervalEnum make(String tag)
  {
    // Tags are the spelled-out words, such as make("seventyFive") or make("cov").
    return (BParamSendIntervalEnum)five.getRange().get(tag);
  }

  // Because the constructor is private, the sixteen constants are the only instances, so the
  // ordinals 0 to 15 stay fixed.
  private BParamSendIntervalEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParamSendIntervalEnum.class);
}
