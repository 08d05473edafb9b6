/*
 * Defines a fixed Niagara enum of sixteen wall-module addresses. The values one to fifteen have
 * ordinals 1 to 15, so each ordinal is the address number itself, and a seventeenth tag is not
 * needed for "none" because unassigned takes ordinal -1. Each value is a singleton built at class
 * load. make(int) turns a numeric address straight into its value, and make(String) does the same
 * for a spelled-out tag, both through the shared range.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each entry gives its ordinal explicitly, so listing unassigned last does not put it after
 * fifteen; its ordinal is still -1.
 */
@NiagaraType
@NiagaraEnum(
    range = {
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
        @Range(value = "eleven" , ordinal = 11),
        @Range(value = "twelve", ordinal = 12),
        @Range(value = "thirteen", ordinal = 13),
        @Range(value = "fourteen", ordinal = 14),
        @Range(value = "fifteen", ordinal = 15),
        @Range(value = "unassigned", ordinal = -1),
    }      
)
public final class BTR120WallModuleAddressEnum extends BFrozenEnum
{
    public final static int ONE=1;
    public final static int TWO=2;
    public final static int THREE =3;
    public final static int FOUR = 4;
    public final static int FIVE = 5;
    public final static int SIX = 6;
    public final static int SEVEN = 7;
    public final static int EIGHT =8;
    public final static int NINE=9;
    public final static int TEN=10;
    public final static int ELEVEN=11;
    public final static int TWELVE=12;
    public final static int THIRTEEN=13;
    public final static int FOURTEEN=14;
    public final static int FIFTEEN=15;
    // UNASSIGNED is negative, so it lies outside the valid address span of 1 to 15 and never
    // collides with a real address.
    public final static int UNASSIGNED = -1;
    
    public static final BTR120WallModuleAddressEnum one = new BTR120WallModuleAddressEnum(ONE);
    public static final BTR120WallModuleAddressEnum two = new BTR120WallModuleAddressEnum(TWO);
    public static final BTR120WallModuleAddressEnum three = new BTR120WallModuleAddressEnum(THREE);
    public static final BTR120WallModuleAddressEnum four = new BTR120WallModuleAddressEnum(FOUR);
    public static final BTR120WallModuleAddressEnum five= new BTR120WallModuleAddressEnum(FIVE);
    public static final BTR120WallModuleAddressEnum six = new BTR120WallModuleAddressEnum(SIX);
    public static final BTR120WallModuleAddressEnum seven = new BTR120WallModuleAddressEnum(SEVEN);
    public static final BTR120WallModuleAddressEnum eight= new BTR120WallModuleAddressEnum(EIGHT);
    public static final BTR120WallModuleAddressEnum nine = new BTR120WallModuleAddressEnum(NINE);
    public static final BTR120WallModuleAddressEnum ten = new BTR120WallModuleAddressEnum(TEN);
    public static final BTR120WallModuleAddressEnum eleven= new BTR120WallModuleAddressEnum(ELEVEN);
    public static final BTR120WallModuleAddressEnum twelve = new BTR120WallModuleAddressEnum(TWELVE);
    public static final BTR120WallModuleAddressEnum thirteen= new BTR120WallModuleAddressEnum(THIRTEEN);
    public static final BTR120WallModuleAddressEnum fourteen = new BTR120WallModuleAddressEnum(FOURTEEN);
    public static final BTR120WallModuleAddressEnum fifteen= new BTR120WallModuleAddressEnum(FIFTEEN);
    // Like the other fifteen, this instance is built with the ordinal paired with its tag in the
    // annotation, here -1.
    public static final BTR120WallModuleAddressEnum unassigned = new BTR120WallModuleAddressEnum(UNASSIGNED);
    // DEFAULT is address one rather than unassigned, so a value left at its default already
    // carries a real address.
    public static final BTR120WallModuleAddressEnum DEFAULT = one;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR120WallModuleAddressEnum make(int ordinal) {
        // For example, make(7) returns seven and make(-1) returns unassigned, while 0 and 16 match
        // no value in this range.
        return (BTR120WallModuleAddressEnum)BTR120WallModuleAddressEnum.one.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR120WallModuleAddressEnum make(String tag) {
        // Tags are spelled-out words, so make("fifteen") returns ordinal 15, but the digit string
        // "15" matches no tag.
        return (BTR120WallModuleAddressEnum)BTR120WallModuleAddressEnum.one.getRange().get(tag);
    }

    private BTR120WallModuleAddressEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    // TYPE is set after all sixteen instances are constructed, following textual static
    // initialization order.
    public static final Type TYPE = Sys.loadType(BTR120WallModuleAddressEnum.class);
}
