package com.honeywell.honbacnethelper.license;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * This file contains methods to validate the Honeywell license feature <code>honBacnetUtil</code> is present or not.<br>
 * Hosts whose host id starts with <code>HON-NADV</code> are considered licensed without checking the license.
 */
public class LicenseHandler
{

  private static final Lexicon lex = Lexicon.make("honBacnetHelper");
  private static final String FEATURE_NAME = "honBacnetUtil";
  private static final String BEATS_ADVANCED_HOSTID_NAME = "HON-NADV";
  private static final String HONEYWELL = "Honeywell";
  public static final Logger logger = Logger.getLogger("honBacnetHelper.licenseHandler");

  private static LicenseHandler licenseHandlerInstance = null;
  private static boolean isHonBacnetDescriptorLicensed = false;
  private static boolean isLicenseCheckComplete = false;
  private static Object syncObject = new Object();

  /**
   * Singleton class.
   */
  private LicenseHandler()
  {
  }

  /**
   * Returns the license handler object.
   *
   * @return - LicenseHandler singleton object
   */
  public static LicenseHandler getLicenseHandlerInstance()
  {
    // The null check sits outside the lock and is not repeated inside. Racing callers can each
    // build an instance, and the last write wins. The class holds only static state, so every
    // instance behaves the same.
    if (licenseHandlerInstance == null)
    {
      synchronized (syncObject)
      {
        licenseHandlerInstance = new LicenseHandler();
      }
    }
    return licenseHandlerInstance;
  }

  /**
   * Checks whether the feature is licensed. The check is done only once and the result is cached.
   * Hosts with the advanced host id are always treated as licensed.
   *
   * @param featureName - Name of the feature to check if its present.
   * @return - true if the feature name is present, otherwise - false.
   */
  public boolean isHonBacnetDescriptorLicensed(String featureName)
  {
    //Do check only once the result would be correct.
    if (isLicenseCheckComplete)
    {
      // The cache is read without the lock, and the flags are not volatile. Only the lock gives
      // visibility between threads.
      return isHonBacnetDescriptorLicensed;
    }
    else
    {
      // Threads that all miss the cache each repeat the check in turn under the lock. The result
      // is the same each time.
      synchronized (syncObject)
      {
        // The host id prefix alone grants the license, and the license manager is never consulted.
        boolean isHostIdBEATSAdv = Sys.getHostId().startsWith(BEATS_ADVANCED_HOSTID_NAME);
        if (!isHostIdBEATSAdv)
        {
          try
          {
            // featureName is passed only on the first call. Later calls return the cached answer
            // even for a different feature name.
            isHonBacnetDescriptorLicensed = isFeaturePresentInLicense(featureName);
          }
          catch (FeatureNotLicensedException e)
          {
            logger.log(Level.FINEST, lex.get("bacnet.helper.feature.not.license"));
            isHonBacnetDescriptorLicensed = false;
          }
        }
        else
        {
          isHonBacnetDescriptorLicensed = true;
        }
        // The result is set once and never reset, so a license change is not seen until restart.
        isLicenseCheckComplete = true;
      }
    }

    return isHonBacnetDescriptorLicensed;
  }

  /**
   * Checks whether the license is present or not.
   *
   * @param featureName - Name of the feature to check
   * @return - true if the feature is present and valid, otherwise - false.
   */
  private static boolean isFeaturePresentInLicense(String featureName)
  {
    // The feature is looked up under the vendor "Honeywell".
    Feature f = Sys.getLicenseManager().getFeature(HONEYWELL, featureName);
    boolean isLicenseValid;

    try
    {
      // check() throws when the feature is missing or expired. The exception is caught here, so
      // the caller's catch only applies if getFeature itself throws it.
      f.check();
      isLicenseValid = true;
    }
    catch (FeatureNotLicensedException e)
    {
      logger.log(Level.SEVERE, lex.get("bacnet.helper.feature.license.expiry"));
      isLicenseValid = false;
    }
    return isLicenseValid;
  }
}
