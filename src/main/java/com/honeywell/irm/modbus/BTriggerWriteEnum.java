package com.honeywell.irm.modbus;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(
                        value = "auto",
                        ordinal = BTriggerWriteEnum.AUTO
                ),
                @Range(
                        value = "trigger",
                        ordinal = BTriggerWriteEnum.TRIGGER
                ),
                @Range(
                        value = "stop",
                        ordinal = BTriggerWriteEnum.STOP
                )
        },
        defaultValue = "auto"
)
public final class BTriggerWriteEnum
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /** Ordinal value for auto. */
  public static final int AUTO = 0;

  /** Ordinal value for trigger. */
  public static final int TRIGGER = 1;

  /** Ordinal value for stop. */
  public static final int STOP = 2;

  /** BTriggerWriteEnum constant for auto. */
  public static final BTriggerWriteEnum auto = new BTriggerWriteEnum(AUTO);

  /** BTriggerWriteEnum constant for trigger. */
  public static final BTriggerWriteEnum trigger = new BTriggerWriteEnum(TRIGGER);

  /** BTriggerWriteEnum constant for stop. */
  public static final BTriggerWriteEnum stop = new BTriggerWriteEnum(STOP);

  /** Factory method with ordinal. */
  public static BTriggerWriteEnum make(int ordinal)
  {
    // With checked set to false, an ordinal outside 0..2 does not throw; what is returned then
    // depends on the frozen range.
    return (BTriggerWriteEnum)auto.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  public static BTriggerWriteEnum make(String tag)
  {
    // Tags are "auto", "trigger" and "stop"; any other tag is rejected by the range lookup.
    return (BTriggerWriteEnum)auto.getRange().get(tag);
  }

  /** Private constructor. */
  private BTriggerWriteEnum(int ordinal)
  {
    // Instances exist only as the three constants above, so enum values can be compared by
    // reference.
    super(ordinal);
  }

  /** Default value. */
  public static final BTriggerWriteEnum DEFAULT = auto;

  /** Get the type for this class. */
  public Type getType() { return TYPE; }

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BTriggerWriteEnum.class);

}
