// Stand-in for the host's javax.baja.sys.TypeNotFoundException (host API not available here).
package javax.baja.sys;

public class TypeNotFoundException extends BajaRuntimeException
{
  public TypeNotFoundException(String msg) { super(msg); }
}
