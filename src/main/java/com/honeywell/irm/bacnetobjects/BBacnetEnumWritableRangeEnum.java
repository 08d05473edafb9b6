/*
 * Defines a frozen Niagara enum of seventeen fixed states: sixteen numbered ones with ordinals 1
 * to 16, plus nan at ordinal -1. Each constant is created once here through the private
 * constructor. Both make factories resolve an ordinal or a tag against the range held by $31,
 * which every constant shares, so a lookup hands back one of these shared instances. DEFAULT and
 * the annotation's defaultValue both point at $31.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * States of a BACnet multi-state writable: ordinals 1 to 16, tagged with the escaped state number
 * ("$31" is SlotPath.escape("1")) and "nan" = -1, the same range the sibling BBacnetEnumValue writes
 * out for its present and fallback values. Derived from BBacnetEnumWritable (FailDetectFallbackValue
 * default, and RelinquishDefault / FailDetectFixedValue parameters "range=E:honIrmControl:
 * BacnetEnumWritableRangeEnum|default=e:1").
 */
@NiagaraType
@NiagaraEnum(range = {
        @Range(value = "$31", ordinal = 1),
        @Range(value = "$32", ordinal = 2),
        @Range(value = "$33", ordinal = 3),
        @Range(value = "$34", ordinal = 4),
        @Range(value = "$35", ordinal = 5),
        @Range(value = "$36", ordinal = 6),
        @Range(value = "$37", ordinal = 7),
        @Range(value = "$38", ordinal = 8),
        @Range(value = "$39", ordinal = 9),
        @Range(value = "$310", ordinal = 10),
        @Range(value = "$311", ordinal = 11),
        @Range(value = "$312", ordinal = 12),
        @Range(value = "$313", ordinal = 13),
        @Range(value = "$314", ordinal = 14),
        @Range(value = "$315", ordinal = 15),
        @Range(value = "$316", ordinal = 16),
        @Range(value = "nan", ordinal = -1) }, defaultValue = "$31")
public final class BBacnetEnumWritableRangeEnum extends BFrozenEnum {

  // Ordinal 1 is the first of sixteen consecutive states. Each field's ordinal must match the
  // ordinal of its @Range entry in the annotation above.
  public static final BBacnetEnumWritableRangeEnum $31 = new BBacnetEnumWritableRangeEnum(1);
  public static final BBacnetEnumWritableRangeEnum $32 = new BBacnetEnumWritableRangeEnum(2);
  public static final BBacnetEnumWritableRangeEnum $33 = new BBacnetEnumWritableRangeEnum(3);
  public static final BBacnetEnumWritableRangeEnum $34 = new BBacnetEnumWritableRangeEnum(4);
  public static final BBacnetEnumWritableRangeEnum $35 = new BBacnetEnumWritableRangeEnum(5);
  public static final BBacnetEnumWritableRangeEnum $36 = new BBacnetEnumWritableRangeEnum(6);
  public static final BBacnetEnumWritableRangeEnum $37 = new BBacnetEnumWritableRangeEnum(7);
  public static final BBacnetEnumWritableRangeEnum $38 = new BBacnetEnumWritableRangeEnum(8);
  public static final BBacnetEnumWritableRangeEnum $39 = new BBacnetEnumWritableRangeEnum(9);
  public static final BBacnetEnumWritableRangeEnum $310 = new BBacnetEnumWritableRangeEnum(10);
  public static final BBacnetEnumWritableRangeEnum $311 = new BBacnetEnumWritableRangeEnum(11);
  public static final BBacnetEnumWritableRangeEnum $312 = new BBacnetEnumWritableRangeEnum(12);
  public static final BBacnetEnumWritableRangeEnum $313 = new BBacnetEnumWritableRangeEnum(13);
  public static final BBacnetEnumWritableRangeEnum $314 = new BBacnetEnumWritableRangeEnum(14);
  public static final BBacnetEnumWritableRangeEnum $315 = new BBacnetEnumWritableRangeEnum(15);
  public static final BBacnetEnumWritableRangeEnum $316 = new BBacnetEnumWritableRangeEnum(16);
  // This is the only negative ordinal, set apart from the 1 to 16 run, so a test for a numbered
  // state has to treat -1 separately.
  public static final BBacnetEnumWritableRangeEnum nan = new BBacnetEnumWritableRangeEnum(-1);

  // Asks the range of $31, shared by all constants, for the entry with this ordinal and casts it
  // back to this class. For example, make(10) yields $310 and make(-1) yields nan. The false
  // argument requests the range's unchecked lookup.
  public static BBacnetEnumWritableRangeEnum make(int ordinal) {
    return (BBacnetEnumWritableRangeEnum) $31.getRange().get(ordinal, false);
  }

  // Looks a constant up by its tag through the same shared range, so make("$312") gives the
  // ordinal-12 constant.
  public static BBacnetEnumWritableRangeEnum make(String tag) {
    return (BBacnetEnumWritableRangeEnum) $31.getRange().get(tag);
  }

  // The constructor is private, so no instances exist beyond the seventeen constants declared
  // above.
  private BBacnetEnumWritableRangeEnum(int ordinal) {
    super(ordinal);
  }

  // DEFAULT is the same object as $31, matching the annotation's defaultValue. Keep the two in
  // step if the default changes.
  public static final BBacnetEnumWritableRangeEnum DEFAULT = $31;

  public Type getType() {
    return TYPE;
  }

  // Registers the class with the Niagara type system; getType returns this value for every
  // instance.
  public static final Type TYPE = Sys.loadType(BBacnetEnumWritableRangeEnum.class);
}
