// Stand-in for the host's javax.baja.bacnet.io.OutOfRangeException (host API not available here).
package javax.baja.bacnet.io;

/** A decoded value does not fit the asked Java type. */
public class OutOfRangeException extends AsnException
{
  public OutOfRangeException(String msg) { super(msg); }
}
