/*
 * Defines a two-value frozen Niagara enum whose tags and ordinals are set in the annotation and
 * mirrored by int constants and shared static instances. The make factories look values up through
 * the range.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Tvoc Units Values:
 * <p>
 * 0 Parts per Billion
 * 1 Micro Gram per Cubic Metre
 */
@NiagaraType
@NiagaraEnum
  (
    range = {
    @Range(ordinal = 0, value = "partsPerBillion"), 
    @Range(ordinal = 1, value = "microGramPerCubicMeter"),
  },
  defaultValue = "partsPerBillion"
)

public final class BTVOCUnitsEnum
  extends BFrozenEnum
{
  // These constants must match the ordinals in the annotation, since code compares them with
  // getOrdinal().
  public static final int PARTS_PER_BILLION               = 0;
  public static final int MICRO_GRAM_PER_CUBIC_METER      = 1;

  public static final BTVOCUnitsEnum partsPerBillion               = new BTVOCUnitsEnum(PARTS_PER_BILLION);
  public static final BTVOCUnitsEnum microGramPerCubicMeter        = new BTVOCUnitsEnum(MICRO_GRAM_PER_CUBIC_METER);

  // DEFAULT repeats the annotation's defaultValue, and both name partsPerBillion, so change them
  // together.
  public static final BTVOCUnitsEnum DEFAULT = partsPerBillion;

  // Uses the type's shared range, so make(1) returns the microGramPerCubicMeter instance itself.
  public static BTVOCUnitsEnum make(int ordinal)
  {
    return (BTVOCUnitsEnum) partsPerBillion.getRange().get(ordinal, false);
  }

  // Takes the range tag, as in make("partsPerBillion"), not the upper-case constant name.
  public static BTVOCUnitsEnum make(String tag)
  {
    return (BTVOCUnitsEnum) partsPerBillion.getRange().get(tag);
  }

  private BTVOCUnitsEnum(int ordinal)
  {
    super(ordinal);
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTVOCUnitsEnum.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
