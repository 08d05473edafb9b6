package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;

import java.util.logging.Logger;

import javax.baja.bacnet.export.BBacnetPointDescriptor;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * In order to make existing or new descriptors supported in HonBacnetHelper, an interface needs to be implemented to customize how 
 * the descriptor works.
 */
@NiagaraType
public interface BIHonBacnetCustomDescriptor extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIHonBacnetCustomDescriptor.class);
  /**
   * Shared logger used by custom descriptor implementations.
   */
  public static final Logger customLogger = Logger.getLogger("honBacnetHelper.customDescriptor");

  /**
   * Set point InFal
   */
   public default void setPointInFAL(boolean pointInFAL){}
   
   /**
   * Set point mode
   */
   public default void setPointMode(BHonPointMode v){}
   
     /**
   * Set point precision
   */
   public default void setPointPrecision(int v) {}

  /**
   * Update the BStatusValue local copy to make is consistent with source point before logging or backing up 
   */
   public default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint) {}
   
   /**
   * Get the linked value in the BStatusValue
   */
   public default BStatusValue getBackedUpValueFromStation() { return null; }
   
    /**
   * Get the BStatusValue in the given slot
   */
    public default BStatusValue getBacnetValueInSlot(String bacnetSlot) { return null; }
    
   /**
    * Get the new BStatusValue that will be update back to Station.
    */
    public default BStatusValue getNullStatusValueToBeUpdated() { return null; }

    /**
     *
     * To verify the permission to access the point for backup/logging/locking
     *
     */
    public default boolean checkLicense(BBacnetPointDescriptor pointDescriptor)
    {
        // Checks the feature license and, through the helper, updates the fault cause on the
        // descriptor.
        return HonBacnetUtil.getInstance().checkFeatureLicenseAndUpdateFaultcause(pointDescriptor,"honBacnetUtil");
    }
    
    /**
     *
     * Check feature license based on the provision name
     *
     */
    default boolean checkLicense(BBacnetPointDescriptor pointDescriptor,String provision)
    {
        // Provision names are matched case-insensitively and only "bacnet" can return true; "hmi",
        // any other name, and a null provision (which throws) never do.
        if(provision.equalsIgnoreCase("bacnet"))
        {
            return HonBacnetUtil.getInstance().checkFeatureLicenseAndUpdateFaultcause(pointDescriptor,"honBacnetUtil");
        }
        else if(provision.equalsIgnoreCase("hmi"))
        {
           return false; 
        }
        
        return false;
    }

  
}
