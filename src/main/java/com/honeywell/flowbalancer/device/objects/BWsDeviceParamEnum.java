/*
 * Lists the four parameters a WS device can be set or queried with, ordinals 0 to 3, as a frozen
 * enum; BWsDeviceParam defaults its name slot to controlMode and carries the value as any BValue,
 * starting as an empty BString.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum values for the different WS Device Parameters, i.e. CONTROL_MODE, etc
 */

public final class BWsDeviceParamEnum
  extends BFrozenEnum
{
   //single constructor used to create the public static final BWsDeviceParamEnums
   private BWsDeviceParamEnum(int ordinal)
   {
      super(ordinal);     
   }

   public static final int CONTROL_MODE   = 0;
   public static final int SENSOR_CALIBRATION_VALUES  = 1;
   public static final int SET_IN_USE = 2;
   public static final int IS_IN_USE = 3;

   public static final BWsDeviceParamEnum controlMode  = new BWsDeviceParamEnum(CONTROL_MODE);
   public static final BWsDeviceParamEnum sensorCalibrationValues = new BWsDeviceParamEnum(SENSOR_CALIBRATION_VALUES);
   public static final BWsDeviceParamEnum setInUse = new BWsDeviceParamEnum(SET_IN_USE);
   public static final BWsDeviceParamEnum isInUse = new BWsDeviceParamEnum(IS_IN_USE);
   /**
    * DEFAULT aliases controlMode rather than adding a fifth value, so it shares ordinal 0 and is
    * the same object.
    */
   public static final BWsDeviceParamEnum DEFAULT = controlMode;

   public static BWsDeviceParamEnum make(int ordinal)
   {
      // Ordinals 0 to 3 return the matching constant, e.g. make(3) gives isInUse; any other
      // ordinal lies outside the range.
      return (BWsDeviceParamEnum)controlMode.getRange().get(ordinal, false);
   }

   public static BWsDeviceParamEnum make(String tag)
   {
      return (BWsDeviceParamEnum)controlMode.getRange().get(tag);
   }

   public static final Type TYPE = Sys.loadType(BWsDeviceParamEnum.class);

   public Type getType() { return TYPE; }
}
