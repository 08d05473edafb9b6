package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The entries have no explicit ordinals. The constants assume they number from 0 in order:
 * NotDisplay 0, Display 1.
 */
@NiagaraType(


)
@NiagaraEnum
  (
 range = 
 {
         @Range("NotDisplay"),
         @Range("Display")
         }
        
 )
public final class BDisplayOccupancyStatusEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BDisplayOccupancyStatusEnum(int ordinal)
  {
    // The constructor is private in a final class, so the two constants are the only instances.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  NOT_DISPLAY = 0;
  public static final int  DISPLAY = 1;
 
  public static final BDisplayOccupancyStatusEnum NotDisplay = new BDisplayOccupancyStatusEnum(NOT_DISPLAY);
  
  public static final BDisplayOccupancyStatusEnum Display = new BDisplayOccupancyStatusEnum(DISPLAY);
  
  
  // The annotation names no default, so this is set here to the ordinal 0 value.
  public static final BDisplayOccupancyStatusEnum DEFAULT = NotDisplay;
  
 
  /** Return the strongly typed <code>BDisplayOccupancyStatusEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BDisplayOccupancyStatusEnum make(int ordinal)
  {
    // Only 0 and 1 map to a constant.
    return (BDisplayOccupancyStatusEnum)NotDisplay.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BDisplayOccupancyStatusEnum make(String tag)
  {
    return (BDisplayOccupancyStatusEnum)NotDisplay.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BDisplayOccupancyStatusEnum */
  public static final Type TYPE = Sys.loadType(BDisplayOccupancyStatusEnum.class);

}
