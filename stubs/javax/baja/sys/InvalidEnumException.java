// Stand-in for the host's javax.baja.sys.InvalidEnumException (host API not available here).
package javax.baja.sys;

public class InvalidEnumException extends BajaRuntimeException
{
  public InvalidEnumException(String tag) { super(tag); }
  public InvalidEnumException(int ordinal) { super(String.valueOf(ordinal)); }
}
