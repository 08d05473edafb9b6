/*
 * Defines a fixed set of sixteen port-priority values whose ordinals step by 16, from 0 up to 240,
 * with oneTwoEight (128) as the default. Each tag spells its ordinal digit by digit, so "oneSix"
 * is 16 and "twoFourZero" is 240. The two make methods return the shared constant instances
 * through the enum range, looking them up either by ordinal or by tag.
 */
package com.honeywell.irmnano.protocol.ip;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPortPriority - Port Priority Enumerator
 */
@NiagaraType
@NiagaraEnum(range = {
        @Range(value = "zero", ordinal = 0),
        @Range(value = "oneSix", ordinal = 16),
        @Range(value = "threeTwo", ordinal = 32),
        @Range(value = "fourEight", ordinal = 48),
        @Range(value = "sixFour", ordinal = 64),
        @Range(value = "eightZero", ordinal = 80),
        @Range(value = "nineSix", ordinal = 96),
        @Range(value = "oneOneTwo", ordinal = 112),
        @Range(value = "oneTwoEight", ordinal = 128),
        @Range(value = "oneFourFour", ordinal = 144),
        @Range(value = "oneSixZero", ordinal = 160),
        @Range(value = "oneSevenSix", ordinal = 176),
        @Range(value = "oneNineTwo", ordinal = 192),
        @Range(value = "twoZeroEight", ordinal = 208),
        @Range(value = "twoTwoFour", ordinal = 224),
        @Range(value = "twoFourZero", ordinal = 240)}, defaultValue = "oneTwoEight")
public final class BPortPriorityEnum extends BFrozenEnum {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    public static final int ZERO = 0;
    // Every ordinal is a multiple of 16, so the value at position i in the list is 16 × i. For
    // example, ONE_ONE_TWO is the eighth entry, at i = 7, giving 112.
    public static final int ONE_SIX = 16;
    public static final int THREE_TWO = 32;
    public static final int FOUR_EIGHT = 48;
    public static final int SIX_FOUR = 64;
    public static final int EIGHT_ZERO = 80;
    public static final int NINE_SIX = 96;
    public static final int ONE_ONE_TWO = 112;
    public static final int ONE_TWO_EIGHT = 128;
    public static final int ONE_FOUR_FOUR = 144;
    public static final int ONE_SIX_ZERO = 160;
    public static final int ONE_SEVEN_SIX = 176;
    public static final int ONE_NINE_TWO = 192;
    public static final int TWO_ZERO_EIGHT = 208;
    public static final int TWO_TWO_FOUR = 224;
    public static final int TWO_FOUR_ZERO = 240;

    // These are the only instances, created once here, so values can be compared by reference as
    // well as with equals.
    public static final BPortPriorityEnum zero = new BPortPriorityEnum(ZERO);
    public static final BPortPriorityEnum oneSix = new BPortPriorityEnum(ONE_SIX);
    public static final BPortPriorityEnum threeTwo = new BPortPriorityEnum(THREE_TWO);
    public static final BPortPriorityEnum fourEight = new BPortPriorityEnum(FOUR_EIGHT);
    public static final BPortPriorityEnum sixFour = new BPortPriorityEnum(SIX_FOUR);
    public static final BPortPriorityEnum eightZero = new BPortPriorityEnum(EIGHT_ZERO);
    public static final BPortPriorityEnum nineSix = new BPortPriorityEnum(NINE_SIX);
    public static final BPortPriorityEnum oneOneTwo = new BPortPriorityEnum(ONE_ONE_TWO);
    public static final BPortPriorityEnum oneTwoEight = new BPortPriorityEnum(ONE_TWO_EIGHT);
    public static final BPortPriorityEnum oneFourFour = new BPortPriorityEnum(ONE_FOUR_FOUR);
    public static final BPortPriorityEnum oneSixZero = new BPortPriorityEnum(ONE_SIX_ZERO);
    public static final BPortPriorityEnum oneSevenSix = new BPortPriorityEnum(ONE_SEVEN_SIX);
    public static final BPortPriorityEnum oneNineTwo = new BPortPriorityEnum(ONE_NINE_TWO);
    public static final BPortPriorityEnum twoZeroEight = new BPortPriorityEnum(TWO_ZERO_EIGHT);
    public static final BPortPriorityEnum twoTwoFour = new BPortPriorityEnum(TWO_TWO_FOUR);
    public static final BPortPriorityEnum twoFourZero = new BPortPriorityEnum(TWO_FOUR_ZERO);

    // Looks the ordinal up in the range of the zero constant and casts the result. For example,
    // make(48) returns fourEight, and only the sixteen listed multiples of 16 match an entry.
    public static BPortPriorityEnum make(int ordinal) {
        return (BPortPriorityEnum) zero.getRange().get(ordinal, false);
    }

    // Looks up by tag name rather than ordinal. For example, make("nineSix") returns the constant
    // with ordinal 96.
    public static BPortPriorityEnum make(String tag) {
        return (BPortPriorityEnum) zero.getRange().get(tag);
    }

    // The constructor is private, so no instances exist beyond the sixteen static constants.
    private BPortPriorityEnum(int ordinal) {
        super(ordinal);
    }

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    public static final BPortPriorityEnum DEFAULT = BPortPriorityEnum.oneTwoEight;

    @Override
    public Type getType() {
        return TYPE;
    }

    // The type is loaded once when the class initialises, and getType returns it for every
    // instance.
    public static final Type TYPE = Sys.loadType(BPortPriorityEnum.class);
}
