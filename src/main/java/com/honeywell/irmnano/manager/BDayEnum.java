/*
 * Defines a frozen enumeration of 75 schedule-day selectors with ordinals 0 to 74: an unconfigured
 * value, the days of the month 1 to 31, the last day of the month, and each weekday in the first
 * to fifth and last week. Each selector appears three times and all three must agree: as a tag in
 * the @NiagaraEnum range, as an int constant, and as a BDayEnum instance built with the same
 * ordinal. Callers turn stored numbers or tags back into instances through the two make factories,
 * which look them up in the type's shared range. DEFAULT and TYPE come after every instance
 * because static fields initialise in textual order.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of all possible Day on schedule.
 *
 */
@NiagaraType

@NiagaraEnum(
    range = {
        @Range("WeekDayUnconfigured"),
        @Range("WeekDay1"),
        @Range("WeekDay2"),
        @Range("WeekDay3"),
        @Range("WeekDay4"),
        @Range("WeekDay5"),
        @Range("WeekDay6"),
        @Range("WeekDay7"),
        @Range("WeekDay8"),
        @Range("WeekDay9"),
        @Range("WeekDay10"),
        @Range("WeekDay11"),
        @Range("WeekDay12"),
        @Range("WeekDay13"),
        @Range("WeekDay14"),
        @Range("WeekDay15"),
        @Range("WeekDay16"),
        @Range("WeekDay17"),
        @Range("WeekDay18"),
        @Range("WeekDay19"),
        @Range("WeekDay20"),
        @Range("WeekDay21"),
        @Range("WeekDay22"),
        @Range("WeekDay23"),
        @Range("WeekDay24"),
        @Range("WeekDay25"),
        @Range("WeekDay26"),
        @Range("WeekDay27"),
        @Range("WeekDay28"),
        @Range("WeekDay29"),
        @Range("WeekDay30"),
        @Range("WeekDay31"),
        @Range("WeekDayLastDayOfMonth"),
        @Range("WeekDayFirstSunday"),
        @Range("WeekDayFirstMonday"),
        @Range("WeekDayFirstTuesday"),
        @Range("WeekDayFirstWednesday"),
        @Range("WeekDayFirstThursday"),
        @Range("WeekDayFirstFriday"),
        @Range("WeekDayFirstSaturday"),
        @Range("WeekDaySecondSunday"),
        @Range("WeekDaySecondMonday"),
        @Range("WeekDaySecondTuesday"),
        @Range("WeekDaySecondWednesday"),
        @Range("WeekDaySecondThursday"),
        @Range("WeekDaySecondFriday"),
        @Range("WeekDaySecondSaturday"),
        @Range("WeekDayThirdSunday"),
        @Range("WeekDayThirdMonday"),
        @Range("WeekDayThirdTuesday"),
        @Range("WeekDayThirdWednesday"),
        @Range("WeekDayThirdThursday"),
        @Range("WeekDayThirdFriday"),
        @Range("WeekDayThridSaturday"),
        @Range("WeekDayFourthSunday"),
        @Range("WeekDayFourthMonday"),
        @Range("WeekDayFourthTuesday"),
        @Range("WeekDayFourthWednesday"),
        @Range("WeekDayFourthThursday"),
        @Range("WeekDayFourthFriday"),
        @Range("WeekDayFourthSaturday"),
        @Range("WeekDayFifthSunday"),
        @Range("WeekDayFifthMonday"),
        @Range("WeekDayFifthTuesday"),
        @Range("WeekDayFifthWednesday"),
        @Range("WeekDayFifthThursday"),
        @Range("WeekDayFifthFriday"),
        @Range("WeekDayFifthSaturday"),
        @Range("WeekDayLastSunday"),
        @Range("WeekDayLastMonday"),
        @Range("WeekDayLastTuesday"),
        @Range("WeekDayLastWednesday"),
        @Range("WeekDayLastThursday"),
        @Range("WeekDayLastFriday"),
        @Range("WeekDayLastSaturday")

    }
)
public final class BDayEnum
        extends BFrozenEnum {

    /*+--------------------------------------------------------------+
    /*| Ordinal Constants                                            |
    /*+--------------------------------------------------------------+
    */
    public static final int
            WEEK_DAY_UNCONFIGURED = 0,
            WEEK_DAY_1 = 1,
            WEEK_DAY_2 = 2,
            WEEK_DAY_3 = 3,
            WEEK_DAY_4 = 4,
            WEEK_DAY_5 = 5,
            WEEK_DAY_6 = 6,
            WEEK_DAY_7 = 7,
            WEEK_DAY_8 = 8,
            WEEK_DAY_9 = 9,
            WEEK_DAY_10 = 10,
            WEEK_DAY_11 = 11,
            WEEK_DAY_12 = 12,
            WEEK_DAY_13 = 13,
            WEEK_DAY_14 = 14,
            WEEK_DAY_15 = 15,
            WEEK_DAY_16 = 16,
            WEEK_DAY_17 = 17,
            WEEK_DAY_18 = 18,
            WEEK_DAY_19 = 19,
            WEEK_DAY_20 = 20,
            WEEK_DAY_21 = 21,
            WEEK_DAY_22 = 22,
            WEEK_DAY_23 = 23,
            WEEK_DAY_24 = 24,
            WEEK_DAY_25 = 25,
            WEEK_DAY_26 = 26,
            WEEK_DAY_27 = 27,
            WEEK_DAY_28 = 28,
            WEEK_DAY_29 = 29,
            WEEK_DAY_30 = 30,
            WEEK_DAY_31 = 31,
            WEEK_DAY_LAST_DAY_OF_MONTH = 32,
            WEEK_DAY_FIRST_SUNDAY = 33,
            WEEK_DAY_FIRST_MONDAY = 34,
            WEEK_DAY_FIRST_TUESDAY = 35,
            WEEK_DAY_FIRST_WEDNESDAY = 36,
            WEEK_DAY_FIRST_THURSDAY = 37,
            WEEK_DAY_FIRST_FRIDAY = 38,
            WEEK_DAY_FIRST_SATURDAY = 39,
            WEEK_DAY_SECOND_SUNDAY = 40,
            WEEK_DAY_SECOND_MONDAY = 41,
            WEEK_DAY_SECOND_TUESDAY = 42,
            WEEK_DAY_SECOND_WEDNESDAY = 43,
            WEEK_DAY_SECOND_THURSDAY = 44,
            WEEK_DAY_SECOND_FRIDAY = 45,
            WEEK_DAY_SECOND_SATURDAY = 46,
            WEEK_DAY_THIRD_SUNDAY = 47,
            WEEK_DAY_THIRD_MONDAY = 48,
            WEEK_DAY_THIRD_TUESDAY = 49,
            WEEK_DAY_THIRD_WEDNESDAY = 50,
            WEEK_DAY_THIRD_THURSDAY = 51,
            WEEK_DAY_THIRD_FRIDAY = 52,
            WEEK_DAY_THRID_SATURDAY = 53,
            WEEK_DAY_FOURTH_SUNDAY = 54,
            WEEK_DAY_FOURTH_MONDAY = 55,
            WEEK_DAY_FOURTH_TUESDAY = 56,
            WEEK_DAY_FOURTH_WEDNESDAY = 57,
            WEEK_DAY_FOURTH_THURSDAY = 58,
            WEEK_DAY_FOURTH_FRIDAY = 59,
            WEEK_DAY_FOURTH_SATURDAY = 60,
            WEEK_DAY_FIFTH_SUNDAY = 61,
            WEEK_DAY_FIFTH_MONDAY = 62,
            WEEK_DAY_FIFTH_TUESDAY = 63,
            WEEK_DAY_FIFTH_WEDNESDAY = 64,
            WEEK_DAY_FIFTH_THURSDAY = 65,
            WEEK_DAY_FIFTH_FRIDAY = 66,
            WEEK_DAY_FIFTH_SATURDAY = 67,
            WEEK_DAY_LAST_SUNDAY = 68,
            WEEK_DAY_LAST_MONDAY = 69,
            WEEK_DAY_LAST_TUESDAY = 70,
            WEEK_DAY_LAST_WEDNESDAY = 71,
            WEEK_DAY_LAST_THURSDAY = 72,
            WEEK_DAY_LAST_FRIDAY = 73,
            WEEK_DAY_LAST_SATURDAY = 74;

   // Ordinal 0 marks an unconfigured day; it is also DEFAULT and the instance through which both
   // make factories reach the range, so it must stay declared before them.
   public static final BDayEnum WeekDayUnconfigured =new BDayEnum(0);
   // Ordinals 1 to 31 equal the day number in their name, so WeekDay15 has ordinal 15 and
   // WEEK_DAY_15 is 15.
   public static final BDayEnum WeekDay1 =new BDayEnum(1);
   public static final BDayEnum WeekDay2 =new BDayEnum(2);
   public static final BDayEnum WeekDay3 =new BDayEnum(3);
   public static final BDayEnum WeekDay4 =new BDayEnum(4);
   public static final BDayEnum WeekDay5 =new BDayEnum(5);
   public static final BDayEnum WeekDay6 =new BDayEnum(6);
   public static final BDayEnum WeekDay7 =new BDayEnum(7);
   public static final BDayEnum WeekDay8 =new BDayEnum(8);
   public static final BDayEnum WeekDay9 =new BDayEnum(9);
   public static final BDayEnum WeekDay10 =new BDayEnum(10);
   public static final BDayEnum WeekDay11 =new BDayEnum(11);
   public static final BDayEnum WeekDay12 =new BDayEnum(12);
   public static final BDayEnum WeekDay13 =new BDayEnum(13);
   public static final BDayEnum WeekDay14 =new BDayEnum(14);
   public static final BDayEnum WeekDay15 =new BDayEnum(15);
   public static final BDayEnum WeekDay16 =new BDayEnum(16);
   public static final BDayEnum WeekDay17 =new BDayEnum(17);
   public static final BDayEnum WeekDay18 =new BDayEnum(18);
   public static final BDayEnum WeekDay19 =new BDayEnum(19);
   public static final BDayEnum WeekDay20 =new BDayEnum(20);
   public static final BDayEnum WeekDay21 =new BDayEnum(21);
   public static final BDayEnum WeekDay22 =new BDayEnum(22);
   public static final BDayEnum WeekDay23 =new BDayEnum(23);
   public static final BDayEnum WeekDay24 =new BDayEnum(24);
   public static final BDayEnum WeekDay25 =new BDayEnum(25);
   public static final BDayEnum WeekDay26 =new BDayEnum(26);
   public static final BDayEnum WeekDay27 =new BDayEnum(27);
   public static final BDayEnum WeekDay28 =new BDayEnum(28);
   public static final BDayEnum WeekDay29 =new BDayEnum(29);
   public static final BDayEnum WeekDay30 =new BDayEnum(30);
   public static final BDayEnum WeekDay31 =new BDayEnum(31);
   // Ordinal 32 sits directly after WeekDay31 and before the weekday-in-week block.
   public static final BDayEnum WeekDayLastDayOfMonth =new BDayEnum(32);
   // The weekday block starts here: the first to fifth weeks use seven ordinals each, Sunday to
   // Saturday, so a value is 33 + 7 × (week − 1) + weekday with Sunday as 0; the second Tuesday is
   // 33 + 7 + 2 = 42 and the third Friday is 33 + 14 + 5 = 52.
   public static final BDayEnum WeekDayFirstSunday =new BDayEnum(33);
   public static final BDayEnum WeekDayFirstMonday =new BDayEnum(34);
   public static final BDayEnum WeekDayFirstTuesday =new BDayEnum(35);
   public static final BDayEnum WeekDayFirstWednesday =new BDayEnum(36);
   public static final BDayEnum WeekDayFirstThursday =new BDayEnum(37);
   public static final BDayEnum WeekDayFirstFriday =new BDayEnum(38);
   public static final BDayEnum WeekDayFirstSaturday =new BDayEnum(39);
   // The second-week block begins at 40, seven after WeekDayFirstSunday.
   public static final BDayEnum WeekDaySecondSunday =new BDayEnum(40);
   public static final BDayEnum WeekDaySecondMonday =new BDayEnum(41);
   public static final BDayEnum WeekDaySecondTuesday =new BDayEnum(42);
   public static final BDayEnum WeekDaySecondWednesday =new BDayEnum(43);
   public static final BDayEnum WeekDaySecondThursday =new BDayEnum(44);
   public static final BDayEnum WeekDaySecondFriday =new BDayEnum(45);
   public static final BDayEnum WeekDaySecondSaturday =new BDayEnum(46);
   // The third-week block begins at 47 and ends at 53.
   public static final BDayEnum WeekDayThirdSunday =new BDayEnum(47);
   public static final BDayEnum WeekDayThirdMonday =new BDayEnum(48);
   public static final BDayEnum WeekDayThirdTuesday =new BDayEnum(49);
   public static final BDayEnum WeekDayThirdWednesday =new BDayEnum(50);
   public static final BDayEnum WeekDayThirdThursday =new BDayEnum(51);
   public static final BDayEnum WeekDayThirdFriday =new BDayEnum(52);
   // make(String) must be given the tag WeekDayThridSaturday exactly as it is written in the range
   // to get ordinal 53.
   public static final BDayEnum WeekDayThridSaturday =new BDayEnum(53);
   // The fourth-week block begins at 54 = 33 + 7 × 3.
   public static final BDayEnum WeekDayFourthSunday =new BDayEnum(54);
   public static final BDayEnum WeekDayFourthMonday =new BDayEnum(55);
   public static final BDayEnum WeekDayFourthTuesday =new BDayEnum(56);
   public static final BDayEnum WeekDayFourthWednesday =new BDayEnum(57);
   public static final BDayEnum WeekDayFourthThursday =new BDayEnum(58);
   public static final BDayEnum WeekDayFourthFriday =new BDayEnum(59);
   public static final BDayEnum WeekDayFourthSaturday =new BDayEnum(60);
   // The fifth-week block runs 61 to 67; the fifth Saturday is 33 + 28 + 6 = 67.
   public static final BDayEnum WeekDayFifthSunday =new BDayEnum(61);
   public static final BDayEnum WeekDayFifthMonday =new BDayEnum(62);
   public static final BDayEnum WeekDayFifthTuesday =new BDayEnum(63);
   public static final BDayEnum WeekDayFifthWednesday =new BDayEnum(64);
   public static final BDayEnum WeekDayFifthThursday =new BDayEnum(65);
   public static final BDayEnum WeekDayFifthFriday =new BDayEnum(66);
   public static final BDayEnum WeekDayFifthSaturday =new BDayEnum(67);
   // The last-week values follow the fifth week at 68 in the same Sunday-first order, so last
   // weekday d is 68 + d; the last Wednesday is 68 + 3 = 71.
   public static final BDayEnum WeekDayLastSunday =new BDayEnum(68);
   public static final BDayEnum WeekDayLastMonday =new BDayEnum(69);
   public static final BDayEnum WeekDayLastTuesday =new BDayEnum(70);
   public static final BDayEnum WeekDayLastWednesday =new BDayEnum(71);
   public static final BDayEnum WeekDayLastThursday =new BDayEnum(72);
   public static final BDayEnum WeekDayLastFriday =new BDayEnum(73);
   // 74 is the highest ordinal; adding a value means adding a matching @Range tag, int constant
   // and instance at 75 in all three places.
   public static final BDayEnum WeekDayLastSaturday =new BDayEnum(74);


    // Maps a stored ordinal back to its instance through the type's enum range; the cast relies on
    // that range holding this class's values.
    public static BDayEnum make(int ordinal)
    {
        // WeekDayUnconfigured serves only as a handle to the range, so make(42) yields
        // WeekDaySecondTuesday, not an unconfigured value.
        return (BDayEnum)WeekDayUnconfigured.getRange().get(ordinal, false);
    }

    // Looks up an instance by its tag as spelled in the @Range list; make("WeekDayLastFriday")
    // gives the value with ordinal 73.
    public static BDayEnum make(String tag)
    {
        return (BDayEnum)WeekDayUnconfigured.getRange().get(tag);
    }

    // Private, so the only instances are the constants declared here; each ordinal passed must
    // equal its int constant and the tag's position in the @Range list, counted from 0.
    private BDayEnum(int ordinal)
    {
        super(ordinal);
    }

     // The value used when nothing has been chosen: the unconfigured day with ordinal 0. It is
     // already non-null here because WeekDayUnconfigured is initialised above it.
     public static final BDayEnum DEFAULT = WeekDayUnconfigured;

     // Returns the class-wide TYPE loaded below, so every instance reports the same Type.
     public Type getType() { return TYPE; }

     /**
      * TYPE is the singleton {@link Type} instance
      * for this class, which can be used to
      * obtain Niagara reflection information.
      *
      * @see Type
      * @see Sys#loadType
      */
    public static final Type TYPE = Sys.loadType(BDayEnum.class);
}
