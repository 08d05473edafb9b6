/*
 * Defines a Niagara frozen enum of four alarm limit enable settings at ordinals 1 to 4, from
 * Disable up to enabling both the high and high-high limits. Int constants give the ordinals and
 * the static instances wrap them. The annotation repeats the same tags and ordinals, so the three
 * must stay in step. The make methods map an ordinal or a tag back to one of these instances.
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
          @Range(value = "Disable", ordinal = 1),
         @Range(value = "HighLimitEnable", ordinal = 2),
         @Range(value = "HighHighLimitEnable", ordinal = 3),
         @Range(value = "HighAndHighHighLimitEnable", ordinal = 4)
         }, 
         
defaultValue = "HighAndHighHighLimitEnable"
 )
public final class BAlarmLimitEnableEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BAlarmLimitEnableEnum(int ordinal)
  {
    // Reached only from the static fields below, so these four instances are the only values.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  DISABLE = 1;
  public static final int  HIGH_LIMIT_ENABLE = 2;
  public static final int  HIGH_HIGH_LIMIT_ENABLE = 3;
  public static final int  HIGH_AND_HIGH_HIGH_LIMIT_ENABLE = 4;

  // Ordinal 1; both make methods read the range through this instance.
  public static final BAlarmLimitEnableEnum Disable = new BAlarmLimitEnableEnum(DISABLE);
  
  public static final BAlarmLimitEnableEnum HighLimitEnable = new BAlarmLimitEnableEnum(HIGH_LIMIT_ENABLE);
  
  public static final BAlarmLimitEnableEnum HighHighLimitEnable = new BAlarmLimitEnableEnum(HIGH_HIGH_LIMIT_ENABLE);
  
  public static final BAlarmLimitEnableEnum HighAndHighHighLimitEnable = new BAlarmLimitEnableEnum(HIGH_AND_HIGH_HIGH_LIMIT_ENABLE);
 
  
  // Ordinal 4, the same value that defaultValue names in the annotation.
  public static final BAlarmLimitEnableEnum DEFAULT = HighAndHighHighLimitEnable;
  
  /** Return the strongly typed <code>BAlarmLimitEnableEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BAlarmLimitEnableEnum make(int ordinal)
  {
    // For example make(2) returns HighLimitEnable; no value is defined at ordinal 0.
    return (BAlarmLimitEnableEnum)Disable.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BAlarmLimitEnableEnum make(String tag)
  {
    // The tag must match the annotation text, so make("HighHighLimitEnable") returns the ordinal 3
    // instance.
    return (BAlarmLimitEnableEnum)Disable.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BAlarmLimitEnableEnum.class);

}
