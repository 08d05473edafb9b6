/*
 * Defines a fixed Niagara enum of two power sources with ordinals 1 and 2, leaving 0 unassigned.
 * The annotation names external24V as its default and the DEFAULT field repeats that choice, so
 * both must change together. The make methods map a stored ordinal or tag back to a shared
 * instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Explicit ordinals start at 1: sylk 1, external24V 2; defaultValue names the same tag that
 * DEFAULT points to.
 */
@NiagaraType
@NiagaraEnum
(
    range = 
    {
      @Range(ordinal = 1, value = "sylk"),
      @Range(ordinal = 2, value = "external24V")
    },
    defaultValue = "external24V"
  )
public final class BPowerSourceEnum
  extends BFrozenEnum
{

  public static final int SYLK = 1;
  public static final int EXTERNAL_24V = 2;

  public static final BPowerSourceEnum sylk = new BPowerSourceEnum(SYLK);
  public static final BPowerSourceEnum external24V = new BPowerSourceEnum(EXTERNAL_24V);
  // Matches the annotation's defaultValue; DEFAULT is external24V, ordinal 2.
  public static final BPowerSourceEnum DEFAULT = external24V;


  public static BPowerSourceEnum make(int ordinal)
  {
    // sylk is only the entry point into the shared range, not the default; make(2) returns
    // external24V, and ordinal 0 matches no declared tag.
    return (BPowerSourceEnum)sylk.getRange().get(ordinal, false);
  }

  public static BPowerSourceEnum make(String tag)
  {
    // make("sylk") returns the instance with ordinal 1.
    return (BPowerSourceEnum)sylk.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BPowerSourceEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPowerSourceEnum.class);

}
