// Stand-in for the host's javax.baja.bacnet.BacnetException (host API not available here).
package javax.baja.bacnet;

import javax.baja.sys.BajaException;

public class BacnetException extends BajaException
{
  public BacnetException(String msg) { super(msg); }
  public BacnetException(String msg, Throwable cause) { super(msg, cause); }
}
