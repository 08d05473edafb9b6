// Stand-in for the host's javax.baja.license.LicenseManager (host API not available here).
package javax.baja.license;

/** Licence manager with no licence: every feature request is refused. */
public class LicenseManager
{
  private static final LicenseManager INSTANCE = new LicenseManager();

  public static LicenseManager getInstance() { return INSTANCE; }

  public Feature getFeature(String vendor, String feature)
  {
    throw new FeatureNotLicensedException(vendor + ":" + feature + " is not licensed");
  }
}
