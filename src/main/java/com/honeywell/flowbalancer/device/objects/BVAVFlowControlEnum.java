package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum values for VAV flow control setting 
 */

public final class BVAVFlowControlEnum
  extends BFrozenEnum
{
/// BVAVFlowControlEnum(int ordinal) - the single constructor for this enum type.
/// Constructor takes the integer value that this enum is based upon as a parameter.


   //setup 5 public static final int ids for the flow control settings
   public static final int AUTO   = 0;
   public static final int FULL_OPEN = 1;
   public static final int FULL_CLOSE      = 2;
   public static final int OPEN_MINIMUM      = 3;
   public static final int OPEN_MAXIMUM      = 4;

   //setup 5 public static final BVAVFlowControlEnum values
   //with a name and id to match

   public static final BVAVFlowControlEnum Auto  = new BVAVFlowControlEnum(AUTO);
   public static final BVAVFlowControlEnum FullOpen = new BVAVFlowControlEnum(FULL_OPEN);
   public static final BVAVFlowControlEnum FullClose    = new BVAVFlowControlEnum(FULL_CLOSE);
   public static final BVAVFlowControlEnum OpenMinimum    = new BVAVFlowControlEnum(OPEN_MINIMUM);
   public static final BVAVFlowControlEnum OpenMaximum    = new BVAVFlowControlEnum(OPEN_MAXIMUM);

   public static final Type TYPE = Sys.loadType(BVAVFlowControlEnum.class);
   public Type getType() { return TYPE; }

/// Fetch the enum value for the given ordinal or tag from the range.
   public static BVAVFlowControlEnum make(int ordinal)
   {
      return (BVAVFlowControlEnum)Auto.getRange().get(ordinal, false);
   }

   public static BVAVFlowControlEnum make(String tag)
   {
      return (BVAVFlowControlEnum)Auto.getRange().get(tag);
   }

   private BVAVFlowControlEnum(int ordinal) { super(ordinal); }
}
