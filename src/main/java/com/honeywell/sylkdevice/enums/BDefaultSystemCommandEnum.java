package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals run from 1 to 5 with no 0. Tags mix lower case ("off") with "EmergencyHeat".
 */
@NiagaraType
@NiagaraEnum
  (
 range = 
 {
         @Range(value = "off", ordinal = 1),
         @Range(value = "auto", ordinal = 2),
         @Range( value = "heat", ordinal = 3),
        @Range(value = "cool", ordinal = 4),
        @Range(value = "EmergencyHeat", ordinal = 5)
         }
        
 
 )

/**
 * An enumeration of the supported levels for Default System Command
 * 
 *
 */

public final class BDefaultSystemCommandEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BDefaultSystemCommandEnum(int ordinal)
  {
    // The constructor is private in a final class, so the five constants are the only instances.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
   
  public static final int  OFF = 1;
  // Each value must equal the ordinal of the same tag in the annotation.
  public static final int  AUTO = 2;
  public static final int  HEAT = 3;
  public static final int  COOL = 4;
  public static final int  EMERGENCY_HEAT = 5;
  
   
  public static final BDefaultSystemCommandEnum off = new BDefaultSystemCommandEnum(OFF);
  
  public static final BDefaultSystemCommandEnum auto = new BDefaultSystemCommandEnum(AUTO);
  
  public static final BDefaultSystemCommandEnum heat = new BDefaultSystemCommandEnum(HEAT);
  
  
  public static final BDefaultSystemCommandEnum cool = new BDefaultSystemCommandEnum(COOL);
  
  
  public static final BDefaultSystemCommandEnum EmergencyHeat = new BDefaultSystemCommandEnum(EMERGENCY_HEAT);
  
   // The annotation gives no defaultValue. DEFAULT is off, ordinal 1.
   public static final BDefaultSystemCommandEnum DEFAULT = off;
  
  /** Return the strongly typed <code>BDefaultSystemCommandEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BDefaultSystemCommandEnum make(int ordinal)
  {
    return (BDefaultSystemCommandEnum)off.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BDefaultSystemCommandEnum make(String tag)
  {
    // The tag must be spelled as declared, for example "EmergencyHeat", not "EMERGENCY_HEAT".
    return (BDefaultSystemCommandEnum)off.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BDefaultSystemCommandEnum */
  public static final Type TYPE = Sys.loadType(BDefaultSystemCommandEnum.class);

 
}
