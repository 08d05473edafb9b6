/*
 * Frozen enum of the C7400 bus addresses. Its ordinals are the addresses themselves, so the int
 * constants, the instances and make all work in address numbers and need no translation.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sylk bus address of a C7400 device: BSylkDevice assigns it from 8 to 15, and -1 when unassigned.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "eight", ordinal = 8), @Range(value = "nine", ordinal = 9), @Range(value = "ten", ordinal = 10), @Range(value = "eleven", ordinal = 11), @Range(value = "twelve", ordinal = 12), @Range(value = "thirteen", ordinal = 13), @Range(value = "fourteen", ordinal = 14), @Range(value = "fifteen", ordinal = 15), @Range(value = "unassigned", ordinal = -1) }, defaultValue = "unassigned")
public final class BC7400SylkDevAddressEnum
  extends BFrozenEnum
{
  public static final int EIGHT = 8;
  public static final int NINE = 9;
  public static final int TEN = 10;
  public static final int ELEVEN = 11;
  public static final int TWELVE = 12;
  public static final int THIRTEEN = 13;
  public static final int FOURTEEN = 14;
  public static final int FIFTEEN = 15;
  // -1 lies outside 8..15, so the unassigned marker can never be mistaken for a real address. The
  // range has no ordinals 0 through 7.
  public static final int UNASSIGNED = -1;

  public static final BC7400SylkDevAddressEnum eight = new BC7400SylkDevAddressEnum(EIGHT);
  public static final BC7400SylkDevAddressEnum nine = new BC7400SylkDevAddressEnum(NINE);
  public static final BC7400SylkDevAddressEnum ten = new BC7400SylkDevAddressEnum(TEN);
  public static final BC7400SylkDevAddressEnum eleven = new BC7400SylkDevAddressEnum(ELEVEN);
  public static final BC7400SylkDevAddressEnum twelve = new BC7400SylkDevAddressEnum(TWELVE);
  public static final BC7400SylkDevAddressEnum thirteen = new BC7400SylkDevAddressEnum(THIRTEEN);
  public static final BC7400SylkDevAddressEnum fourteen = new BC7400SylkDevAddressEnum(FOURTEEN);
  public static final BC7400SylkDevAddressEnum fifteen = new BC7400SylkDevAddressEnum(FIFTEEN);
  public static final BC7400SylkDevAddressEnum unassigned = new BC7400SylkDevAddressEnum(UNASSIGNED);
  // A new slot of this type starts out unassigned and stays so until a device is given an address.
  public static final BC7400SylkDevAddressEnum DEFAULT = unassigned;

  public static BC7400SylkDevAddressEnum make(int ordinal)
  {
    // The range is shared by all instances, so eight serves as the lookup. For example, make(12)
    // gives twelve and make(-1) gives unassigned.
    return (BC7400SylkDevAddressEnum)eight.getRange().get(ordinal, false);
  }

  public static BC7400SylkDevAddressEnum make(String tag)
  {
    // Tags are the spelled-out words, so make("fifteen") gives fifteen.
    return (BC7400SylkDevAddressEnum)eight.getRange().get(tag);
  }

  // Because the constructor is private, the constants declared here are the only instances, and ==
  // between them is reliable.
  private BC7400SylkDevAddressEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BC7400SylkDevAddressEnum.class);
}
