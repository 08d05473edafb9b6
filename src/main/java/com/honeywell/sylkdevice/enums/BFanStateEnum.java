package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enumeration of the supported fan states, which are:
 * <UL>
 * <LI>twoState
 * <LI>threeState
 * <LI>fiveState
 * </UL>
 * 
 */
@NiagaraType(

)

@NiagaraEnum
  (
 range = 
 {
         @Range(value = "twoState", ordinal = 1),
         @Range(value = "threeState", ordinal = 2),
         @Range(value = "fiveState", ordinal = 3)
      }
)
 
public final class BFanStateEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BFanStateEnum(int ordinal)
  {
    // The constructor is private in a final class, so the three constants are the only instances.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 
     
  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  TWO_STATE = 1;
  
  // These ordinals equal those of the same tags in BFanTypeEnum. An ordinal from one therefore
  // names the same tag in the other, except 0, which only BFanTypeEnum has.
  public static final int  THREE_STATE= 2;
  
  public static final int FIVE_STATE= 3;
  
  public static final BFanStateEnum twoState = new BFanStateEnum(TWO_STATE);
  
  public static final BFanStateEnum threeState = new BFanStateEnum(THREE_STATE);
  
  public static final BFanStateEnum fiveState = new BFanStateEnum(FIVE_STATE);
  
 
  // The annotation gives no defaultValue. DEFAULT is the lowest ordinal, 1.
  public static final BFanStateEnum DEFAULT = twoState;

  
  /** Return the strongly typed <code>BFanStateEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BFanStateEnum make(int ordinal)
  {
    // Ordinal 0 is outside this range.
    return (BFanStateEnum)twoState.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BFanStateEnum make(String tag)
  {
    return (BFanStateEnum)twoState.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BFanStateEnum */
  public static final Type TYPE = Sys.loadType(BFanStateEnum.class);

}
