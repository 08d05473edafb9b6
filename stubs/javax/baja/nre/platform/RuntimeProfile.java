// Stand-in for the host's javax.baja.nre.platform.RuntimeProfile (host API not available here).
package javax.baja.nre.platform;

public enum RuntimeProfile
{
  rt, ux, wb
}
