package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum values for different types of supplied Air (hot or cool)
 *
 */

public final class BAirSupplyType
  extends BFrozenEnum
{
/// BAirSupplyType(int ordinal) - the single constructor for this enum type.
/// Constructor takes the integer value that this enum is based upon as a parameter.


   //setup 2 public static final int ids for the byte, HOT and COOL
   public static final int HOT   = 0;
   public static final int COOL  = 1;

   //setup 2 public static final BAirSupplyType values for HOT, COOL
   //with a name and id to match

   public static final BAirSupplyType Hot  = new BAirSupplyType(HOT);
   public static final BAirSupplyType Cool = new BAirSupplyType(COOL);

   public static final Type TYPE = Sys.loadType(BAirSupplyType.class);
   public Type getType() { return TYPE; }

/// Fetch the enum value for the given ordinal or tag from the range.
   public static BAirSupplyType make(int ordinal)
   {
      return (BAirSupplyType)Hot.getRange().get(ordinal, false);
   }

   public static BAirSupplyType make(String tag)
   {
      return (BAirSupplyType)Hot.getRange().get(tag);
   }

   private BAirSupplyType(int ordinal) { super(ordinal); }
}
