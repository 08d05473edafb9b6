// Stand-in for the host's javax.baja.bacnet.io.AbortException (host API not available here).
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

public class AbortException extends BacnetException
{
  private final int abortReason;

  public AbortException(int abortReason) { super("abort reason " + abortReason); this.abortReason = abortReason; }

  public int getAbortReason() { return abortReason; }
}
