/*
 * Frozen two-value enum whose int constants, singleton instances and make lookups let callers
 * compare either by ordinal or by identity.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Icon that a TR42 shows for the bypass occupancy state: TR42Compiler draws the occupied icon for
 * ordinal 0 and the bypass icon for ordinal 1.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "occupied", ordinal = 0), @Range(value = "bypass", ordinal = 1) }, defaultValue = "bypass")
public final class BBypassIconEnum
  extends BFrozenEnum
{
  public static final int OCCUPIED = 0;
  public static final int BYPASS = 1;

  public static final BBypassIconEnum occupied = new BBypassIconEnum(OCCUPIED);
  public static final BBypassIconEnum bypass = new BBypassIconEnum(BYPASS);
  // With bypass as the default, a new slot of this type shows the bypass icon until it is set to
  // occupied.
  public static final BBypassIconEnum DEFAULT = bypass;

  public static BBypassIconEnum make(int ordinal)
  {
    // Any constant's range will do, because every instance shares the type's range. For example,
    // make(1) returns bypass.
    return (BBypassIconEnum)occupied.getRange().get(ordinal, false);
  }

  public static BBypassIconEnum make(String tag)
  {
    // make("occupied") returns the occupied instance.
    return (BBypassIconEnum)occupied.getRange().get(tag);
  }

  private BBypassIconEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBypassIconEnum.class);
}
