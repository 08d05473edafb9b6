package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.stack.server.BBacnetExportFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIHonBacnetHelperInterface is utility use only for hw-bacnet distribution and further distribution.
 *
 */
@NiagaraType
@Deprecated
public interface BIHonBacnetHelperInterface
  extends BInterface
{
  /**
   * Kept for existing users; new code uses BIHonHMIHelperInterface, which has the same defaults.
   */
  public static final Type TYPE = Sys.loadType(BIHonBacnetHelperInterface.class);

  /**
   * @return FAL Subscriber from HonHMIDevice
   */
  public default Subscriber getFALSubscriber()
  {
    // Every default gives the "no HMI device" result: null, no-op, false, in sync, or one FAL.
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
   * @param folder folder to be removed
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
    // By default a single FAL is supported.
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
