// Stand-in for the host's javax.baja.sys.BIService (host API not available here).
package javax.baja.sys;

/** Marks a component that Sys.getService finds in the station. */
public interface BIService extends BInterface
{
}
