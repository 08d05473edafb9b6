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
 * Icon that a TR42 shows for the standby occupancy state: TR42Compiler draws the occupied icon for
 * ordinal 0 and the standby icon for ordinal 1.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "occupied", ordinal = 0), @Range(value = "standby", ordinal = 1) }, defaultValue = "standby")
public final class BStandbyIconEnum
  extends BFrozenEnum
{
  public static final int OCCUPIED = 0;
  public static final int STANDBY = 1;

  public static final BStandbyIconEnum occupied = new BStandbyIconEnum(OCCUPIED);
  public static final BStandbyIconEnum standby = new BStandbyIconEnum(STANDBY);
  // With standby as the default, a new slot of this type shows the standby icon until it is set to
  // occupied.
  public static final BStandbyIconEnum DEFAULT = standby;

  public static BStandbyIconEnum make(int ordinal)
  {
    // Any constant's range will do, because every instance shares the type's range. For example,
    // make(0) returns occupied.
    return (BStandbyIconEnum)occupied.getRange().get(ordinal, false);
  }

  public static BStandbyIconEnum make(String tag)
  {
    // make("standby") returns the standby instance.
    return (BStandbyIconEnum)occupied.getRange().get(tag);
  }

  private BStandbyIconEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStandbyIconEnum.class);
}
