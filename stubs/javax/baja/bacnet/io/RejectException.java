// Stand-in for the host's javax.baja.bacnet.io.RejectException (host API not available here).
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

public class RejectException extends BacnetException
{
  public RejectException(String msg) { super(msg); }
}
