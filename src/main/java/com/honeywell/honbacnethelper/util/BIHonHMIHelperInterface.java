package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.stack.server.BBacnetExportFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*
* BIHonHMIHelperInterface is utility use only for hw-bacnet distribution and further distribution.
*
*/
@NiagaraType
public interface BIHonHMIHelperInterface
 extends BInterface
{
 /**
  * A HonHMIDevice implements this interface so that BHonHMIHelperUtil can find it by instanceof.
  */
 public static final Type TYPE = Sys.loadType(BIHonHMIHelperInterface.class);

 /**
  * @return FAL Subscriber from HonHMIDevice
  */
 public default Subscriber getFALSubscriber()
 {
   // The defaults stand for "feature absent", so an implementer overrides only what it supports.
   return null;
 }

 /**
  * @return pointModeListener.
  */
 public default BIHonBacnetPointModeListener getPointModeListener()
 {
   return null;
 }

 /**
  * Make point relinquished in FAL
  * @param object
  */
 public default void resetPointsInFAL(BObject object)
 {
   
 }

 /**
  * Removes FAL folder
  * @param folder bacnet export folder to be removed
  */
 public default boolean removeFAL(BBacnetExportFolder folder)
 {
   return false;
 }

 /**
  * 
  * @return instance of the status of hw-bacnet component
  *         which is used for rebuild all FAL
  */
 public default boolean isFALInSync()
 {
   return true;
 }

 /**
  * Returns the maximum FALs supported
  */
 public default int getMAXFALSupported()
 {
   // At least one FAL is always reported as supported.
   return 1;
 }
 
 /**
  * Provide whether the override priority of BACNet point is enabled or not.
  * 
  * @return Override priority of BACNet point.
  */
 public default boolean getOverridePriority()
 {
   return false;
 }
}
