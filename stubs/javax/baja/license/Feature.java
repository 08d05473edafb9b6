// Stand-in for the host's javax.baja.license.Feature (host API not available here).
package javax.baja.license;

/** A licensed feature. No licence exists here, so check() always refuses and no attribute is held. */
public class Feature
{
  Feature() {}

  public void check() { throw new FeatureNotLicensedException("feature is not licensed"); }

  public String get(String key) { check(); return null; }
}
