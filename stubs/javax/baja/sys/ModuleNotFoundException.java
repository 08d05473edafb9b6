// Stand-in for the host's javax.baja.sys.ModuleNotFoundException (host API not available here).
package javax.baja.sys;

public class ModuleNotFoundException extends BajaRuntimeException
{
  public ModuleNotFoundException(String msg) { super(msg); }
}
