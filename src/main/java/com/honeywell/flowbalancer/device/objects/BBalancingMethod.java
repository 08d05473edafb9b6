package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum values for the balancing method
 * - Min Max = Min/Max Balancing
 * - K-Factor = K-Factor Balancing
 * - Zero = Zero Flow Rate Balancing
 * - None = No balancing method
 */

public final class BBalancingMethod
  extends BFrozenEnum
{
/// BBalancingMethod(int ordinal) - the single constructor for this enum type.
/// Constructor takes the integer value that this enum is based upon as a parameter.


   //setup 4 public static final int ids: MIN_MAX, KFACTOR, ZERO and NONE
   public static final int MIN_MAX   = 0;
   public static final int KFACTOR   = 1;
   public static final int ZERO      = 2;
   public static final int NONE      = 3;

   //setup 4 public static final BBalancingMethod values for MIN_MAX, KFACTOR, ZERO and NONE
   //with a name and id to match

   public static final BBalancingMethod MinMax  = new BBalancingMethod(MIN_MAX);
   public static final BBalancingMethod KFactor = new BBalancingMethod(KFACTOR);
   public static final BBalancingMethod Zero    = new BBalancingMethod(ZERO);
   public static final BBalancingMethod None    = new BBalancingMethod(NONE);

   public static final Type TYPE = Sys.loadType(BBalancingMethod.class);
   public Type getType() { return TYPE; }

/// Fetch the enum value for the given ordinal or tag from the range.
   public static BBalancingMethod make(int ordinal)
   {
      return (BBalancingMethod)MinMax.getRange().get(ordinal, false);
   }

   public static BBalancingMethod make(String tag)
   {
      return (BBalancingMethod)MinMax.getRange().get(tag);
   }

   private BBalancingMethod(int ordinal) { super(ordinal); }
}
