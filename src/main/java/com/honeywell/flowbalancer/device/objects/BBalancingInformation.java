package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**  
 *  A struct to hold all balancing information
 */

public class BBalancingInformation
  extends BStruct
{

   public static final Property balancedOn = newProperty(0, BAbsTime.now(), null);

   public static final Property balanced = newProperty(0, false, null);

   //Actuator travel time of 1.5 min = 90,000 ms
   public static final Property actuatorTravelTime = newProperty(0, 90000, null);

  /**
   * Get the <code>balancedOn</code> property.
   * @see #balancedOn
   */
   public BAbsTime getBalancedOn() { return (BAbsTime)get(balancedOn); }

   /**
   * Set the <code>balancedOn</code> property.
   * @see #balancedOn
   */
   public void setBalancedOn(BAbsTime v) { set(balancedOn, v, null); }

   /**
   * Get the <code>balanced</code> property.
   * @see #balanced
   */
   public boolean getBalanced() { return getBoolean(balanced); }

   /**
   * Set the <code>balanced</code> property.
   * @see #balanced
   */
   public void setBalanced(boolean v) { setBoolean(balanced, v, null); }

   /**
   * Get the <code>actuatorTravelTime</code> property.
   * @see #actuatorTravelTime
   */
   public long getActuatorTravelTime() { return getLong(actuatorTravelTime); }

   /**
   * Set the <code>actuatorTravelTime</code> property.
   * @see #actuatorTravelTime
   */
   public void setActuatorTravelTime(long v) { setLong(actuatorTravelTime, v, null); }

 public static final Type TYPE = Sys.loadType(BBalancingInformation.class); 


   public Type getType() { return TYPE; }

 public static final String INFO_SLOT_NAME = decode("");

   // The slot name is stored XOR-masked; this restores the plain text
   private static String decode(String masked)
   {
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int mask;
         switch (i % 5)
         {
            case 0: mask = 1; break;
            case 1: mask = 85; break;
            case 2: mask = 110; break;
            case 3: mask = 29; break;
            default: mask = 46; break;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
