/*
 * Defines a frozen enum of 25 Sylk parameter kinds, from ByPassTime to ControllerAlarmParam. Each
 * int constant is the ordinal of the matching @Range entry, and each static instance wraps one of
 * those ordinals, so the annotation order, the int values and the instances must stay in step.
 * Lookups by ordinal or by tag go through the range that all instances share, and DEFAULT gives
 * ByPassTime.
 */
package com.honeywell.irmnano.sylk;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sylk Param type Enum
 *
 */

@NiagaraEnum(
        range = {
                @Range("ByPassTime"),
                @Range("Co2"),
                @Range("ControllerValue"),
                @Range("FanCommand"),
                @Range("Humidity"),
                @Range("NetworkSetpoint"),
                @Range("OccupancyOvrdCommand"),
                @Range("OccupancyStatus"),
                @Range("RoomTemp"),
                @Range("SensorOffset"),
                @Range("SystemCommand"),
                @Range("SystemStatus"),
                @Range("TimeField"),
                @Range("TimeOfDay"),
                @Range("ValueFromWallmodule"),
                @Range("SylkActuatorInputParam"),
                @Range("SylkActuatorOutputParam"),
                @Range("Tvoc"),
                @Range("Pm1"),
                @Range("Pm2_5"),
                @Range("Pm10"),
                @Range("AirQualityIndex"),
                @Range("SensorAlarmParam"),
                @Range("SensorFailureParam"),
                @Range("ControllerAlarmParam")
        }
)
public final class BSylkParamTypeEnum extends BFrozenEnum {
    
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    public static final int BY_PASS_TIME = 0;
    // Ordinals follow the position in the @Range list, counting from BY_PASS_TIME at 0. Adding or
    // reordering an entry there shifts every later value, so ROOM_TEMP at 8 or TVOC at 17 would
    // move as well.
    public static final int CO_2 = 1;
    public static final int CONTROLLER_VALUE = 2;
    public static final int FAN_COMMAND = 3;
    public static final int HUMIDITY = 4;
    public static final int NETWORK_SETPOINT = 5;
    public static final int OCCUPANCY_OVRD_COMMAND = 6;
    public static final int OCCUPANCY_STATUS = 7;
    public static final int ROOM_TEMP = 8;
    public static final int SENSOR_OFFSET = 9;
    public static final int SYSTEM_COMMAND = 10;
    public static final int SYSTEM_STATUS = 11;
    public static final int TIME_FIELD = 12;
    public static final int TIME_OF_DAY = 13;
    public static final int VALUE_FROM_WALLMODULE = 14;
    public static final int SYLK_ACTUATOR_INPUT_PARAM = 15;
    public static final int SYLK_ACTUATOR_OUTPUT_PARAM = 16;
    public static final int TVOC = 17;
    public static final int PM_1 = 18;
    public static final int PM_2_5 = 19;
    public static final int PM_10 = 20;
    public static final int AIR_QUALITY_INDEX = 21;
    // The last three entries take 22 to 24, so the highest ordinal is 24 for 25 entries. A new
    // kind appended to the @Range list would get 25 without disturbing the values above.
    public static final int SENSOR_ALARM_PARAM = 22;
    public static final int SENSOR_FAILURE_PARAM = 23;
    public static final int CONTROLLER_ALARM_PARAM = 24;
  
    // Each instance holds the ordinal of its constant. For example, SensorOffset holds
    // SENSOR_OFFSET, which is 9.
    public static final BSylkParamTypeEnum ByPassTime = new BSylkParamTypeEnum(BY_PASS_TIME);
    public static final BSylkParamTypeEnum Co2 = new BSylkParamTypeEnum(CO_2);
    public static final BSylkParamTypeEnum ControllerValue = new BSylkParamTypeEnum(CONTROLLER_VALUE);
    public static final BSylkParamTypeEnum FanCommand = new BSylkParamTypeEnum(FAN_COMMAND);
    public static final BSylkParamTypeEnum Humidity = new BSylkParamTypeEnum(HUMIDITY);
    public static final BSylkParamTypeEnum NetworkSetpoint = new BSylkParamTypeEnum(NETWORK_SETPOINT);
    public static final BSylkParamTypeEnum OccupancyOvrdCommand = new BSylkParamTypeEnum(OCCUPANCY_OVRD_COMMAND);
    public static final BSylkParamTypeEnum OccupancyStatus = new BSylkParamTypeEnum(OCCUPANCY_STATUS);
    public static final BSylkParamTypeEnum RoomTemp = new BSylkParamTypeEnum(ROOM_TEMP);
    public static final BSylkParamTypeEnum SensorOffset = new BSylkParamTypeEnum(SENSOR_OFFSET);
    public static final BSylkParamTypeEnum SystemCommand = new BSylkParamTypeEnum(SYSTEM_COMMAND);
    public static final BSylkParamTypeEnum SystemStatus = new BSylkParamTypeEnum(SYSTEM_STATUS);
    public static final BSylkParamTypeEnum TimeField = new BSylkParamTypeEnum(TIME_FIELD);
    public static final BSylkParamTypeEnum TimeOfDay = new BSylkParamTypeEnum(TIME_OF_DAY);
    public static final BSylkParamTypeEnum ValueFromWallmodule = new BSylkParamTypeEnum(VALUE_FROM_WALLMODULE);
    public static final BSylkParamTypeEnum SylkActuatorInputParam = new BSylkParamTypeEnum(SYLK_ACTUATOR_INPUT_PARAM);
    public static final BSylkParamTypeEnum SylkActuatorOutputParam = new BSylkParamTypeEnum(SYLK_ACTUATOR_OUTPUT_PARAM);
    public static final BSylkParamTypeEnum Tvoc = new BSylkParamTypeEnum(TVOC);
    public static final BSylkParamTypeEnum Pm1 = new BSylkParamTypeEnum(PM_1);
    public static final BSylkParamTypeEnum Pm2_5 = new BSylkParamTypeEnum(PM_2_5);
    public static final BSylkParamTypeEnum Pm10 = new BSylkParamTypeEnum(PM_10);
    public static final BSylkParamTypeEnum AirQualityIndex = new BSylkParamTypeEnum(AIR_QUALITY_INDEX);
    public static final BSylkParamTypeEnum SensorAlarmParam = new BSylkParamTypeEnum(SENSOR_ALARM_PARAM);
    public static final BSylkParamTypeEnum SensorFailureParam = new BSylkParamTypeEnum(SENSOR_FAILURE_PARAM);
    public static final BSylkParamTypeEnum ControllerAlarmParam = new BSylkParamTypeEnum(CONTROLLER_ALARM_PARAM);

    // Any instance's range can serve this lookup, because all instances share the range built from
    // the @Range list. For example, make(19) yields Pm2_5.
    public static BSylkParamTypeEnum make(int ordinal) {
        return (BSylkParamTypeEnum)ByPassTime.getRange().get(ordinal, false);
    }

    // Looks up by the @Range tag, not by the int constant's name. make("Pm2_5") yields the
    // instance with ordinal 19, while "PM_2_5" is not a tag of this range.
    public static BSylkParamTypeEnum make(String tag) {
        return (BSylkParamTypeEnum)ByPassTime.getRange().get(tag);
    }

    // Private, so the 25 static instances above are the only values of this type.
    private BSylkParamTypeEnum(int ordinal) {
        super(ordinal);
    }

    // ByPassTime, with ordinal 0, serves as the default value.
    public static final BSylkParamTypeEnum DEFAULT = ByPassTime;

    //region Type
    @Override
    public Type getType() { return TYPE; }

    // Registers the class with the Baja type system. getType returns this same Type for every
    // instance.
    public static final Type TYPE = Sys.loadType(BSylkParamTypeEnum.class);
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
