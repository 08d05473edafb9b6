// Stand-in for the host's javax.baja.sys.BIObject (host API not available here).
package javax.baja.sys;

public interface BIObject
{
  Type getType();
}
