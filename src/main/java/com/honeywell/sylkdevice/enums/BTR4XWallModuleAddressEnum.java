/*
 * Defines a frozen Niagara enum of sixteen address values: ordinals 1 through 15, tagged one to
 * fifteen, plus unassigned at ordinal -1. The @NiagaraEnum range, the int constants and the static
 * instances all describe the same set, so a change to one must be made to all three. The make
 * factories resolve an ordinal or tag through the type's range and return one of the static
 * instances rather than a new object. The constructor is private, so those instances are the only
 * values of the type and callers can compare them by identity.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals are set explicitly here because the set starts at 1 and includes -1, so the tags line
 * up with the int constants below.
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
    @Range(value = "eleven", ordinal = 11),
    @Range(value = "twelve", ordinal = 12),
    @Range(value = "thirteen", ordinal = 13),
    @Range(value = "fourteen", ordinal = 14),
    @Range(value = "fifteen", ordinal = 15),
    @Range(value = "unassigned", ordinal = -1),
  }
)
@NiagaraType
public final class BTR4XWallModuleAddressEnum
  extends BFrozenEnum
{
 
  // Each int constant must equal the ordinal of its matching @Range entry, so code that switches
  // on getOrdinal() lands on the same value as the instance built from that constant.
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
  public static final int ELEVEN        = 11;
  public static final int TWELVE       = 12;
  public static final int THIRTEEN = 13;
  public static final int FOURTEEN          = 14;
  public static final int FIFTEEN   = 15;
  // Unassigned uses -1, so it cannot collide with a real address in 1..15. It sits last in the
  // range even though its ordinal is the lowest.
  public static final int UNASSIGNED = -1;

  public static final BTR4XWallModuleAddressEnum one = new BTR4XWallModuleAddressEnum(ONE);
  public static final BTR4XWallModuleAddressEnum two = new BTR4XWallModuleAddressEnum(TWO);
  public static final BTR4XWallModuleAddressEnum three = new BTR4XWallModuleAddressEnum(THREE);
  public static final BTR4XWallModuleAddressEnum four = new BTR4XWallModuleAddressEnum(FOUR);
  public static final BTR4XWallModuleAddressEnum five = new BTR4XWallModuleAddressEnum(FIVE);
  public static final BTR4XWallModuleAddressEnum six = new BTR4XWallModuleAddressEnum(SIX);
  public static final BTR4XWallModuleAddressEnum seven = new BTR4XWallModuleAddressEnum(SEVEN);
  public static final BTR4XWallModuleAddressEnum eight = new BTR4XWallModuleAddressEnum(EIGHT);
  public static final BTR4XWallModuleAddressEnum nine = new BTR4XWallModuleAddressEnum(NINE);
  public static final BTR4XWallModuleAddressEnum ten = new BTR4XWallModuleAddressEnum(TEN);
  public static final BTR4XWallModuleAddressEnum eleven = new BTR4XWallModuleAddressEnum(ELEVEN);
  public static final BTR4XWallModuleAddressEnum twelve = new BTR4XWallModuleAddressEnum(TWELVE);
  public static final BTR4XWallModuleAddressEnum thirteen = new BTR4XWallModuleAddressEnum(THIRTEEN);
  public static final BTR4XWallModuleAddressEnum fourteen = new BTR4XWallModuleAddressEnum(FOURTEEN);
  public static final BTR4XWallModuleAddressEnum fifteen = new BTR4XWallModuleAddressEnum(FIFTEEN);
  public static final BTR4XWallModuleAddressEnum unassigned = new BTR4XWallModuleAddressEnum(UNASSIGNED);

  // DEFAULT is the first address, not unassigned, so a new value starts with an address already
  // chosen.
  public static final BTR4XWallModuleAddressEnum DEFAULT = one;

  // Looks the ordinal up in the range shared by every value of this type, with one used only as
  // the way in. For example, make(7) returns seven and make(-1) returns unassigned.
  public static BTR4XWallModuleAddressEnum make(int ordinal)
  {
    return (BTR4XWallModuleAddressEnum) one.getRange().get(ordinal, false);
  }

  // Resolves by tag, which is the lower-camel name from the range and not the upper-case constant
  // name. For example, make("fifteen") returns fifteen.
  public static BTR4XWallModuleAddressEnum make(String tag)
  {
    return (BTR4XWallModuleAddressEnum) one.getRange().get(tag);
  }

  // Private, so no value can exist beyond the instances above. A new address needs a @Range entry,
  // an int constant and an instance added together.
  private BTR4XWallModuleAddressEnum(int ordinal)
  {
    super(ordinal);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
// Loads the Niagara Type for this class, and getType returns it for every instance.
public static final Type TYPE = Sys.loadType(BTR4XWallModuleAddressEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
