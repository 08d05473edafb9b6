/*
 * Defines a frozen Niagara enum of eleven address values: ordinals 1 through 10, tagged one to
 * ten, plus unassigned at ordinal -1. The annotation range, the int constants and the static
 * instances must stay in step. The make factories return the matching shared instance from the
 * range, and the private constructor keeps those instances the only values of the type.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Explicit ordinals keep the tags aligned with the constants, which start at 1 and include -1, so
 * ordinal 0 belongs to no value.
 */
@NiagaraEnum
(
  range  =
  {
    @Range(value = "one", ordinal = 1),
    @Range(value = "two", ordinal = 2),
    @Range(value = "three", ordinal = 3),
    @Range(value = "four", ordinal = 4),
    @Range(value = "five", ordinal = 5),
    @Range(value = "six", ordinal = 6),
    @Range(value = "seven", ordinal = 7),
    @Range(value = "eight", ordinal = 8),
    @Range(value = "nine", ordinal = 9),
    @Range(value = "ten", ordinal = 10),
    @Range(value = "unassigned", ordinal = -1),
  }
)
@NiagaraType
public final class BTR7XWallModuleAddressEnum
  extends BFrozenEnum
{
  public static final int ONE               = 1;
  public static final int TWO          = 2;
  public static final int THREE       = 3;
  public static final int FOUR        = 4; 
  public static final int FIVE        = 5;
  public static final int SIX    = 6;
  public static final int SEVEN          = 7;
  public static final int EIGHT   = 8;
  public static final int NINE           = 9;
  public static final int TEN          = 10;
  // Unassigned takes -1, which lies outside the 1..10 address range, so it is never mistaken for a
  // real address.
  public static final int UNASSIGNED = -1;

  public static final BTR7XWallModuleAddressEnum one = new BTR7XWallModuleAddressEnum(ONE);
  public static final BTR7XWallModuleAddressEnum two = new BTR7XWallModuleAddressEnum(TWO);
  public static final BTR7XWallModuleAddressEnum three = new BTR7XWallModuleAddressEnum(THREE);
  public static final BTR7XWallModuleAddressEnum four = new BTR7XWallModuleAddressEnum(FOUR);
  public static final BTR7XWallModuleAddressEnum five = new BTR7XWallModuleAddressEnum(FIVE);
  public static final BTR7XWallModuleAddressEnum six = new BTR7XWallModuleAddressEnum(SIX);
  public static final BTR7XWallModuleAddressEnum seven = new BTR7XWallModuleAddressEnum(SEVEN);
  public static final BTR7XWallModuleAddressEnum eight = new BTR7XWallModuleAddressEnum(EIGHT);
  public static final BTR7XWallModuleAddressEnum nine = new BTR7XWallModuleAddressEnum(NINE);
  public static final BTR7XWallModuleAddressEnum ten = new BTR7XWallModuleAddressEnum(TEN);
  public static final BTR7XWallModuleAddressEnum unassigned = new BTR7XWallModuleAddressEnum(UNASSIGNED);

  // The default is address one rather than unassigned.
  public static final BTR7XWallModuleAddressEnum DEFAULT = one;

  // Looks the ordinal up in the type's shared range. For example, make(10) returns ten and
  // make(-1) returns unassigned.
  public static BTR7XWallModuleAddressEnum make(int ordinal)
  {
    return (BTR7XWallModuleAddressEnum) one.getRange().get(ordinal, false);
  }

  // Tags are the lower-camel range names, so make("ten") returns ten, while the constant name
  // "TEN" is not a tag.
  public static BTR7XWallModuleAddressEnum make(String tag)
  {
    return (BTR7XWallModuleAddressEnum) one.getRange().get(tag);
  }

  // Private, so every value comes from the static instances above.
  private BTR7XWallModuleAddressEnum(int ordinal)
  {
    super(ordinal);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTR7XWallModuleAddressEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
