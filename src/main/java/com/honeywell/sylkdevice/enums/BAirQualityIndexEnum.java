/*
 * Defines a Niagara frozen enum of four air quality index limit settings at ordinals 1 to 4, with
 * no value at 0. Each setting exists as an int ordinal constant and as a singleton instance built
 * from it. The NiagaraEnum annotation repeats the same tags and ordinals, so the three must change
 * together. The two make methods turn a raw ordinal or a tag string back into the matching
 * instance by searching the range of one constant.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enumeration of the supported air quality index limit settings, which are:
 * <UL>
 * <LI>AQIModerateLimitAndUnhealthyLimitDisable
 * <LI>AQIModerateLimitEnable
 * <LI>AQIUnhealthyLimitEnable
 * <LI>AQIModerateAndUnhealthyLimitEnable
 * </UL>
 * 
 */
@NiagaraType
@NiagaraEnum
  (
 range = 
 {
          @Range(value = "AQIModerateLimitAndUnhealthyLimitDisable", ordinal = 1),
         @Range(value = "AQIModerateLimitEnable", ordinal = 2),
         @Range(value = "AQIUnhealthyLimitEnable", ordinal = 3),
         @Range( value = "AQIModerateAndUnhealthyLimitEnable", ordinal = 4)
         }, 
         
defaultValue = "AQIModerateAndUnhealthyLimitEnable"
 )

public final class BAirQualityIndexEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BAirQualityIndexEnum(int ordinal)
  {
    // Called only from the four static fields below, so those four instances are the only values
    // of this type.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  AQIMODERATE_LIMIT_AND_UNHEALTHY_LIMIT_DISABLE = 1;
  public static final int  AQIMODERATE_LIMIT_ENABLE = 2;
  public static final int  AQIUNHEALTHY_LIMIT_ENABLE = 3;
  public static final int  AQIMODERATE_AND_UNHEALTHY_LIMIT_ENABLE = 4;
  
  // Ordinal 1, the lowest value; both make methods read the range through this instance.
  public static final BAirQualityIndexEnum AQIModerateLimitAndUnhealthyLimitDisable = new BAirQualityIndexEnum(AQIMODERATE_LIMIT_AND_UNHEALTHY_LIMIT_DISABLE);
  
  public static final BAirQualityIndexEnum AQIModerateLimitEnable = new BAirQualityIndexEnum(AQIMODERATE_LIMIT_ENABLE);
  
  public static final BAirQualityIndexEnum AQIUnhealthyLimitEnable = new BAirQualityIndexEnum(AQIUNHEALTHY_LIMIT_ENABLE);
  
  public static final BAirQualityIndexEnum AQIModerateAndUnhealthyLimitEnable = new BAirQualityIndexEnum(AQIMODERATE_AND_UNHEALTHY_LIMIT_ENABLE);
  
  // Agrees with defaultValue in the annotation, which names the same setting at ordinal 4.
  public static final BAirQualityIndexEnum DEFAULT = AQIModerateAndUnhealthyLimitEnable;
  

  /** Return the strongly typed <code>BAirQualityIndexEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BAirQualityIndexEnum make(int ordinal)
  {
    // Looks up the instance in the enum's range, so make(3) returns AQIUnhealthyLimitEnable and
    // make(4) returns the same instance as DEFAULT.
    return (BAirQualityIndexEnum)AQIModerateLimitAndUnhealthyLimitDisable.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BAirQualityIndexEnum make(String tag)
  {
    // Matches on the tag text as written in the annotation, so make("AQIModerateLimitEnable")
    // returns the instance with ordinal 2.
    return (BAirQualityIndexEnum)AQIModerateLimitAndUnhealthyLimitDisable.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BAirQualityIndexEnum.class);

}
