/*
 * Fixed four-value enumeration of alarm indicator settings: disable, out-of-range only, sensor
 * failure only, or both. The int constants hold the ordinals, the static instances wrap them, and
 * both make methods return one of those shared instances for an ordinal or a tag.
 */
package com.honeywell.sylkdevice.configuration.tr50;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "disable", ordinal = 1),
    @Range(value = "outOfRangeAlarmIndicatorEnable", ordinal = 2),
    @Range(value = "sensorFailureAlarmIndicatorEnable", ordinal = 3),
    @Range(value = "both", ordinal = 4)
  },
  defaultValue = "both"
)
public final class BAlarmIndicatorEnum
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int DISABLE = 1;
  public static final int OUT_OF_RANGE_ALARM_INDICATOR_ENABLE = 2;
  public static final int SENSOR_FAILURE_ALARM_INDICATOR_ENABLE = 3;
  public static final int BOTH = 4;

  // Ordinals run 1 to 4, not 0 to 3, so a stored value of 2 maps to
  // outOfRangeAlarmIndicatorEnable, not sensorFailureAlarmIndicatorEnable.
  public static final BAlarmIndicatorEnum disable = new BAlarmIndicatorEnum(DISABLE);
  public static final BAlarmIndicatorEnum outOfRangeAlarmIndicatorEnable = new BAlarmIndicatorEnum(OUT_OF_RANGE_ALARM_INDICATOR_ENABLE);
  public static final BAlarmIndicatorEnum sensorFailureAlarmIndicatorEnable = new BAlarmIndicatorEnum(SENSOR_FAILURE_ALARM_INDICATOR_ENABLE);
  public static final BAlarmIndicatorEnum both = new BAlarmIndicatorEnum(BOTH);

  // Matches the annotation's defaultValue, both, ordinal 4.
  public static final BAlarmIndicatorEnum DEFAULT = both;

  // All four constants share one range, so reading it through disable serves any ordinal; make(3)
  // returns sensorFailureAlarmIndicatorEnable.
  public static BAlarmIndicatorEnum make(int ordinal)
  {
    return (BAlarmIndicatorEnum)disable.getRange().get(ordinal, false);
  }

  public static BAlarmIndicatorEnum make(String tag)
  {
    return (BAlarmIndicatorEnum)disable.getRange().get(tag);
  }

  // Private, so the four constants above are the only instances.
  private BAlarmIndicatorEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmIndicatorEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
