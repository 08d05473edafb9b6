package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enumeration of the supported option types for home screen configuration.
 * 
 *
 */
@NiagaraType
@NiagaraEnum
(
 range = 
 {
         @Range("multipleParameter"),
         @Range( value ="singleParameter")
         }
 )
public final class BHomeScreenOptionTypeEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BHomeScreenOptionTypeEnum(int ordinal)
  {
    // The constructor is private in a final class, so the two constants are the only instances.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 
  // Constants  ////////////////////////////////////////////////////////////

  public static final int  MULTIPLE_PARAMETER = 0;
  // The entries have no explicit ordinals. These values assume they number from 0 in the order
  // listed, so reordering the annotation entries changes what each int means.
  public static final int  SINGLE_PARAMETER = 1;
  
  
  public static final BHomeScreenOptionTypeEnum multipleParameter = new BHomeScreenOptionTypeEnum(MULTIPLE_PARAMETER);
  
  public static final BHomeScreenOptionTypeEnum singleParameter = new BHomeScreenOptionTypeEnum(SINGLE_PARAMETER);
  
  // The annotation names no default. DEFAULT is the ordinal 0 value.
  public static final BHomeScreenOptionTypeEnum DEFAULT = multipleParameter;
  
  /** Return the strongly typed <code>BHomeScreenOptionTypeEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BHomeScreenOptionTypeEnum make(int ordinal)
  {
    // Only 0 and 1 map to a constant.
    return (BHomeScreenOptionTypeEnum)multipleParameter.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BHomeScreenOptionTypeEnum make(String tag)
  {
    return (BHomeScreenOptionTypeEnum)multipleParameter.getRange().get(tag);
  }
  
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BHomeScreenOptionTypeEnum */
  public static final Type TYPE = Sys.loadType(BHomeScreenOptionTypeEnum.class);
  

}
