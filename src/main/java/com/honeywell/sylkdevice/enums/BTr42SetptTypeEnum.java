/*
 * Defines a two-value frozen Niagara enum, absolute and relative, at ordinals 0 and 1. Int
 * constants and static instances mirror the range, and the make factories resolve to them.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The order of these entries sets their ordinals, so absolute must stay first to keep ABSOLUTE
 * equal to 0.
 */
@NiagaraEnum
(
  range  =
  {
    @Range("absolute"),
    @Range("relative")
  }
)
@NiagaraType
public final class BTr42SetptTypeEnum
  extends BFrozenEnum
{
  public static final int ABSOLUTE                    = 0;
  public static final int RELATIVE                    = 1;

  public static final BTr42SetptTypeEnum absolute            = new BTr42SetptTypeEnum(ABSOLUTE);
  public static final BTr42SetptTypeEnum relative         = new BTr42SetptTypeEnum(RELATIVE);

  // The default is absolute, at ordinal 0.
  public static final BTr42SetptTypeEnum DEFAULT = absolute;

  // For example, make(1) returns relative, and make("absolute") below returns absolute.
  public static BTr42SetptTypeEnum make(int ordinal)
  {
    return (BTr42SetptTypeEnum) absolute.getRange().get(ordinal, false);
  }

  public static BTr42SetptTypeEnum make(String tag)
  {
    return (BTr42SetptTypeEnum) absolute.getRange().get(tag);
  }

  private BTr42SetptTypeEnum(int ordinal)
  {
    super(ordinal);
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTr42SetptTypeEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
