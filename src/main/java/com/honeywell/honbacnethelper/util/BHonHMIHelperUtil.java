package com.honeywell.honbacnethelper.util;

import java.util.logging.Logger;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Cursor;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;

/**
 * Utility class for locating the HMI helper interface in the station
 */
public class BHonHMIHelperUtil
{
  private static final String HMI_DEVICE_TYPE = "honPlantControllerHMI:HonHMIDevice";

  private BHonHMIHelperUtil()
  {

  }

  private static final Logger logger = Logger.getLogger("honBacnet.BHonHMIHelperUtil");
  /**
   * Caches the first HMI device found; it stays set until resetHonHMIHelperInterfaceInstance is
   * called.
   */
  private static BIHonHMIHelperInterface honHMIHelperInterface = null;

  /**
   * synchronized to reuse same object created for first time
   * and also to avoid repetitive creation of object
   */
  public static synchronized BIHonHMIHelperInterface getHonHMIHelperInterface() {

    //in this case we expect HonHMIHelper in station
    if (!Sys.isStation()) {
      return null;
    }

    if (null != honHMIHelperInterface)
    {
      return honHMIHelperInterface;
    }

    logger.finest("get hon HMI Helper Interface");

    // A BQL query over the whole station finds every HonHMIDevice; the first one that implements
    // the interface wins.
    BOrd ord = BOrd.make("slot:/|bql:select * from honPlantControllerHMI:HonHMIDevice");
    BITable<BObject> table =
      (BITable<BObject>)ord.resolve(Sys.getStation()).get();

    //IN hon HMI device we expect getFALSubscriber
    Cursor<BObject> c = table.cursor();
    while (c.next())
    {
      BComponent comp =(BComponent)c.get();
      if (comp instanceof BIHonHMIHelperInterface)
      {
        honHMIHelperInterface = (BIHonHMIHelperInterface)comp;
        return honHMIHelperInterface;
      }
    }

    // Nothing is cached when no device matches, so the next call queries again.
    return null;
  }

  /**
   * @return FAL Subscriber from HonHMIDevice
   */
  public static Subscriber getFALSubscriber()
  {
    BIHonHMIHelperInterface honHMIHelperInterface = getHonHMIHelperInterface();
    if (null == honHMIHelperInterface) {
      return null;
    }
    return honHMIHelperInterface.getFALSubscriber();
  }

  public static int getMAXFALSupported()
  {
    BIHonHMIHelperInterface honHMIHelperInterface = getHonHMIHelperInterface();
    if (null == honHMIHelperInterface) {
      // With no HMI device present, one FAL is reported as supported, matching the interface
      // default.
      return 1;
    }
    return honHMIHelperInterface.getMAXFALSupported();
  }

  /**
   * utility to reset the cached instance
   *
   */
  public static synchronized void resetHonHMIHelperInterfaceInstance() {
    // Clears the cache so the next lookup queries the station again.
    honHMIHelperInterface = null;
  }
}
