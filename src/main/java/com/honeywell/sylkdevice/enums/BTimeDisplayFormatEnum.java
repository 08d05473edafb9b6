/*
 * Defines a two-value frozen Niagara enum choosing between twelveHour and twentyFourHour. Int
 * constants and static instances mirror the annotation, and the make factories return those shared
 * instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The entries have no explicit ordinals, so twelveHour is 0 and twentyFourHour is 1 in listed
 * order, matching the constants.
 */
@NiagaraEnum
(
  range  =
  {
    @Range("twelveHour"),
    @Range("twentyFourHour"),
  }
)
@NiagaraType
public final class BTimeDisplayFormatEnum
  extends BFrozenEnum
{
  public static final int TWELVE_HOUR                    = 0;
  public static final int TWENTY_FOUR_HOUR               = 1;

  public static final BTimeDisplayFormatEnum twelveHour           = new BTimeDisplayFormatEnum(TWELVE_HOUR);
  public static final BTimeDisplayFormatEnum twentyFourHour       = new BTimeDisplayFormatEnum(TWENTY_FOUR_HOUR);

  // The default is twelveHour, at ordinal 0.
  public static final BTimeDisplayFormatEnum DEFAULT = twelveHour;

  // For example, make(1) returns twentyFourHour from the type's shared range.
  public static BTimeDisplayFormatEnum make(int ordinal)
  {
    return (BTimeDisplayFormatEnum) twelveHour.getRange().get(ordinal, false);
  }

  public static BTimeDisplayFormatEnum make(String tag)
  {
    return (BTimeDisplayFormatEnum) twelveHour.getRange().get(tag);
  }

  private BTimeDisplayFormatEnum(int ordinal)
  {
    super(ordinal);
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTimeDisplayFormatEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
