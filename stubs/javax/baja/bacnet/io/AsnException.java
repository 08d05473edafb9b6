// Stand-in for the host's javax.baja.bacnet.io.AsnException (host API not available here).
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

/** Thrown when encoded BACnet data cannot be decoded as asked. */
public class AsnException extends BacnetException
{
  public AsnException(String msg) { super(msg); }
}
