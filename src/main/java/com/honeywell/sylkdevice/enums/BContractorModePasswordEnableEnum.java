/*
 * Defines a two-value Niagara frozen enum telling whether a password is needed: PasswordNotNeeded
 * at ordinal 0 and PasswordNeeded at ordinal 1. The annotation entries carry no explicit ordinal,
 * so the int constants below give them 0 and 1 in the listed order. The make methods map an
 * ordinal or a tag back to one of the two instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum
  (
 range = 
 {
         @Range("PasswordNotNeeded"),
         @Range("PasswordNeeded")
         }
        
 )
public final class BContractorModePasswordEnableEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BContractorModePasswordEnableEnum(int ordinal)
  {
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  PASSWORD_NOT_NEEDED = 0;
  public static final int  PASSWORD_NEEDED = 1;

  // Ordinal 0; both make methods read the range through this instance.
  public static final BContractorModePasswordEnableEnum PasswordNotNeeded = new BContractorModePasswordEnableEnum(PASSWORD_NOT_NEEDED);
  
  public static final BContractorModePasswordEnableEnum PasswordNeeded = new BContractorModePasswordEnableEnum(PASSWORD_NEEDED);
  
  // The annotation sets no defaultValue, so this field alone picks ordinal 0 as the default.
  public static final BContractorModePasswordEnableEnum DEFAULT = PasswordNotNeeded;
  
 
  /** Return the strongly typed <code>BContractorModePasswordEnableEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BContractorModePasswordEnableEnum make(int ordinal)
  {
    // make(1) returns PasswordNeeded, and make(0) returns the same instance as DEFAULT.
    return (BContractorModePasswordEnableEnum)PasswordNotNeeded.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BContractorModePasswordEnableEnum make(String tag)
  {
    // The tag is compared as written in the annotation, so make("PasswordNeeded") returns the
    // ordinal 1 instance.
    return (BContractorModePasswordEnableEnum)PasswordNotNeeded.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BContractorModePasswordEnableEnum.class);

}
