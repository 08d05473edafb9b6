package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum values for the different WS Device Control Modes (Automatic versus Manual)
 */

public final class BWsDeviceControlMode
  extends BFrozenEnum
{
/// BWsDeviceControlMode(int ordinal) - the single constructor for this enum type.
/// Constructor takes the integer value that this enum is based upon as a parameter.


   //setup 3 public static final int ids for the control modes
   public static final int AUTO   = 0;
   public static final int MANUAL = 1;
   public static final int UNKNOWN   = 2;

   //setup 3 public static final BWsDeviceControlMode values for AUTO, MANUAL and UNKNOWN
   //with a name and id to match

   public static final BWsDeviceControlMode Auto  = new BWsDeviceControlMode(AUTO);
   public static final BWsDeviceControlMode Manual = new BWsDeviceControlMode(MANUAL);
   public static final BWsDeviceControlMode Unknown    = new BWsDeviceControlMode(UNKNOWN);
   

   public static final Type TYPE = Sys.loadType(BWsDeviceControlMode.class);
   public Type getType() { return TYPE; }

/// Fetch the enum value for the given ordinal or tag from the range.
   public static BWsDeviceControlMode make(int ordinal)
   {
      return (BWsDeviceControlMode)Auto.getRange().get(ordinal, false);
   }

   public static BWsDeviceControlMode make(String tag)
   {
      return (BWsDeviceControlMode)Auto.getRange().get(tag);
   }

   private BWsDeviceControlMode(int ordinal) { super(ordinal); }
}
