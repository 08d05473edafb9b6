package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The entries have no explicit ordinals. The constants assume they number from 0 in order: noFan 0
 * through fiveState 3.
 */
@NiagaraType(

)
@NiagaraEnum
  (
 range = 
 {
         @Range("noFan"),
         @Range("twoState"),
         @Range("threeState"),
         @Range("fiveState")
         }
        
 )
 
public final class BFanTypeEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BFanTypeEnum(int ordinal)
  {
    // The constructor is private in a final class, so the four constants are the only instances.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 
     
  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  NO_FAN = 0;
  // Ordinals 1 to 3 equal those of the same tags in BFanStateEnum, so keep the two in step.
  public static final int  TWO_STATE = 1;
  
  public static final int  THREE_STATE= 2;
  
  public static final int FIVE_STATE= 3;
  
  public static final BFanTypeEnum noFan = new BFanTypeEnum(NO_FAN);
  
  public static final BFanTypeEnum twoState = new BFanTypeEnum(TWO_STATE);
  
  public static final BFanTypeEnum threeState = new BFanTypeEnum(THREE_STATE);
  
  public static final BFanTypeEnum fiveState = new BFanTypeEnum(FIVE_STATE);
  
  // The annotation names no default. DEFAULT is noFan, ordinal 0.
  public static final BFanTypeEnum DEFAULT = noFan;

  
  /** Return the strongly typed <code>BFanTypeEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BFanTypeEnum make(int ordinal)
  {
    // Only 0 to 3 map to a constant.
    return (BFanTypeEnum)noFan.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BFanTypeEnum make(String tag)
  {
    return (BFanTypeEnum)noFan.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BFanTypeEnum */
  public static final Type TYPE = Sys.loadType(BFanTypeEnum.class);

}
