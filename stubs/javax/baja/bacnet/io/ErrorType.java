// Stand-in for the host's javax.baja.bacnet.io.ErrorType (host API not available here).
package javax.baja.bacnet.io;

/** A BACnet error: error class and error code. */
public interface ErrorType
{
  int getErrorClass();
  int getErrorCode();
}
