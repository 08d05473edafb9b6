// Stand-in for the host's javax.baja.security.PermissionException (host API not available here).
package javax.baja.security;

import javax.baja.sys.BajaRuntimeException;

public class PermissionException extends BajaRuntimeException
{
  public PermissionException(String msg) { super(msg); }
}
