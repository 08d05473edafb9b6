// Stand-in for the host's javax.baja.license.LicenseException (host API not available here).
package javax.baja.license;

public class LicenseException extends RuntimeException
{
  public LicenseException(String msg) { super(msg); }
}
