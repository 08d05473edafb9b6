package com.honeywell.irmnano.brand;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.modelfeature.BrandSupportedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.license.LicenseException;
import javax.baja.license.LicenseManager;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * This class is used to get the brand name from the loaded license and the data of supported brands.
 */
public final class BrandHandler
{
  /**
   * The logger belongs to the manager package, so brand messages appear under that logger name.
   */
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  //brand entitlement variables
  private static final String VENDOR_TRIDIUM = "Tridium";
  private static final String FEATURE_BRAND = "brand";
  private static final String KEY_BRANDID = "brandId";

  /**
   * Get brand name from license
   *
   * @return brand name
   */
  public static final String getBrandName()
  {
    try
    {
      // Only the Tridium "brand" feature is consulted here; other vendors' brand features are
      // handled by isVendorAndFeatureNamesExistsInLicenseFile.
      LicenseManager licenseManager = Sys.getLicenseManager();
      Feature feature = licenseManager.getFeature(VENDOR_TRIDIUM, FEATURE_BRAND);
      if (feature == null)
      {
        return null; //no brand
      }
      // Returns whatever brandId attribute the feature holds, which may itself be null.
      return feature.get(KEY_BRANDID);
    }
    catch (LicenseException e)
    {
      // A license failure is reported the same way as having no brand, so callers cannot tell the
      // two apart.
      return null;
    }
  }

  /**
   * This method varify Brand entitlement from license using brand vendor and brandName
   *
   * @param brandVendorAndFeatureNames
   * @return vendor and brand as feature name if present in license else returns null
   */
  public static String[] isVendorAndFeatureNamesExistsInLicenseFile(Map<String, String[]> brandVendorAndFeatureNames)
  {
    LicenseManager licenseManager = Sys.getLicenseManager();

    // HashMap key order is unspecified, so when the license holds several brand features, which
    // one is returned is not fixed.
    Set<String> brandNames = brandVendorAndFeatureNames.keySet();
    for (String brandName : brandNames)
    {
      String[] vendorAndFeatureName = brandVendorAndFeatureNames.get(brandName);
      Feature feature = null;
      try
      {
        // Each value must hold the vendor at index 0 and the feature name at index 1, as built by
        // getBrandSupportedVendorAndFeatureNames.
        feature = licenseManager.getFeature(vendorAndFeatureName[0], vendorAndFeatureName[1]);
      }
      catch (LicenseException e)
      {
        //do nothing as we will return null at the end if no feature found
      }
      if (feature != null)
      {
        return vendorAndFeatureName;  //return found vendor and brand as feature name
      }
    }

    // Null means that no listed vendor and feature pair is present in the license, including when
    // the map is empty.
    return null;
  }

  /**
   * This method return vendor and featureNames for all brands supported by irm
   *
   * @return brand vendor and featurenames
   */
  public static Map<String, String[]> getBrandSupportedVendorAndFeatureNames()
  {
    Map<String, String[]> brandVendorAndFeatureNames = new HashMap<>();
    List<BrandSupportedData> brandsData = BIrmProgram.getBrandsData();
    Iterator<BrandSupportedData> iterator = brandsData.iterator();
    while (iterator.hasNext())
    {
      BrandSupportedData brandSupportedData = iterator.next();
      // Keyed by the primary brand name, so two entries with the same name leave only the last one
      // in the map.
      brandVendorAndFeatureNames.put(brandSupportedData.getBrandName(), new String[]
              {brandSupportedData.getVendor(), brandSupportedData.getBrandAsFeatureName()});

    }
    return brandVendorAndFeatureNames;
  }

  /**
   * this method returns brand support data for given brand name
   *
   * @param brandName
   * @return brand support data
   */
  public static final BrandSupportedData getBrandSupportedData(String brandName)
  {
    // A null name would not match anything anyway; returning early avoids scanning the brand list.
    if( null == brandName )
    {
      return null;
    }

    BrandSupportedData matchedBrandData = null;
    List<BrandSupportedData> brandsData = BIrmProgram.getBrandsData();
    for (BrandSupportedData brandSupportedData : brandsData)
    {
      // Matching uses the full list of alias names, not just the primary brand name, and the first
      // match in list order wins.
      if (brandSupportedData.getBrandNames().contains(brandName))
      {
        // A new copy is returned so that callers do not hold the shared entry from BIrmProgram.
        matchedBrandData = new BrandSupportedData(brandSupportedData.getBrandName(),
                brandSupportedData.getSupportedModels(),
                brandSupportedData.getMaxMaster(),
                brandSupportedData.getMaxMAC(),
                brandSupportedData.getMinMAC(),
                brandSupportedData.getVendor(),
                brandSupportedData.getBrandAsFeatureName(),
                brandSupportedData.getBrandNames()
        );
        break;
      }
    }
    return matchedBrandData;
  }

  /**
   * This functions checks if brand is known
   *
   * @return true if brand is known else return false
   */
  public static boolean isKnownBrand()
  {
    // If the license has no brand this is null, which is only known when some entry's name list
    // contains null.
    String brand = getBrandName();
    List<BrandSupportedData> brandsData = BIrmProgram.getBrandsData();
    for (BrandSupportedData brandSupportedData : brandsData)
    {
      if (brandSupportedData.getBrandNames().contains(brand))
      {
        return true;
      }
    }
    return false;
  }

  //lexicon of the module
  private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
}
