// Stand-in for the host's javax.baja.sys.BajaException (host API not available here).
package javax.baja.sys;

public class BajaException extends Exception
{
  public BajaException() {}
  public BajaException(String msg) { super(msg); }
  public BajaException(Throwable cause) { super(cause); }
  public BajaException(String msg, Throwable cause) { super(msg, cause); }
}
