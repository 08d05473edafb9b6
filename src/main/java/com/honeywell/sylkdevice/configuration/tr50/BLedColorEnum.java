/*
 * Two-value enumeration setting the LED to colorMode or neutralMode; the make methods return the
 * shared constant for an ordinal or a tag, and the private constructor keeps these two as the only
 * instances.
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
    @Range(value = "colorMode", ordinal = 1),
    @Range(value = "neutralMode", ordinal = 2)
  }
)
public final class BLedColorEnum
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int COLOR_MODE = 1;
  public static final int NEUTRAL_MODE = 2;

  public static final BLedColorEnum colorMode = new BLedColorEnum(COLOR_MODE);
  public static final BLedColorEnum neutralMode = new BLedColorEnum(NEUTRAL_MODE);

  // The annotation gives no defaultValue, and DEFAULT is colorMode, the first entry at ordinal 1.
  public static final BLedColorEnum DEFAULT = colorMode;

  public static BLedColorEnum make(int ordinal)
  {
    return (BLedColorEnum)colorMode.getRange().get(ordinal, false);
  }

  // Lookup is by the tag text in the range, so make("neutralMode") returns neutralMode.
  public static BLedColorEnum make(String tag)
  {
    return (BLedColorEnum)colorMode.getRange().get(tag);
  }

  private BLedColorEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLedColorEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
