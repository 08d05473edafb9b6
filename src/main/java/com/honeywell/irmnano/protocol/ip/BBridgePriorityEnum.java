/*
 * Defines a frozen Niagara enum of sixteen bridge priority values whose ordinals run from 0 to
 * 61440 in steps of 4096, with each tag spelling out its ordinal. The @NiagaraEnum range, the int
 * constants and the static instances list the same sixteen ordinals and must be kept in step.
 * Callers get instances through the two make methods, which look them up in the enum range by
 * ordinal or by tag. The value fourNineOneFiveTwo (49152) is both the range default and DEFAULT.
 */
package com.honeywell.irmnano.protocol.ip;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class for BridgePriority set for the modules
 *
 */

@NiagaraType
@NiagaraEnum(
		  range = {
				  @Range(value = "zero", ordinal = 0),
				  @Range(value = "fourZeroNineSix", ordinal = 4096),
				  @Range(value = "eightOneNineTwo", ordinal = 8192),
				  @Range(value = "oneTwoTwoEightEight", ordinal = 12288),
				  @Range(value = "oneSixThreeEightFour", ordinal = 16384),
				  @Range(value = "twoZeroFourEightZero", ordinal = 20480),
				  @Range(value = "twoFourFiveSevenSix", ordinal = 24576),
				  @Range(value = "twoEightSixSevenTwo", ordinal = 28672),
				  @Range(value = "threeTwoSevenSixEight", ordinal = 32768),
				  @Range(value = "threeSixEightSixFour", ordinal = 36864),
				  @Range(value = "fourZeroNineSixZero", ordinal = 40960),
				  @Range(value = "fourFiveZeroFiveSix", ordinal = 45056),
				  @Range(value = "fourNineOneFiveTwo", ordinal = 49152),
				  @Range(value = "fiveThreeTwoFourEight", ordinal = 53248),
				  @Range(value = "fiveSevenThreeFourFour", ordinal = 57344),
				  @Range(value = "sixOneFourFourZero", ordinal = 61440)
		  },defaultValue = "fourNineOneFiveTwo"
)

public final class BBridgePriorityEnum extends BFrozenEnum
{
	// Raw ordinals, each one 4096 above the one before it; for example FOUR_ZERO_NINE_SIX_ZERO is
	// 10 * 4096 = 40960. Each must equal the ordinal given for the same tag in the @NiagaraEnum
	// range above.
	public static final int ZERO = 0;
	public static final int FOUR_ZERO_NINE_SIX = 4096;
	public static final int EIGHT_ONE_NINE_TWO = 8192;
	public static final int ONE_TWO_TWO_EIGHT_EIGHT = 12288;
	public static final int ONE_SIX_THREE_EIGHT_FOUR = 16384;
	public static final int TWO_ZERO_FOUR_EIGHT_ZERO = 20480;
	public static final int TWO_FOUR_FIVE_SEVEN_SIX = 24576;
	public static final int TWO_EIGHT_SIX_SEVEN_TWO = 28672;
	public static final int THREE_TWO_SEVEN_SIX_EIGHT = 32768;
	public static final int THREE_SIX_EIGHT_SIX_FOUR = 36864;
	public static final int FOUR_ZERO_NINE_SIX_ZERO = 40960;
	public static final int FOUR_FIVE_ZERO_FIVE_SIX = 45056;
	public static final int FOUR_NINE_ONE_FIVE_TWO = 49152;
	public static final int FIVE_THREE_TWO_FOUR_EIGHT = 53248;
	public static final int FIVE_SEVEN_THREE_FOUR_FOUR = 57344;
	public static final int SIX_ONE_FOUR_FOUR_ZERO = 61440;
	
	// One shared instance for each ordinal. Because the constructor is private, these sixteen are
	// the only instances, so callers can compare them by reference.
	public static final BBridgePriorityEnum zero = new BBridgePriorityEnum(ZERO);
	public static final BBridgePriorityEnum fourZeroNineSix = new BBridgePriorityEnum(FOUR_ZERO_NINE_SIX);
	public static final BBridgePriorityEnum eightOneNineTwo = new BBridgePriorityEnum(EIGHT_ONE_NINE_TWO);
	public static final BBridgePriorityEnum oneTwoTwoEightEight = new BBridgePriorityEnum(ONE_TWO_TWO_EIGHT_EIGHT);
	public static final BBridgePriorityEnum oneSixThreeEightFour = new BBridgePriorityEnum(ONE_SIX_THREE_EIGHT_FOUR);
	public static final BBridgePriorityEnum twoZeroFourEightZero = new BBridgePriorityEnum(TWO_ZERO_FOUR_EIGHT_ZERO);
	public static final BBridgePriorityEnum twoFourFiveSevenSix = new BBridgePriorityEnum(TWO_FOUR_FIVE_SEVEN_SIX);
	public static final BBridgePriorityEnum twoEightSixSevenTwo = new BBridgePriorityEnum(TWO_EIGHT_SIX_SEVEN_TWO);
	public static final BBridgePriorityEnum threeTwoSevenSixEight = new BBridgePriorityEnum(THREE_TWO_SEVEN_SIX_EIGHT);
	public static final BBridgePriorityEnum threeSixEightSixFour = new BBridgePriorityEnum(THREE_SIX_EIGHT_SIX_FOUR);
	public static final BBridgePriorityEnum fourZeroNineSixZero = new BBridgePriorityEnum(FOUR_ZERO_NINE_SIX_ZERO);
	public static final BBridgePriorityEnum fourFiveZeroFiveSix = new BBridgePriorityEnum(FOUR_FIVE_ZERO_FIVE_SIX);
	public static final BBridgePriorityEnum fourNineOneFiveTwo = new BBridgePriorityEnum(FOUR_NINE_ONE_FIVE_TWO);
	public static final BBridgePriorityEnum fiveThreeTwoFourEight = new BBridgePriorityEnum(FIVE_THREE_TWO_FOUR_EIGHT);
	public static final BBridgePriorityEnum fiveSevenThreeFourFour = new BBridgePriorityEnum(FIVE_SEVEN_THREE_FOUR_FOUR);
	public static final BBridgePriorityEnum sixOneFourFourZero = new BBridgePriorityEnum(SIX_ONE_FOUR_FOUR_ZERO);

  /**
   * Get the priority of the specified ordinal.
   */
  public static BBridgePriorityEnum make(int ordinal)
  {
    // Looks the ordinal up in the enum's range and casts the result to this class; for example
    // make(49152) returns fourNineOneFiveTwo, the same instance as DEFAULT. The zero constant
    // serves only as a handle for reaching the shared range.
    return (BBridgePriorityEnum)zero.getRange().get(ordinal, false);
  }

  /**
   * Get the priority for a string tag.
   */
  public static BBridgePriorityEnum make(String tag)
  {
    // Looks up by tag name instead of by number, so make("eightOneNineTwo") returns the instance
    // whose ordinal is 8192.
    return (BBridgePriorityEnum)zero.getRange().get(tag);
  }

  // Private, so no ordinal outside the declared set can become an instance.
  private BBridgePriorityEnum(int ordinal) { super(ordinal); }

  // Reads fourNineOneFiveTwo, so it has to stay below that declaration; Java does not allow a
  // static initializer to refer forward to a static field.
  public static final BBridgePriorityEnum DEFAULT = fourNineOneFiveTwo;

  /**
   * Get datatype for Enum.
   */
  @Override
  public Type getType() { return TYPE; }
  // Registers this class with the Niagara type system; getType returns this object for every
  // instance.
  public static final Type TYPE = Sys.loadType(BBridgePriorityEnum .class);

}
