// Stand-in for the host's javax.baja.sys.BINumeric (host API not available here).
package javax.baja.sys;

public interface BINumeric extends BIObject
{
  double getNumeric();
}
