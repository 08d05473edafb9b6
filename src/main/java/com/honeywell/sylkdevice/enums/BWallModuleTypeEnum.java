/*
 * Defines a frozen Niagara enum of four sensor combinations, from temp alone up to temp with
 * humidity and CO2, at ordinals 0 through 3. Int constants and static instances mirror the
 * annotation range, and the make factories return those shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals follow the listed order, temp 0 up to tempHumidityCo2 3, so inserting an entry would
 * shift every later ordinal and its constant.
 */
@NiagaraEnum
(
  range  =
  {
    @Range("temp"),
    @Range("tempHumidity"),
    @Range("tempCo2"),
    @Range("tempHumidityCo2")
  }
)
@NiagaraType
public final class BWallModuleTypeEnum
  extends BFrozenEnum
{
  public static final int TEMP                    = 0;
  public static final int TEMP_HUMIDITY               = 1;
  // The constant names split Co2 into CO_2, but the range tags are tempCo2 and tempHumidityCo2,
  // and make(String) needs those tags.
  public static final int TEMP_CO_2          = 2;
  public static final int TEMP_HUMIDITY_CO_2  = 3;
  
  public static final BWallModuleTypeEnum temp           = new BWallModuleTypeEnum(TEMP);
  public static final BWallModuleTypeEnum tempHumidity    = new BWallModuleTypeEnum(TEMP_HUMIDITY);
  public static final BWallModuleTypeEnum tempCo2         = new BWallModuleTypeEnum(TEMP_CO_2);
  public static final BWallModuleTypeEnum tempHumidityCo2 = new BWallModuleTypeEnum(TEMP_HUMIDITY_CO_2);

  // The default is temp, at ordinal 0.
  public static final BWallModuleTypeEnum DEFAULT = temp;

  // For example, make(2) returns tempCo2 and make(3) returns tempHumidityCo2, both from the shared
  // range.
  public static BWallModuleTypeEnum make(int ordinal)
  {
    return (BWallModuleTypeEnum) temp.getRange().get(ordinal, false);
  }

  public static BWallModuleTypeEnum make(String tag)
  {
    return (BWallModuleTypeEnum) temp.getRange().get(tag);
  }

  private BWallModuleTypeEnum(int ordinal)
  {
    super(ordinal);
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BWallModuleTypeEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
