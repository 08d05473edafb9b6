// Stand-in for the host's javax.baja.license.FeatureNotLicensedException (host API not available here).
package javax.baja.license;

public class FeatureNotLicensedException extends LicenseException
{
  public FeatureNotLicensedException(String msg) { super(msg); }
}
