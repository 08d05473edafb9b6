/*
 * Defines a fixed Niagara enumeration of eight choices, with tags taken from the @Range list and
 * ordinals running 0 to 7 in list order. The int constants give those ordinals, the static
 * instances are the only objects of the type, and the two make methods map an ordinal or a tag
 * back to one of those shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSENDeltaEnum
 */
@NiagaraType
@NiagaraEnum(range = {
   @Range("point_zero_one"), @Range("point_zero_two"), @Range("point_zero_five"), @Range("point_one"), @Range("point_two"), @Range("point_five"), @Range("zero"), @Range("one")
})
public final class BSENDeltaEnum extends BFrozenEnum
{
   // Each int must equal the position of its tag in the @Range list: point_zero_one is first, so
   // 0, and one is last, so 7.
   public static final int POINT_ZERO_ONE = 0;
   public static final int POINT_ZERO_TWO = 1;
   public static final int POINT_ZERO_FIVE = 2;
   public static final int POINT_ONE = 3;
   public static final int POINT_TWO = 4;
   public static final int POINT_FIVE = 5;
   public static final int ZERO = 6;
   public static final int ONE = 7;

   public static final BSENDeltaEnum point_zero_one = new BSENDeltaEnum(POINT_ZERO_ONE);
   public static final BSENDeltaEnum point_zero_two = new BSENDeltaEnum(POINT_ZERO_TWO);
   public static final BSENDeltaEnum point_zero_five = new BSENDeltaEnum(POINT_ZERO_FIVE);
   public static final BSENDeltaEnum point_one = new BSENDeltaEnum(POINT_ONE);
   public static final BSENDeltaEnum point_two = new BSENDeltaEnum(POINT_TWO);
   public static final BSENDeltaEnum point_five = new BSENDeltaEnum(POINT_FIVE);
   public static final BSENDeltaEnum zero = new BSENDeltaEnum(ZERO);
   public static final BSENDeltaEnum one = new BSENDeltaEnum(ONE);

   public static final BSENDeltaEnum DEFAULT = point_zero_one;

   public static BSENDeltaEnum make(int ordinal)
   {
      // All instances share one range, so any of them could serve for the lookup; the first is
      // used.
      return (BSENDeltaEnum)point_zero_one.getRange().get(ordinal, false);
   }

   public static BSENDeltaEnum make(String tag)
   {
      return (BSENDeltaEnum)point_zero_one.getRange().get(tag);
   }

   private BSENDeltaEnum(int ordinal)
   {
      super(ordinal);
   }

   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BSENDeltaEnum.class);
}
