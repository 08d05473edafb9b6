/*
 * Defines a Niagara frozen enum of seven home screen options at ordinals 0 to 6, in the order the
 * annotation lists them, from temperature to blankScreen. The annotation entries give no ordinals,
 * so the int constants fix the numbering and must follow that list order. The make methods convert
 * a stored ordinal or a tag back to one of the seven shared instances, with temperature as the
 * default.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enumeration of the supported options for the home screen.
 * 
 *
 */
@NiagaraType
@NiagaraEnum
(
 range = 
 {
         @Range("temperature"),
         @Range("humidity"),
         @Range( value ="co2"),
         @Range("tempSetpoint"),
         @Range("scrollingScreen"),
         @Range("deviceName"),
         @Range("blankScreen")
         }
 )
public final class BHomeScreenOptionsEnum extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BHomeScreenOptionsEnum(int ordinal)
  {
    // Called only from the seven static fields below, so these instances are the only values.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 
  // Constants  ////////////////////////////////////////////////////////////

  public static final int  TEMPERATURE = 0;
  public static final int  HUMIDITY = 1;
  // The constant is named CO_2 while the tag and the instance field are co2, so lookups by string
  // use the lower-case tag.
  public static final int  CO_2 = 2;
  public static final int  TEMP_SETPOINT = 3;
  public static final int  SCROLLING_SCREEN = 4;
  public static final int  DEVICE_NAME = 5;
  // Highest ordinal; the listed options span 0 to 6.
  public static final int  BLANK_SCREEN = 6;
  
  
  // Ordinal 0. It serves as DEFAULT and as the instance through which both make methods read the
  // range.
  public static final BHomeScreenOptionsEnum temperature = new BHomeScreenOptionsEnum(TEMPERATURE);
  
  public static final BHomeScreenOptionsEnum humidity = new BHomeScreenOptionsEnum(HUMIDITY);
  
  public static final BHomeScreenOptionsEnum co2 = new BHomeScreenOptionsEnum(CO_2);
  
  public static final BHomeScreenOptionsEnum tempSetpoint = new BHomeScreenOptionsEnum(TEMP_SETPOINT);
  
  public static final BHomeScreenOptionsEnum scrollingScreen = new BHomeScreenOptionsEnum(SCROLLING_SCREEN);
  
  public static final BHomeScreenOptionsEnum deviceName = new BHomeScreenOptionsEnum(DEVICE_NAME);
  
  public static final BHomeScreenOptionsEnum blankScreen = new BHomeScreenOptionsEnum(BLANK_SCREEN);
  
  
  // The annotation names no default value, so this field alone picks temperature at ordinal 0.
  public static final BHomeScreenOptionsEnum DEFAULT = temperature;
  
  /** Return the strongly typed <code>BHomeScreenOptionsEnum</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BHomeScreenOptionsEnum make(int ordinal)
  {
    // For example make(4) returns scrollingScreen and make(6) returns blankScreen.
    return (BHomeScreenOptionsEnum)temperature.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BHomeScreenOptionsEnum make(String tag)
  {
    // The tag is compared as written in the annotation, so make("tempSetpoint") returns the
    // ordinal 3 instance.
    return (BHomeScreenOptionsEnum)temperature.getRange().get(tag);
  }
  
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BHomeScreenOptionsEnum */
  public static final Type TYPE = Sys.loadType(BHomeScreenOptionsEnum.class);
  

}
