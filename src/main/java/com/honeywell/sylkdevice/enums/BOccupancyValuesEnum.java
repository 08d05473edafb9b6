/*
 * Defines a fixed Niagara enum of five occupancy states with ordinals 0 to 4 taken from their
 * order in the annotation. The int constants mirror those ordinals, the static fields hold one
 * shared instance per state, and the make methods map a stored ordinal or tag back to that
 * instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals follow listing order: occupied 0, unoccupied 1, bypass 2, standby 3, occ_null 4. The
 * trailing comma after the last entry is allowed in a Java array initializer.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range(value = "occupied"),
    @Range(value = "unoccupied"),
    @Range(value = "bypass"),
    @Range(value = "standby"),
    @Range(value = "occ_null"),
  }
)

public final class BOccupancyValuesEnum
  extends BFrozenEnum
{

  public static final int OCCUPIED = 0;
  public static final int UNOCCUPIED = 1;
  public static final int BYPASS = 2;
  public static final int STANDBY = 3;
  public static final int OCC_NULL = 4;

  public static final BOccupancyValuesEnum occupied = new BOccupancyValuesEnum(OCCUPIED);
  public static final BOccupancyValuesEnum unoccupied = new BOccupancyValuesEnum(UNOCCUPIED);
  public static final BOccupancyValuesEnum bypass = new BOccupancyValuesEnum(BYPASS);
  public static final BOccupancyValuesEnum standby = new BOccupancyValuesEnum(STANDBY);
  public static final BOccupancyValuesEnum occ_null = new BOccupancyValuesEnum(OCC_NULL);

  // DEFAULT is occupied, ordinal 0, not occ_null.
  public static final BOccupancyValuesEnum DEFAULT = occupied;


  public static BOccupancyValuesEnum make(int ordinal)
  {
    // The range comes from the annotation and is the same for every instance, so occupied is just
    // the entry point; make(4) returns occ_null.
    return (BOccupancyValuesEnum)occupied.getRange().get(ordinal, false);
  }

  public static BOccupancyValuesEnum make(String tag)
  {
    // make("bypass") returns the bypass instance with ordinal 2.
    return (BOccupancyValuesEnum)occupied.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BOccupancyValuesEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOccupancyValuesEnum.class);

}
