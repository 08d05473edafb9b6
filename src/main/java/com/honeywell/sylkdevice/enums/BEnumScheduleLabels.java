/*
 * Defines a Niagara frozen enum of twenty schedule labels with ordinals 0 to 19 and no gaps.
 * Ordinals 0 to 6 name single days from Sunday to Saturday, and 7 is Holiday. Ordinals 8 and 9 are
 * the MonFri and SatSun groups, and 10 to 19 hold the tags ending in E. Each label has an int
 * constant, a singleton instance built from it and a matching annotation entry. The two make
 * methods turn an ordinal or a tag back into that instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Every entry gives an explicit ordinal equal to the int constant of the same label. Adding a
 * label therefore means adding it here, as a constant and as an instance.
 */
@NiagaraType(

)
@NiagaraEnum
  (
 range = 
 {
         @Range(value = "Sunday", ordinal = 0),
         @Range(value = "Monday", ordinal = 1),
         @Range( value = "Tuesday", ordinal = 2),
        @Range(value = "Wednesdy", ordinal = 3),
        @Range(value = "Thursday", ordinal = 4),
        @Range(value = "Friday", ordinal = 5),
        @Range(value = "Saturday", ordinal = 6),
        @Range(value = "Holiday", ordinal = 7),
        @Range(value = "MonFri", ordinal = 8),
        @Range(value = "SatSun", ordinal = 9),
        @Range(value = "MonE", ordinal = 10),
         @Range( value = "TuesE", ordinal = 11),
        @Range(value = "WedE", ordinal = 12),
        @Range(value = "ThrE", ordinal = 13),
        @Range(value = "FriE", ordinal = 14),
        @Range(value = "SatE", ordinal = 15),
        @Range(value = "SunE", ordinal = 16),
        @Range(value = "HolE", ordinal = 17),
        @Range(value = "MonFriE", ordinal = 18),
        @Range(value = "SatSunE", ordinal = 19)
         }
        
 
 )
 

public final class BEnumScheduleLabels extends BFrozenEnum
{
  // Private Constructor ///////////////////////////////////////////////////
  
  /**
   * Constructor.
   *
   * @param ordinal the value of the enum.
   */
  private BEnumScheduleLabels(int ordinal)
  {
    // Called only from the twenty static fields below, so these instances are the only values.
    super(ordinal);
  }

  // Properties ////////////////////////////////////////////////////////////
  
  /** Return the runtime <code>Type</code> of this instance. */
  public Type getType() { return TYPE; } 

  // Constants  ////////////////////////////////////////////////////////////
  
  public static final int  SUNDAY = 0;
  // Day ordinals follow the annotation order, from Sunday at 0 through Saturday at 6.
  public static final int  MONDAY = 1;
  public static final int TUESDAY = 2;
  // Matches the tag Wednesdy exactly as spelt in the annotation, and make(String) must be given
  // that same text.
  public static final int  WEDNESDY = 3;
  public static final int  THURSDAY = 4;
  public static final int   FRIDAY = 5;
  public static final int  SATURDAY = 6;
  // Holiday comes after the seven days, at 7.
  public static final int  HOLIDAY = 7;
  public static final int  MON_FRI = 8;
  public static final int  SAT_SUN = 9;
  // The E labels do not keep the order of the plain days. MonE is 10 but SunE is 16, so no fixed
  // offset maps a plain label to its E label: Sunday 0 to SunE 16 is a gap of 16, while Monday 1
  // to MonE 10 is a gap of 9.
  public static final int  MON_E = 10;
  public static final int  TUES_E = 11;
  public static final int   WED_E = 12;
  public static final int  THR_E = 13;
  public static final int  FRI_E= 14;
  public static final int  SAT_E = 15;
  public static final int  SUN_E = 16;
  public static final int  HOL_E = 17;
  // MonFriE and SatSunE end the range at 18 and 19, after HolE at 17.
  public static final int  MON_FRI_E = 18;
  public static final int  SAT_SUN_E = 19;

  // Ordinal 0; both make methods read the range through this instance.
  public static final BEnumScheduleLabels Sunday = new BEnumScheduleLabels(SUNDAY);
  
  public static final BEnumScheduleLabels Monday = new BEnumScheduleLabels(MONDAY);
  
  public static final BEnumScheduleLabels Tuesday = new BEnumScheduleLabels(TUESDAY);
  
  public static final BEnumScheduleLabels Wednesdy = new BEnumScheduleLabels(WEDNESDY);
  
  public static final BEnumScheduleLabels Thursday= new BEnumScheduleLabels(THURSDAY);
  
  public static final BEnumScheduleLabels Friday = new BEnumScheduleLabels(FRIDAY);
  
  public static final BEnumScheduleLabels Saturday= new BEnumScheduleLabels(SATURDAY);
  
  public static final BEnumScheduleLabels Holiday = new BEnumScheduleLabels(HOLIDAY);
  
  public static final BEnumScheduleLabels MonFri = new BEnumScheduleLabels(MON_FRI);
  
  public static final BEnumScheduleLabels SatSun = new BEnumScheduleLabels(SAT_SUN);
  
  public static final BEnumScheduleLabels MonE = new BEnumScheduleLabels(MON_E);
  
  public static final BEnumScheduleLabels TuesE = new BEnumScheduleLabels(TUES_E);
  
  public static final BEnumScheduleLabels WedE = new BEnumScheduleLabels(WED_E);
  
  public static final BEnumScheduleLabels ThrE = new BEnumScheduleLabels(THR_E);
  
  public static final BEnumScheduleLabels FriE = new BEnumScheduleLabels(FRI_E);
  
  public static final BEnumScheduleLabels SatE = new BEnumScheduleLabels(SAT_E);
  
  public static final BEnumScheduleLabels SunE = new BEnumScheduleLabels(SUN_E);
  
  public static final BEnumScheduleLabels HolE = new BEnumScheduleLabels(HOL_E);
  
  public static final BEnumScheduleLabels MonFriE = new BEnumScheduleLabels(MON_FRI_E);
  
  public static final BEnumScheduleLabels SatSunE = new BEnumScheduleLabels(SAT_SUN_E);
  
 
  
  // Sunday at ordinal 0. The annotation sets no defaultValue, so this field alone chooses the
  // default.
  public static final BEnumScheduleLabels DEFAULT = Sunday;
  
  /** Return the strongly typed <code>BEnumScheduleLabels</code> value which corresponds to the
   *  specified <code>ordinal</code> value.
   */
  public static BEnumScheduleLabels make(int ordinal)
  {
    // For example make(8) returns MonFri and make(18) returns MonFriE.
    return (BEnumScheduleLabels)Sunday.getRange().get(ordinal, false);
  }

  /**
   * Make from string value.
   */
  public static BEnumScheduleLabels make(String tag)
  {
    // Matches the annotation tag text, so make("SatSunE") returns the ordinal 19 instance.
    return (BEnumScheduleLabels)Sunday.getRange().get(tag);
  }

   
  // Fields ////////////////////////////////////////////////////////////////
  
  /** Type for BEnumScheduleLabels */
  public static final Type TYPE = Sys.loadType(BEnumScheduleLabels.class);

}
