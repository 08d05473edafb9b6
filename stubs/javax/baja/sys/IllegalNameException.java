// Stand-in for the host's javax.baja.sys.IllegalNameException (host API not available here).
package javax.baja.sys;

public class IllegalNameException extends LocalizableRuntimeException
{
  public IllegalNameException(String module, String key, Object[] args) { super(module, key, args); }
  public IllegalNameException(String module, String key, Object[] args, Throwable cause) { super(module, key, args, cause); }
}
