// Stand-in for the host's javax.baja.sys.BSingleton (host API not available here).
package javax.baja.sys;

public abstract class BSingleton extends BObject
{
}
