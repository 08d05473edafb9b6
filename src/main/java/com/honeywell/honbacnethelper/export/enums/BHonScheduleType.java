package com.honeywell.honbacnethelper.export.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum class identifies the schedule types.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "booleanSchedule", ordinal = 1),
    @Range(value = "enumSchedule", ordinal = 2),
    @Range(value = "numericSchedule", ordinal = 3),
    @Range(value = "stringSchedule", ordinal = 4)
  }
)
public final class BHonScheduleType extends BFrozenEnum
{
  
  /** Boolean schedule **/
  public static final int BOOLEAN_SCHEDULE = 1;
  
  /** Enum schedule **/
  public static final int ENUM_SCHEDULE = 2;
  
  /** Numeric schedule **/
  public static final int NUMERIC_SCHEDULE = 3;
  
  /** String schedule **/
  public static final int STRING_SCHEDULE = 4;
  
  /** Static instance of the boolean type **/
  public static final BHonScheduleType booleanSchedule = new BHonScheduleType(BOOLEAN_SCHEDULE); 
  
  /** Static instance of the enum type **/
  public static final BHonScheduleType enumSchedule = new BHonScheduleType(ENUM_SCHEDULE);
  
  /** Static instance of the numeric type **/
  public static final BHonScheduleType numericSchedule = new BHonScheduleType(NUMERIC_SCHEDULE);
  
  /** Static instance of the string type **/
  public static final BHonScheduleType stringSchedule = new BHonScheduleType(STRING_SCHEDULE);
  
  /**
   * Used to convert an int ordinal to enum schedule type
   * @param ordinal of the enum
   * @return BHonScheduleType
   */
  public static BHonScheduleType make(int ordinal)  { 
       // Lookup goes through the range of any instance, since all share one range. The false
       // argument makes an ordinal outside 1..4 fail rather than yield a dynamic value, so 0 is
       // not a valid schedule type.
       return (BHonScheduleType)booleanSchedule.getRange().get(ordinal, false); }
  
  /**
   * Used to convert an string tag to enum field
   * @param tag tag value
   * @return BHonScheduleType
   */
  public static BHonScheduleType make(String tag)   { 
       // Tags must match the range names exactly, such as "numericSchedule". The lookup is case
       // sensitive and an unknown tag does not fall back to DEFAULT.
       return (BHonScheduleType)booleanSchedule.getRange().get(tag); }

  /** Make an enum for this mode **/
  private BHonScheduleType(int ordinal) { super(ordinal); }

  /** 
   * Gets the type
   * @return Type type
   */
  public Type getType() { return TYPE; }
  
  /** Set value to boolean schedule by default **/
  public static final BHonScheduleType DEFAULT = booleanSchedule;
  
  /** 
   * Gets static instance of sys type 
   */
  public static final Type TYPE = Sys.loadType(BHonScheduleType.class);
  
}
