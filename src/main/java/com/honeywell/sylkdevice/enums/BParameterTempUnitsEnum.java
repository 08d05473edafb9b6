/*
 * Defines a fixed Niagara enum of two temperature units, fahrenheit at ordinal 0 and celsius at
 * ordinal 1, given by annotation order. The int constants, shared instances and annotation range
 * must stay in step, and the make methods resolve an ordinal or tag to the shared instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Positional ordinals: fahrenheit 0, celsius 1.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range("fahrenheit"),
    @Range("celsius")
    
  }
)

public final class BParameterTempUnitsEnum
  extends BFrozenEnum
{

  public static final int FAHRENHEIT = 0;
  public static final int CELSIUS = 1;


  public static final BParameterTempUnitsEnum fahrenheit = new BParameterTempUnitsEnum(FAHRENHEIT);
  public static final BParameterTempUnitsEnum celsius = new BParameterTempUnitsEnum(CELSIUS);

  // DEFAULT is fahrenheit, ordinal 0.
  public static final BParameterTempUnitsEnum DEFAULT = fahrenheit;


  public static BParameterTempUnitsEnum make(int ordinal)
  {
    // The range is shared by both instances; make(1) returns celsius.
    return (BParameterTempUnitsEnum)fahrenheit.getRange().get(ordinal, false);
  }

  public static BParameterTempUnitsEnum make(String tag)
  {
    // make("celsius") returns the instance with ordinal 1.
    return (BParameterTempUnitsEnum)fahrenheit.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BParameterTempUnitsEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BParameterTempUnitsEnum.class);
}
