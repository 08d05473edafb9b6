package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals run from 1 to 6 with no 0, so ordinal 0 is not off.
 */
@NiagaraType
@NiagaraEnum
  (
 range = 
 {
         @Range(value = "off", ordinal = 1),
         @Range(value = "on", ordinal = 2),
         @Range( value = "auto", ordinal = 3),
        @Range(value = "low", ordinal = 4),
        @Range(value = "medium", ordinal = 5),
        @Range(value = "high", ordinal = 6)
         }
        
 
 )

/**
 * An enumeration of the supported levels for Default Fan State
 * 
 *
 */

public final class BDefaultFanStateEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BDefaultFanStateEnum(int ordinal)
  {
    // The constructor is private in a final class, so the six constants are the only instances and
    // == is enough.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
   
  public static final int  OFF = 1;
  // Each value must equal the ordinal of the same tag in the annotation.
  public static final int  ON = 2;
  public static final int  AUTO = 3;
  public static final int  LOW = 4;
  public static final int  MEDIUM = 5;
  public static final int  HIGH = 6;
  
   
  public static final BDefaultFanStateEnum off = new BDefaultFanStateEnum(OFF);
  
  public static final BDefaultFanStateEnum on = new BDefaultFanStateEnum(ON);
  
  public static final BDefaultFanStateEnum auto = new BDefaultFanStateEnum(AUTO);
  
  
  public static final BDefaultFanStateEnum low = new BDefaultFanStateEnum(LOW);
  
  
  public static final BDefaultFanStateEnum medium = new BDefaultFanStateEnum(MEDIUM);
  
  
  public static final BDefaultFanStateEnum high = new BDefaultFanStateEnum(HIGH);
  
  
   // The annotation gives no defaultValue. DEFAULT is the lowest ordinal, 1.
   public static final BDefaultFanStateEnum DEFAULT = off;
  
  /** Return the strongly typed <code>BDefaultFanStateEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BDefaultFanStateEnum make(int ordinal)
  {
    return (BDefaultFanStateEnum)off.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BDefaultFanStateEnum make(String tag)
  {
    // Tags are the lower-case names declared, "off" through "high", not the upper-case constant
    // names.
    return (BDefaultFanStateEnum)off.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BDefaultFanStateEnum */
  public static final Type TYPE = Sys.loadType(BDefaultFanStateEnum.class);

 
}
