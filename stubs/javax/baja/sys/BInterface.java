// Stand-in for the host's javax.baja.sys.BInterface (host API not available here).
package javax.baja.sys;

public interface BInterface extends BIObject
{
}
